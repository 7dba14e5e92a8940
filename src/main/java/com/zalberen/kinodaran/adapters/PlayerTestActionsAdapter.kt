/*
 * Lists player analytics actions as collapsible rows showing index, duration, execute flag and
 * type. The list is fixed at construction. Each row's expanded state is stored on the Action
 * itself, so it survives rebinding and view recycling.
 */
package com.zalberen.kinodaran.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.zalberen.kinodaran.adapters.core.BaseRecyclerViewAdapter
import com.zalberen.kinodaran.adapters.core.BaseVH
import com.zalberen.kinodaran.common.analytics.player.Action
import com.zalberen.kinodaran.databinding.RowPlayerTestActionBinding

class PlayerTestActionsAdapter(private val items: List<Action>) :
    BaseRecyclerViewAdapter<PlayerTestActionsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            RowPlayerTestActionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    inner class ViewHolder(private val binding: RowPlayerTestActionBinding) :
        BaseVH(binding.root) {
        fun bind(action: Action) {
            binding.apply {
                contentItems.isVisible = action.expanded
                index.text = "actions[$bindingAdapterPosition]"
                duration.text = "duration: ${action.duration}"
                isExecute.text = "is_execute: ${action.isExecute}"
                type.text = "type: ${action.type}"
                // Flips the Action's flag and updates visibility at once, then requests a rebind
                // of this position so the row is redrawn from the new state.
                root.setOnClickListener {
                    action.expanded = !action.expanded
                    contentItems.isVisible = action.expanded
                    notifyItemChanged(bindingAdapterPosition)
                }
            }
        }
    }
}
