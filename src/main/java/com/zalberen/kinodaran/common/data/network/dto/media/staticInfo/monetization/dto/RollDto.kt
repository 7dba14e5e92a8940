/*
 * Describes one ad roll: a required url and an optional maximum count.
 */
package com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.dto

import com.squareup.moshi.Json

class RollDto(

    @Json(name = "max_count")
    val maxCount: Int? = null,

    val url: String,
)
