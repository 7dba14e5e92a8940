/*
 * Each constant's Moshi JSON name matches its category string.
 */
package com.zalberen.kinodaran.common.data.network.dto

import com.squareup.moshi.Json

enum class MediaType(val category: String) {
    @Json(name = "TV_SHOW") TvShow("TV_SHOW"),
    @Json(name = "MOVIE") Movie("MOVIE")
}
