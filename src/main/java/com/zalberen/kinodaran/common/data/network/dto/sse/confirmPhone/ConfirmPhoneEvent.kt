/*
 * Defines a sealed family of two event payloads, a code check result and a subscriptions update,
 * so a `when` over them needs no else branch.
 */
package com.zalberen.kinodaran.common.data.network.dto.sse.confirmPhone

import com.squareup.moshi.Json
import com.zalberen.kinodaran.common.data.network.dto.AlertDto
import com.zalberen.kinodaran.common.data.network.dto.MySubscriptionPlan
import com.zalberen.kinodaran.common.data.network.dto.sse.SseEvent

sealed class ConfirmPhoneEvent : SseEvent() {

    /**
     * errorMessage defaults to null, so a payload without it still builds.
     */
    data class CodeVerificationEvent(
        val success: Boolean,
        val errorMessage: String? = null
    ) : ConfirmPhoneEvent()

    /**
     * Moshi maps the JSON keys active_subscriptions and new_subscription_ids onto these
     * properties; alert may be null.
     */
    data class SubscriptionsEvent(
        @Json(name = "active_subscriptions")
        val activeSubscriptions: List<MySubscriptionPlan>,
        @Json(name = "new_subscription_ids")
        val newSubscriptionIds: List<String>,
        val alert: AlertDto?,
    ) : ConfirmPhoneEvent()

}
