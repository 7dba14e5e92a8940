/*
 * Carries the active subscriptions, new subscription ids and an optional alert; both lists are
 * non-null and have no defaults.
 */
package com.zalberen.kinodaran.common.data.network.dto

import com.squareup.moshi.Json

data class SubscriptionsResult(
    @Json(name = "active_subscriptions")
    val activeSubscriptions: List<MySubscriptionPlan>,
    @Json(name = "new_subscription_ids")
    val newSubscriptionIds: List<String>,
    val alert: AlertDto?,
)
