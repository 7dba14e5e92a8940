package com.zalberen.kinodaran.di

import android.app.Application

import com.zalberen.kinodaran.common.analytics.IPlayerAnalytics
import com.zalberen.kinodaran.common.analytics.player.PlayerAnalyticsWrapper
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.Episode
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.MediaX
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.Monetization
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.manager.MediaManager
import com.zalberen.kinodaran.common.repository.SettingsRepository
import com.zalberen.kinodaran.common.repository.SubscriptionRepository
import com.zalberen.kinodaran.presenter.viewmodel.ExoPlayerViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Holds no state; all five per-screen values arrive by position, and leaving one out fails only
 * when the view model is created.
 */
object ExoPlayerViewModelDefinition : Function2<Scope, ParametersHolder, ExoPlayerViewModel> {
    /**
     * Indices 3 and 4 are both Boolean. Passing the flags in swapped order still works and
     * silently exchanges the ads flag with the unlocked flag, and nothing checks this at compile time.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ) : ExoPlayerViewModel{
        // Injected parameters by position: media, episode, monetization, then the two flags
        return ExoPlayerViewModel(
            application = scope.get<Application>(),
            playerAnalyticsWrapper = scope.get<PlayerAnalyticsWrapper>(),
            media = parametersHolder.elementAt(0, MediaX::class),
            episode = parametersHolder.elementAt(1, Episode::class),
            monetization = parametersHolder.elementAt(2, Monetization::class),
            accountHelper = scope.get<AccountHelper>(),
            mediaManager = scope.get<MediaManager>(),
            playerAnalytics = scope.get<IPlayerAnalytics>(),
            settingsRepository = scope.get<SettingsRepository>(),
            subscriptionRepo = scope.get<SubscriptionRepository>(),
            withAds = parametersHolder.elementAt<Boolean>(3, Boolean::class),
            unlocked = parametersHolder.elementAt<Boolean>(4, Boolean::class),
        )
    }
}
