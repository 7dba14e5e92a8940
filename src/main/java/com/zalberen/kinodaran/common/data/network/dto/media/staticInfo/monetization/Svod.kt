/*
 * Moshi-parsed entry whose in_app_products JSON list fills inAppProducts, and every field may be
 * null.
 */
package com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization

import com.squareup.moshi.Json

data class Svod(
    val id: String?,
    @Json(name = "in_app_products") val inAppProducts: List<InAppProduct>?,
    val name: String?,
)
