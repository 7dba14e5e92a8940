/*
 * Supplies Koin with an EditProfileViewModel wired to the scope's Application and AuthRepository.
 */
package com.zalberen.kinodaran.di

import android.app.Application

import com.zalberen.kinodaran.common.repository.AuthRepository
import com.zalberen.kinodaran.presenter.viewmodel.EditProfileViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EditProfileViewModelDefinition : Function2<Scope, ParametersHolder, EditProfileViewModel> {

    /**
     * Ignores parametersHolder. A missing Application or AuthRepository binding fails when the
     * ViewModel is requested, not when this compiles.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): EditProfileViewModel = EditProfileViewModel(
        application = scope.get<Application>(),
        authRepository = scope.get<AuthRepository>(),
    )
}
