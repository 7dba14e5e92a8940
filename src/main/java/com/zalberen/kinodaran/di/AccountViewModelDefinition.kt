/*
 * Builds an AccountViewModel for Koin from the resolving scope's Application, AccountHelper,
 * SubscriptionRepository, AuthRepository and IPlayerAnalytics. Its Function2 shape matches Koin's
 * definition form: a Scope receiver plus a ParametersHolder.
 */
package com.zalberen.kinodaran.di

import android.app.Application

import com.zalberen.kinodaran.common.analytics.IPlayerAnalytics
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.repository.AuthRepository
import com.zalberen.kinodaran.common.repository.SubscriptionRepository
import com.zalberen.kinodaran.presenter.viewmodel.AccountViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AccountViewModelDefinition : Function2<Scope, ParametersHolder, AccountViewModel> {

    /**
     * Reads nothing from parametersHolder. Each scope.get fails at resolution time, not compile
     * time, if its type has no binding.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): AccountViewModel = AccountViewModel(
        application = scope.get<Application>(),
        accountHelper = scope.get<AccountHelper>(),
        subscriptionRepository = scope.get<SubscriptionRepository>(),
        authRepository = scope.get<AuthRepository>(),
        playerAnalytics = scope.get<IPlayerAnalytics>(),
    )
}
