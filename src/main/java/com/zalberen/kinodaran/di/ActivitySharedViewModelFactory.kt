/*
 * Creates the ActivitySharedViewModel for Koin. Each call looks up four dependencies from the
 * given scope, one after another, and passes them to the constructor in that order. The
 * ParametersHolder argument is ignored.
 */
package com.zalberen.kinodaran.di

import androidx.lifecycle.ViewModel

import com.zalberen.kinodaran.common.data.network.api.sse.ConfirmPhoneSseRequest
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.repository.AuthRepository
import com.zalberen.kinodaran.common.repository.SubscriptionRepository
import com.zalberen.kinodaran.presenter.viewmodel.ActivitySharedViewModel

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The arity of 2 given to Lambda matches the two parameters of invoke, which is the shape Koin
 * expects for a definition.
 */
class ActivitySharedViewModelFactory : Lambda<ViewModel>(2), Function2<Scope, ParametersHolder, ViewModel> {
    //([Scope], [ParametersHolder]) -> VM
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        // The null qualifier asks Koin for the unnamed definition of each type. If a type is not
        // registered, Koin throws and no view model is built.
        val request = scope.get<ConfirmPhoneSseRequest>(ConfirmPhoneSseRequest::class, null, null)
        val authRepository = scope.get<AuthRepository>(AuthRepository::class, null, null)
        val accountHelper = scope.get<AccountHelper>(AccountHelper::class, null, null)
        val subscriptionRepository =
            scope.get<SubscriptionRepository>(SubscriptionRepository::class, null, null)
        return ActivitySharedViewModel(request, authRepository, accountHelper, subscriptionRepository)
    }
}
