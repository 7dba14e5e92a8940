/*
 * Lists seasons as buttons and tracks a single selected index that controls each button's selected
 * state and text colour. `setData` replaces the items and chooses a selection, and `setSelection`
 * moves it by refreshing only the old and new rows. A click does not change the selection itself:
 * it reports the position and season id to `SeasonInteractionListener`, which can then call
 * `setSelection`. The value -1 means no season is selected.
 */
package com.zalberen.kinodaran.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.adapters.core.BaseRecyclerViewAdapter
import com.zalberen.kinodaran.adapters.core.BaseVH
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.Monetization
import com.zalberen.kinodaran.databinding.ItemSeasonBinding
import com.zalberen.kinodaran.util.UiUtils

class SeasonAdapter(
    private val itemInteractionListener: SeasonInteractionListener,
    private var selectedPosition: Int = -1,
) :
    BaseRecyclerViewAdapter<SeasonAdapter.SeasonViewHolder>() {

    private val items: MutableList<Item> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SeasonViewHolder(
            ItemSeasonBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )


    override fun onBindViewHolder(holder: SeasonViewHolder, position: Int) =
        holder.bindSeason()


    override fun getItemCount() = items.size

    /**
     * Refreshing both rows rebinds the old one unselected and the new one selected; for example,
     * moving from 2 to 4 rebinds rows 2 and 4 only. Passing the current index does nothing.
     */
    fun setSelection(pos: Int) {
        if (pos != selectedPosition) {
            notifyItemChanged(selectedPosition)
            selectedPosition = pos
            notifyItemChanged(selectedPosition)
        }
    }

    fun setData(list: List<Item>) {
        items.clear()
        items.addAll(list)
        // Keep the current selection, default to the first season, or clear it for an empty list
        selectedPosition = if (list.isEmpty()) -1 else if (selectedPosition == -1) 0 else selectedPosition
        notifyDataSetChanged()
    }

    inner class SeasonViewHolder(private val binding: ItemSeasonBinding) : BaseVH(binding.root) {
        fun bindSeason() {
            // Reads the holder's current adapter position instead of a passed index, and uses that
            // same value for the item lookup, the selected check and the click report.
            val adapterPosition = bindingAdapterPosition
            val item = items[adapterPosition]

            binding.btnSeason.setText(item.name)
            binding.btnSeason.isSelected = adapterPosition == selectedPosition

            // The selected season uses `primary2` and every other season uses `neutrals_light_2`;
            // both are set on each bind because holders are recycled.
            binding.btnSeason.setTextColor(
                UiUtils.getColorCompat(
                    binding.root.context,
                    if (adapterPosition == selectedPosition) R.color.primary2 else R.color.neutrals_light_2
                )
            )

            binding.btnSeason.setOnClickListener {
                itemInteractionListener.onSeasonClicked(adapterPosition, item.id)
            }

        }
    }

    data class Item(
        val id: Long,
        val name: String,
        val monetization: Monetization?
    )

    /**
     * Implemented by the owner of the adapter to react to clicks; `pos` is the row index at bind
     * time and `seasonId` is `Item.id`.
     */
    interface SeasonInteractionListener {
        fun onSeasonClicked(pos: Int, seasonId: Long)
    }

}
