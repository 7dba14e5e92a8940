/*
 * Holds a system name and a URL, and the annotations repeat the property names as JSON keys.
 */
package com.zalberen.kinodaran.data.network.dto

import com.squareup.moshi.Json

class RollDto(
    @Json(name = "system")
    val system: String,
    @Json(name = "url")
    val url: String
)
