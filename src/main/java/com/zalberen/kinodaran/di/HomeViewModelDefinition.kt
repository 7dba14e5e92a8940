/*
 * Assembles a HomeViewModel for Koin from six scope bindings: the application, the media, home and
 * subscription repositories, the account helper and the deep link manager.
 */
package com.zalberen.kinodaran.di

import android.app.Application

import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.manager.DeepLinkManager
import com.zalberen.kinodaran.common.repository.HomeRepository
import com.zalberen.kinodaran.common.repository.MediaRepository
import com.zalberen.kinodaran.common.repository.SubscriptionRepository
import com.zalberen.kinodaran.presenter.viewmodel.HomeViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class HomeViewModelDefinition : Function2<Scope, ParametersHolder, HomeViewModel> {

    /**
     * Named arguments keep the six dependencies matched to HomeViewModel's parameters whatever
     * their order. parametersHolder is unused, and an unbound type fails at resolution.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): HomeViewModel = HomeViewModel(
        application = scope.get<Application>(),
        mediaRepo = scope.get<MediaRepository>(),
        homeRepo = scope.get<HomeRepository>(),
        subscriptionRepo = scope.get<SubscriptionRepository>(),
        accountHelper = scope.get<AccountHelper>(),
        deepLinkManager = scope.get<DeepLinkManager>(),
    )
}
