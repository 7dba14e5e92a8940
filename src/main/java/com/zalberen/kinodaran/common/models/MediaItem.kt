/*
 * Describes one media entry with its text, timing, playback type and source links.
 */
package com.zalberen.kinodaran.common.models

import org.threeten.bp.Duration

/**
 * Every MediaBase property is overridden here, so reads return this item's values.
 */
data class MediaItem (
    override val id: Long,
    override val image: MediaImage?,
    override val title: String?,
    override val fake: Boolean = false,
    val description: String?,
    val duration: Duration?,
    val currentTime: Double?,
    val mediaItemType: MediaItemType,
    val remoteVideoId: String?,
    val mediaFile: MediaFile?): MediaBase(id, image, title)
