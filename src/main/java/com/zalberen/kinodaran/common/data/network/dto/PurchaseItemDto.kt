/*
 * One store purchase mapped from snake_case JSON: store identifier and token, ids, type, currency
 * and price.
 */
package com.zalberen.kinodaran.common.data.network.dto

import com.squareup.moshi.Json

data class PurchaseItemDto(
    @Json(name = "store_identifier") val storeIdentifier: String,
    @Json(name = "purchase_token") val purchaseToken: String,
    val id: Long,
    @Json(name = "user_id") val userId: Long,
    val type: String,
    @Json(name = "currency_code") val currencyCode: String,
    val price: Double
)
