/*
 * Shows the user's list as a horizontal, paginated row of fixed-width cards, using the same
 * trailing-null loading cell and screen-width sizing as the continue-watching row. appendData
 * merges pages and dedupes them by id. Each card shows a title and an image and passes its item id
 * to onItemClickListener when tapped, while fake items get a colored title background.
 */
package com.zalberen.kinodaran.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.adapters.core.BaseVH
import com.zalberen.kinodaran.common.models.MediaBase
import com.zalberen.kinodaran.databinding.ItemHomeCategoryItemBinding
import com.zalberen.kinodaran.util.UiUtils

class HomeMyListAdapter(
    context: Context,
    private val onItemClickListener: (mediaId: Long) -> Unit,
) : PaginationRecyclerViewAdapter() {

    private val isTablet = context.resources.getBoolean(R.bool.isTablet)
    private var data: MutableList<MediaBase?> = mutableListOf()
    private val sizeW: Int

    init {
        // On a tablet the width is (screen width - 3 spacings) / 3.5; on a phone it is (screen
        // width - 2 spacings) / 2.2, truncated to whole pixels.
        val divideFactor = if (isTablet) 3.5 else 2.2
        val spaceMultiplier = if (isTablet) 3 else 2
        val spacing =
            context.resources.getDimensionPixelSize(R.dimen.home_category_items_spacing) *
                    spaceMultiplier
        val sizeWTmp = context.resources.displayMetrics.widthPixels - spacing
        sizeW = (sizeWTmp / divideFactor).toInt()
    }

    // A trailing null marks the loading item
    override fun getItemViewType(position: Int): Int =
        if (data[position] == null && (position == data.size - 1))
            LOAD_MORE_VIEW_TYPE
        else
            REGULAR_VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == REGULAR_VIEW_TYPE) {
            val binding =
                ItemHomeCategoryItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            binding.root.layoutParams = binding.root.layoutParams.apply {
                width = sizeW
            }
            HomeMyListViewHolder(binding)
        } else {
            LoadingViewHolder(inflate(R.layout.item_horizontal_load_more, parent))
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HomeMyListViewHolder) {
            val item = data[position]
            // The position passed here is used only to build the transition names.
            holder.bindItems(item, position)
        }
    }

    override fun getItemCount() = data.size

    fun clear() {
        data.clear()
    }

    /**
     * Returns true only when the last entry was the loading null and it was removed.
     */
    fun clearLoadingItem(): Boolean =
        if (data.isNotEmpty() && data.last() == null) {
            data.removeLast()
            true
        } else false

    fun appendData(
        adapterData: List<MediaBase>,
        isLast: Boolean = false,
        resetState: Boolean
    ) {
        // resetState has no default here, so every caller must choose between replacing the list
        // and extending it.
        if (resetState)
            data.clear()
        else
            clearLoadingItem()

        data.addAll(adapterData)
        // Dedupes by id rather than by equality and keeps the first item seen for each id, so an
        // item whose fields changed in a newer page keeps its older copy.
        data = data.distinctBy { it?.id }.toMutableList()
        if (!isLast)
            data.add(null)
        notifyDataSetChanged()
    }

    inner class HomeMyListViewHolder(private val binding: ItemHomeCategoryItemBinding) :
        BaseVH(binding.root) {

        fun bindItems(item: MediaBase?, position: Int) {
            // Null items bind nothing; getItemViewType routes only a trailing null to the loading
            // holder.
            if (item == null) return
            // The background is set in both branches because holders are recycled between fake and
            // real items.
            if (!item.fake)
                binding.tvCategoryItemTitle.background = null
            else
                binding.tvCategoryItemTitle.setBackgroundColor(
                    UiUtils.getColorCompat(
                        context,
                        R.color.animation_background
                    )
                )

            binding.tvCategoryItemTitle.text = item.title

            item.image?.let {
                binding.ivCategoryItemImage.setImage(it)
                binding.ivCategoryItemImage.transitionName = "mediaThumbnail${position}}"
                binding.tvCategoryItemTitle.transitionName = "mediaTitle${position}}"
            }

            // The listener is replaced on every bind, so it always carries the current item's id.
            binding.root.setOnClickListener {
                onItemClickListener.invoke(item.id)
            }
        }
    }
}
