/*
 * Ad settings payload with ad frequency, a count limit per slot and one RollDto each for preroll,
 * midroll and endroll.
 */
package com.zalberen.kinodaran.data.network.dto

import com.squareup.moshi.Json

class AdConfigDto(
    @Json(name = "ad_frequency") val adFrequency: Int,
    @Json(name = "max_preroll_count") val maxPrerollCount: Int,
    @Json(name = "max_midroll_count") val maxMidrollCount: Int,
    @Json(name = "max_endroll_count") val maxEndrollCount: Int,
    @Json(name = "preroll") val preRoll: RollDto,
    @Json(name = "midroll") val midRoll: RollDto,
    @Json(name = "endroll") val endRoll: RollDto
)
