/*
 * Picks the active subscription that matches one of the new plan ids and was bought through the
 * MTS provider.
 */
package com.zalberen.kinodaran.common.util

import com.zalberen.kinodaran.common.data.network.dto.MySubscriptionPlan
import com.zalberen.kinodaran.common.manager.Provider

fun getMtsEligiblePlan(
    activeSubscriptions: List<MySubscriptionPlan>,
    newSubscriptionIds: List<String>
): MySubscriptionPlan? {
    // Keeps the order of activeSubscriptions and returns the first plan that passes both filters,
    // or null if none does.
    return activeSubscriptions.filter { activeSubscription ->
        newSubscriptionIds.contains(activeSubscription.subscriptionPlanId)
    }.filter {
        it.purchaseProvider == Provider.MTS.value
    }.firstOrNull()
}
