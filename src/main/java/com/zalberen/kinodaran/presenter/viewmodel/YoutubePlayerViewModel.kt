/*
 * Declares a player view model that adds nothing of its own: it passes the application, analytics
 * wrapper and tracker, media, episode, account helper and media manager unchanged to
 * PlayerBaseViewModel, so all of its behaviour comes from that base class.
 */
package com.zalberen.kinodaran.presenter.viewmodel

import android.app.Application
import com.zalberen.kinodaran.common.analytics.IPlayerAnalytics
import com.zalberen.kinodaran.common.analytics.player.PlayerAnalyticsWrapper
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.Episode
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.MediaX
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.manager.MediaManager

class YoutubePlayerViewModel(
    application: Application,
    playerAnalyticsWrapper: PlayerAnalyticsWrapper,
    media: MediaX,
    episode: Episode,
    accountHelper: AccountHelper,
    mediaManager: MediaManager,
    playerAnalytics: IPlayerAnalytics,
) : PlayerBaseViewModel(
    application,
    playerAnalyticsWrapper,
    media,
    episode,
    accountHelper,
    mediaManager,
    playerAnalytics,
)
