/*
 * Plays one media item full screen and stops playback after a long stretch without user input.
 * onCreate reads the intent extras and passes them to openPlayerFragment, which picks a YouTube or
 * Exo fragment and hands it to Navigator; onNewIntent does the same for a different item. The
 * countdown is restarted in onResume and on each user interaction while it runs, and cancelled in
 * onPause. When it runs out, the current fragment is paused and a dialog offers to continue or
 * leave. A ClosePipEvent handler is added to the shared HandlerMap in onCreate and removed in
 * onDestroy.
 */
package com.zalberen.kinodaran.presenter.activity

import android.app.ActivityManager
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.zalberen.kinodaran.common.BaseApp
import com.zalberen.kinodaran.common.event.Event
import com.zalberen.kinodaran.common.event.HandlerMap
import com.zalberen.kinodaran.databinding.ActivityVideoPlayerBinding
import com.zalberen.kinodaran.presenter.fragments.ExoPlayerFragment
import com.zalberen.kinodaran.presenter.fragments.PlayerBaseFragment
import com.zalberen.kinodaran.presenter.fragments.YouTubePlayerFragment
import com.zalberen.kinodaran.util.CountDownTimerWithPause
import com.zalberen.kinodaran.util.Dialogs
import com.zalberen.kinodaran.util.Navigator
import timber.log.Timber

/**
 * Keys of the intent extras read by onCreate and onNewIntent; ARG_UNLOCKED is read only in
 * onCreate.
 */
const val ARG_PARAM_CURRENT_POSITION = "param_current_position"
const val ARG_PARAM_MEDIA = "param_media"
const val ARG_PARAM_MEDIA_ID = "param_media_id"
const val ARG_PARAM_MEDIA_ITEM = "param_media_item"
const val ARG_PARAM_MEDIA_ITEM_TYPE = "param_media_item_type"
const val ARG_PARAM_MEDIA_MONETIZATION = "param_media_monetization"
const val ARG_UNLOCKED = "param_with_unlocked"
const val ARG_WITH_ADS = "param_with_ads"
const val CONTINUE_WATCHING_DELTA = 3L

class VideoPlayerActivity : BaseActivity<ActivityVideoPlayerBinding>() {

    /**
     * Item of the player last opened, empty until the first open; onNewIntent compares against it
     * so a repeat of the same item leaves playback untouched.
     */
    private var currentMediaItem: String = ""
    /**
     * Set on each tick and cleared on finish and in onPause; onUserInteraction restarts the
     * countdown only while this is true, so touches after a timeout do nothing until the dialog's
     * continue action starts the timer again.
     */
    var isTimerRunning: Boolean = false




    /**
     * Counts down getTime() milliseconds with one-second ticks; cancel followed by start always
     * begins again from the full duration.
     */
    private val timer: CountDownTimerWithPause = object :
        CountDownTimerWithPause(getTime(), 1000) {
        override fun onTick(millisUntilFinished: Long) {
            isTimerRunning = true
        }

        override fun onFinish() {
            isTimerRunning = false
            val fragment = getCurrentPlayerFragment()
            fragment?.pausePlaying()
            fragment?.isNeedToStop = true
            // The first action clears the stop flag, resumes playback and restarts the countdown;
            // the second leaves through onBackPressed.
            Dialogs.showUserInactivityAlert(
                this@VideoPlayerActivity,
                {
                    fragment?.isNeedToStop = false
                    fragment?.resumePlaying()
                    cancel()
                    start()
                },
                { onBackPressed() }
            )
        }
    }

