/*
 * Plays a YouTube video or TV episode through the android-youtube-player iframe view, with its
 * stock UI replaced by an empty layout and this fragment's own controls drawn over it. The view
 * model is shared and built from the episode JSON in the arguments. onViewCreated either shows a
 * Wi-Fi-only warning or sets up the season lists, player, seek bar and bottom bar.
 * VideoPlayerListener and VideoGestureListener receive this fragment, and the internal members are
 * available to them. Control visibility is driven by a hide runnable posted with a four-second
 * delay. Repeated seek taps accumulate in forwardDelta or backwardDelta until the seek animation
 * completes and resets them.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.GestureDetectorCompat
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.Episode
import com.zalberen.kinodaran.databinding.FragmentYoutubePlayerBinding
import com.zalberen.kinodaran.presenter.viewmodel.YoutubePlayerViewModel
import com.zalberen.kinodaran.util.JsonUtils
import com.zalberen.kinodaran.util.UiUtils
import com.zalberen.kinodaran.util.VideoPlayerUtils
import com.zalberen.kinodaran.util.callbackAdapter.TransitionPoint
import com.zalberen.kinodaran.util.callbackAdapter.TransitionStartEndListener
import com.zalberen.kinodaran.util.callbackAdapter.setTransitionStartEndListener
import kotlin.math.abs
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

/**
 * Each tap adds this many seconds. A second tap before the animation ends makes the delta 20, so
 * the label reads 20 and the player seeks to currentSecond + 20.
 */
private const val FAST_FORWARD_DELTA = 10

class YouTubePlayerFragment : PlayerBaseFragment() {

    companion object {
        const val POLL_INTERVAL_MS = 1000L

        fun newInstance(
            media: String,
            mediaItem: String,
            currentPosition: Double
        ): YouTubePlayerFragment =
            YouTubePlayerFragment().also {
                // param_media_item holds episode JSON, which is parsed back into an Episode when
                // the view model is built.
                it.arguments = Bundle().apply {
                    putString("param_media_item", mediaItem)
                    putString("param_media", media)
                    putDouble("param_current_position", currentPosition)
                }
            }
    }

    override fun isStatusBarPaddingEnabled(): Boolean = false

    internal var binding: FragmentYoutubePlayerBinding? = null
    internal var youTubePlayer: YouTubePlayer? = null

    /**
     * -1 means no pending value. It is set only when the user releases the seek bar while playing.
     */
    internal var newSeekBarProgress = -1
    /**
     * This is a one-shot flag: the next seek bar progress change copies the progress into
     * startDuration and then clears it.
     */
    internal var isNeedToSavePosition = false
    internal var seekBarTouchStarted = false
    /**
     * This is the playback position in seconds. Relative seeks and currentPosition are computed
     * from it.
     */
    internal var currentSecond = 0F

    internal var controlsVisibilityPreviousState: Boolean? = null

    /**
     * Koin scopes this view model to the activity, and the parameters are used only when the
     * instance is first created.
     */
    internal val vmPlayer: YoutubePlayerViewModel by sharedViewModel {
        parametersOf(
            getMediaArgument(),
            JsonUtils.fromJson(arguments?.getString("param_media_item"), Episode::class.java)
        )
    }

    override val playerViewModel get() = vmPlayer

    override val seasonsRv get() = binding?.rvSeasons
    override val episodesRv get() = binding?.rvEpisodes

