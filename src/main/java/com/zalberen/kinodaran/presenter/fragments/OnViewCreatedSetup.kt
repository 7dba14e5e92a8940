/*
 * Runs the player screen's setup after its view exists. It decides whether ads apply, then checks
 * the Wi-Fi-only rule, and only then builds the TV series panel, the player and its listeners.
 */
package com.zalberen.kinodaran.presenter.fragments

import com.zalberen.kinodaran.common.event.Event
import com.zalberen.kinodaran.common.event.HandlerMap
import com.zalberen.kinodaran.util.UiUtils
import timber.log.Timber

internal suspend fun ExoPlayerFragment.onViewCreatedSetup() {
    Timber.tag("ExoPlayerFragment")
        .d("repeatOnLifecycle(Lifecycle.State.CREATED, vmPlayer.withAd = ${vmPlayer.withAds}")
    if (vmPlayer.withAds) {
        // Paying users send a Purchased event and have ads removed. Everyone else requests the ad
        // config and builds the ad loader once the view model publishes a non-null value.
        val isPayingUser = !isGuest && vmPlayer.isSubscribed()
        if (isPayingUser) {
            Timber.d("send(Event.Purchased)")
            val event = Event.Purchased
            HandlerMap.getHandlers(Event.Purchased::class)?.handleEvent(event)
            adIsOnScreen = false
            adLoader?.adRemoved()
        } else {
            vmPlayer.getAdConfig()
            vmPlayer.initAdLoader.observe(viewLifecycleOwner) { if (it != null) initAdLoader(it) }
        }
    }
    // With Wi-Fi-only set and no Wi-Fi connection, only a warning is shown and no player is
    // created; its callback presses back.
    if (vmPlayer.getIsWiFiOnly() && !networkManager.isWifiConnected()) {
        activity?.let { currentActivity ->
            UiUtils.showWifiOnlyWarningDialog(currentActivity) {
                currentActivity.onBackPressed()
            }
        }
    } else {
        // For a TV show with no current season, this returns before the player is created.
        if (vmPlayer.isTvShow) showTvSeries(vmPlayer.getSeasons(), vmPlayer.currentSeason ?: return)
        // Initialize the player.
        initializePlayer()
        initListeners()
        initBottomActionBar()
        configurePlayerView()
    }
}
