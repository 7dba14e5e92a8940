/*
 * Shows a paginated list of media items, with an optional watch-progress bar and an edit mode for
 * removing entries. appendData feeds pages into one backing list, where a trailing null means more
 * pages remain and is drawn as a loading row. Toggling isEditMode rebinds every row, replacing the
 * open-item click with a visible remove button that drops the row locally and reports its id.
 */
package com.zalberen.kinodaran.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.adapters.core.BaseVH
import com.zalberen.kinodaran.common.models.MediaBase
import com.zalberen.kinodaran.common.models.MediaItem
import com.zalberen.kinodaran.databinding.ItemAccountMediaBinding
import com.zalberen.kinodaran.presenter.OnSingleClickListener
import com.zalberen.kinodaran.util.UiUtils

class AccountMediaAdapter(
    private val showProgress: Boolean = false,
    private val onClickListener: (MediaBase) -> Unit,
    private val onItemRemoved: (id: Long) -> Unit
) :
    PaginationRecyclerViewAdapter() {

    /**
     * Changing the mode forces a full rebind, because bind decides each row's remove-button
     * visibility and click behaviour.
     */
    var isEditMode: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Holds items in display order; a null belongs only in the last slot, as the load-more
     * placeholder.
     */
    private val data = mutableListOf<MediaItem?>()

    /**
     * Empties the list without notifying; the view refreshes on the next appendData call.
     */
    fun clear() {
        data.clear()
    }

    fun clearLoadingItem(): Boolean {
        // Returns true only when a trailing null placeholder was removed; an empty list or one
        // ending in a real item is left unchanged.
        return if (data.isEmpty().not() && data.last() == null) {
            data.removeLast()
            true
        } else {
            false
        }
    }

    fun appendData(adapterData: List<MediaItem>, isLast: Boolean = false) {
        // The previous page's placeholder is dropped first so it does not end up in the middle of
        // the list.
        clearLoadingItem()

        data.addAll(adapterData)

        // For example, appending 20 items to an empty list with isLast false gives 21 entries, the
        // last one a loading row.
        if (!isLast) {
            data.add(null)
        }

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    // A trailing null is the load-more indicator
    override fun getItemViewType(position: Int): Int =
        if (data[position] == null && position == data.size - 1) LOAD_MORE_VIEW_TYPE else REGULAR_VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == REGULAR_VIEW_TYPE) {
            ViewHolder(
                ItemAccountMediaBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            // Any view type other than REGULAR_VIEW_TYPE gets the loading row.
            LoadingViewHolder(inflate(R.layout.item_vertical_load_more, parent))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loading rows need no binding.
        if (holder is ViewHolder) {
            holder.bind(data[position])
        }
    }

    inner class ViewHolder(private val binding: ItemAccountMediaBinding) :
        BaseVH(binding.root) {

        fun bind(item: MediaItem?) {
            updateProgressView(item)

            binding.removeMedia.apply {
                visibility = if (isEditMode) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            if (isEditMode) {
                binding.removeMedia.setOnClickListener(object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        // Removes by the row's current layout position, then reports the id;
                        // nothing is reported when the item or its id is null.
                        removeFromList(layoutPosition)
                        item?.id?.let { onItemRemoved(it) }
                    }
                })
            }

            // Reused views are reset so state from a previously bound item does not linger.
            binding.image.background = null
            binding.title.text = item?.title
            binding.root.clearAnimation()

            item?.image?.let { image ->
                binding.image.apply {
                    setImage(image)
                    transitionName = "mediaThumbnail${layoutPosition}}"
                }
                binding.title.transitionName = "mediaTitle${layoutPosition}}"
            }

            // In edit mode the row itself is not clickable, so only the remove button responds.
            if (isEditMode) {
                binding.root.setOnClickListener(null)
            } else {
                binding.root.setOnClickListener(object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        if (item == null) return
                        onClickListener.invoke(item)
                    }
                })
            }
        }

        private fun updateProgressView(item: MediaItem?) {
            binding.pbWatching.isVisible = showProgress
            val duration = item?.duration

            // The bar is animated to zero unless showProgress is set and the item has a duration.
            if (showProgress && duration != null) {
                val durMs = duration.toMillis().toFloat()

                val currentTime = item?.currentTime
                val elapsedMs = if (currentTime == null || currentTime == 0.0) {
                    item?.currentTime ?: 0.0
                } else {
                    currentTime
                }

                if (elapsedMs > 0.0) {
                    // Percentage watched, with currentTime measured against the duration in
                    // milliseconds; for example, 30000.0 against a 60000 ms duration gives 50.
                    val progress = (elapsedMs / durMs) * 100F
                    UiUtils.animate(binding.pbWatching, 0F, progress.toFloat())
                } else {
                    UiUtils.animate(binding.pbWatching, 0F, 0F)
                }
            } else {
                UiUtils.animate(binding.pbWatching, 0F, 0F)
            }
        }
    }

    /**
     * The position must index into data, so it counts the loading row if one is present.
     */
    fun removeFromList(position: Int) {
        data.removeAt(position)
        notifyItemRemoved(position)
    }
}
