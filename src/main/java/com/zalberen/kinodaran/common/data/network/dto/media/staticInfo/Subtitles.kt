package com.zalberen.kinodaran.common.data.network.dto.media.staticInfo

import com.squareup.moshi.Json

/** Субтитры */
data class Subtitles(
    @Json(name = "display_name")
    val displayName: String? = null
)
