/*
 * Base fragment for video player screens. It handles what the concrete players share: time
 * analytics, picture-in-picture controls, and the season and episode lists for TV shows.
 * Subclasses supply the RecyclerViews, the view model, the current position and the play, pause
 * and seek primitives. logEvent turns wall-clock time since startPlayDate into start and end
 * positions. Once the elapsed seconds reach the interval from PlayerAnalyticsSendingTimeIterator,
 * or a send is forced, it hands an AnalyticsEntity to the view model, and onDestroy calls
 * sendEvents. Picture-in-picture buttons fire a broadcast that the receiver registered in onCreate
 * maps back to backward, pause or resume, and forward.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.O
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Rational
import android.view.ScaleGestureDetector
import android.view.View

import androidx.annotation.RequiresApi
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.adapters.PlayerEpisodesAdapter
import com.zalberen.kinodaran.adapters.SeasonAdapter
import com.zalberen.kinodaran.adapters.SeasonsItemDecoration
import com.zalberen.kinodaran.adapters.SpaceItemDecoration
import com.zalberen.kinodaran.common.analytics.PlayerAnalyticsSendingTimeIterator
import com.zalberen.kinodaran.common.analytics.player.PlayerAnalyticsWrapper
import com.zalberen.kinodaran.common.analytics.player.PlayerTestActionType
import com.zalberen.kinodaran.common.analytics.player.PlayerTestHelper
import com.zalberen.kinodaran.common.analytics.player.TotalInfo
import com.zalberen.kinodaran.common.data.db.entity.AnalyticsEntity
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.MediaX
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.Season
import com.zalberen.kinodaran.common.data.network.dto.media.userInfo.MediaUserInfo
import com.zalberen.kinodaran.common.event.Event
import com.zalberen.kinodaran.common.event.HandlerMap
import com.zalberen.kinodaran.common.models.PlayerAnalyticType
import com.zalberen.kinodaran.presenter.viewmodel.ExoPlayerViewModel
import com.zalberen.kinodaran.presenter.viewmodel.PlayerBaseViewModel
import com.zalberen.kinodaran.util.Dialogs
import com.zalberen.kinodaran.util.JsonUtils
import com.zalberen.kinodaran.util.UiUtils

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

import timber.log.Timber

/**
 * Action and extra key shared by the PendingIntents built in createRemoteAction and by
 * broadcastReceiver; both sides must use the same strings.
 */
private const val EXTRA_CONTROL_TYPE = "control_type"
private const val ACTION_STOPWATCH_CONTROL = "stopwatch_control"


/**
 * Values carried in EXTRA_CONTROL_TYPE. onReceive reads 0 as the default, which matches none of
 * them, so an intent without the extra is ignored.
 */
private const val CONTROL_TYPE_REWIND = 1
private const val CONTROL_TYPE_START_OR_PAUSE = 2
private const val CONTROL_TYPE_FORWARD = 3

/**
 * Distinct PendingIntent request codes, one per button. Intents with the same action and request
 * code that differ only in extras would resolve to the same PendingIntent and keep the first one's
 * control type.
 */
private const val REQUEST_REWIND = 4
private const val REQUEST_PAUSE = 5
private const val REQUEST_START = 6
private const val REQUEST_FORWARD = 7

/**
 * Lifecycle overrides here call super first and register or unregister the receiver and the
 * leave-hint handler, so subclass overrides must call super to keep that pairing.
 */
abstract class PlayerBaseFragment : BaseFragment() {

    private val analyticsSendingTimeIterator: PlayerAnalyticsSendingTimeIterator by inject()
    private val playerAnalyticsWrapper: PlayerAnalyticsWrapper by inject()

