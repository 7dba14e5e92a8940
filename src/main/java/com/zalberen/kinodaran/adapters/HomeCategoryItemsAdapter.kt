/*
 * Backs a paginated strip of category items with a mutable list in which a trailing null marks a
 * loading row. appendData removes any existing placeholder, adds the new page and appends a fresh
 * placeholder unless the page is the last, then refreshes the whole list. getItemViewType maps
 * that trailing null to the load-more type. onCreateViewHolder gives regular rows a width computed
 * once from the screen width. A tap on a regular row reports its media id to the callback.
 */
package com.zalberen.kinodaran.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.adapters.core.BaseVH
import com.zalberen.kinodaran.common.models.CategoryItem
import com.zalberen.kinodaran.custom.ATImageView
import com.zalberen.kinodaran.databinding.ItemHomeCategoryItemBinding
import com.zalberen.kinodaran.util.UiUtils

class HomeCategoryItemsAdapter(
    context: Context,
    private val onCategoryItemClickListener: (id: Long) -> Unit
) : PaginationRecyclerViewAdapter() {

    private val isTablet: Boolean = context.resources.getBoolean(R.bool.isTablet)
    private var data: MutableList<CategoryItem?> = mutableListOf()
    /**
     * Width of a regular item, chosen so that count items plus margins fill the screen. On a phone
     * with a 1080 px width and a 16 px margin, (1080 - 32) / 2.2 gives 476 px. A tablet divides by
     * 3.5 and subtracts three margins.
     */
    private val sizeW = run {
        val count = if (isTablet) 3.5 else 2.2
        val margin = context.resources.getDimensionPixelSize(R.dimen.home_category_items_spacing)
        val totalMargin = if (isTablet) margin * 3 else margin * 2
        val width: Int = context.resources.displayMetrics.widthPixels
        val size: Int = ((width - totalMargin) / count).toInt()
        size
    }

    override fun getItemViewType(position: Int): Int {
        // a trailing null entry is the loading placeholder
        return if (data[position] == null && position == data.size - 1) {
            LOAD_MORE_VIEW_TYPE
        } else REGULAR_VIEW_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            REGULAR_VIEW_TYPE -> {
                val binding: ItemHomeCategoryItemBinding =
                    ItemHomeCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // Overrides the inflated width so every regular row has the same fixed width.
                binding.root.apply {
                    val layoutParams = layoutParams
                    layoutParams.width = sizeW
                    setLayoutParams(layoutParams)
                }
                HomeCategoryItemsViewHolder(binding)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_horizontal_load_more, parent, false)
                LoadingViewHolder(view)
            }
        }
    }

    /**
     * Does not notify the adapter; the view updates only on a later appendData or a notify from
     * the caller.
     */
    fun clear() {
        data.clear()
    }

    /**
     * Returns true only when a placeholder was actually removed, and does not notify the adapter
     * itself.
     */
    fun clearLoadingItem(): Boolean {
        // Removes the trailing loading placeholder, if there is one
        if (data.isNotEmpty() && data.last() == null) {
            data.removeAt(data.size - 1)
            return true
        }
        return false
    }

    /**
     * For example, data [a, b, null] plus [c] becomes [a, b, c, null]. With isLast true it becomes
     * [a, b, c], with no loading row left.
     */
    fun appendData(adapterData: List<CategoryItem>, isLast: Boolean = false) {
        clearLoadingItem()
        data.addAll(adapterData)
        if (isLast.not()) {
            data.add(null)
        }
        notifyDataSetChanged()
    }

    /**
     * Loading rows need no binding; only non-null items in regular holders are bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HomeCategoryItemsViewHolder -> {
                data[position]?.apply {
                    holder.bindCategoryItems(this, position)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class HomeCategoryItemsViewHolder(private val binding: ItemHomeCategoryItemBinding) :
        BaseVH(binding.root) {

        fun bindCategoryItems(categoryItem: CategoryItem, position: Int) {
            // Fake items get the placeholder colour behind the title; real items have that
            // background cleared.
            if (categoryItem.isFake.not()) {
                binding.tvCategoryItemTitle.background = null
            } else {
                binding.tvCategoryItemTitle.setBackgroundColor(
                    UiUtils.getColorCompat(itemView.context, R.color.animation_background)
                )
            }
            binding.tvCategoryItemTitle.text = categoryItem.media.title
            // When there is an image, the background is cleared and the image loaded only if the
            // view is an ATImageView, and transition names use the position. When there is none,
            // the bitmap is cleared and a placeholder colour shown, so a recycled row keeps no old
            // picture.
            categoryItem.media.image?.also { image ->
                if (binding.ivCategoryItemImage is ATImageView) {
                    binding.ivCategoryItemImage.background = null
                    binding.ivCategoryItemImage.setImage(image)
                }
                binding.ivCategoryItemImage.transitionName = "mediaThumbnail${position}}"
                binding.tvCategoryItemTitle.transitionName = "mediaTitle${position}}"
            } ?: run {
                binding.ivCategoryItemImage.setImageBitmap(null)
                binding.ivCategoryItemImage.setBackgroundColor(
                    UiUtils.getColorCompat(itemView.context, R.color.animation_background)
                )
            }
            // The listener captures this categoryItem, so it is replaced on every bind.
            binding.root.setOnClickListener { onCategoryItemClickListener(categoryItem.media.id) }
        }
    }
}
