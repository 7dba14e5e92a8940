/*
 * DiffUtil callback for the subscription periods list: items match by their in-app product id, and
 * matched items count as unchanged only when equal.
 */
package com.zalberen.kinodaran.adapters.diffutils

import androidx.recyclerview.widget.DiffUtil

import com.zalberen.kinodaran.adapters.SubscriptionPeriodsListAdapter

class SubscriptionPeriodsDiffCallback : DiffUtil.ItemCallback<SubscriptionPeriodsListAdapter.Item>() {
    override fun areItemsTheSame(
        oldItem: SubscriptionPeriodsListAdapter.Item,
        newItem: SubscriptionPeriodsListAdapter.Item
    ): Boolean {
        // Two items with null products count as the same item.
        return oldItem.inAppProduct?.id == newItem.inAppProduct?.id
    }

    override fun areContentsTheSame(
        oldItem: SubscriptionPeriodsListAdapter.Item,
        newItem: SubscriptionPeriodsListAdapter.Item
    ): Boolean {
        return oldItem == newItem
    }
}