    /**
     * Evaluated during construction, which resolves the injected iterator at that point. logEvent
     * compares elapsed seconds against this value, and it advances only after a successful send.
     */
    private var currentInterval = analyticsSendingTimeIterator.moveToNext()
    /**
     * startDuration and endDuration are playback positions in seconds that bound the current
     * analytics segment; playbackDuration accumulates milliseconds.
     */
    protected var startDuration = 0L
    private var endDuration = 0L
    protected var playbackDuration = 0L
    /**
     * Wall-clock milliseconds when the current segment started; null means no segment is open, and
     * logEvent then returns at once.
     */
    protected var startPlayDate: Long? = null
    /**
     * Mark for the last playback accumulation; while null, calculatePlaybackDuration adds zero.
     */
    protected var calculatePlaybackDate: Long? = null
    /**
     * sessionStartTime, pausedTime and frozenTime feed the test summary in onDestroy. pausedTime 0
     * means not paused. Because pausedTime starts at construction time, the span before the first
     * onPlayerResume counts as paused.
     */
    private var sessionStartTime: Long = System.currentTimeMillis()
    private var pausedTime: Long = System.currentTimeMillis()
    private var frozenTime: Long = 0L
    protected var isPlaying = MutableLiveData(false)
    protected val handler = Handler(Looper.getMainLooper())
    /**
     * Cumulative picture-in-picture seek amounts in seconds. Each press adds 10, so successive
     * rewind presses pass 10 000, 20 000 and 30 000 ms to backward.
     */
    protected var backwardDelta = 0
    protected var forwardDelta = 0
    protected var forwardAnimationIsInProcess = false
    internal var adIsOnScreen = false
    protected var continueWatchingPosition: Double? = null
    protected var isInPictureInPictureMode = false
    protected var isEpisodesShown = false
    protected var isSettingsOpened = false
    var isNeedToStop = false
    protected lateinit var gestureDetector: GestureDetectorCompat
    private var episodeAdapter: PlayerEpisodesAdapter? = null
    /**
     * Saved episode selection per season id, so switching seasons and back restores the
     * highlighted episode; -1 is used as the key when no season is set.
     */
    private val episodesSelectionPositionMap = mutableMapOf<Long, Int>()
    protected var scaleGestureDetector: ScaleGestureDetector? = null

    private var playerTestHelper: PlayerTestHelper? = null

    /**
     * Runs only when haveToRunTestScenes is true. It captures the scene's actions now and creates
     * the helper once the lifecycle reaches STARTED.
     */
    init {
        if (haveToRunTestScenes()) {
            val scene = playerAnalyticsWrapper.scene
            scene?.actions?.let {
                lifecycleScope.launchWhenStarted {
                    playerTestHelper = PlayerTestHelper(it)
                }
            }
        }
    }

    abstract val episodesRv: RecyclerView?
    abstract val seasonsRv: RecyclerView?
    abstract val playerViewModel: PlayerBaseViewModel
    abstract val currentPosition: Double

    abstract fun pausePlaying()
    abstract fun resumePlaying()
    abstract fun startPlaying()
    abstract fun forward(dur: Int)
    abstract fun backward(dur: Int)

    /**
     * setSelection runs before the lookup, so an unknown seasonId still moves the highlight but
     * changes nothing else. For a known season it saves the old season's episode selection,
     * switches currentSeason and reloads the episodes.
     */
    private val seasonItemInteractionListener = object : SeasonAdapter.SeasonInteractionListener {
        override fun onSeasonClicked(pos: Int, seasonId: Long) {
            (seasonsRv?.adapter as? SeasonAdapter)?.setSelection(pos)
            val selectedSeason = playerViewModel.getSeasons().firstOrNull { it.id == seasonId }
            selectedSeason?.let {
                episodesSelectionPositionMap[playerViewModel.currentSeason?.id ?: -1] = episodeAdapter?.getSelection() ?: -1
                playerViewModel.currentSeason = selectedSeason
                updateSessionEpisodesAdapter(selectedSeason)
            }
        }
    }

    /**
     * Passes every touch to both detectors and always returns true, consuming the event.
     * gestureDetector is lateinit, so a subclass must set it before this listener receives events.
     */
    protected val touchListener = View.OnTouchListener { _, motionEvent ->
        gestureDetector.onTouchEvent(motionEvent)
        scaleGestureDetector?.onTouchEvent(motionEvent)
        return@OnTouchListener true
    }

    /**
     * Restarts session timing and drops accumulated paused time, so each newly played episode has
     * its own session.
     */
    private fun onSessionChanged() {
        frozenTime = 0L
        sessionStartTime = System.currentTimeMillis()
    }

    private fun haveToRunTestScenes(): Boolean {
        return false
    }

    /**
     * Keeps only the first pause time; repeated calls while paused do not move it.
     */
    protected fun onPlayerPause() {
        if (pausedTime == 0L) {
            pausedTime = System.currentTimeMillis()
        }
    }

    /**
     * Adds the paused span to frozenTime: paused at 10 000 ms and resumed at 13 500 ms adds 3 500
     * ms. With a test helper, each resume schedules the next scripted action for when the fragment
     * is resumed.
     */
    protected fun onPlayerResume() {
        if (pausedTime != 0L) {
            frozenTime += System.currentTimeMillis() - pausedTime
            pausedTime = 0L
        }
        playerTestHelper?.let {
            lifecycleScope.launchWhenResumed {
                doNextAction()
            }
            Timber.tag("player_test_log").d("onPlayerResume")
        }
    }

