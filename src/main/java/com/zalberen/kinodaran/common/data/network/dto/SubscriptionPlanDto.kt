/*
 * Describes one subscription plan parsed by Moshi, with @Json mapping snake_case keys onto the
 * properties.
 */
package com.zalberen.kinodaran.common.data.network.dto

import com.squareup.moshi.Json
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.InAppProduct

/**
 * Only id is required; text fields default to empty and the product list defaults to null.
 */
data class SubscriptionPlanDto(
    val id: String,
    val name: String? = "",
    val description: String? = "",
    @Json(name = "img_url")
    val imgUrl: String? = "",
    @Json(name = "google_group_identifier")
    val googleGroupIdentifier: String? = "",
    @Json(name = "in_app_products")
    val inAppProducts: List<InAppProduct>? = null,
)
