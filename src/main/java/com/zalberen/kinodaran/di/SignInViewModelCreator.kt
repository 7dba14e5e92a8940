/*
 * Creates a SignInViewModel for Koin by resolving six dependencies from the scope, including the
 * Google and Facebook sign-in objects, so those SDK types must have their own Koin definitions.
 */
package com.zalberen.kinodaran.di

import android.app.Application
import androidx.lifecycle.ViewModel
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.repository.AuthRepository
import com.zalberen.kinodaran.common.repository.SubscriptionRepository
import com.zalberen.kinodaran.presenter.viewmodel.SignInViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SignInViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Arguments are resolved in constructor order and params is ignored; each invocation yields a
     * separate view model.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        return SignInViewModel(
            scope.get<Application>(),
            scope.get<GoogleSignInClient>(),
            scope.get<CallbackManager>(),
            scope.get<AuthRepository>(),
            scope.get<SubscriptionRepository>(),
            scope.get<AccountHelper>()
        )
    }
}
