/*
 * Binds a list of Poster items into image-slider cells and reports each tap as the poster's media
 * id through the constructor callback. setData swaps in the new list and redraws every cell only
 * when the list differs by equals, so pushing an equal list does nothing.
 */
package com.zalberen.kinodaran.test

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalberen.kinodaran.adapters.core.BaseRecyclerViewAdapter
import com.zalberen.kinodaran.adapters.core.BaseVH
import com.zalberen.kinodaran.common.models.Poster
import com.zalberen.kinodaran.databinding.ItemImageSliderBinding

class PosterAdapter(private val onPosterItemClickListener: ((mediaId: Long) -> Unit)) :
    BaseRecyclerViewAdapter<PosterAdapter.SliderViewHolder>() {

    private var posters: List<Poster> =
        arrayListOf()

    fun setData(posters: List<Poster>) {
        if (this.posters != posters) {
            this.posters = posters
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SliderViewHolder {
        return SliderViewHolder(
            ItemImageSliderBinding.inflate(LayoutInflater.from(parent.context),
                parent,
                false))
    }

    override fun onBindViewHolder(holder: SliderViewHolder, position: Int) {
        holder.bind(posters[position])
    }

    override fun getItemCount(): Int {
        return posters.size
    }

    inner class SliderViewHolder(private val binding: ItemImageSliderBinding) : BaseVH(
        binding.root) {
        fun bind(poster: Poster) {
            val image = poster.image
            // Only a non-null image with at least one URL is loaded; otherwise the bitmap is
            // cleared so a reused cell does not keep the previous poster.
            if (image?.urls?.isNotEmpty() == true) {
                binding.ivPoster.setImage(image!!)
            } else {
                binding.ivPoster.setImageBitmap(null)
            }
            // Fake posters get a solid background colour and real ones have it cleared, so reused
            // cells don't carry over the other state.
            if (!poster.isFake) {
                binding.ivPoster.background = null
            } else {
                binding.ivPoster.setBackgroundColor(Color.parseColor("#071C3D"))
            }

            binding.root.setOnClickListener({
                onPosterItemClickListener.invoke(poster.media.id)
            })
        }
    }
}
