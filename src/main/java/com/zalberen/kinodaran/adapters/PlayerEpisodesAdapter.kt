/*
 * Shows the player's episode cards, each with title, duration, thumbnail, a play or lock icon and
 * a watch-progress bar, sized so about 4.3 fit across the screen. Rows come from a submitted list
 * of Item through the diffing base adapter. The selected row is tracked separately, by position,
 * in selectedPosition: setSelection changes it, and bind reads it to show the indicator and hide
 * the play icon and progress bar. Taps reach onItemClicked only for episodes that are free,
 * ad-supported or marked available.
 */
package com.zalberen.kinodaran.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.adapters.core.BaseListAdapter
import com.zalberen.kinodaran.adapters.core.BaseVH
import com.zalberen.kinodaran.adapters.diffutils.PlayerEpisodeDiffCallback
import com.zalberen.kinodaran.common.data.network.dto.ContentPaidType
import com.zalberen.kinodaran.common.data.network.dto.media.getThumbnailUrl
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.Episode
import com.zalberen.kinodaran.common.extensions.hasPaidTypes
import com.zalberen.kinodaran.databinding.RowPlayerEpisodeBinding
import com.zalberen.kinodaran.util.UiUtils
import org.threeten.bp.Duration

class PlayerEpisodesAdapter(
        context: Context,
        private var selectedPosition: Int = -1,
        private val onItemClicked: (Episode, Double?) -> Unit,

        ) : BaseListAdapter<PlayerEpisodesAdapter.Item, PlayerEpisodesAdapter.ViewHolder>(PlayerEpisodeDiffCallback()) {

    /**
     * One row's data; currentTime is the watched position passed back on click, and
     * isContentAvailable unlocks a row that has no free or ad-supported paid type.
     */
    data class Item(var episode: Episode, var currentTime: Double?, var isSelected: Boolean = false, var isContentAvailable:Boolean = true)

    private val isTablet = context.resources.getBoolean(R.bool.isTablet)
    /**
     * Card width in pixels, so that about 4.3 cards span the screen width after 4.3 item spacings
     * are subtracted.
     */
    private val sizeW: Int

    init {
        // For example, a 1080 px screen with 10 px spacing gives spacing 43 and width (1080 - 43)
        // / 4.3 ≈ 241 px.
        val spacing = (4.3f * context.resources.getDimensionPixelSize(R.dimen.home_category_items_spacing)).toInt()
        sizeW = ((context.resources.displayMetrics.widthPixels - spacing) / 4.3f).toInt()
    }

    /**
     * Rebinds both the old and the new position so that only the new row shows the indicator;
     * passing the current position again does nothing.
     */
    fun setSelection(pos: Int) {
        val tempSelected = selectedPosition
        if (pos != tempSelected) {
            selectedPosition = pos
            notifyItemChanged(tempSelected)
            notifyItemChanged(selectedPosition)
        }
    }

    fun getSelection() = selectedPosition

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
                RowPlayerEpisodeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Overrides the inflated row's layout width with sizeW; these params exist because the row
        // is inflated against parent.
        binding.root.layoutParams.apply {
            width = sizeW
            binding.root.layoutParams = this
        }
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class ViewHolder(private val binding: RowPlayerEpisodeBinding) : BaseVH(binding.root) {
        fun bind(item: Item) {
            binding.apply {
                val episode = item.episode
                title.text = episode.title
                duration.text = UiUtils.getDurationText(episode.duration)
                image.apply {
                    episode.image?.getThumbnailUrl()?.let {
                        setImage(it)
                        transitionName = "mediaThumbnail${absoluteAdapterPosition}}"
                        binding.title.transitionName = "mediaTitle${absoluteAdapterPosition}}"
                    }
                }

                btnPlayIcon.isVisible = (bindingAdapterPosition != selectedPosition)
                // Play icon for FVOD or AVOD paid types, a true monetization fvod flag, or an
                // available item; otherwise the lock icon. The click listener below uses the same
                // condition, so a locked row ignores taps.
                val iconRes = if (episode.hasPaidTypes(ContentPaidType.FVOD) || episode.monetization?.fvod==true || episode.hasPaidTypes(ContentPaidType.AVOD) || item.isContentAvailable) R.drawable.ic_play_item else R.drawable.lock
                binding.btnPlayIcon.setImageResource(iconRes)

                selectedIndicator.isVisible = (bindingAdapterPosition == selectedPosition)
                root.setOnClickListener {
                    if (episode.hasPaidTypes(ContentPaidType.FVOD) || episode.monetization?.fvod==true || episode.hasPaidTypes(ContentPaidType.AVOD) || item.isContentAvailable) {
                        onItemClicked.invoke(episode, item.currentTime)
                    }
                }
                // The bar is shown and animated from 0 only when progress is positive and the row
                // is not selected. It stays hidden when currentTime is null.
                item.currentTime?.let {
                    val progress = getProgress(episode.duration, it)
                    if (progress > 0) {
                        pbWatching.isGone = (bindingAdapterPosition == selectedPosition)
                        UiUtils.animate(pbWatching, 0f, progress.toFloat())
                    } else
                        pbWatching.isGone = true
                } ?: kotlin.run {
                    pbWatching.isGone = true
                }
            }
        }

        private fun getProgress(duration: Duration, currentTime: Double): Double {
            // currentTime is read as milliseconds: 30000 against a 120000 ms episode gives 25.0.
            // Zero or negative time gives 0.
            if (currentTime > 0) return (currentTime / duration.toMillis().toFloat()) * 100
            return 0.0
        }
    }
}
