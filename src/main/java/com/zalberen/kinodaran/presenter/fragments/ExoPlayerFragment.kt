/*
 * Runs a full-screen ExoPlayer video screen. It builds the player from the view model's media item
 * and wires taps, double-taps, seek buttons, settings and picture-in-picture. It also pauses
 * content for VAST ads and hands media to a Cast session. Setup runs through onViewCreatedSetup,
 * which calls initializePlayer, initListeners, initBottomActionBar and configurePlayerView in that
 * order, so the handlers find a player when they fire. The player listener, the ad action handler
 * and the lifecycle callbacks coordinate through shared flags such as adIsOnScreen, isSeek,
 * controlsVisibilityPreviousState and currentPlayingState. The lifecycle callbacks save and
 * restore playWhenReady, store the continue-watching position on stop and release the player with
 * the view.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.transition.Slide
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.mediarouter.app.MediaRouteButton
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.Status
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.advertising.AdAction
import com.zalberen.kinodaran.advertising.AdUIManager
import com.zalberen.kinodaran.advertising.IVastAdLoader
import com.zalberen.kinodaran.advertising.VastAdLoader
import com.zalberen.kinodaran.advertising.videoPlayer.MediaProviderListener
import com.zalberen.kinodaran.cast.CastMediaRouteDialogFactory
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.Episode
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.Avod
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.Monetization
import com.zalberen.kinodaran.custom.thumbnail.DefaultThumbnailProvider
import com.zalberen.kinodaran.custom.thumbnail.DefaultThumbnailTimeBar
import com.zalberen.kinodaran.databinding.FragmentExoPlayerBinding
import com.zalberen.kinodaran.presenter.viewmodel.ExoPlayerViewModel
import com.zalberen.kinodaran.presenter.viewmodel.PlayerBaseViewModel
import com.zalberen.kinodaran.util.ChromeCastHelper
import com.zalberen.kinodaran.util.JsonUtils
import com.zalberen.kinodaran.util.Navigator
import com.zalberen.kinodaran.util.UiUtils
import com.zalberen.kinodaran.util.callbackAdapter.TransitionPoint
import com.zalberen.kinodaran.util.callbackAdapter.TransitionStartEndListener
import com.zalberen.kinodaran.util.callbackAdapter.setTransitionStartEndListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.threeten.bp.Duration
import timber.log.Timber
import kotlin.math.abs
import kotlin.math.roundToLong

/**
 * Ten seconds in milliseconds. Each skip tap adds this to forwardDelta or backwardDelta, and
 * forward(dur) and backward(dur) move the player by exactly this amount.
 */
private const val FAST_FORWARD_DELTA = 10 * 1000

class ExoPlayerFragment : PlayerBaseFragment(), MediaProviderListener {

    /**
     * Set by initializePlayer and startPlaying. The AD_COMPLETED branch reloads it, so handling
     * that action before either has run throws UninitializedPropertyAccessException.
     */
    private lateinit var mediaItem: MediaItem

    /**
     * Non-null only between onCreateView and onDestroyView. Every access goes through ?. so
     * callbacks that arrive after the view is gone do nothing.
     */
    private var binding: FragmentExoPlayerBinding? = null

    override val playerViewModel: PlayerBaseViewModel
        get() = vmPlayer

    override val seasonsRv: RecyclerView?
        get() = binding?.rvSeasonsExp

    override val episodesRv: RecyclerView?
        get() = binding?.rvEpisodesExp

    override val mediaId: Long
        get() = vmPlayer.media.id

    override val itemId: Long
        get() = vmPlayer.getItemId()

    override val mediaTitle: String
        get() = vmPlayer.media.title ?: ""

    override val itemTitle: String
        get() = vmPlayer.getItemTitle()

    override val itemDuration: Duration
        get() = vmPlayer.getItemDuration()

    override val videoCurrentTime: Double
        get() = currentPosition

    /**
     * Player position in milliseconds as a Double, or -1.0 when no player exists (before
     * initializePlayer or after destroyPlayer).
     */
    override val currentPosition: Double
        get() = player?.currentPosition?.toDouble() ?: -1.0

    override fun isStatusBarPaddingEnabled(): Boolean {
        return false
    }

