package com.zalberen.kinodaran.presenter.fragments

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.zalberen.kinodaran.util.VideoPlayerUtils
import timber.log.Timber
import kotlin.math.abs

/**
 * Hands the ready player to the fragment, starts the video and keeps the fragment's controls,
 * seek bar and saved position in step with the player.
 */
class VideoPlayerListener(private val fragment: YouTubePlayerFragment) : AbstractYouTubePlayerListener() {

    var currentState: PlayerState = PlayerState.UNKNOWN
        private set

    override fun onReady(youTubePlayer: YouTubePlayer) {
        fragment.youTubePlayer = youTubePlayer
        fragment.startPlaying()
    }

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {
        // Each new run of playback takes its start position from the next seek bar update.
        if (state == PlayerState.PLAYING && currentState != PlayerState.PLAYING) fragment.isNeedToSavePosition = true
        currentState = state
        fragment.updateControlsState(state)
        fragment.updatePlaybackTime(state)
    }

    override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
        fragment.binding?.apply {
            seekBar.max = duration.toInt()
            tvVideoDuration.text = VideoPlayerUtils.formatTime(duration)
        }
    }

    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        fragment.currentSecond = second
        // After a seek the bar keeps the target until the player gets there, so it does not jump back.
        if (fragment.newSeekBarProgress != -1 && abs(second - fragment.newSeekBarProgress) <= 1) {
            fragment.newSeekBarProgress = -1
        }
        if (!fragment.seekBarTouchStarted && fragment.newSeekBarProgress == -1) {
            fragment.binding?.seekBar?.progress = second.toInt()
        }
        fragment.saveCurrentPositionIfNeeded(second.toDouble())
    }

    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {
        Timber.e("YouTube player error: $error")
    }
}
