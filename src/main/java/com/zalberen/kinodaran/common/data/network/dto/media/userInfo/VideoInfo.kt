/*
 * Pairs a video id with its current_time playback position; either may be null.
 */
package com.zalberen.kinodaran.common.data.network.dto.media.userInfo

import com.squareup.moshi.Json

data class VideoInfo(
    val id: Long? = null,
    @Json(name = "current_time") val currentTime: Double? = null
)
