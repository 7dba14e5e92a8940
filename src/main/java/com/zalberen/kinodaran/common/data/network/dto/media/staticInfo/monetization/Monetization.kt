/*
 * Groups the tvod, svod, avod and fvod payment options parsed by Moshi, with the JSON key
 * content_paid_types filling contentPaidTypes.
 */
package com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization

import com.squareup.moshi.Json
import com.zalberen.kinodaran.common.data.network.dto.ContentPaidType

data class Monetization(
    val tvod: List<Tvod>?,
    val svod: List<Svod>?,
    val avod: Avod?,
    val fvod: Boolean?,
    @Json(name = "content_paid_types") val contentPaidTypes: List<ContentPaidType>? = null,
)
