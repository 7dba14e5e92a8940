/*
 * Immutable record of one purchase, linking product, token, buyer, currency and price.
 */
package com.zalberen.kinodaran.common.models

data class PurchaseItem (
    val productId:String,
    val purchaseToken:String,
    val id:Long,
    val userId:Long,
    val type:String,
    val currencyCode:String,
    val price:Double
)
