/*
 * A playable item that extends MediaBase with a nullable description, a threeten Duration, a
 * current time as a Double, a source type, a remote video id and file URLs.
 */
package com.zalberen.kinodaran.models

import org.threeten.bp.Duration

class MediaItem(
        id: Long,
        image: MediaImage?,
        title: String?,
        val description: String?,
        val duration: Duration?,
        val currentTime: Double?,
        val mediaItemType: MediaItemType,
        val remoteVideoId: String?,
        val mediaFile: MediaFile?
) : MediaBase(id, image, title)
