/*
 * Banner settings, all nullable, with snake_case JSON keys mapped through @Json.
 */
package com.zalberen.kinodaran.common.data.network.dto

import com.squareup.moshi.Json

data class BannerConfig(
    @Json(name = "available_country")
    val availableCountry: List<String>?,
    @Json(name = "base_url")
    val baseUrl: String?,
    val html: String?
)
