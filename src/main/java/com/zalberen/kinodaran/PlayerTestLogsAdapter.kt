/*
 * Lists PlayerLog entries as rows whose detail fields expand or collapse on tap. The expanded flag
 * is stored on each PlayerLog, so the state survives view recycling and rebinding.
 */
package com.zalberen.kinodaran

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zalberen.kinodaran.adapters.core.BaseRecyclerViewAdapter
import com.zalberen.kinodaran.adapters.core.BaseVH
import com.zalberen.kinodaran.common.analytics.player.PlayerLog
import com.zalberen.kinodaran.databinding.RowPlayerLogBinding

class PlayerTestLogsAdapter(private val items: List<PlayerLog>) :
  BaseRecyclerViewAdapter<PlayerTestLogsAdapter.ViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    return ViewHolder(
      RowPlayerLogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    holder.bind(items[position])
  }

  override fun getItemCount() = items.size

  inner class ViewHolder(
    val binding: RowPlayerLogBinding
  ) : BaseVH(binding.root) {
    fun bind(showItem: PlayerLog) {
      // Uses the holder's current adapter position, so the third row reads player_logs[2]. The
      // label is rewritten on every bind.
      binding.logName.text = "player_logs[$bindingAdapterPosition]"
      binding.contentItems.visibility = if (showItem.expanded) View.VISIBLE else View.GONE

      binding.endDuration.text = "endDuration: ${showItem.endDuration}"
      binding.itemId.text = "itemId: ${showItem.itemId}"
      binding.mediaId.text = "mediaId: ${showItem.mediaId}"
      binding.playbackDuration.text = "playbackDuration: ${showItem.playbackDuration}"
      binding.sessionDuration.text = "sessionDuration: ${showItem.sessionDuration}"
      binding.startDuration.text = "startDuration: ${showItem.startDuration}"
      binding.streamType.text = "streamType: ${showItem.streamType}"

      binding.root.setOnClickListener {
        // The item is changed rather than the holder, so a recycled view shows the correct state
        // for whichever row it binds next.
        showItem.expanded = !showItem.expanded
        binding.contentItems.visibility =
          if (showItem.expanded) View.VISIBLE else View.GONE

        // The visibility set just above shows the change at once. The rebind that follows
        // reapplies it from expanded.
        notifyItemChanged(bindingAdapterPosition)
      }
    }
  }
}
