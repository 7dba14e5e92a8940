package com.zalberen.kinodaran.models

import o.b.a.c_2

/**
 * Extends MediaBase directly rather than Media, so it has no category or genres.
 */
class MediaItem(
        id: Long,
        image: MediaImage?,
        title: String?,
        val description: String?,
        val duration: c_2?,
        val currentTime: Double?,
        val mediaItemType: MediaItemType,
        val remoteVideoId: String?,
        val mediaFile: MediaFile?
) : MediaBase(id, image, title)