    /**
     * Runs the helper's next scripted action, converting forward and backward values from seconds
     * to milliseconds. Play goes through onPlayerResume, which schedules the following action, and
     * Pause schedules it directly. Forward, Backward, Kill and other types schedule nothing, so
     * the chain continues only through Play or Pause.
     */
    internal suspend fun doNextAction() {
        playerTestHelper?.prepareNextAction { action, longValue ->
            when (action) {
                PlayerTestActionType.Forward -> forward(TimeUnit.SECONDS.toMillis(longValue).toInt())
                PlayerTestActionType.Backward -> backward(TimeUnit.SECONDS.toMillis(longValue).toInt())
                PlayerTestActionType.Play -> onPlayerResume()
                PlayerTestActionType.Pause -> {
                    pausePlaying()
                    lifecycleScope.launchWhenResumed {
                        doNextAction()
                    }
                }
                PlayerTestActionType.Kill -> activity?.onBackPressed()
                else -> {
                }
            }
        }

    }

    /**
     * When arguments exist but lack the key, getDouble returns 0.0, so the position becomes 0.0
     * rather than staying null. From API 33 an explicit export flag is passed, and this receiver
     * is exported.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            continueWatchingPosition = it.getDouble("param_current_position")
        }
        if (SDK_INT >= TIRAMISU) {
            activity?.registerReceiver(
                broadcastReceiver, IntentFilter(ACTION_STOPWATCH_CONTROL), Context.RECEIVER_EXPORTED
            )
        } else {
            activity?.registerReceiver(
                broadcastReceiver, IntentFilter(ACTION_STOPWATCH_CONTROL)
            )
        }
    }

    /**
     * Adds the leave-hint handler to the global HandlerMap, creating the Handlers entry for this
     * event class if it is absent. The unchecked cast relies on that entry holding
     * UserLeaveHintEvent handlers. onPause removes the handler, so it is registered only while the
     * fragment is resumed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onResume() {
        super.onResume()

        val eventClass = Event.UserLeaveHintEvent::class
        val handlers = if (HandlerMap.handlerMap.containsKey(eventClass)) {
            HandlerMap.handlerMap[eventClass] as HandlerMap.Handlers<Event.UserLeaveHintEvent>
        } else {
            HandlerMap.Handlers<Event.UserLeaveHintEvent>().also { HandlerMap.handlerMap[eventClass] = it }
        }
        handlers.add(userLeaveHintEventHandler)
    }

    override fun onPause() {
        super.onPause()

        HandlerMap.getHandlers(Event.UserLeaveHintEvent::class)?.remove(userLeaveHintEventHandler)

    }

    /**
     * Enters picture-in-picture on API 26 and up unless an ad, the episode list or the settings
     * are showing. Nothing happens when updatePictureInPictureParams returns null, meaning the
     * device has no PiP or setting the params threw.
     */
    private val userLeaveHintEventHandler = { _: Event.UserLeaveHintEvent ->
        if (SDK_INT >= O && !adIsOnScreen && !isEpisodesShown && !isSettingsOpened) {
            updatePictureInPictureParams()?.let { params ->
                activity?.let { activity ->
                    activity.enterPictureInPictureMode(params)
                }
            }
        }
    }

    /**
     * Handles broadcasts from the picture-in-picture buttons; a null intent or any other action is
     * ignored.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null || intent.action != ACTION_STOPWATCH_CONTROL) return

            when (intent.getIntExtra(EXTRA_CONTROL_TYPE, 0)) {
                CONTROL_TYPE_REWIND -> {
                    backwardDelta += 10
                    backward(TimeUnit.SECONDS.toMillis(backwardDelta.toLong()).toInt())
                }

                // A null isPlaying value counts as not playing, so this branch resumes.
                CONTROL_TYPE_START_OR_PAUSE -> if (isPlaying.value == true) pausePlaying() else resumePlaying()

                CONTROL_TYPE_FORWARD -> {
                    forwardDelta += 10
                    forward(TimeUnit.SECONDS.toMillis(forwardDelta.toLong()).toInt())
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        playerViewModel.showSomethingWentWrongDialog.observe(viewLifecycleOwner) {
            showWrongMediaContentErrorAlert()
        }

        // While in picture-in-picture, rebuilds the params on every play-state change, so the
        // middle button switches between the pause and play icons.
        isPlaying.observe(viewLifecycleOwner) {
            if (SDK_INT >= O && isInPictureInPictureMode) {
                updatePictureInPictureParams(it)
            }
        }
    }

    /**
     * Returns early with no current season; otherwise highlights it again and reloads its
     * episodes.
     */
    protected fun resetSeasonsAdapterState() {
        val currentSeason = playerViewModel.currentSeason ?: return
        val position = playerViewModel.getSeasonPosition(currentSeason)
        (seasonsRv?.adapter as? SeasonAdapter)?.setSelection(position)
        updateSessionEpisodesAdapter(currentSeason)
    }

