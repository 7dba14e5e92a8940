/*
 * Creates MainViewModel for Koin. It resolves the Application, the account helper, the player
 * analytics implementation and the settings repository from the scope.
 */
package com.zalberen.kinodaran.di

import android.app.Application

import androidx.lifecycle.ViewModel

import com.zalberen.kinodaran.common.analytics.IPlayerAnalytics
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.repository.SettingsRepository
import com.zalberen.kinodaran.presenter.viewmodel.MainViewModel

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MainViewModelFactory : Lambda<ViewModel>(2), Function2<Scope, ParametersHolder, ViewModel> {
    //([Scope], [ParametersHolder]) -> VM
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        val application = scope.get<Application>(Application::class, null, null)
        val accountHelper = scope.get<AccountHelper>(AccountHelper::class, null, null)
        // The lookup is made by the interface IPlayerAnalytics, so the scope must bind a
        // definition to that interface type, not only to a concrete class.
        val analytics = scope.get<IPlayerAnalytics>(IPlayerAnalytics::class, null, null)
        val settingsRepository = scope.get<SettingsRepository>(SettingsRepository::class, null, null)
        // The four arguments are passed in the order of MainViewModel's constructor.
        return MainViewModel(application, accountHelper, analytics, settingsRepository)
    }
}
