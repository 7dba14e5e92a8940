/*
 * Describes a subscription plan as read from snake_case JSON fields, with every property nullable
 * so a missing key reads as null.
 */
package com.zalberen.kinodaran.common.data.network.dto

import android.os.Parcelable

import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class MySubscriptionPlan(
    @Json(name = "subscription_plan_id") val subscriptionPlanId: String?,
    @Json(name = "subscription_plan_name") val subscriptionPlanName: String?,
    @Json(name = "subscription_plan_description") val subscriptionPlanDescription: String?,
    @Json(name = "in_app_product_id") val inAppProductId: Long?,
    @Json(name = "in_app_product_name") val inAppProductName: String?,
    @Json(name = "expiry_date") val expiryDate: Long?,
    val status: String?,
    @Json(name = "sub_status") val subStatus: String?,
    @Json(name = "purchase_provider") val purchaseProvider: String?,
    @Json(name = "auto_renew_enabled") val autoRenewEnabled: Boolean?
) : Parcelable
