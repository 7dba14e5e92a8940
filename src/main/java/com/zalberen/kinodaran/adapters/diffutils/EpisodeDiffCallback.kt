/*
 * Lets DiffUtil match episode rows by episode id alone.
 */
package com.zalberen.kinodaran.adapters.diffutils

import androidx.recyclerview.widget.DiffUtil
import com.zalberen.kinodaran.adapters.DetailsEpisodeAdapter

class EpisodeDiffCallback : DiffUtil.ItemCallback<DetailsEpisodeAdapter.Item>() {
    override fun areItemsTheSame(oldItem: DetailsEpisodeAdapter.Item, newItem: DetailsEpisodeAdapter.Item): Boolean =
        oldItem.episode.id == newItem.episode.id

    /**
     * If the ids match but the Items differ by ==, DiffUtil rebinds the row in place instead of
     * removing and inserting it.
     */
    override fun areContentsTheSame(oldItem: DetailsEpisodeAdapter.Item, newItem: DetailsEpisodeAdapter.Item): Boolean =
        oldItem == newItem
}
