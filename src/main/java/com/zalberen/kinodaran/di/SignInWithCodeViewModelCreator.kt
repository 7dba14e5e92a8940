/*
 * Builds SignInWithCodeViewModel for Koin from the application and a CrossLoginRepository resolved
 * in the given scope.
 */
package com.zalberen.kinodaran.di

import android.app.Application
import androidx.lifecycle.ViewModel
import com.zalberen.kinodaran.common.repository.CrossLoginRepository
import com.zalberen.kinodaran.presenter.viewmodel.SignInWithCodeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SignInWithCodeViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Runtime params are ignored; every call returns a new instance that uses whatever repository
     * the scope provides.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        return SignInWithCodeViewModel(
            scope.get<Application>(),
            scope.get<CrossLoginRepository>()
        )
    }
}
