/*
 * Lets DiffUtil match subscription rows by the id of their subscriptionPlans alone.
 */
package com.zalberen.kinodaran.adapters.diffutils

import androidx.recyclerview.widget.DiffUtil
import com.zalberen.kinodaran.adapters.SubscriptionsListAdapter

class SubscriptionsDiffCallback : DiffUtil.ItemCallback<SubscriptionsListAdapter.Item>() {
    override fun areItemsTheSame(oldItem: SubscriptionsListAdapter.Item, newItem: SubscriptionsListAdapter.Item): Boolean =
        oldItem.subscriptionPlans.id == newItem.subscriptionPlans.id

    /**
     * If the ids match but the Items differ by ==, DiffUtil rebinds the row in place instead of
     * moving it, so a changed plan keeps its place.
     */
    override fun areContentsTheSame(oldItem: SubscriptionsListAdapter.Item, newItem: SubscriptionsListAdapter.Item): Boolean =
        oldItem == newItem
}
