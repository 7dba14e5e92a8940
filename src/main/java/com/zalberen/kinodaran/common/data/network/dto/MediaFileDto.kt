/*
 * Holds the video URLs that Moshi reads from a JSON object keyed by resolution labels; any of them
 * may be null.
 */
package com.zalberen.kinodaran.common.data.network.dto

import com.squareup.moshi.Json

data class MediaFileDto(
    @Json(name = "Auto") val autoUrl: String?,
    @Json(name = "1280x720") val highUrl: String?,
    @Json(name = "960x540") val mediumUrl: String?,
    @Json(name = "480x270") val lowUrl: String?,
    @Json(name = "original") val originalUrl: String?
)
