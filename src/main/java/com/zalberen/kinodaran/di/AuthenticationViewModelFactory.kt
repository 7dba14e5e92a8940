/*
 * Creates the AuthenticationViewModel for Koin. It pulls six dependencies from the scope,
 * including the CallbackManager from the Facebook SDK and the Google Sign-In client. It then
 * passes them to the constructor in the order they were resolved. Nothing the caller passes in the
 * ParametersHolder is used.
 */
package com.zalberen.kinodaran.di

import android.app.Application

import androidx.lifecycle.ViewModel

import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.repository.AuthRepository
import com.zalberen.kinodaran.common.repository.SubscriptionRepository
import com.zalberen.kinodaran.presenter.viewmodel.AuthenticationViewModel

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Has the same shape as the other factories in this package: a two-argument function from Koin's
 * Scope and parameters to a ViewModel.
 */
class AuthenticationViewModelFactory : Lambda<ViewModel>(2), Function2<Scope, ParametersHolder, ViewModel> {
    //([Scope], [ParametersHolder]) -> VM
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        val application = scope.get<Application>(Application::class, null, null)
        // Both sign-in objects come from the scope rather than being created here. Whatever
        // instance or lifetime Koin's definition gives them is the one this view model gets.
        val callbackManager = scope.get<CallbackManager>(CallbackManager::class, null, null)
        val googleSignInClient = scope.get<GoogleSignInClient>(GoogleSignInClient::class, null, null)
        val authRepository = scope.get<AuthRepository>(AuthRepository::class, null, null)
        val accountHelper = scope.get<AccountHelper>(AccountHelper::class, null, null)
        val subscriptionRepository =
            scope.get<SubscriptionRepository>(SubscriptionRepository::class, null, null)
        // The arguments are passed by position, so a change to the constructor's parameter order
        // has to be made here as well.
        return AuthenticationViewModel(
            application, callbackManager, googleSignInClient,
            authRepository, accountHelper, subscriptionRepository
        )
    }
}