    override val currentPosition: Double get() = currentSecond.toDouble()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return FragmentYoutubePlayerBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the warning is shown, nothing is initialised, and the dialog's callback leaves the
        // screen.
        if (vmPlayer.getIsWiFiOnly() && !networkManager.isWifiConnected()) {
            UiUtils.showWifiOnlyWarningDialog(requireActivity()) {
                requireActivity().onBackPressed()
            }
        } else {
            if (vmPlayer.isTvShow) {
                // A null current season returns from onViewCreated, which skips the player, seek
                // bar, bottom bar and back button setup.
                showTvSeries(vmPlayer.getSeasons(), vmPlayer.currentSeason ?: return)
            }

            initVideoPlayer()
            initSeekBar()
            initBottomActionBar()

            binding?.ivBack?.setOnClickListener {
                activity?.onBackPressed()
            }
        }
    }

    override fun startPlaying() {
        hideEpisodesUI()
        // With no remote id nothing is loaded. Otherwise the video always starts from 0 seconds.
        vmPlayer.getRemoteVideoId()?.let {
            youTubePlayer?.loadVideo(it, 0F)
        }
    }

    override fun resumePlaying() {
        youTubePlayer?.play()
    }

    override fun pausePlaying() {
        youTubePlayer?.pause()
    }

    internal fun forward() {
        forwardDelta += FAST_FORWARD_DELTA
        forward(forwardDelta * 1000)
    }

    internal fun backward() {
        backwardDelta += FAST_FORWARD_DELTA
        backward(backwardDelta * 1000)
    }

    override fun forward(dur: Int) {
        // dur is in milliseconds and integer division drops any remainder, so 25000 becomes 25 and
        // 999 becomes 0.
        val seconds = dur / 1000
        // In picture-in-picture mode only the seek runs, without the label or animation.
        if (!isInPictureInPictureMode) {
            binding?.rightForwardSpeed?.text = context?.getString(R.string.seconds, seconds)
            startForwardAnimation(
                motionLayout = binding?.rightForwardMotion,
                relatedView = binding?.rightForwardSpeed
            )
        }
        youTubePlayer?.seekTo(currentSecond + seconds)
    }

    override fun backward(dur: Int) {
        val seconds = dur / 1000
        if (!isInPictureInPictureMode) {
            binding?.leftForwardSpeed?.text = context?.getString(R.string.seconds, seconds)
            startForwardAnimation(
                motionLayout = binding?.leftForwardMotion,
                relatedView = binding?.leftForwardSpeed
            )
        }
        youTubePlayer?.seekTo(currentSecond - seconds)
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        // The stored flag makes both show-UI methods return early while in picture-in-picture.
        // Entering that mode also hides the controls and keeps playback running.
        this@YouTubePlayerFragment.isInPictureInPictureMode = isInPictureInPictureMode
        if (isInPictureInPictureMode) {
            hideUIControls()
            youTubePlayer?.play()
        }
    }

    private fun initSeekBar() {
        val seekBar = binding?.seekBar ?: return
        seekBar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, i: Int, b: Boolean) {
                    if (isNeedToSavePosition) {
                        startDuration = i.toLong()
                        isNeedToSavePosition = false
                    }
                    // The label follows every progress change, whether from a drag or from code,
                    // formatted from the progress value.
                    binding?.tvVideoCurrentTime?.text = VideoPlayerUtils.formatTime(i.toFloat())
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    seekBarTouchStarted = true
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // The seek always happens, but the released progress is remembered only while
                    // isPlaying is true. The progress value is passed to seekTo as seconds.
                    if (isPlaying.value == true)
                        newSeekBarProgress = seekBar.progress
                    youTubePlayer?.seekTo(seekBar.progress.toFloat())
                    seekBarTouchStarted = false
                }
            }
        )
    }

    private fun initBottomActionBar() {
        // Removing the overlay's touch listener lets the season and episode lists get touches. The
        // transition listener must be attached before transitionToEnd so that the completion
        // callback pauses playback.
        binding?.bottomActionBar?.episodes?.setOnClickListener {
            episodesAdapterScrollToPosition()
            binding?.seasonsGroupVisibility?.visibility = View.VISIBLE
            binding?.flNestedOverlay?.setOnTouchListener(null)
            setMotionLayoutTransitionListener()
            binding?.clOverlay?.transitionToEnd()
            isEpisodesShown = true
        }

        binding?.bottomActionBar?.nextEpisode?.setOnClickListener {
            onNextEpisodeClick()
        }
    }

    private fun initVideoPlayer() {
        binding?.youtubePlayerView?.matchParent()

        // The empty custom layout hides the library's default UI, so only this fragment's controls
        // appear.
        binding?.youtubePlayerView?.inflateCustomPlayerUi(R.layout.empty_layout)

        // controls(0) turns off the iframe's native controls, and rel(0) is the iframe parameter
        // that limits related videos.
        val options = IFramePlayerOptions.Builder().controls(0).rel(0).build()

        // Registering the view as a lifecycle observer ties the player view to this fragment's
        // lifecycle.
        binding?.youtubePlayerView?.let { lifecycle.addObserver(it) }

        val listener = VideoPlayerListener(this)
        // The same listener instance is given to both the gesture listener and the player.
        gestureDetector = GestureDetectorCompat(requireContext(), VideoGestureListener(this, listener))

        binding?.youtubePlayerView?.initialize(listener, true, options)

        binding?.ivPlayPause?.setOnClickListener {
            // The toggle reads isPlaying, which updateControlsState posts from player state
            // changes.
            if (isPlaying.value == true) pausePlaying() else resumePlaying()
        }
    }

    internal fun updatePlaybackTime(state: PlayerState) {
        // Only PLAYING counts as resumed. Every other state, buffering included, goes to
        // onPlayerPause.
        if (state == PlayerState.PLAYING) {
            onPlayerResume()
        } else {
            onPlayerPause()
        }
    }

    private fun startForwardAnimation(motionLayout: MotionLayout?, relatedView: View?) {
        relatedView?.visibility = View.VISIBLE
        motionLayout?.apply {
            visibility = View.VISIBLE
            progress = 0F

            setTransitionStartEndListener(
                object : TransitionStartEndListener {
                    // During a seek animation the time and seek bar stay visible and the action
                    // buttons are hidden. The flag stops showUIPermanent from bringing them back,
                    // and the pending hide is cancelled.
                    override fun onTransitionStarted(ml: MotionLayout, point: TransitionPoint) {
                        showUIWithoutPlayerActionButtons()
                        forwardAnimationIsInProcess = true
                        cancelHidingUI()
                    }

                    override fun onTransitionCompleted(ml: MotionLayout, point: TransitionPoint) {
                        forwardAnimationIsInProcess = false
                        // The motion layout that finished decides which delta goes back to 0, so a
                        // left and a right animation do not reset each other.
                        if (ml == binding?.rightForwardMotion) {
                            forwardDelta = 0
                        } else if (ml == binding?.leftForwardMotion) {
                            backwardDelta = 0
                        }

                        // visibility here belongs to the motion layout, the apply receiver.
                        visibility = View.GONE
                        relatedView?.visibility = View.GONE
                        scheduleHidingUI()

                        resumePlaying()
                    }
                }
            )
            transitionToEnd()
        }
    }

    internal fun updatePlayPauseButtonIcon(playing: Boolean) {
        val drawableRes = if (playing) {
            R.drawable.exo_ic_pause_circle_filled
        } else {
            R.drawable.exo_ic_play_circle_filled
        }

        binding?.ivPlayPause?.setImageResource(drawableRes)
    }

    internal fun updateControlsState(state: PlayerState) {
        when (state) {
            // ENDED, PAUSED and BUFFERING all post false. UNSTARTED resets the UI without touching
            // isPlaying, and any other state changes nothing.
            PlayerState.ENDED, PlayerState.PAUSED -> {
                isPlaying.postValue(false)
            }

            PlayerState.PLAYING -> {
                isPlaying.postValue(true)
            }

            PlayerState.BUFFERING -> {
                isPlaying.postValue(false)
            }

            PlayerState.UNSTARTED -> {
                resetUi()
            }

            else -> {}
        }
        // postValue applies on the main thread later, so the icon is taken from the new state
        // rather than from isPlaying.value.
        updatePlayPauseButtonIcon(state == PlayerState.PLAYING)
    }

    private fun resetUi() {
        binding?.apply {
            // A max of 0 leaves the bar with no range until a duration is set again.
            seekBar?.progress = 0
            seekBar?.max = 0
            ivPlayPause?.visibility = View.INVISIBLE
            // The labels are cleared through post, so the change runs later on the view's message
            // queue.
            tvVideoCurrentTime?.post { binding?.tvVideoCurrentTime?.text = "" }
            tvVideoDuration?.post {
                binding?.tvVideoDuration?.text = ""
            }
        }
    }

    internal fun saveCurrentPositionIfNeeded(playerCurrentPosition: Double) {
        // Guests never save. For logged-in users, continueWatchingPosition must be non-null or !!
        // throws.
        if (!isGuest) {
            // Only save when the position moved by more than 3 seconds
            if (abs(playerCurrentPosition - continueWatchingPosition!!) > 3) {
                // With a stored 100 s, a position of 102.5 is skipped. A position of 104 saves
                // 104000 ms and makes 104 the new baseline.
                vmPlayer.saveContinueWatchingPosition(
                    vmPlayer.getItemId(),
                    vmPlayer.getItemDuration(),
                    playerCurrentPosition * 1000
                )

                continueWatchingPosition = playerCurrentPosition
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing here keeps playback from continuing while the fragment is paused.
        pausePlaying()
    }

    private fun cancelHidingUI() {
        // Removing before posting keeps at most one pending hide.
        handler.removeCallbacks(hideUIRunnable)
    }

    private fun scheduleHidingUI() {
        handler.postDelayed(hideUIRunnable, 4000L)
    }

    private val hideUIRunnable = Runnable {
        hideUIControls()
    }

    internal fun hideUIControls() {
        // For TV shows, hiding also collapses the episode panel. Resource 0 removes the overlay
        // gradient.
        if (vmPlayer.isTvShow) {
            hideEpisodesUI()
        }
        binding?.let {
            it.tvVideoCurrentTime.visibility = View.INVISIBLE
            it.tvVideoDuration.visibility = View.INVISIBLE
            it.seekBar.visibility = View.INVISIBLE
            it.ivPlayPause.visibility = View.INVISIBLE
            it.ivFastForwardLeft.visibility = View.INVISIBLE
            it.ivFastForwardRight.visibility = View.INVISIBLE
            it.clOverlay.setBackgroundResource(0)
            it.ivBack.visibility = View.INVISIBLE
        }
    }

    internal fun showUIWithAutoHiding() {
        // nextEpisode is shown only when the view model reports a next episode. The hide is
        // cancelled before being rescheduled, which restarts the four-second countdown.
        if (isInPictureInPictureMode) return

        if (vmPlayer.isTvShow) {
            binding?.bottomActionBar?.bottomActionBar?.visibility = View.VISIBLE
            binding?.bottomActionBar?.nextEpisode?.visibility =
                if (!vmPlayer.hasNextEpisode()) View.GONE else View.VISIBLE
        }
        cancelHidingUI()
        showUIPermanent()
        scheduleHidingUI()
    }

    private fun hideEpisodesUI() {
        // Progress 0 returns the overlay to its start state without an animation. The touch
        // listener goes back on the overlay and the transition listener is removed, so the
        // episode-panel callbacks no longer pause or resume playback.
        binding?.clOverlay?.progress = 0F
        binding?.bottomActionBar?.bottomActionBar?.visibility = View.GONE
        binding?.seasonsGroupVisibility?.visibility = View.GONE
        removeMotionTransitionListener()
        binding?.flNestedOverlay?.setOnTouchListener(touchListener)
        resetSeasonsAdapterState()
        isEpisodesShown = false
    }

    private fun removeMotionTransitionListener() {
        binding?.clOverlay?.setTransitionListener(null)
    }

    private fun setMotionLayoutTransitionListener() {
        binding?.clOverlay?.setTransitionStartEndListener(
            object : TransitionStartEndListener {
                override fun onTransitionStarted(ml: MotionLayout, point: TransitionPoint) {
                    cancelHidingUI()
                }

                override fun onTransitionCompleted(ml: MotionLayout, point: TransitionPoint) {
                    // Start means the episode panel closed, so playback resumes and the swipe area
                    // hides. End means it opened, so playback pauses and the swipe area becomes
                    // touchable.
                    if (point == TransitionPoint.Start) {
                        scheduleHidingUI()
                        resumePlaying()
                        binding?.touchAreaForVerticalSwipe?.visibility = View.GONE
                    } else {
                        pausePlaying()
                        binding?.touchAreaForVerticalSwipe?.visibility = View.VISIBLE
                    }
                }
            }
        )
    }

    internal fun showUIWithAutoHidingWhenBuffering() {
        if (isInPictureInPictureMode) return

        cancelHidingUI()
        showUIWithoutPlayerActionButtons()
        // This uses the same four-second delay as scheduleHidingUI, and the buttons stay hidden
        // while buffering.
        handler.postDelayed(hideUIRunnable, 4000L)
    }

    private fun showUIPermanent() {
        // While a seek animation runs, this returns so the action buttons stay hidden.
        if (forwardAnimationIsInProcess) return

        binding?.let {
            it.tvVideoCurrentTime.visibility = View.VISIBLE
            it.tvVideoDuration.visibility = View.VISIBLE
            it.seekBar.visibility = View.VISIBLE
            it.ivPlayPause.visibility = View.VISIBLE
            it.ivFastForwardLeft.visibility = View.VISIBLE
            it.ivFastForwardRight.visibility = View.VISIBLE
            it.clOverlay.setBackgroundResource(R.drawable.gradient_background)
            it.ivBack.visibility = View.VISIBLE
        }
    }

    private fun showUIWithoutPlayerActionButtons() {
        binding?.let {
            it.tvVideoCurrentTime.visibility = View.VISIBLE
            it.tvVideoDuration.visibility = View.VISIBLE
            it.seekBar.visibility = View.VISIBLE
            it.ivPlayPause.visibility = View.INVISIBLE
            it.ivFastForwardLeft.visibility = View.INVISIBLE
            it.ivFastForwardRight.visibility = View.INVISIBLE
            it.clOverlay.setBackgroundResource(R.drawable.gradient_background)
            it.ivBack.visibility = View.VISIBLE
        }
    }
}
