/*
 * Builds VerificationViewModel for Koin from four dependencies resolved in the scope, one of which
 * is another view model.
 */
package com.zalberen.kinodaran.di

import android.app.Application
import androidx.lifecycle.ViewModel
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.repository.AuthRepository
import com.zalberen.kinodaran.presenter.viewmodel.ActivitySharedViewModel
import com.zalberen.kinodaran.presenter.viewmodel.VerificationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class VerificationViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * ActivitySharedViewModel comes from scope.get rather than a ViewModelProvider, so which
     * instance it is depends on its Koin definition.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        return VerificationViewModel(
            scope.get<Application>(),
            scope.get<AuthRepository>(),
            scope.get<ActivitySharedViewModel>(),
            scope.get<AccountHelper>()
        )
    }
}
