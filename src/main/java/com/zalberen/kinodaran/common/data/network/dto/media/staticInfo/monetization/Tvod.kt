/*
 * Moshi-parsed entry holding a single in_app_product, unlike the list in Svod, plus nullable id,
 * name and resolution.
 */
package com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization

import com.squareup.moshi.Json

data class Tvod(
    val id: String?,
    @Json(name = "in_app_product") val inAppProduct: InAppProduct?,
    val name: String?,
    val resolution: String?,
)
