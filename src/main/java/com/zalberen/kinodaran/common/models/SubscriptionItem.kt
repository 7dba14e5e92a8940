/*
 * Immutable subscription record pairing a plan and purchase token with product and device.
 */
package com.zalberen.kinodaran.common.models

data class SubscriptionItem (
    val subscription_plan_id : String,
    val purchase_token : String,
    val in_app_product_id: Long,
    val device: String
)
