/*
 * Builds an AddVerificationAddressViewModel for Koin from four dependencies looked up in the
 * resolving scope, ignoring call-time parameters.
 */
package com.zalberen.kinodaran.di

import android.app.Application
import androidx.lifecycle.ViewModel
import com.zalberen.kinodaran.common.manager.SecurePreferences
import com.zalberen.kinodaran.common.repository.AuthRepository
import com.zalberen.kinodaran.common.repository.SettingsRepository
import com.zalberen.kinodaran.presenter.viewmodel.AddVerificationAddressViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AddVerificationAddressViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Each call makes a new instance; if any dependency lacks a Koin definition, its get throws
     * and nothing is built.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        return AddVerificationAddressViewModel(
            scope.get<Application>(),
            scope.get<AuthRepository>(),
            scope.get<SettingsRepository>(),
            scope.get<SecurePreferences>()
        )
    }
}
