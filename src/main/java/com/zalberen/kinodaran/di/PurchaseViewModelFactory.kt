/*
 * Creates PurchaseViewModel for Koin. It resolves the Application and the purchase repository from
 * the scope and ignores any parameters passed to it.
 */
package com.zalberen.kinodaran.di

import android.app.Application

import androidx.lifecycle.ViewModel

import com.zalberen.kinodaran.common.repository.PurchaseRepository
import com.zalberen.kinodaran.presenter.viewmodel.PurchaseViewModel

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PurchaseViewModelFactory : Lambda<ViewModel>(2), Function2<Scope, ParametersHolder, ViewModel> {
    //([Scope], [ParametersHolder]) -> VM
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        // The Application is taken from the scope, so it is whatever instance Koin's Android
        // context registers.
        val application = scope.get<Application>(Application::class, null, null)
        val purchaseRepository = scope.get<PurchaseRepository>(PurchaseRepository::class, null, null)
        return PurchaseViewModel(application, purchaseRepository)
    }
}
