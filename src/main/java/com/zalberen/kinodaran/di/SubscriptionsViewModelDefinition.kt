/*
 * Wires a SubscriptionsViewModel for Koin from the scope's Application, SubscriptionManager,
 * SubscriptionRepository, AccountHelper and AuthRepository, ignoring any parameters passed with
 * the request.
 */
package com.zalberen.kinodaran.di

import android.app.Application

import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.manager.SubscriptionManager
import com.zalberen.kinodaran.common.repository.AuthRepository
import com.zalberen.kinodaran.common.repository.SubscriptionRepository
import com.zalberen.kinodaran.presenter.viewmodel.SubscriptionsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SubscriptionsViewModelDefinition : Function2<Scope, ParametersHolder, SubscriptionsViewModel> {

    /**
     * Each dependency is looked up with scope.get at creation time. The ViewModel gets whatever
     * instances those bindings yield in this scope, shared or fresh according to their own
     * definitions.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): SubscriptionsViewModel = SubscriptionsViewModel(
        application = scope.get<Application>(),
        subscriptionManager = scope.get<SubscriptionManager>(),
        subscriptionRepository = scope.get<SubscriptionRepository>(),
        accountHelper = scope.get<AccountHelper>(),
        authRepository = scope.get<AuthRepository>(),
    )
}
