/*
 * Shows related media entries in a diffing list adapter, where `RelatedDiffCallback` compares
 * `Item` wrappers when a new list is submitted. `onCreateViewHolder` inflates one row binding per
 * holder, and `onBindViewHolder` passes the position to `bindItems`, which reads the current item
 * through `getItem`. Each row shows either a fake entry styled with a background colour and an
 * animation, or a real entry with that styling removed. A row click reports only the media id to
 * the constructor callback.
 */
package com.zalberen.kinodaran.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.adapters.core.BaseListAdapter
import com.zalberen.kinodaran.adapters.core.BaseVH
import com.zalberen.kinodaran.adapters.diffutils.RelatedDiffCallback
import com.zalberen.kinodaran.common.data.network.dto.RelatedMedias
import com.zalberen.kinodaran.common.data.network.dto.media.getThumbnailUrl
import com.zalberen.kinodaran.databinding.ItemRelatedMediaBinding

class RelatedMediaListAdapter(private val onItemClickListener: (mediaId: Long) -> Unit) :
    BaseListAdapter<RelatedMediaListAdapter.Item, RelatedMediaListAdapter.RelatedMediasViewHolder>(
        RelatedDiffCallback()
    ) {

    /**
     * Mutable wrapper holding the single `RelatedMedias` value that the diff callback and the
     * binder read.
     */
    data class Item(var relatedMedia: RelatedMedias)

    inner class RelatedMediasViewHolder(private val binding: ItemRelatedMediaBinding) : BaseVH(binding.root) {
        /**
         * Holders are recycled, so every branch below resets what the other branch set; otherwise
         * a real entry could keep a fake entry's colour or animation.
         */
        fun bindItems(position: Int) {
            val item = getItem(position)

            // Nothing is bound when `getItem` returns null for the position, so the row keeps
            // whatever it showed before.
            item?.let {
                item.relatedMedia?.let { relatedMedia ->
                    // Placeholder items are shown as animated skeletons
                    if (relatedMedia.fake) {
                        binding.ivRelatedItemImage.setBackgroundColor(getColor(R.color.animation_background))
                        binding.tvRelatedItemTitle.setBackgroundColor(getColor(R.color.animation_background))
                        binding.root.startAnimation(getAnimation(position))
                    } else {
                        // Clearing the backgrounds undoes the colours a fake entry may have left
                        // on this recycled view.
                        binding.ivRelatedItemImage.background = null
                        binding.tvRelatedItemTitle.background = null
                        binding.root.clearAnimation()
                    }

                    binding.tvRelatedItemTitle.text = relatedMedia.title
                    // The image is cleared first, then set when a thumbnail URL can be derived from it.
                    binding.ivRelatedItemImage.setImageDrawable(null)
                    relatedMedia.image?.let { image ->
                        image.getThumbnailUrl()?.let {
                            binding.ivRelatedItemImage.setImage(it)
                        }
                    }

                    // The listener is replaced on every bind, so a recycled row reports the id of
                    // its latest item rather than an earlier one.
                    binding.root.setOnClickListener {
                        onItemClickListener(relatedMedia.id)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelatedMediasViewHolder {
        val binding = ItemRelatedMediaBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return RelatedMediasViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RelatedMediasViewHolder, position: Int) {
        holder.bindItems(position)
    }
}
