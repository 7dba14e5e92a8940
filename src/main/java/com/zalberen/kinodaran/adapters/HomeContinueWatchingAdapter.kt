/*
 * Shows a horizontal, paginated row of media items the user has started, with each card sized so
 * that a set number of cards fit the screen width. Callers pass pages to appendData, which removes
 * the trailing null that stands for the loading cell, merges and dedupes the items, and adds a new
 * null unless the page was the last. getItemViewType turns that null into a loading cell. Real
 * items show a title, an image and an animated progress bar, while items flagged fake are drawn as
 * animated placeholders without buttons.
 */
package com.zalberen.kinodaran.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.adapters.core.BaseVH
import com.zalberen.kinodaran.common.models.MediaItem
import com.zalberen.kinodaran.databinding.ItemHomeContinueWatchingBinding
import com.zalberen.kinodaran.presenter.OnSingleClickListener
import com.zalberen.kinodaran.util.UiUtils

class HomeContinueWatchingAdapter(
    context: Context,
    val cb: (MediaItem) -> Unit,
    private val openDetailsCallback: ((id: Long) -> Unit),
) :
    PaginationRecyclerViewAdapter() {
    private val isTablet = context.resources.getBoolean(R.bool.isTablet)
    private var data: MutableList<MediaItem?> = mutableListOf()
    /**
     * Card width in pixels, computed once at construction and applied to every regular card.
     */
    private val sizeW: Int

    init {
        // For example, a phone 1080 px wide with 16 px spacing gives 1080 - 32 = 1048, and 1048 /
        // 2.2 = 476 px per card, so a little over two cards are visible.
        val divideFactor = if (isTablet) 3.5 else 2.2
        val spaceMultiplier = if (isTablet) 3 else 2
        val spacing =
            context.resources.getDimensionPixelSize(R.dimen.home_category_items_spacing) *
                    spaceMultiplier
        val sizeWTmp = context.resources.displayMetrics.widthPixels - spacing
        sizeW = (sizeWTmp / divideFactor).toInt()
    }

    fun clear() {
        data.clear()
    }

    /**
     * Returns true only when a trailing loading null was removed, so a second call in a row
     * returns false.
     */
    fun clearLoadingItem(): Boolean =
        if (data.isNotEmpty() && data.last() == null) {
            data.removeLast()
            true
        } else false

    fun appendData(
        adapterData: List<MediaItem>,
        isLast: Boolean = false,
        resetState: Boolean = false
    ) {
        // A reset drops everything, including the loading null; otherwise only the loading null is
        // removed so the new page follows the last real item.
        if (resetState)
            data.clear()
        else
            clearLoadingItem()

        data.addAll(adapterData)
        // distinct keeps the first occurrence by MediaItem equality, so a page that overlaps the
        // previous one does not duplicate cards.
        data = data.distinct().toMutableList()
        if (!isLast)
            data.add(null)

        notifyDataSetChanged()
    }

    // A trailing null marks the loading item
    override fun getItemViewType(position: Int): Int =
        if (data[position] == null && position == data.size - 1)
            LOAD_MORE_VIEW_TYPE
        else
            REGULAR_VIEW_TYPE

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == REGULAR_VIEW_TYPE) {
            val binding =
                ItemHomeContinueWatchingBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            // Overrides the inflated layout width so every regular card is exactly sizeW wide.
            binding.root.layoutParams = binding.root.layoutParams.apply {
                width = sizeW
            }
            ViewHolder(binding)
        } else {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_horizontal_load_more, parent, false)
            LoadingViewHolder(itemView)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loading holders need no binding, and a null at a regular position is skipped.
        if (holder is ViewHolder) {
            val item = data[position]
            if (item != null)
                holder.bind(item)
        }
    }

    inner class ViewHolder(private val binding: ItemHomeContinueWatchingBinding) :
        BaseVH(binding.root) {

        fun bind(item: MediaItem) {
            val triggerPlay = binding.seenPlay
            val btnDetails = binding.btnDetails
            val progress = binding.pbWatching

            // Holders are reused, so each branch resets the visibility, background and animation
            // that the other branch may have left.
            if (!item.fake) {
                triggerPlay.visibility = View.VISIBLE
                btnDetails.visibility = View.VISIBLE
                progress.visibility = View.VISIBLE
                binding.tvSeenItemTitle.text = item.title
                binding.tvSeenItemTitle.background = null
                binding.root.clearAnimation()

                // Progress is currentTime divided by the duration in milliseconds, as a
                // percentage. For example, 30000 with a 60-second duration gives 50, while a
                // missing or non-positive time animates to 0.
                item.duration?.let {
                    val currentTime = item.currentTime ?: 0.0
                    if (currentTime > 0) {
                        val percent = currentTime / it.toMillis().toFloat() * 100f
                        UiUtils.animate(binding.pbWatching, 0f, percent.toFloat())
                    } else UiUtils.animate(binding.pbWatching, 0f, 0f)
                }
                if (item.duration == null) UiUtils.animate(binding.pbWatching, 0f, 0f)

                // Clears the old click handler so a recycled holder whose new item has no image
                // cannot fire cb for an earlier item.
                binding.ivSeenItemImage.setOnClickListener(null)
                item.image?.let {
                    binding.ivSeenItemImage.setImage(it)
                    // Adding the adapter position gives each card's image and title distinct
                    // transition names.
                    binding.ivSeenItemImage.transitionName =
                        "mediaThumbnail${bindingAdapterPosition}}"
                    binding.tvSeenItemTitle.transitionName = "mediaTitle${bindingAdapterPosition}}"
                    binding.ivSeenItemImage.setOnClickListener(object : OnSingleClickListener() {
                        override fun onSingleClick(v: View) {
                            cb.invoke(item)
                        }
                    })
                }

                // Replaced on every bind so the details button always reports the current item's
                // id.
                btnDetails.setOnClickListener {
                    openDetailsCallback(item.id)
                }
            } else {
                triggerPlay.visibility = View.GONE
                btnDetails.visibility = View.GONE
                progress.visibility = View.GONE
                binding.tvSeenItemTitle.setBackgroundColor(
                    UiUtils.getColorCompat(
                        context,
                        R.color.animation_background
                    )
                )
                binding.root.startAnimation(getAnimation(bindingAdapterPosition))
            }
        }
    }
}