    override fun getViewBinding(): ActivityVideoPlayerBinding =
        ActivityVideoPlayerBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.tag(TAG).d("onCreate")
        super.onCreate(savedInstanceState)
        Timber.tag(TAG).d("onCreate, savedInstanceState: $savedInstanceState, hash = ${hashCode()}")
        // FLAG_SECURE keeps the playing video out of screenshots and off non-secure displays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        (application as? BaseApp)!!.logout.observe(this) {
            if (it) {
                finish()
            }
        }

        // Only a fresh start opens a player; on recreation no new fragment is made and just the
        // progress indicator is hidden.
        if (savedInstanceState == null) {
            val currentPos = intent.getDoubleExtra(ARG_PARAM_CURRENT_POSITION, 0.0)
            // A missing media or item extra shows the error dialog and returns early, which also
            // skips the handler registration below.
            val media = intent.getStringExtra(ARG_PARAM_MEDIA) ?: run {
                showWrongMediaContentErrorAlert()
                return
            }
            Timber.tag(TAG).d("onCreate, media: $media, hash = ${hashCode()}")

            val mediaItem = intent.getStringExtra(ARG_PARAM_MEDIA_ITEM) ?: run {
                showWrongMediaContentErrorAlert()
                return
            }
            // Empty type falls through to ExoPlayerFragment, since only "YOUTUBE" selects the
            // YouTube player.
            val mediaItemType = intent.getStringExtra(ARG_PARAM_MEDIA_ITEM_TYPE) ?: ""
            val monetization = intent.getStringExtra(ARG_PARAM_MEDIA_MONETIZATION) ?: ""
            val withAds = intent.getBooleanExtra(ARG_WITH_ADS, false)
            val unlocked = intent.getBooleanExtra(ARG_UNLOCKED, false)
            openPlayerFragment(
                mediaItemType,
                media,
                mediaItem,
                monetization,
                currentPos,
                withAds,
                unlocked
            )
        } else {
            binding?.progress?.visibility = View.GONE
        }

        // Register the handler, creating the handler list for this event type if needed
        @Suppress("UNCHECKED_CAST")
        val handlers = if (HandlerMap.handlerMap.containsKey(Event.ClosePipEvent::class)) {
            HandlerMap.handlerMap[Event.ClosePipEvent::class] as HandlerMap.Handlers<Event.ClosePipEvent>
        } else {
            HandlerMap.Handlers<Event.ClosePipEvent>().also {
                HandlerMap.handlerMap[Event.ClosePipEvent::class] = it
            }
        }
        handlers.add(closePipEventHandler)

    }

    override fun onStart() {
        super.onStart()
        Timber.tag(TAG).d("onStart")
    }

    /**
     * Every touch or key restarts the full countdown while it is running.
     */
    override fun onUserInteraction() {
        super.onUserInteraction()
        if (isTimerRunning) {
            timer.cancel()
            timer.start()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A missing item shows the error dialog; a missing type returns silently and a missing
        // media extra skips opening, both after the item check.
        val mediaItem = intent?.getStringExtra(ARG_PARAM_MEDIA_ITEM) ?: run {
            showWrongMediaContentErrorAlert()
            return
        }

        if (currentMediaItem == mediaItem) {
            return
        }
        val currentPos = intent.getDoubleExtra(ARG_PARAM_CURRENT_POSITION, 0.0)
        val media = intent.getStringExtra(ARG_PARAM_MEDIA)
        val mediaItemType = intent.getStringExtra(ARG_PARAM_MEDIA_ITEM_TYPE) ?: return
        val monetization = intent.getStringExtra(ARG_PARAM_MEDIA_MONETIZATION) ?: ""
        val withAds = intent.getBooleanExtra(ARG_WITH_ADS, false)
        // Unlocked is not passed here, so it defaults to false for players opened by a new intent.
        media?.let {
            openPlayerFragment(
                mediaItemType,
                media,
                mediaItem,
                monetization,
                currentPos,
                withAds
            )
        }
    }


    /**
     * Paired with the cancel in onPause, so each return to the foreground starts a fresh
     * countdown.
     */
    override fun onResume() {
        super.onResume()
        timer.cancel()
        timer.start()
        Timber.tag(TAG).d("onResume, hash = ${hashCode()}")
    }

    override fun onBackPressed() {

        // Skips a second back while already finishing; the launcher task is moved forward before
        // the default back handling finishes this activity.
        if (!this.isFinishing) {
            navToLauncherTask()
            super.onBackPressed()
        }
    }


    override fun onPause() {
        super.onPause()
        isTimerRunning = false
        timer.cancel()
        Timber.tag(TAG).d("onPause, hash = ${hashCode()}")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the handler keeps the shared map from holding and calling this destroyed
        // activity.
        HandlerMap.getHandlers(Event.ClosePipEvent::class)
            ?.remove(closePipEventHandler)
        Timber.tag(TAG).d("onDestroy")
    }

    /**
     * Finishes only when running in picture-in-picture on API 24 or later; otherwise the event is
     * ignored.
     */
    private val closePipEventHandler: (Event.ClosePipEvent) -> Unit = {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
            isInPictureInPictureMode
        ) {
            finish()
        }
    }

    private fun showWrongMediaContentErrorAlert() {
        Dialogs.showWrongMediaContentErrorAlert(this) {
            onBackPressed()
        }
    }



    /**
     * Records the item, then picks the player by an exact, case-sensitive type match: "YOUTUBE"
     * gets media, item and position only, while any other value such as "youtube" goes to Exo with
     * monetization, ads and unlocked as well.
     */
    private fun openPlayerFragment(
        mediaItemType: String,
        media: String,
        mediaItem: String,
        monetization: String,
        currentPos: Double,
        withAds: Boolean = false,
        unlocked: Boolean = false
    ) {
        Timber.tag(TAG)
            .d("openPlayerFragment, mediaItemType = $mediaItemType, media = $media")

        currentMediaItem = mediaItem
        val fragment: PlayerBaseFragment = if (mediaItemType == "YOUTUBE") {
            YouTubePlayerFragment.newInstance(media, mediaItem, currentPos)
        } else {
            ExoPlayerFragment.newInstance(media, mediaItem, monetization, currentPos, withAds, unlocked)
        }

        Navigator().navigateToPlayerFragment(
            this,
            fragment
        )
        binding?.progress?.visibility = View.GONE
    }

    /**
     * Hides the system bars again each time the window regains focus, such as after a dialog
     * closes.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideSystemUI()
        }
    }

    private fun hideSystemUI() {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }
    /**
     * Forwards the leave hint to any handlers registered for UserLeaveHintEvent; with none
     * registered nothing happens.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        HandlerMap.getHandlers(Event.UserLeaveHintEvent::class)?.handleEvent(Event.UserLeaveHintEvent)
    }

    /**
     * Only logs the trim level; no memory is released in any branch.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Timber.tag(TAG).d("onTrimMemory, level = $level")
        when (level) {
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE,
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW,
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL -> {
                // Release any memory your app doesn't need to run
                Timber.tag(TAG).d("onTrimMemory, Release any memory your app doesn't need to run")
            }
            ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN -> {
                // Release any UI objects that currently hold memory.
                Timber.tag(TAG).d("onTrimMemory, Release any UI objects that currently hold memory.")
            }
            ComponentCallbacks2.TRIM_MEMORY_BACKGROUND,
            ComponentCallbacks2.TRIM_MEMORY_MODERATE,
            ComponentCallbacks2.TRIM_MEMORY_COMPLETE -> {
                // Release as much memory as the process can
                Timber.tag(TAG).d("onTrimMemory, Release as much memory as the process can")
            }
            else -> {
                // Release any non-critical data structures
                Timber.tag(TAG)
                    .d("onTrimMemory, Release any non-critical data structures")
            }
        }
    }

    /**
     * Brings forward the first app task whose base intent has the launcher category; with no such
     * task or no ActivityManager nothing moves.
     */
    private fun navToLauncherTask() {
        (baseContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.run {
            for (task in appTasks) {
                val baseIntent = task.taskInfo.baseIntent
                if (baseIntent.categories?.contains(Intent.CATEGORY_LAUNCHER) == true) {
                    task.moveToFront()
                    break
                }
            }
        }
    }

    /**
     * Null when the current fragment is not a PlayerBaseFragment, which turns the timer's fragment
     * calls into no-ops.
     */
    private fun getCurrentPlayerFragment(): PlayerBaseFragment? {
        return Navigator().getCurrentPlayerFragment(this) as? PlayerBaseFragment
    }

    // Inactivity timeout: two hours in milliseconds
    private fun getTime(): Long {
        return 7_200_000L
    }


    companion object {
        /**
         * TAG labels this activity's Timber log lines.
         */
        const val ARG_IS_FROM_VIDEO_ACTIVITY = "isFromVideoActivity"
        const val TAG = "VideoPlayerActivity"
    }
}