    /**
     * Session seconds are truncated by toLong, and playbackDuration goes from milliseconds to
     * whole seconds: a 65 432 ms session gives 65.432, then 65.
     */
    private fun generateAnalytics(): AnalyticsEntity {
        val sessionDuration: Double = (System.currentTimeMillis() - sessionStartTime) / 1000.0
        return AnalyticsEntity(
            type = PlayerAnalyticType.TIME.value,
            sessionId = playerViewModel.sessionId,
            mediaId = playerViewModel.media.id,
            itemId = playerViewModel.getItemId(),
            appVersion = 193,
            sessionDuration = sessionDuration.toLong(),
            startDuration = startDuration,
            endDuration = endDuration,
            playbackDuration = playbackDuration / 1000
        )
    }

    /**
     * Adds the milliseconds since the previous mark to playbackDuration and moves the mark to now.
     * The first call adds 0, so only time between successive sends counts.
     */
    private fun calculatePlaybackDuration() {
        val calculateLastDate = calculatePlaybackDate ?: System.currentTimeMillis()
        val duration = System.currentTimeMillis() - calculateLastDate
        playbackDuration += duration
        calculatePlaybackDate = System.currentTimeMillis()
    }

    /**
     * Returns when an ad is on screen or no segment is open. endDuration is updated on every other
     * call, but an entity is logged only as described below.
     */
    protected fun logEvent(forceSend: Boolean) {
        if (adIsOnScreen) {
            return
        }
        if (startPlayDate == null) {
            return
        }
        val end = System.currentTimeMillis()
        // elapsed seconds, rounded to the nearest second
        val duration = (end - (startPlayDate ?: 0) + 500) / 1000
        // 14 600 ms elapsed gives (14 600 + 500) / 1000 = 15, so with startDuration 30 the end is
        // 45.
        endDuration = startDuration + duration
        // Sends once the rounded seconds reach currentInterval, or on every call when forceSend is
        // true.
        if (duration >= currentInterval || forceSend) {
            calculatePlaybackDuration()
            try {
                val analytics = generateAnalytics()
                playerViewModel.logEvent(analytics)
                // While playing, the next segment starts where this one ended, timed from now.
                // Otherwise it restarts from the player's position, divided by 1000 for
                // ExoPlayerFragment, and stays closed until startPlayDate is set again.
                if (isPlaying.value == true) {
                    startDuration = endDuration
                    startPlayDate = System.currentTimeMillis()
                } else {
                    startDuration = currentPosition.toLong()
                    if (this is ExoPlayerFragment) {
                        startDuration /= 1000
                    }
                    startPlayDate = null
                }
                // Reached only when logging did not throw. After an exception, startDuration,
                // startPlayDate and the interval stay as they were, so the next call tests the
                // same threshold; playbackDuration has already grown.
                currentInterval = analyticsSendingTimeIterator.moveToNext()
            } catch (e: Exception) {
                Timber.e("logEvent: error = $e")
            }
        }
    }

    private fun sendEvents() {
        playerViewModel.sendEvents()
    }

    private fun showWrongMediaContentErrorAlert() {
        context?.let {
            Dialogs.showWrongMediaContentErrorAlert(it) {
                activity?.onBackPressed()
            }
        }
    }

    /**
     * Submits the season's episodes and then restores that season's saved selection, or -1 when
     * none was saved.
     */
    private fun updateSessionEpisodesAdapter(season: Season) {
        lifecycleScope.launch {
            episodeAdapter?.submitList(
                generateEpisodesAdapterData(season, playerViewModel.getMediaUserInfo())
            )
            episodeAdapter?.setSelection(episodesSelectionPositionMap[season.id] ?: -1)
        }
    }

