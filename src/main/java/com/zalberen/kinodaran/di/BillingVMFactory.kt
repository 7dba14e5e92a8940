/*
 * Creates BillingVM for Koin. It resolves the application, the user and subscription repositories,
 * and three managers from the scope, in declaration order. Koin's ParametersHolder is ignored, so
 * the result depends only on what the scope provides. A missing registration makes Koin throw
 * before the constructor runs.
 */
package com.zalberen.kinodaran.di

import android.app.Application

import androidx.lifecycle.ViewModel

import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.manager.InAppPurchaseManager
import com.zalberen.kinodaran.common.manager.SubscriptionManager
import com.zalberen.kinodaran.common.repository.SubscriptionRepository
import com.zalberen.kinodaran.common.repository.UserRepository
import com.zalberen.kinodaran.presenter.viewmodel.BillingVM

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * This factory takes the most dependencies of those shown. Any dependency added to BillingVM's
 * constructor must also be looked up here.
 */
class BillingVMFactory : Lambda<ViewModel>(2), Function2<Scope, ParametersHolder, ViewModel> {
    //([Scope], [ParametersHolder]) -> VM
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        // Each lookup uses a null qualifier and no parameters, so Koin returns the unnamed
        // definition for that class.
        val application = scope.get<Application>(Application::class, null, null)
        val userRepository = scope.get<UserRepository>(UserRepository::class, null, null)
        val accountHelper = scope.get<AccountHelper>(AccountHelper::class, null, null)
        val subscriptionRepository =
            scope.get<SubscriptionRepository>(SubscriptionRepository::class, null, null)
        val inAppPurchaseManager =
            scope.get<InAppPurchaseManager>(InAppPurchaseManager::class, null, null)
        val subscriptionManager =
            scope.get<SubscriptionManager>(SubscriptionManager::class, null, null)
        // The six arguments are positional and follow BillingVM's constructor order.
        return BillingVM(
            application,
            userRepository,
            accountHelper,
            subscriptionRepository,
            inAppPurchaseManager,
            subscriptionManager
        )
    }
}
