/*
 * Extends ExoPlayer.Builder so the player it builds loads DASH media through a
 * CdnHttpDataSourceFactory, whose every request carries the CloudFront signing headers.
 */
@file:JvmName("CdnHttpDataSourceFactoryKt")

package com.zalberen.kinodaran.presenter.fragments

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.dash.DashMediaSource

@OptIn(UnstableApi::class)
fun ExoPlayer.Builder.setCdnHttpSourceFactory() {
    val dataSourceFactory = CdnHttpDataSourceFactory()
    val mediaSourceFactory = DashMediaSource.Factory(dataSourceFactory)

    this.setMediaSourceFactory(mediaSourceFactory)
}
