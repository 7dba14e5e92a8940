/*
 * A RecyclerView adapter that shows a feed of media items, each row with an inline video player
 * whose controls follow a per-row MediaState. A click in a row changes its playerState, and
 * onPlayStateChanged then toggles the matching views. RvPlayerHelper is created when the adapter
 * is attached to a RecyclerView and decides which row holds the real player. When the player is
 * released, the helper calls savePosition, which stores the row, media position and progress in
 * lastPositionInfo and rebinds that row so setupPlayer can prepare it stopped at the saved point.
 * The mute choice lives on the adapter, so rows bound later inherit it.
 */
package com.zalberen.kinodaran.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.zalberen.kinodaran.adapters.core.BaseRecyclerViewAdapter
import com.zalberen.kinodaran.adapters.core.BaseVH
import com.zalberen.kinodaran.common.models.MediaItem
import com.zalberen.kinodaran.databinding.RowUpcomingMediaBinding
import com.zalberen.kinodaran.util.player.RvPlayerHelper
import com.zalberen.kinodaran.util.player.RvPlayerView

class UpcomingAdapter(
        private val onDonateClickListener: () -> Unit
) : BaseRecyclerViewAdapter<UpcomingAdapter.VideoFeedViewHolder>(),
        RvPlayerHelper.RvAdapterContract,
        LifecycleObserver {

    /**
     * Null until setData is first called; while null, getItemCount reports 0 and onBindViewHolder
     * binds nothing.
     */
    private var data: MutableList<MediaItem>? = null
    private var videoPlayHelper: RvPlayerHelper? = null
    /**
     * Adapter-wide mute choice; each holder copies it on bind, so muting one row carries over to
     * rows bound afterwards.
     */
    private var isMuted: Boolean = false
    /**
     * Holds the item position, the media position (-1 when the player reported none) and the
     * progress bar value from savePosition; it is cleared as soon as any row starts playing.
     */
    private var lastPositionInfo: Triple<Int, Long, Int>? = null

    fun setData(
            newData: List<MediaItem>,
            replace: Boolean
    ) {
        // When data already exists and replace is false, the new items are appended; no notify
        // call is made here.
        if (data == null || replace) this.data = newData.toMutableList()
        else data?.addAll(newData)
    }

    inner class VideoFeedViewHolder(private val binding: RowUpcomingMediaBinding) :
            BaseVH(binding.root) {
        var playerState: MediaState = MediaState.Absent
        var isMuted: Boolean = false
        val customPlayerView: RvPlayerView = binding.playerView2

        fun onPlayStateChanged() = with(binding) {
            // Absent, Prepare and End hide the player view, so it shows only while loading,
            // playing, paused or stopped.
            customPlayerView.isVisible = playerState !== MediaState.Absent
                    && playerState !== MediaState.Prepare
                    && playerState !== MediaState.End
            bottomPlay.isVisible = playerState === MediaState.Pause
                    || playerState === MediaState.Stop
            bottomPause.isVisible = playerState === MediaState.Play
            // The control group is shown only once playback has really begun (Play, Pause or
            // Stop), not while loading.
            groupVisibility.isVisible = playerState === MediaState.Play
                    || playerState === MediaState.Pause
                    || playerState === MediaState.Stop
            play.isVisible = playerState === MediaState.Prepare
            loadingProgress.isVisible = playerState === MediaState.Load
            replay.isVisible = playerState === MediaState.End
        }

        private fun isMutedChanged() = with(binding) {
            volumeOn.isVisible = !isMuted
            volumeOff.isVisible = isMuted
        }

        /**
         * Sets the progressbar current position
         */
        fun setProgress(progress: Int) = with(binding.progress) {
            this.progress = progress
        }

        /**
         * Binds video data to its views
         */
        fun bind(item: MediaItem) {
            item.image?.let {
                binding.placeholder.setImage(it)
            }
            binding.title.text = item.title
            binding.description.text = item.description
            binding.bottomPlay.setOnClickListener { onPlayClick() }
            binding.bottomPause.setOnClickListener { onPauseClick() }
            binding.volumeOn.setOnClickListener { mute(true) }
            binding.volumeOff.setOnClickListener { mute(false) }
            binding.startPlaying.setOnClickListener { onStartPlayingClick() }
            binding.loadingProgress.setOnClickListener { onStartPlayingClick() }
            binding.support.setOnClickListener { onDonateClick() }
            binding.replay.setOnClickListener { onReplay() }
            binding.support.isVisible = isDonateItem(item)
            binding.kickstarter.isVisible = isDonateItem(item)
            binding.kickstarterDescription.isVisible = isDonateItem(item)
            resetObservableFields(item)
            setupPlayer()
        }

        private fun setupPlayer() {
            customPlayerView.id = View.generateViewId()
            customPlayerView.setPlayerEventListener(
                    object : RvPlayerView.PlayerEventListener {
                        override fun onStart() {
                            playerState = MediaState.Play
                            onPlayStateChanged()
                        }

                        override fun onProgressChanged(progress: Int) {
                            setProgress(progress)
                        }

                        override fun onFinish() {
                            customPlayerView.pause()
                            setProgress(0)
                            playerState = MediaState.End
                            onPlayStateChanged()
                        }
                    }
            )
            customPlayerView.setVideoUri(data?.get(adapterPosition)?.mediaFile?.autoUrl)
            // Pause the player if the same video was playing on last detach
            // Checks if the adapter position of the player matches the currently attached video item's pos
            if (lastPositionInfo != null && lastPositionInfo!!.first == adapterPosition) {
                playerState = MediaState.Stop
                onPlayStateChanged()
                customPlayerView.prepare(lastPositionInfo?.second ?: 0L, false)
                setProgress(lastPositionInfo?.third ?: 0)
            }
            // With no argument, mute reapplies the adapter-wide flag to the newly configured
            // player view.
            mute()
        }

        private fun resetObservableFields(item: MediaItem) {
            // A row without an autoUrl stays Absent, which hides the player, the play button and
            // every playback control.
            playerState =
                    if (item.mediaFile?.autoUrl == null) MediaState.Absent else MediaState.Prepare
            onPlayStateChanged()
            isMuted = this@UpcomingAdapter.isMuted
            isMutedChanged()
            setProgress(0)
        }

        /**
         * Only the item whose id equals 29 shows the support and kickstarter views.
         */
        private fun isDonateItem(item: MediaItem) = item.id == 29L

        private fun onDonateClick() = onDonateClickListener()

        private fun onStartPlayingClick() {
            playerState = MediaState.Load
            onPlayStateChanged()
            var seekParams = 0L
            // Checks if this item has a saved position, if so, resume from it.
            if (lastPositionInfo != null && lastPositionInfo!!.first == absoluteAdapterPosition) {
                seekParams = lastPositionInfo!!.second
            } else if (lastPositionInfo != null) {
                val pos = lastPositionInfo!!.first
                videoPlayHelper?.resetState(pos)
                notifyItemChanged(pos)
            }
            // Cleared so that later rebinds in setupPlayer do not restore a position that has
            // already been used or dropped.
            lastPositionInfo = null
            val videoItemCurrentlyPlayingPos =
                    videoPlayHelper?.getCurrentPlayingVideoItemPos() ?: -1
            // The row that was playing before is rebound, so resetObservableFields puts it back to
            // Prepare with its progress at 0.
            if (videoItemCurrentlyPlayingPos != -1 && videoItemCurrentlyPlayingPos != absoluteAdapterPosition) {
                notifyItemChanged(videoItemCurrentlyPlayingPos)
            }
            // The helper attaches the shared player to this row and seeks to seekParams; the
            // helper's onStart callback later moves the state to Play.
            videoPlayHelper?.attachVideoPlayerAt(absoluteAdapterPosition, seekParams) // attach
            mute()
        }

        private fun onReplay() {
            playerState = MediaState.Play
            onPlayStateChanged()
            customPlayerView.seekTo(0, true)
        }

        private fun onPlayClick() {
            playerState = MediaState.Play
            onPlayStateChanged()
            // Resumes only if the helper's player is already on this row; otherwise the full start
            // path runs and sets the state back to Load.
            if (videoPlayHelper?.getCurrentPlayingVideoItemPos() == absoluteAdapterPosition) {
                customPlayerView.resume()
            } else {
                onStartPlayingClick()
            }
        }

        private fun onPauseClick() {
            playerState = MediaState.Pause
            onPlayStateChanged()
            customPlayerView.pause()
        }

        /**
         * The default argument reuses the adapter's flag, and both the adapter and the holder copy
         * are updated so that rebinds stay consistent.
         */
        private fun mute(value: Boolean = this@UpcomingAdapter.isMuted) {
            this@UpcomingAdapter.isMuted = value
            isMuted = value
            isMutedChanged()
            customPlayerView.mute(value)
        }
    }

    /**
     * When the host pauses, the player is released; the helper's resulting savePosition call lets
     * the row show its stopped state on return.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        videoPlayHelper?.savePositionAndReleasePlayer()
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): VideoFeedViewHolder {
        val binding = RowUpcomingMediaBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
        )
        return VideoFeedViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VideoFeedViewHolder, position: Int) {
        data?.get(position)?.let { holder.bind(it) }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // A new helper is made for each attachment and dropped on detach; while it is null, the
        // safe calls leave click handlers only updating views.
        videoPlayHelper = RvPlayerHelper(
                recyclerView,
                this@UpcomingAdapter
        )
        videoPlayHelper?.startObserving()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        videoPlayHelper?.savePositionAndReleasePlayer()
        videoPlayHelper = null
    }

    override fun savePosition(
            itemPosition: Int,
            mediaPosition: Long?,
            progress: Int
    ) {
        // Example: savePosition(2, null, 55) stores (2, -1, 55), and the rebind of row 2 then
        // shows Stop with the progress bar at 55.
        lastPositionInfo = Triple(itemPosition, mediaPosition ?: -1L, progress)
        notifyItemChanged(itemPosition)
    }

    /**
     * Prepare shows the play button, Load the spinner, Play/Pause/Stop the controls, and End the
     * replay button.
     */
    enum class MediaState {
        Absent,
        Prepare,
        Load,
        Play,
        Pause,
        Stop,
        End
    }
}
