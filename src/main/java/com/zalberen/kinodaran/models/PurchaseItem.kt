/*
 * One purchase record; every field is required, price stored as Double.
 */
package com.zalberen.kinodaran.models

data class PurchaseItem(
    val productId: String,
    val purchaseToken: String,
    val id: Long,
    val userId: Long,
    val type: String,
    val currencyCode: String,
    val price: Double,
)
