/*
 * Feeds a RecyclerView with cast and crew entries and an optional loading row at the end, and
 * binds each entry's names, role and round photo. Callers push pages through appendData, which
 * either replaces the list or drops the old loading marker, adds the new items, and appends a null
 * marker unless the page is the last one. getItemViewType turns that marker into the loading row.
 * Rows flagged fake get a placeholder image, tinted text and an animation, while real rows clear
 * these. Each row gets either a double-click handler or a long-click handler, depending on the
 * unlock id set.
 */
package com.zalberen.kinodaran.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.adapters.core.BaseVH
import com.zalberen.kinodaran.common.data.network.dto.CastsContent
import com.zalberen.kinodaran.databinding.ItemCastsCrewBinding
import com.zalberen.kinodaran.util.DoubleClickListener

class CastsCrewListAdapter(
    private val unlockWithDoubleClickIds: Set<Long>?,
    private val onDoubleClicked: (Long) -> Unit,
    private val onItemLongClickListener: (clickedItemId: Long, imageUrl: String?, sharedImage: View) -> Unit,
) : PaginationRecyclerViewAdapter() {

    /**
     * Holds the items in display order. Null entries are allowed, but only a trailing null has
     * meaning, as the loading marker.
     */
    private var data: MutableList<CastsContent?> = mutableListOf()

    // A trailing null entry stands for the "load more" item
    override fun getItemViewType(position: Int): Int {
        return when {
            // Only a null in the last slot is the loading row. A null anywhere else gets the regular
            // type and binds nothing.
            data[position] == null && position == data.size - 1 -> LOAD_MORE_VIEW_TYPE
            else -> REGULAR_VIEW_TYPE
        }
    }

    /**
     * Any view type other than REGULAR_VIEW_TYPE inflates the loading layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            REGULAR_VIEW_TYPE -> {
                val itemBinding = ItemCastsCrewBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                CastsCrewListViewHolder(itemBinding)
            }
            else ->
                LoadingViewHolder(
                    inflate(R.layout.item_horizontal_load_more, parent)
                )
        }
    }

    /**
     * Loading holders bind nothing. Regular holders read their entry from data at bind time.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CastsCrewListViewHolder -> holder.bindItems(position)
        }
    }

    override fun getItemCount() = data.size

    /**
     * Does not notify the RecyclerView, so the old rows stay on screen until a later notify call,
     * such as the one in appendData.
     */
    fun clear() {
        data.clear()
    }

    /**
     * Removes the last entry only if it is the null marker, and returns whether it did.
     */
    private fun clearLoadingItem(): Boolean {
        return if (data.isNotEmpty() && data.last() == null) {
            data.removeLast()
            true
        } else false
    }

    fun removeElement(id: Long) {
        // Removes the first non-null entry with this id, then refreshes the whole list.
        data.remove(data.firstOrNull { it != null && it.id == id })
        notifyDataSetChanged()
    }

    fun appendData(
        adapterData: List<CastsContent>,
        isLast: Boolean = false,
        resetState: Boolean
    ) {
        // A reset drops everything, marker included. Otherwise only the marker goes, so the new
        // page follows the old one. For example, [A, B, null] plus [C] gives [A, B, C, null], or
        // [A, B, C] when isLast is true.
        when (resetState) {
            true -> data.clear()
            else -> this.clearLoadingItem()
        }

        data.addAll(adapterData)
        if (!isLast) data.add(null)
        this.notifyDataSetChanged()
    }

    inner class CastsCrewListViewHolder(private val binding: ItemCastsCrewBinding) :
        BaseVH(binding.root) {
        fun bindItems(position: Int) {
            // A null entry leaves the holder unbound.
            data[position]?.let { item ->
                when (item.fake) {
                    true -> {
                        loadImage(binding.ivCastsCrewItemImage) {
                            R.drawable.casts_crew_empty_image
                        }
                        binding.tvCastsCrewFirstName.setBackgroundColor(
                            getColor(R.color.animation_background)
                        )
                        binding.tvCastsCrewLastName.setBackgroundColor(
                            getColor(R.color.animation_background)
                        )
                        binding.tvCastsCrewRole.setBackgroundColor(
                            getColor(R.color.animation_background)
                        )
                        binding.root.startAnimation(getAnimation(position))
                    }
                    else -> {
                        loadImage(binding.ivCastsCrewItemImage) {
                            R.drawable.casts_crew_default_image
                        }
                        // Holders are recycled, so the tinted backgrounds and the animation from a
                        // fake row must be cleared here.
                        binding.tvCastsCrewFirstName.background = null
                        binding.tvCastsCrewLastName.background = null
                        binding.tvCastsCrewRole.background = null
                        binding.root.clearAnimation()
                    }
                }
                binding.tvCastsCrewFirstName.text = item.firstName
                binding.tvCastsCrewFirstName.isVisible = !item.firstName.isNullOrEmpty()

                binding.tvCastsCrewLastName.text = item.lastName
                binding.tvCastsCrewLastName.isVisible = !item.lastName.isNullOrEmpty()

                binding.tvCastsCrewRole.text = item.role

                // A non-null URL starts a second load into the same view, replacing the
                // placeholder. If it fails, the error drawable is shown.
                item.imgUrl?.let { loadImage(binding.ivCastsCrewItemImage) { it } }

                // Both listeners are set on every bind, so a recycled row never keeps the handler
                // of its previous item.
                if (!unlockWithDoubleClickIds.isNullOrEmpty() && unlockWithDoubleClickIds.contains(
                        item.id
                    )
                ) {
                    // Listed items react to a double click instead of a long click
                    binding.root.setOnLongClickListener(null)
                    binding.root.setOnClickListener(DoubleClickListener { onDoubleClicked(item.id) })
                } else {
                    binding.root.setOnClickListener(null)
                    binding.root.setOnLongClickListener {
                        // Returning true consumes the long press.
                        onItemLongClickListener(item.id, item.imgUrl, it)
                        true
                    }
                }
            }
        }

        /**
         * defaultRes supplies the Glide model, either a drawable id or a URL string. The image is
         * cropped to a circle, and the default drawable is shown on error.
         */
        private fun loadImage(targetImageView: AppCompatImageView, defaultRes: () -> Any) {
            Glide.with(context)
                .setDefaultRequestOptions(RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .load(defaultRes())
                .circleCrop()
                .error(R.drawable.casts_crew_default_image)
                .into(targetImageView)
        }
    }

}
