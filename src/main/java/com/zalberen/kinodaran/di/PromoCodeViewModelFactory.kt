/*
 * Creates PromoCodeViewModel for Koin, and its only dependency is the subscription repository
 * resolved from the scope.
 */
package com.zalberen.kinodaran.di

import androidx.lifecycle.ViewModel

import com.zalberen.kinodaran.common.repository.SubscriptionRepository
import com.zalberen.kinodaran.presenter.viewmodel.PromoCodeViewModel

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PromoCodeViewModelFactory : Lambda<ViewModel>(2), Function2<Scope, ParametersHolder, ViewModel> {
    //([Scope], [ParametersHolder]) -> VM
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        // The lookup uses a null qualifier and no parameters, so Koin supplies the unnamed
        // definition or throws.
        val subscriptionRepository = scope.get<SubscriptionRepository>(SubscriptionRepository::class, null, null)
        return PromoCodeViewModel(subscriptionRepository)
    }
}
