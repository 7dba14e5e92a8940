/*
 * Constructs a SubscriptionPlansViewModel whose plan ids come from the caller. Its application,
 * repository and subscription manager come from the Koin scope.
 */
package com.zalberen.kinodaran.di

import android.app.Application

import com.zalberen.kinodaran.common.manager.SubscriptionManager
import com.zalberen.kinodaran.common.repository.SubscriptionRepository
import com.zalberen.kinodaran.presenter.viewmodel.SubscriptionPlansViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Needs the plan ids at parameter index 0; nothing else is read from the caller.
 */
object SubscriptionPlansViewModelDefinition : Function2<Scope, ParametersHolder, SubscriptionPlansViewModel> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ) : SubscriptionPlansViewModel{
        // A missing first parameter throws when the ViewModel is created. A present one is cast to
        // the planIds type, and only its outer collection type is checked at runtime, since
        // element types are erased.
        return SubscriptionPlansViewModel(
            application = scope.get<Application>(),
            planIds = parametersHolder.elementAt(0, List::class),
            subscriptionRepository = scope.get<SubscriptionRepository>(),
            subscriptionManager = scope.get<SubscriptionManager>()
        )
    }
}
