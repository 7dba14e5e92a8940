/*
 * Creates UpcomingViewModel for Koin. It resolves the Application, the account helper and the
 * upcoming-media repository from the scope, passes them in that order, and ignores the
 * ParametersHolder.
 */
package com.zalberen.kinodaran.di

import android.app.Application

import androidx.lifecycle.ViewModel

import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.repository.UpcomingMediaRepository
import com.zalberen.kinodaran.presenter.viewmodel.UpcomingViewModel

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UpcomingViewModelFactory : Lambda<ViewModel>(2), Function2<Scope, ParametersHolder, ViewModel> {
    //([Scope], [ParametersHolder]) -> VM
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        val application = scope.get<Application>(Application::class, null, null)
        val accountHelper = scope.get<AccountHelper>(AccountHelper::class, null, null)
        // This uses UpcomingMediaRepository, which is a separate type from MediaRepository. A
        // definition for this class must exist in the scope.
        val upcomingMediaRepository =
            scope.get<UpcomingMediaRepository>(UpcomingMediaRepository::class, null, null)
        return UpcomingViewModel(application, accountHelper, upcomingMediaRepository)
    }
}