    protected fun getMediaArgument(): MediaX? {
        return JsonUtils.fromJson(arguments?.getString("param_media"), MediaX::class.java)
    }

    /**
     * Resets session timing, then lets the view model advance. It returns without playing when
     * there is no next season. A season change reuses the season-click path to switch both lists,
     * and playback restarts from 0.
     */
    protected fun onNextEpisodeClick() {
        onSessionChanged()
        val prevSeason = playerViewModel.currentSeason
        val nextSeason = playerViewModel.onNextEpisodeClick() ?: return
        if (prevSeason != nextSeason) {
            val position = playerViewModel.getSeasonPosition(nextSeason)
            seasonItemInteractionListener.onSeasonClicked(position, nextSeason.id)
        }
        continueWatchingPosition = 0.0
        startPlaying()
    }

    /**
     * -1 means the current episode is not in the list; then neither scrolling nor selection
     * changes.
     */
    protected fun episodesAdapterScrollToPosition() {
        val currentEpisodePosition = playerViewModel.getEpisodePosition()
        if (currentEpisodePosition != -1) {
            episodesRv?.layoutManager?.scrollToPosition(currentEpisodePosition)
            episodeAdapter?.setSelection(currentEpisodePosition)
        }
    }

    /**
     * Auto-advances only for a TV show with a next episode that an ExoPlayerViewModel reports as
     * available. For any other view model type the cast yields null, and the screen goes back.
     */
    protected fun onEnded() {
        if (playerViewModel.isTvShow
            && playerViewModel.hasNextEpisode()
            && (playerViewModel as? ExoPlayerViewModel)?.isNextEpisodeAvailable() == true
        ) {
            onNextEpisodeClick()
        } else {
            activity?.onBackPressed()
        }
    }

    // Set the recycler view
    internal fun showTvSeries(seasons: List<Season>, destinationSeason: Season) {
        // chosenSeasonIndex is -1 when destinationSeason is not in seasons. Episodes are shown
        // only when the seasons list is non-empty.
        context?.let { context ->
            val seasonsSpacingDecoration = SeasonsItemDecoration(
                context.resources.getDimensionPixelSize(R.dimen.seasons_items_spacing)
            )
            val chosenSeasonIndex = seasons.indexOf(destinationSeason)

            seasonsRv?.run {
                // Clears old decorations before adding the spacing, so repeated calls do not stack
                // spacing.
                UiUtils.clearItemDecorators(this)
                addItemDecoration(seasonsSpacingDecoration)

                // Set the animator
                itemAnimator = DefaultItemAnimator()
                setHasFixedSize(true)

                val itemsToAdd = seasons.map {
                    SeasonAdapter.Item(it.id, it.name ?: "", it.monetization)
                }

                val adapter = SeasonAdapter(itemInteractionListener = seasonItemInteractionListener, chosenSeasonIndex)
                adapter.setData(itemsToAdd)
                this.adapter = adapter

                if (isTablet) {
                    setPadding(0, 0, 0, 50)
                }
            }

            if (seasons.isNotEmpty()) {
                // Show episodes of the chosen season
                showSeasonEpisodes(destinationSeason)
            }
        }
    }

    /**
     * Creates a new episode adapter on each call. A click saves the continue-watching position of
     * the episode that was playing before switching, then plays the clicked episode from its saved
     * position or 0.
     */
    private fun showSeasonEpisodes(selectedSeason: Season) {
        context?.let { context ->
            val spaceDecoration = SpaceItemDecoration(
                spacing = context.resources.getDimensionPixelSize(R.dimen.home_category_items_spacing),
                showLeft = true,
                showRight = true
            )

            episodeAdapter = PlayerEpisodesAdapter(context) { episode, position ->

                playerViewModel.saveContinueWatchingPosition(
                    playerViewModel.getItemId(), playerViewModel.getItemDuration(),
                    currentPosition,
                )
                onSessionChanged()
                playerViewModel.episode = episode
                playerViewModel.currentSeason = playerViewModel.getSeason()
                episodesRv?.layoutManager?.scrollToPosition(0)
                continueWatchingPosition = position ?: 0.0
                startPlaying()
                // Read after currentSeason is updated, so the map keeps only the entry for the
                // clicked episode's season and drops all others.
                val currentSelection = episodesSelectionPositionMap[playerViewModel.currentSeason?.id]
                episodesSelectionPositionMap.clear()
                if (currentSelection != null) {
                    episodesSelectionPositionMap[playerViewModel.currentSeason?.id ?: -1] = currentSelection
                }
            }


            lifecycleScope.launch {
                episodeAdapter?.submitList(
                    generateEpisodesAdapterData(selectedSeason, playerViewModel.getMediaUserInfo())
                )
            }

            // Set the recycler view
            episodesRv?.run {
                setHasFixedSize(true)
                UiUtils.clearItemDecorators(this)
                addItemDecoration(spaceDecoration)
                adapter = episodeAdapter
            }
        }
    }

