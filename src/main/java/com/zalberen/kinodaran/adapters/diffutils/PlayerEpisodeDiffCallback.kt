/*
 * Lets DiffUtil match player episode rows by episode id alone.
 */
package com.zalberen.kinodaran.adapters.diffutils

import androidx.recyclerview.widget.DiffUtil
import com.zalberen.kinodaran.adapters.PlayerEpisodesAdapter

class PlayerEpisodeDiffCallback : DiffUtil.ItemCallback<PlayerEpisodesAdapter.Item>() {
    override fun areItemsTheSame(oldItem: PlayerEpisodesAdapter.Item, newItem: PlayerEpisodesAdapter.Item): Boolean =
        oldItem.episode.id == newItem.episode.id

    /**
     * If the ids match but the Items differ by ==, DiffUtil rebinds the row in place instead of
     * removing and inserting it.
     */
    override fun areContentsTheSame(oldItem: PlayerEpisodesAdapter.Item, newItem: PlayerEpisodesAdapter.Item): Boolean =
        oldItem == newItem
}
