/*
 * Carries player totals that Moshi maps from snake_case JSON keys; every field may be null.
 */
package com.zalberen.kinodaran.common.analytics.player

import com.squareup.moshi.Json

data class TotalInfo(
    @Json(name = "playback_duration") val playbackDuration: Long?,
    @Json(name = "session_duration") val sessionDuration: Double?,
    @Json(name = "start_end_total") val startEndTotal: Long?
)
