/*
 * Creates WebViewModel for Koin. It resolves the Application and the policy repository from the
 * scope and ignores any parameters passed to it.
 */
package com.zalberen.kinodaran.di

import android.app.Application

import androidx.lifecycle.ViewModel

import com.zalberen.kinodaran.common.repository.PolicyRepository
import com.zalberen.kinodaran.presenter.viewmodel.WebViewModel

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WebViewModelFactory : Lambda<ViewModel>(2), Function2<Scope, ParametersHolder, ViewModel> {
    //([Scope], [ParametersHolder]) -> VM
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        val application = scope.get<Application>(Application::class, null, null)
        // The null qualifier selects the unnamed PolicyRepository definition. If none is
        // registered, Koin throws.
        val policyRepository = scope.get<PolicyRepository>(PolicyRepository::class, null, null)
        return WebViewModel(application, policyRepository)
    }
}