    /**
     * Created in initializePlayer and set back to null in destroyPlayer. It is internal so the
     * package's extension functions can read its position.
     */
    internal var player: ExoPlayer? = null
    /**
     * Set when a seek causes a position discontinuity. While true, onIsPlayingChanged skips its
     * session bookkeeping, and STATE_READY clears it again.
     */
    private var isSeek: Boolean = false
    /**
     * Makes the STATE_ENDED branch call onEnded and logEndPlay only once per ending; STATE_READY
     * resets it.
     */
    private var isVideoEnded: Boolean = false
    /**
     * Null until hideControllersUI, showControllersUI or the controller visibility listener first
     * sets it, then mirrors the last controller visibility. The single-tap handler toggles from
     * this value.
     */
    private var controlsVisibilityPreviousState: Boolean? = null
    /**
     * Remembers playWhenReady across pause/resume, picture-in-picture and the settings dialog, so
     * playback comes back only if it was on before.
     */
    private var currentPlayingState = true
    /**
     * Both are built in initAdLoader, which runs only when the view model publishes an Avod
     * config. adUIManager is lateinit, so nothing may collect its actions before then.
     */
    internal var adLoader: IVastAdLoader? = null
    internal lateinit var adUIManager: AdUIManager
    /**
     * Content position in ms taken when an ad break starts. AD_COMPLETED seeks back to it, and
     * onStop saves it while an ad is on screen.
     */
    private var currentSavedPositionBeforeAd = 0L
    /**
     * Speed picked in the settings dialog. Ads run at 1x, and AD_COMPLETED applies this value
     * again.
     */
    private var currentSpeed = 1.0f
    /**
     * Posted on the player view every POLL_INTERVAL_MS while playing; each run decides whether to
     * post itself again.
     */
    private val pollRunnable = Runnable { getCurrentPlayerPosition(true) }
    /**
     * Created in onCreate, before any view or resume callback, because onResume and onPause call
     * it without a null check.
     */
    internal lateinit var chromeCastHelper: ChromeCastHelper

    /**
     * Koin passes the media, the decoded episode and monetization JSON, and the two flags from the
     * argument keys written by newInstance.
     */
    internal val vmPlayer: ExoPlayerViewModel by viewModel {
        parametersOf(
            getMediaArgument(),
            JsonUtils.fromJson(arguments?.getString("param_media_item"), Episode::class.java),
            JsonUtils.fromJson(arguments?.getString("param_media_monetization"), Monetization::class.java),
            arguments?.getBoolean("param_with_ads"),
            arguments?.getBoolean("param_with_unlocked")
        )
    }

    /**
     * Keeps the bottom action bar in step with the player controller. For TV shows, showing the
     * controller also shows the episodes button, and shows next-episode only when a next episode
     * exists and is available.
     */
    private val controllerVisibilityListener = PlayerView.ControllerVisibilityListener { visibility ->
        controlsVisibilityPreviousState = visibility == View.VISIBLE
        binding?.bottomActionBarExp?.bottomActionBar?.visibility = visibility
        if (vmPlayer.isTvShow && visibility == View.VISIBLE) {
            binding?.bottomActionBarExp?.episodes?.visibility = visibility
            binding?.bottomActionBarExp?.nextEpisode?.visibility = if (
                vmPlayer.hasNextEpisode() && vmPlayer.isNextEpisodeAvailable()
            ) View.VISIBLE else View.GONE
        }
    }

