/*
 * Produces a SettingsViewModel for Koin using only the scope's Application and AccountHelper.
 */
package com.zalberen.kinodaran.di

import android.app.Application

import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.presenter.viewmodel.SettingsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SettingsViewModelDefinition : Function2<Scope, ParametersHolder, SettingsViewModel> {

    /**
     * The parametersHolder argument is unused, so a caller cannot supply either dependency per
     * request.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): SettingsViewModel = SettingsViewModel(
        application = scope.get<Application>(),
        accountHelper = scope.get<AccountHelper>(),
    )
}
