/*
 * Creates a YoutubePlayerViewModel by combining scope-resolved services with two caller
 * parameters, the media and the episode. The services are the application, the analytics wrapper
 * and interface, the account helper and the media manager. Media and episode sit at positions 0
 * and 1, the same positions the ExoPlayer definition uses.
 */
package com.zalberen.kinodaran.di

import android.app.Application

import com.zalberen.kinodaran.common.analytics.IPlayerAnalytics
import com.zalberen.kinodaran.common.analytics.player.PlayerAnalyticsWrapper
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.Episode
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.MediaX
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.manager.MediaManager
import com.zalberen.kinodaran.presenter.viewmodel.YoutubePlayerViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object YoutubePlayerViewModelDefinition : Function2<Scope, ParametersHolder, YoutubePlayerViewModel> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ) : YoutubePlayerViewModel{
        // The values at 0 and 1 are cast to MediaX and Episode as they are passed. Swapping them
        // or omitting one fails here at runtime, and parameters past index 1 are ignored.
        return YoutubePlayerViewModel(
            application = scope.get<Application>(),
            playerAnalyticsWrapper = scope.get<PlayerAnalyticsWrapper>(),
            media = parametersHolder.elementAt(0, MediaX::class),
            episode = parametersHolder.elementAt(1, Episode::class),
            accountHelper = scope.get<AccountHelper>(),
            mediaManager = scope.get<MediaManager>(),
            playerAnalytics = scope.get<IPlayerAnalytics>(),
        )
    }
}
