/*
 * Shows a list of episodes, each row with title, duration, thumbnail, watch-progress bar and a
 * play or lock icon, and sends taps either to a play callback or to a subscribe prompt. Rows
 * arrive as Item values through the base list adapter, which compares them with
 * EpisodeDiffCallback, and each ViewHolder binds one Item. The adapter-wide lock flag, set through
 * lock(), decides whether episodes that are neither free nor ad-supported play or stay locked.
 * lock() rebinds every row so the icons follow the flag.
 */
package com.zalberen.kinodaran.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.adapters.core.BaseListAdapter
import com.zalberen.kinodaran.adapters.core.BaseVH
import com.zalberen.kinodaran.adapters.diffutils.EpisodeDiffCallback
import com.zalberen.kinodaran.common.data.network.dto.ContentPaidType
import com.zalberen.kinodaran.common.data.network.dto.media.getThumbnailUrl
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.Episode
import com.zalberen.kinodaran.common.extensions.hasPaidTypes
import com.zalberen.kinodaran.databinding.RowDetailsEpisodeBinding
import com.zalberen.kinodaran.presenter.OnSingleClickListener
import com.zalberen.kinodaran.util.UiUtils
import org.threeten.bp.Duration

class DetailsEpisodeAdapter(
    private val onPlayClicked: (episode: Episode, feature: Boolean, actual: Boolean) -> Unit,
    private val onSubscribeClicked: (episode: Episode) -> Unit
) : BaseListAdapter<DetailsEpisodeAdapter.Item, DetailsEpisodeAdapter.ViewHolder>(EpisodeDiffCallback()) {

    /**
     * When false, every episode is playable. When true, only episodes with an FVOD or AVOD paid
     * type, or with monetization.fvod true, are playable. The icon reads it at bind time and the
     * click handler reads it at tap time.
     */
    private var isNeedToLock = false

    /**
     * currentTime is the saved playback position; null means the row shows no progress bar.
     */
    data class Item(
        var episode: Episode,
        var currentTime: Double?
    )

    inner class ViewHolder(private val binding: RowDetailsEpisodeBinding) : BaseVH(binding.getRoot()) {

        /**
         * Returns currentTime as a percentage of the duration in milliseconds. For example, 30000
         * against a 120000 ms duration gives 25.0. A zero or negative time gives 0.0, which keeps
         * the bar hidden.
         */
        private fun getProgress(duration: Duration, currentTime: Double): Double {
            return if (currentTime > 0) {
                (currentTime / duration.toMillis().toFloat()) * 100f
            } else {
                0.0
            }
        }

        private fun showPopup(context: Context, onSubscribe: () -> Unit) {
            AlertDialog.Builder(context, R.style.AlertDialogStyle)
                .setTitle(R.string.player_alert_title_unlock)
                .setMessage(R.string.player_alert_text_unlock)
                .setIcon(R.drawable.lock)
                .setPositiveButton(R.string.subscription_subscribe_now) { _, _ ->
                    onSubscribe()
                }
                .setNegativeButton(R.string.close) { dialog, _ -> dialog.dismiss() }
                .create()
                .apply {
                    // The dialog must be shown first, because AlertDialog creates its buttons only
                    // on show and getButton returns null before that.
                    show()
                    getButton(AlertDialog.BUTTON_POSITIVE).also { btnSubmit ->
                        btnSubmit.setTextColor(
                            UiUtils.getColorCompat(
                                context, R.color.colorAccent
                            )
                        )
                    }
                    getButton(AlertDialog.BUTTON_NEGATIVE).also { btnSubmit ->
                        btnSubmit.setTextColor(
                            UiUtils.getColorCompat(
                                context, R.color.neutrals_light_1
                            )
                        )
                    }
                }
        }

        fun bind(item: Item) {
            binding.apply {
                val episode = item.episode
                this.title.text = episode.title
                duration.text = UiUtils.getDurationText(episode.duration)

                // Thumbnail and transition names are set only when the episode has an image with a
                // thumbnail URL; nothing here resets them otherwise, so a recycled row keeps what
                // an earlier bind set.
                episode.image?.getThumbnailUrl()?.also { thumbnailUrl ->
                    image.setImage(thumbnailUrl)
                    image.transitionName = "mediaThumbnail${absoluteAdapterPosition}}"
                    this.title.transitionName = "mediaTitle${absoluteAdapterPosition}}"
                }

                // The bar appears only for a positive progress and animates from 0 up to the
                // percent. A null or non-positive time hides it, so a recycled row shows no stale
                // progress.
                item.currentTime?.also {
                    val percent = getProgress(episode.duration, it)
                    with(pbWatching) {
                        if (percent > 0.0) {
                            visibility = View.VISIBLE
                            UiUtils.animate(this, 0f, percent.toFloat())
                        } else {
                            visibility = View.GONE
                        }
                    }
                } ?: run { pbWatching.visibility = View.GONE }

                // This condition must stay the same as the one in the click listener, or the icon
                // and the tap behaviour will disagree.
                btnPlayIcon.setImageResource(
                    if (episode.hasPaidTypes(ContentPaidType.FVOD) ||
                        (episode.monetization?.fvod == true) ||
                        episode.hasPaidTypes(ContentPaidType.AVOD) ||
                        isNeedToLock.not()
                    ) {
                        R.drawable.ic_play_item
                    } else {
                        R.drawable.lock
                    }
                )

                root.setOnClickListener(object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        if (episode.hasPaidTypes(ContentPaidType.FVOD) ||
                            (episode.monetization?.fvod == true) ||
                            episode.hasPaidTypes(ContentPaidType.AVOD) ||
                            isNeedToLock.not()
                        ) {
                            // The second argument is only the monetization.fvod flag, not the FVOD
                            // paid type. The third is whether the episode has the AVOD paid type.
                            onPlayClicked(
                                episode,
                                episode.monetization?.fvod == true,
                                episode.hasPaidTypes(ContentPaidType.AVOD)
                            )
                        } else {
                            // Locked episodes open the unlock dialog instead of playing; its
                            // positive button calls onSubscribeClicked with this episode.
                            showPopup(
                                context = v?.context ?: return
                            ) {
                                onSubscribeClicked(episode)
                            }
                        }
                    }
                })
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RowDetailsEpisodeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Stores the flag and rebinds every row so each play or lock icon is worked out again. The
     * click handlers read the field at the moment of the tap.
     */
    fun lock(isNeedToLock: Boolean) {
        this.isNeedToLock = isNeedToLock
        notifyDataSetChanged()
    }
}