    /**
     * Session seconds minus time not playing, including a pause still in progress. For a 120 s
     * session with frozenTime 20 000 ms and no pause: (120 000 − 20 000) / 1000 = 100 s.
     */
    private fun getPlaybackDuration(sessionDuration: Double): Double {
        val timeWhereNotPlaying = if (pausedTime != 0L) frozenTime + (System.currentTimeMillis() - pausedTime)
        else frozenTime
        return (sessionDuration * 1000 - timeWhereNotPlaying) / 1000
    }

    /**
     * Unregisters the receiver registered in onCreate. With a test helper, it stores session
     * totals in the shared log that PlayerAnalyticsDialog displays, and it calls sendEvents on
     * every destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        activity?.unregisterReceiver(broadcastReceiver)
        playerTestHelper?.let {
            val sessionDuration = (System.currentTimeMillis() - sessionStartTime) / 1000.0
            val playbackDuration = getPlaybackDuration(sessionDuration)
            playerAnalyticsWrapper.log.totalInfo = TotalInfo(
                playbackDuration.toLong(),
                sessionDuration,
                playbackDuration.toLong()
            )
        }
        sendEvents()
    }

    /**
     * Returns null when the fragment has no context. Otherwise it builds an immutable broadcast
     * PendingIntent that carries the control type, with the request code keeping each button's
     * PendingIntent distinct.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createRemoteAction(icon: Int, requestCode: Int, controlType: Int): RemoteAction? {
        val context = context ?: return null

        // Create a pending intent to trigger broadcast
        val pendingIntent = PendingIntent.getBroadcast(
            context, requestCode, Intent(ACTION_STOPWATCH_CONTROL)
                .putExtra(EXTRA_CONTROL_TYPE, controlType),
            PendingIntent.FLAG_IMMUTABLE
        )

        // Create the remote action
        return RemoteAction(
            Icon.createWithResource(context, icon),  // icon
            "",  // title
            "",  // description
            pendingIntent // intent
        )

    }

    /**
     * Returns null when the activity is gone, the device lacks picture-in-picture, or applying the
     * params throws. Otherwise it applies and returns 16:9 params with rewind, play or pause by
     * the given state, and forward actions.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    protected fun updatePictureInPictureParams(isPlaying: Boolean = this.isPlaying.value ?: false): PictureInPictureParams? {
        val packageManager = activity?.application?.packageManager ?: return null
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            return null
        }

        val actions = listOf(
            createRemoteAction(R.drawable.ic_player_rewind, REQUEST_REWIND, CONTROL_TYPE_REWIND),
            if (isPlaying) {
                createRemoteAction(R.drawable.exo_ic_pause_circle_filled, REQUEST_PAUSE, CONTROL_TYPE_START_OR_PAUSE)
            } else {
                createRemoteAction(R.drawable.exo_ic_play_circle_filled, REQUEST_START, CONTROL_TYPE_START_OR_PAUSE)
            },
            createRemoteAction(R.drawable.ic_player_fast_forward, REQUEST_FORWARD, CONTROL_TYPE_FORWARD),
        )

        val params = PictureInPictureParams.Builder()
            .setActions(actions)
            .setAspectRatio(Rational(16, 9))
            .build()

        try {
            activity?.setPictureInPictureParams(params)
        } catch (e: Exception) {
            return null
        }

        return params
    }

    /**
     * Returns null when the season has no episodes list. Each item gets its continue-watching time
     * matched by episode id, or null when none is saved. Playability comes from
     * ExoPlayerViewModel, and is false for other view models.
     */
    private fun generateEpisodesAdapterData(season: Season, mediaUserInfo: MediaUserInfo?): List<PlayerEpisodesAdapter.Item>? {
        return season.episodes?.map {
            PlayerEpisodesAdapter.Item(
                it, mediaUserInfo?.continueWatchingInfo?.episodes?.find { episode ->
                    episode.id == it.id
                }?.currentTime, false,
                (playerViewModel as? ExoPlayerViewModel)?.isMediaPlayable() ?: false
            )
        }

    }
}
