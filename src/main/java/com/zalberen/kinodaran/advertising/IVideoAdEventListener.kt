/*
 * Callbacks that drive the ad UI: load and completion events, progress display with ad counts and
 * skip offset, and hiding the UI.
 */
package com.zalberen.kinodaran.advertising

import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate

interface IVideoAdEventListener {
    fun onAdCompleted()

    fun onLoadAd()

    fun onBackPressed()

    fun changeAdProgressState(isNeedToShow: Boolean)

    fun onAdLoaded()

    /**
     * The volume is not reset unless the caller asks for it.
     */
    fun hideAdUI(isNeedToResetVolume: Boolean = false)

    fun showAdUI(
        adProgress: VideoProgressUpdate,
        totalAdCount: Int,
        currentAdCount: Int,
        skipTimeOffset: Double,
        isNeedToShowAdUi: Boolean
    )

    fun setupCustomUi(
        isUiDisabled: Boolean,
        isAdSkippable: Boolean,
        skipTimeOffset: Double,
        currentTime: Float
    )
}
