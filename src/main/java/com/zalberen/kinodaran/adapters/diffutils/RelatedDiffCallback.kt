/*
 * Lets DiffUtil match related media rows by the related media's id alone.
 */
package com.zalberen.kinodaran.adapters.diffutils

import androidx.recyclerview.widget.DiffUtil
import com.zalberen.kinodaran.adapters.RelatedMediaListAdapter

class RelatedDiffCallback : DiffUtil.ItemCallback<RelatedMediaListAdapter.Item>() {
    override fun areItemsTheSame(oldItem: RelatedMediaListAdapter.Item, newItem: RelatedMediaListAdapter.Item): Boolean =
        oldItem.relatedMedia.id == newItem.relatedMedia.id

    /**
     * If the ids match but the Items differ by ==, DiffUtil rebinds the row in place instead of
     * removing and inserting it.
     */
    override fun areContentsTheSame(oldItem: RelatedMediaListAdapter.Item, newItem: RelatedMediaListAdapter.Item): Boolean =
        oldItem == newItem
}
