/*
 * Contract for a VAST ad loader that plays ads on a given ExoPlayer and handles pause, skip and
 * click events.
 */
package com.zalberen.kinodaran.advertising

import android.content.Context

import androidx.media3.exoplayer.ExoPlayer

interface IVastAdLoader {
    fun onPlay(simpleExoPlayer: ExoPlayer, context: Context)

    fun onPause()

    fun onResume()

    fun adRemoved()

    fun destroyAdsManager()

    fun skip()

    fun learnMoreClicked()

    fun onDestroy()
}
