/*
 * Shows a list of MediaBase entries as RecyclerView rows inflated from ItemMediaBinding, and the
 * constructor flags decide which controls each row shows. onBindViewHolder passes the position to
 * the inner holder. The holder reads the adapter's shared mutable items list, styles placeholder
 * entries and sends clicks on the row, the play button and the details button to one optional
 * listener. MediaItem entries also get duration text and a watched-progress bar. setData replaces
 * the list and updatePurchaseList appends to it; both refresh every row.
 */
package com.zalberen.kinodaran.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.adapters.core.BaseRecyclerViewAdapter
import com.zalberen.kinodaran.adapters.core.BaseVH
import com.zalberen.kinodaran.common.models.MediaBase
import com.zalberen.kinodaran.common.models.MediaItem
import com.zalberen.kinodaran.databinding.ItemMediaBinding
import com.zalberen.kinodaran.presenter.OnSingleClickListener
import com.zalberen.kinodaran.util.UiUtils

class MediaBaseAdapter(
    context: Context,
    val items: MutableList<MediaBase>,
    private val itemInteractionListener: ItemInteractionListener?,
    private val showPlayDetails: Boolean = false,
    private val showDurations: Boolean = false,
    private val showCurrentPosition: Boolean = false,
    private val showDetailsButton: Boolean = false,
    itemCountInfo: ItemCountInfo = ItemCountInfo(3.5f, 2.2f)
) : BaseRecyclerViewAdapter<MediaBaseAdapter.MediaBaseViewHolder>() {
    /**
     * Picks which of the two ItemCountInfo counts is used in the width calculation below.
     */
    private val isTablet = context.resources.getBoolean(R.bool.isTablet)

    // Item width: screen width minus the spacing, divided by the visible item count
    private val sizeW =
        ((context.resources.displayMetrics.widthPixels - (
                (if (isTablet) {
                    // The count is cut to an Int when multiplying the spacing but is used
                    // unrounded as the divisor. For example, a phone count of 2.2 with a 1080px
                    // width and 16px spacing gives (1080 - 2*16) / 2.2 = 476.36, stored as 476.
                    itemCountInfo.countForTablet
                } else {
                    itemCountInfo.countForPhone
                })
                    .toInt() * context.resources.getDimensionPixelSize(R.dimen.home_category_items_spacing)
                ))
                / if (isTablet) itemCountInfo.countForTablet else itemCountInfo.countForPhone).toInt()

    /**
     * Fractional counts are allowed, and the division uses them as they are.
     */
    class ItemCountInfo(
        val countForTablet: Float,
        val countForPhone: Float,
    )

    interface ItemInteractionListener {
        fun onItemClicked(item: MediaBase)
    }

    inner class MediaBaseViewHolder(private val binding: ItemMediaBinding) : BaseVH(binding.root) {
        /**
         * Every view property is set on each call because holders are reused for other positions,
         * so a skipped step would keep the previous item's state.
         */
        fun bindItem(position: Int) {
            val item = items[position]

            // Placeholder entries get a flat background and an animation chosen by position, and
            // real entries clear both.
            if (item.fake) {
                binding.ivCategoryItemImage.setBackgroundColor(getColor(R.color.animation_background))
                binding.tvCategoryItemTitle.setBackgroundColor(getColor(R.color.animation_background))
                binding.tvCategoryItemDuration.setBackgroundColor(getColor(R.color.animation_background))
                binding.root.startAnimation(getAnimation(position))
            } else {
                binding.ivCategoryItemImage.background = null
                binding.tvCategoryItemTitle.background = null
                binding.tvCategoryItemDuration.background = null
                binding.root.clearAnimation()
            }

            binding.tvCategoryItemTitle.text = item.title

            binding.btnPlayIcon.visibility = if (showPlayDetails) View.VISIBLE else View.GONE

            // One listener instance serves the play button, the details button and the row, and
            // all three report the item captured here.
            val onClickListener = object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    itemInteractionListener?.onItemClicked(item)
                }
            }

            binding.btnPlayIcon.setOnClickListener(onClickListener)
            binding.btnDetails.visibility = if (showDetailsButton) View.VISIBLE else View.GONE
            binding.btnDetails.setOnClickListener(onClickListener)

            // bindMediaItem may set this back to visible when showDurations is on, even with
            // showPlayDetails off.
            binding.tvCategoryItemDuration.visibility =
                if (showPlayDetails) View.VISIBLE else View.GONE

            // Hidden first, so the bar shows only for a MediaItem with a positive current time.
            binding.pbWatching.visibility = View.GONE
            if (item is MediaItem) {
                bindMediaItem(item)
            }
            // An entry without an image leaves the holder's previous image and transition names in
            // place.
            item.image?.let {
                binding.ivCategoryItemImage.setImage(it)
                binding.ivCategoryItemImage.transitionName = "mediaThumbnail${position}}"
                binding.tvCategoryItemTitle.transitionName = "mediaTitle${position}}"
            }
            binding.root.setOnClickListener(onClickListener)
        }

        private fun bindMediaItem(item: MediaItem) {
            val duration = item.duration

            if (showDurations && duration != null) {
                binding.tvCategoryItemDuration.visibility =
                    if (showDurations) View.VISIBLE else View.GONE
                val durationTxt = UiUtils.getDurationText(duration)
                binding.tvCategoryItemDuration.text = durationTxt
            }

            // The percent is the current time divided by the duration in milliseconds, times 100.
            // For example, 30000 against 120000 ms animates the bar from 0 to 25.
            if (showCurrentPosition && item.duration != null) {
                val currentTime = item.currentTime.takeIf { it != null && it != 0.0 }
                    ?: item.currentTime ?: 0.0
                if (currentTime > 0.0 && duration != null) {
                    val percent = (currentTime / duration.toMillis().toFloat() * 100)
                    binding.pbWatching.visibility =
                        if (showCurrentPosition) View.VISIBLE else View.GONE
                    UiUtils.animate(binding.pbWatching, 0f, percent.toFloat())
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaBaseViewHolder {
        val binding = ItemMediaBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return MediaBaseViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MediaBaseViewHolder, position: Int) {
        holder.bindItem(position)
    }

    override fun getItemCount() = items.size

    /**
     * Clears first, so the adapter's list holds only the new entries before every row is rebound.
     */
    fun setData(list: List<MediaBase>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Appends without clearing, so existing entries stay ahead of the new ones.
     */
    fun updatePurchaseList(list: List<MediaBase>) {
        items.addAll(list)
        notifyDataSetChanged()
    }
}