    /**
     * Removed from the player on AD_LOADED and added back on AD_COMPLETED, so these callbacks do
     * not run during an ad break.
     */
    private val playerEventListener = object : Player.Listener {
        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int,
        ) {
            // Only user or programmatic seeks set isSeek; other discontinuity reasons leave it
            // unchanged.
            if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                isSeek = true
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            Timber.tag(TAG).d("onIsPlayingChanged, isPlaying = $isPlaying")
            super.onIsPlayingChanged(isPlaying)
            // Published before the seek check, so observers see every change, including those
            // caused by seeking.
            this@ExoPlayerFragment.isPlaying.postValue(isPlaying)
            if (isSeek) {
                return
            }
            // A pause ends a tracked session: logEvent(true) is called, and clearing startPlayDate
            // keeps a later pause without a new start from calling it again.
            if (startPlayDate != null && !isPlaying) {
                logEvent(true)
                startPlayDate = null
                calculatePlaybackDate = null
            } else if (isPlaying) {
                isSeek = false
                // Stored as whole seconds, rounded: a position of 12,600 ms gives 13.
                startDuration = ((player?.currentPosition ?: 0L) / 1000.0).roundToLong()
                startPlayDate = System.currentTimeMillis()
                calculatePlaybackDate = System.currentTimeMillis()
                // Removing first leaves at most one poll chain pending when playback toggles
                // quickly.
                binding?.playerView?.removeCallbacks(pollRunnable)
                binding?.playerView?.postDelayed(pollRunnable, POLL_INTERVAL_MS)
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            super.onPlayWhenReadyChanged(playWhenReady, reason)
            Timber.tag(TAG).d("onPlayWhenReadyChanged, playWhenReady = $playWhenReady, reason = $reason")
            if (playWhenReady) {
                // While an ad owns the screen, any attempt to play content is turned straight back
                // to paused.
                if (adIsOnScreen) {
                    player?.playWhenReady = false
                    return
                }
                if (controlsVisibilityPreviousState == null) {
                    showControllersUI()
                }
                // A positive continue-watching position is logged as a resumed play; zero or null
                // is logged as a fresh start.
                if ((continueWatchingPosition ?: 0.0) > 0.0) {
                    vmPlayer.logPlay(currentPosition)
                } else {
                    vmPlayer.logStartPlay(currentPosition)
                }
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            Timber.tag(TAG).d("onPlaybackStateChanged, playbackState = $playbackState")
            when (playbackState) {
                ExoPlayer.STATE_READY -> {
                    // Clearing isSeek here lets onIsPlayingChanged record sessions again after a
                    // seek finishes.
                    if (isSeek) {
                        isSeek = false
                    }
                    isVideoEnded = false
                    // Ready with playWhenReady true calls onPlayerResume, anything else
                    // onPlayerPause (see updatePlaybackTime).
                    updatePlaybackTime(player?.playWhenReady ?: false, playbackState)
                }
                Player.STATE_ENDED -> {
                    if (!isVideoEnded) {
                        isVideoEnded = true
                        onEnded()
                        vmPlayer.logEndPlay(currentPosition)
                    }
                }
                // Controls are hidden while buffering, and the single-tap handler will not show
                // them in this state.
                Player.STATE_BUFFERING -> hideControllersUI()
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            Timber.tag(TAG).d("onPlayerError, error.cause = ${error.cause}")
            hideControllersUI()
            logError(error)
            // DRM failures get their own message and return early, so the generic error dialog is
            // not shown as well; both dialogs press back from their callback.
            if (vmPlayer.isDRMError(error)) {
                UiUtils.showPlayerMessage(
                    activity,
                    "Your licence time has expired",
                    { activity?.onBackPressed() }
                )
                return
            }

            activity?.let {
                UiUtils.showPlayerMessage(
                    activity,
                    it.getString(R.string.network_error_unknown_error),
                    { it.onBackPressed() },
                )
            }
        }
    }

    // Logs playback progress and re-schedules itself every POLL_INTERVAL_MS while the player keeps playing.
    private fun getCurrentPlayerPosition(isPlaying: Boolean) {
        // Polling goes on only while no ad is showing and the player reports playing. Otherwise
        // startPlayDate is cleared and the chain stops.
        if (!adIsOnScreen && player?.isPlaying == true) {
            logEvent(false)
            if (player?.isPlaying == true) {
                binding?.playerView?.postDelayed(pollRunnable, POLL_INTERVAL_MS)
            }
            return
        }
        startPlayDate = null
    }

    /**
     * Only playWhenReady together with STATE_READY counts as playing; every other combination
     * reports a pause.
     */
    private fun updatePlaybackTime(playWhenReady: Boolean, playbackState: Int) {
        if (playWhenReady && playbackState == Player.STATE_READY) {
            onPlayerResume()
        } else {
            onPlayerPause()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.tag(TAG).d("onCreate")
        // Must run here rather than in a view callback, since onResume and onPause use
        // chromeCastHelper without checking it.
        initChromeCast()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        Timber.tag(TAG).d("onCreateView")
        binding = FragmentExoPlayerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag(TAG).d("onViewCreated")
        setupCastButton()
        // Launching with repeatOnLifecycle(CREATED) on the view lifecycle runs onViewCreatedSetup
        // once per view and cancels it when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                onViewCreatedSetup()
            }
        }
    }

    /**
     * Each tap grows forwardDelta by 10 s so the label shows the running total; the animation's
     * completion resets it to 0.
     */
    private fun forward() {
        forwardDelta += FAST_FORWARD_DELTA
        forward(forwardDelta)
    }

    private fun backward() {
        backwardDelta += FAST_FORWARD_DELTA
        backward(backwardDelta)
    }

    /**
     * The last argument to AdUIManager is true only for a signed-in user whose subscription id
     * list is non-empty.
     */
    internal fun initAdLoader(avod: Avod) {
        Timber.tag(TAG).d("initAdLoader, avod = $avod")
        adUIManager = AdUIManager(
            context,
            binding,
            player,
            !isGuest && !vmPlayer.getSubscriptionIds().isNullOrEmpty()
        )
        adLoader = VastAdLoader(
            binding?.adUiContainer,
            adUIManager,
            lifecycleScope,
            analytics,
            this,
            avod
        )
        // If player or context is null, this returns from initAdLoader entirely, leaving the UI
        // listeners and ad-action collection unset.
        adLoader?.onPlay(
            player ?: return,
            context ?: return
        )
        adUIManager.initListeners()
        observeAdActions()
    }

    /**
     * Collection stops when the view drops below STARTED and starts again on the next start.
     */
    private fun observeAdActions() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                adUIManager.adActions.collect { handleAdAction(it) }
            }
        }
    }

    internal fun handleAdAction(action: AdAction) {
        when (action) {
            AdAction.AD_BACK_PRESSED -> {
                activity?.onBackPressed()
            }
            // Restores content after an ad: removes the ad container, attaches the listener again
            // before reloading mediaItem, and seeks to the saved position. It then applies the
            // user's speed and plays unless isNeedToStop.
            AdAction.AD_COMPLETED -> {
                adIsOnScreen = false
                binding?.let { it.root?.removeView(it.adUiContainer) }
                player?.addListener(playerEventListener)
                player?.setMediaItem(mediaItem)
                player?.prepare()
                player?.seekTo(currentSavedPositionBeforeAd)
                player?.playbackParameters = PlaybackParameters(currentSpeed)
                player?.playWhenReady = isNeedToStop.not()
            }
            AdAction.AD_LOADED -> {
                // Only the first ad of a break records the position, so a following ad does not
                // overwrite the content position.
                if (adIsOnScreen.not()) {
                    currentSavedPositionBeforeAd = player?.currentPosition ?: 0L
                }
                player?.removeListener(playerEventListener)
                player?.playWhenReady = false
                adIsOnScreen = true
                // Ads always run at normal speed; currentSpeed keeps the user's choice for
                // AD_COMPLETED.
                player?.playbackParameters = PlaybackParameters(1f)
                hideControllersUI()
            }
            AdAction.AD_SKIPPED -> adLoader?.skip()
            AdAction.AD_LEARN_MORE_CLICKED -> adLoader?.learnMoreClicked()
            // Tears down the ads manager and opens subscription plans. Before navigating, the
            // orientation is freed to the sensor on tablets and forced to portrait on phones.
            AdAction.AD_REMOVE_CLICKED -> {
                adLoader?.destroyAdsManager()
                val subscriptionIds = vmPlayer.getSubscriptionIds()
                val subscriptionPlansFragment = SubscriptionPlansFragment.newInstance(subscriptionIds, true)
                activity?.requestedOrientation =
                    if (isTablet) ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                Navigator().navigateToSubscriptionPlansFragment(
                    activity,
                    subscriptionPlansFragment
                )
            }
            else -> {}
        }
    }

    internal fun initBottomActionBar() {
        binding?.title?.text = mediaTitle

        // Opening the episode list hides the controls, scrolls to the current episode and runs the
        // motion to its end state, where the transition listener pauses playback.
        binding?.bottomActionBarExp?.episodes?.setOnClickListener {
            isEpisodesShown = true
            hideControllersUI()
            episodesAdapterScrollToPosition()
            binding?.seasonsGroupVisibilityExp?.visibility = View.VISIBLE
            setMotionLayoutTransitionListener()
            binding?.motionExp?.transitionToEnd()
        }

        binding?.bottomActionBarExp?.nextEpisode?.setOnClickListener {
            onNextEpisodeClick()
        }
    }

    /**
     * For TV shows the episode panel is collapsed and its state reset before the media changes.
     * Playback is paused during the swap and stays paused if the view model has no media item.
     */
    override fun startPlaying() {
        Timber.tag(TAG).d("startPlaying")

        val isTvShow = vmPlayer.isTvShow
        if (isTvShow) {
            binding?.motionExp?.progress = 0f
            binding?.seasonsGroupVisibilityExp?.visibility = View.GONE
            resetSeasonsAdapterState()
            isEpisodesShown = false
            updateTitle()
        }
        // The new item starts only when no monetization error is pending; otherwise the error
        // observer in initListeners takes over.
        player?.playWhenReady = false
        mediaItem = vmPlayer.getMediaItem() ?: return
        player?.setMediaItem(mediaItem)
        player?.playWhenReady = vmPlayer.showMonetizationErrorDialog.value != true
    }

    override fun resumePlaying() {
        Timber.tag(TAG).d("resumePlaying")
        player?.play()
    }

    override fun pausePlaying() {
        Timber.tag(TAG).d("pausePlaying")
        player?.pause()
    }

    /**
     * Shows the seek overlay and plays its motion from progress 0; while it runs,
     * forwardAnimationIsInProcess blocks showControllersUI. On completion it hides the overlay,
     * resets the delta for the side that ran (right is forward, left is backward) and sets
     * playWhenReady.
     */
    private fun startForwardAnimation(motion: MotionLayout?, visibilityRelatedView: View?) {
        visibilityRelatedView?.visibility = View.VISIBLE
        motion?.let {
            it.visibility = View.VISIBLE
            motion.progress = 0f
            motion.setTransitionStartEndListener(
                object : TransitionStartEndListener {
                    override fun onTransitionStarted(ml: MotionLayout, point: TransitionPoint) {
                        forwardAnimationIsInProcess = true
                        hideControllersUI()
                    }

                    override fun onTransitionCompleted(ml: MotionLayout, point: TransitionPoint) {
                        forwardAnimationIsInProcess = false
                        motion.visibility = View.GONE
                        visibilityRelatedView?.visibility = View.GONE
                        if (controlsVisibilityPreviousState == null) {
                            showControllersUI()
                        }
                        when (ml) {
                            binding?.rightForwardMotion -> forwardDelta = 0
                            binding?.leftForwardMotion -> backwardDelta = 0
                            else -> {}
                        }
                        player?.playWhenReady = true
                    }
                }
            )

            it.transitionToEnd()
        }
    }

    override fun forward(dur: Int) {
        val duration = player?.duration ?: 0L
        val seek = player?.currentPosition ?: 0L
        // Near the end the label is clamped: with duration 100,000 ms and position 95,000 ms,
        // forwardDelta becomes 5,000 and the label shows 5.
        if (seek + FAST_FORWARD_DELTA > duration) forwardDelta = (duration - seek).toInt()

        if (isInPictureInPictureMode) {
            player?.playWhenReady = true
        } else {
            binding?.rightForwardSpeed?.text = context?.getString(
                R.string.seconds,
                (if (seek + FAST_FORWARD_DELTA > duration) forwardDelta else dur) / 1000
            )
            startForwardAnimation(binding?.rightForwardMotion, binding?.rightForwardSpeed)
        }

        player?.seekTo(seek + FAST_FORWARD_DELTA)
    }

    override fun backward(dur: Int) {
        val seek = player?.currentPosition ?: 0L
        // Near the start the label is clamped: at position 4,000 ms backwardDelta becomes 4,000
        // and the label shows 4.
        if (seek - FAST_FORWARD_DELTA < 0) backwardDelta = seek.toInt()

        if (isInPictureInPictureMode) {
            player?.playWhenReady = true
        } else {
            binding?.leftForwardSpeed?.text = context?.getString(
                R.string.seconds,
                (if (seek - FAST_FORWARD_DELTA < 0) backwardDelta else dur) / 1000
            )
            startForwardAnimation(binding?.leftForwardMotion, binding?.leftForwardSpeed)
        }

        player?.seekTo(seek - FAST_FORWARD_DELTA)
    }

    /**
     * Pauses playback while the settings dialog is open. The dismiss callback restores the earlier
     * playWhenReady and keeps the speed chosen in the dialog.
     */
    private fun showSettings() {
        val settingsDialog = context?.let { PlayerSettingsDialog(
            it,
            player,
            {
                player?.playWhenReady = currentPlayingState
                isSettingsOpened = false
                currentSpeed = player?.playbackParameters?.speed ?: 1f
            }
        )}
        settingsDialog?.isCancelable = true
        settingsDialog?.enterTransition = Slide(Gravity.END)
        settingsDialog?.show(childFragmentManager, "")
        // Captured before pausing below; reading it afterwards would always store false.
        currentPlayingState = player?.playWhenReady ?: false
        player?.playWhenReady = false
        isSettingsOpened = true
    }

    /**
     * Returns without wiring anything when the fragment is detached; the gesture detector further
     * down also needs a context.
     */
    internal fun initListeners() {
        activity ?: return
        binding?.bottomActionBarExp?.setting?.setOnClickListener {
            showSettings()
        }
        binding?.playerView?.findViewById<AppCompatImageView>(R.id.exo_rew)?.setOnClickListener {
            backward()
        }
        binding?.playerView?.findViewById<AppCompatImageView>(R.id.minimizeBtn)?.setOnClickListener {
            // Picture-in-picture needs API 26, so on older versions the button does nothing; it
            // also does nothing when updatePictureInPictureParams returns null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val pictureInPictureParams = updatePictureInPictureParams() ?: return@setOnClickListener
                activity?.enterPictureInPictureMode(pictureInPictureParams)
            }
        }
        binding?.playerView?.findViewById<AppCompatImageView>(R.id.exo_ffwd)?.setOnClickListener {
            forward()
        }

        val context = context ?: return
        gestureDetector = GestureDetectorCompat(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                // Single taps are ignored during ads and while buffering; otherwise they toggle
                // the controller from its last recorded visibility.
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    if (adIsOnScreen) {
                        return true
                    }
                    player?.run {
                        if (playbackState != ExoPlayer.STATE_BUFFERING) {
                            if (controlsVisibilityPreviousState == true) {
                                hideControllersUI()
                            } else {
                                showControllersUI()
                            }
                        }
                    }
                    return true
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    if (adIsOnScreen) {
                        return true
                    }
                    binding?.let {
                        // A double tap left of the centre guideline seeks backward; on or right of
                        // it, forward.
                        if (e.x < it.guidelineCenterVertical2.x) {
                            backward()
                        } else {
                            forward()
                        }
                    }
                    return true
                }
            }
        )

        binding?.playerView?.setOnTouchListener(touchListener)
        binding?.playerView?.setControllerVisibilityListener(controllerVisibilityListener)
        binding?.playerView?.findViewById<AppCompatImageView>(R.id.iv_back)?.setOnClickListener {
            activity?.onBackPressed()
        }

        updateTitle()

        // On a monetization error, playback stops, the video surface is detached and a message is
        // shown whose callback presses back.
        vmPlayer.showMonetizationErrorDialog.observe(viewLifecycleOwner) { showError ->
            if (showError) {
                activity?.let {
                    player?.playWhenReady = false
                    player?.setVideoSurfaceView(null)
                    UiUtils.showPlayerMessage(
                        activity,
                        it.getString(R.string.media_not_available_error),
                        { it.onBackPressed() },
                    )
                }
            }
        }
    }

    /**
     * Returning to the start state closes the episode list: controls return, the swipe area and
     * seasons group hide, playback resumes and the list scrolls to the top. Reaching the end state
     * shows the swipe area and pauses.
     */
    private fun setMotionLayoutTransitionListener() {
        binding?.motionExp?.setTransitionStartEndListener(
            object : TransitionStartEndListener {
                override fun onTransitionCompleted(ml: MotionLayout, point: TransitionPoint) {
                    if (point == TransitionPoint.Start) {
                        showControllersUI()
                        binding?.touchAreaForVerticalSwipeExp?.visibility = View.GONE
                        binding?.seasonsGroupVisibilityExp?.visibility = View.GONE
                        player?.playWhenReady = true
                        episodesRv?.layoutManager?.scrollToPosition(0)
                        isEpisodesShown = false
                    } else {
                        binding?.touchAreaForVerticalSwipeExp?.visibility = View.VISIBLE
                        hideControllersUI()
                        player?.playWhenReady = false
                    }
                }

                override fun onTransitionStarted(ml: MotionLayout, point: TransitionPoint) {}
            }
        )
    }

    /**
     * Releases any earlier player first, so repeated calls leave only one. It returns before
     * creating a new one when there is no media item or context.
     */
    internal fun initializePlayer() {
        destroyPlayer()
        mediaItem = vmPlayer.getMediaItem() ?: return
        context ?: return
        Timber.tag(TAG).d("initializePlayer")
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
            .build()
        // Passing true to setAudioAttributes lets ExoPlayer request and give up audio focus
        // itself.
        player = ExoPlayer.Builder(requireContext())
            .setAudioAttributes(audioAttributes, true)
            .build()
            .apply {
                setMediaItem(mediaItem)
                prepare()
                addListener(playerEventListener)
                repeatMode = Player.REPEAT_MODE_OFF
                playWhenReady = true
                hideControllersUI()
            }
        initThumbnail()
        binding?.playerView?.player = player
        context?.let { context ->
            scaleGestureDetector = ScaleGestureDetector(
                context,
                CustomOnScaleGestureListener(binding?.playerView)
            )
        }
        // The saved continue-watching position, in the same milliseconds as player positions, is
        // applied only for signed-in users and only when positive.
        if (isGuest.not()) {
            continueWatchingPosition?.let { position ->
                if (position > 0) {
                    player?.seekTo(position.toLong())
                }
            }
        }
        castMedia()
    }

    /**
     * Does nothing without a Cast session. A receiver that is playing or buffering is stopped
     * first, and the media loads when the stop completes; an idle receiver loads right away.
     */
    fun castMedia() {
        val castSession = chromeCastHelper.castContext?.sessionManager?.currentCastSession
        val remoteMediaClient: RemoteMediaClient? = castSession?.remoteMediaClient
        remoteMediaClient?.let {
            val isInProcess = remoteMediaClient.isPlaying || remoteMediaClient.isBuffering
            Timber.tag("TAG_CAST").d("castNewMedia, isInProcess = $isInProcess")
            if (isInProcess) {
                remoteMediaClient.stop().addStatusListener(
                    object : PendingResult.StatusListener {
                        override fun onComplete(status: Status) {
                            lifecycleScope.launch(Dispatchers.IO) {
                                loadMedia()
                            }
                        }
                    }
                )
            } else {
                loadChromeMedia()
            }
        }
    }

    /**
     * The coroutine is tied to the fragment's lifecycle rather than the view's, and the Job is
     * returned so callers can wait for it or cancel it.
     */
    internal fun loadChromeMedia(): Job {
        return lifecycleScope.launch {
            loadMedia()
        }
    }

    /**
     * Connects the thumbnail provider to the time bar and hides the position text while the user
     * is scrubbing.
     */
    private fun initThumbnail() {
        val player = player
        val motion = binding?.motionExp ?: return
        val thumbnailProvider = DefaultThumbnailProvider(player, motion)
        binding?.playerView?.findViewById<DefaultThumbnailTimeBar>(R.id.exo_progress)
            ?.setThumbnailUtils(thumbnailProvider)
        binding?.playerView?.findViewById<DefaultThumbnailTimeBar>(R.id.exo_progress)
            ?.setOnScrubbingChangeListener(
                object : DefaultThumbnailTimeBar.ScrubbingChangeListener {
                    override fun onScrubbingChanged(isScrubbing: Boolean) {
                        binding?.playerView?.findViewById<AppCompatTextView>(R.id.exo_position)
                            ?.visibility = if (isScrubbing) View.INVISIBLE else View.VISIBLE
                    }
                }
            )
    }

    /**
     * The first callback resumes local playback. The second pauses it, swaps the cast button icon
     * and loads the media on the Cast device.
     */
    private fun initChromeCast() {
        chromeCastHelper = ChromeCastHelper(
            activity,
            { player?.play() },
            {
                player?.pause()
                context?.let {
                    binding?.playerView?.findViewById<MediaRouteButton?>(R.id.castBtn)
                        ?.setRemoteIndicatorDrawable(ContextCompat.getDrawable(it, R.drawable.cast_custom_button))
                }
                loadChromeMedia()
            }
        )
    }

    /**
     * Reads the user id on the IO dispatcher, then loads Cast media on the main thread; a user id
     * of -1 loads nothing.
     */
    private suspend fun loadMedia() {
        withContext(Dispatchers.IO) {
            val userId = vmPlayer.getUserID()
            withContext(Dispatchers.Main) {
                if (userId != -1L) {
                    loadChromeMediaForUser(userId)
                }
            }
        }
    }

    /**
     * Uses the application context for the route button and replaces the default route dialog with
     * CastMediaRouteDialogFactory.
     */
    private fun setupCastButton() {
        activity?.applicationContext?.let { context ->
            binding?.playerView?.findViewById<MediaRouteButton>(R.id.castBtn)?.let { button ->
                CastButtonFactory.setUpMediaRouteButton(context, button)
                button.setDialogFactory(CastMediaRouteDialogFactory())
            }
        }
    }

    /**
     * setSecure(true) keeps the video surface out of screenshots and screen recordings, and
     * keepScreenOn stops the display sleeping while the view is shown.
     */
    internal fun configurePlayerView() {
        binding?.playerView?.let {
            (it.videoSurfaceView as? SurfaceView)?.setSecure(true)
            it.keepScreenOn = true
        }
    }

    private fun logError(error: PlaybackException) {
        Timber.tag(TAG).e("Error while playing media with exoplayer..., e = $error")
        vmPlayer.logPlayerError(currentPosition, error.message ?: "")
    }

    /**
     * TV shows get a season and episode title built from a string resource pattern, movies the
     * media title; nothing changes when detached.
     */
    private fun updateTitle() {
        val context = context ?: return
        binding?.playerView?.findViewById<AppCompatTextView>(R.id.movieTitle)?.let {
            it.text = if (vmPlayer.isTvShow) {
                vmPlayer.getEpisodeTitle(
                    context.getString(
                        R.string.media_details_txt_season_episode_index
                    )
                )
            } else {
                mediaTitle
            }
        }
    }

    /**
     * Skips guests and changes of 3 or less from the last saved value. With 10,000 saved, 10,002
     * writes nothing, while 10,004 saves and updates continueWatchingPosition.
     */
    private fun saveCurrentPositionIfNeeded(playerCurrentPosition: Double) {
        if (isGuest.not()) {
            Timber.tag(TAG).d("saveCurrentPositionIfNeeded, playerCurrentPosition = $playerCurrentPosition")
            if (abs(playerCurrentPosition - (continueWatchingPosition ?: 0.0)) > 3) {
                vmPlayer.saveContinueWatchingPosition(
                    vmPlayer.getItemId(),
                    vmPlayer.getItemDuration(),
                    playerCurrentPosition
                )
                continueWatchingPosition = playerCurrentPosition
            }
        }
    }

    /**
     * Records the hidden state before hiding, so single-tap toggling stays in step.
     */
    fun hideControllersUI() {
        controlsVisibilityPreviousState = false
        binding?.playerView?.hideController()
    }

    /**
     * Suppressed during seek animations and in picture-in-picture, leaving the recorded state
     * unchanged.
     */
    private fun showControllersUI() {
        if (forwardAnimationIsInProcess || isInPictureInPictureMode) {
            return
        }
        controlsVisibilityPreviousState = true
        binding?.playerView?.showController()
    }

    /**
     * Forces sensor landscape, restores the playWhenReady saved in onPause and resumes ads and
     * Cast.
     */
    override fun onResume() {
        super.onResume()
        Timber.tag(TAG).d("onResume")
        if (activity?.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        adLoader?.onResume()
        player?.playWhenReady = currentPlayingState
        chromeCastHelper.onCastResume()
    }

    /**
     * Saves playWhenReady. In picture-in-picture the state is kept, since the activity is paused
     * but still visible; otherwise playback pauses.
     */
    override fun onPause() {
        super.onPause()
        Timber.tag(TAG).d("onPause")
        adLoader?.onPause()
        currentPlayingState = player?.playWhenReady ?: false
        player?.playWhenReady = if (isInPictureInPictureMode) currentPlayingState else false
        chromeCastHelper.onCastPause()
    }

    /**
     * Stopping while in picture-in-picture saves the playing state and pauses.
     */
    override fun onStop() {
        super.onStop()
        if (isInPictureInPictureMode) {
            currentPlayingState = player?.playWhenReady ?: false
            player?.playWhenReady = false
        }
        // During an ad the player position belongs to the ad break, so the position saved before
        // the ad is stored instead.
        if (adIsOnScreen) {
            saveCurrentPositionIfNeeded(currentSavedPositionBeforeAd.toDouble())
        } else {
            player?.let { saveCurrentPositionIfNeeded(it.currentPosition.toDouble()) }
        }
    }

    /**
     * Ads are torn down and the player released before binding is cleared.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Timber.tag(TAG).d("onDestroyView")
        adLoader?.onDestroy()
        destroyPlayer()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.tag(TAG).d("onDestroy")
    }

    /**
     * Does nothing without a player. Otherwise it pauses, stops and releases the player, then sets
     * the field to null so later calls do nothing.
     */
    private fun destroyPlayer() {
        Timber.tag(TAG).d("destroyPlayer")
        player?.run {
            playWhenReady = false
            stop()
            release()
            player = null
        }
    }

    /**
     * Entering picture-in-picture hides the controls and resumes ads and the saved playing state;
     * leaving it pauses ads and playback.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        this.isInPictureInPictureMode = isInPictureInPictureMode
        if (isInPictureInPictureMode) {
            hideControllersUI()
            adLoader?.onResume()
            player?.playWhenReady = currentPlayingState
        } else {
            adLoader?.onPause()
            player?.playWhenReady = false
        }
    }

    companion object {

        private const val TAG = "ExoPlayerFragment"
        /**
         * One second between progress polls.
         */
        const val POLL_INTERVAL_MS = 1000L

        /**
         * Stores the JSON strings, start position and flags as arguments; the keys must match
         * those vmPlayer reads back.
         */
        @JvmStatic
        fun newInstance(
            media: String,
            mediaItem: String,
            monetization: String,
            currentPosition: Double,
            withAds: Boolean,
            unlocked: Boolean,
        ): ExoPlayerFragment {
            return ExoPlayerFragment().apply {
                arguments = bundleOf(
                    "param_media" to media,
                    "param_media_item" to mediaItem,
                    "param_media_monetization" to monetization,
                    "param_current_position" to currentPosition,
                    "param_with_ads" to withAds,
                    "param_with_unlocked" to unlocked
                )
            }
        }
    }
}
