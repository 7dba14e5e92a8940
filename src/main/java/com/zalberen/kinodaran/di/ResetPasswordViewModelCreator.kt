/*
 * Supplies Koin with a factory that builds ResetPasswordViewModel from the application and auth
 * repository found in the scope.
 */
package com.zalberen.kinodaran.di

import android.app.Application
import androidx.lifecycle.ViewModel
import com.zalberen.kinodaran.common.repository.AuthRepository
import com.zalberen.kinodaran.presenter.viewmodel.ResetPasswordViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ResetPasswordViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * The params holder is unused, so callers cannot pass runtime values here.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        return ResetPasswordViewModel(
            scope.get<Application>(),
            scope.get<AuthRepository>()
        )
    }
}
