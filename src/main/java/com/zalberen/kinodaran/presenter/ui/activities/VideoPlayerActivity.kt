/*
 * Plays one media item full screen. The media comes either as serialized strings in the intent or
 * is loaded by id from the repository on an IO coroutine, which then picks an item to play. The
 * item's type chooses a SupplierPlayerFragment or a UrlPlayerFragment, which receives the encoded
 * media, the encoded item and the start position. An InactivityTimer starts on resume and restarts
 * on interaction once it has ticked; when it expires it pauses the player fragment and asks
 * whether to keep watching. The window is marked secure, and the system bars are hidden whenever
 * focus returns.
 */
package com.zalberen.kinodaran.presenter.ui.activities

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import app.core.main.repository.MediaRepository
import app.core.main.ui.base.activity.BaseActivity
import app.core.main.ui.player.PlayerFragment
import app.core.main.ui.player.SupplierPlayerFragment
import app.core.main.ui.player.UrlPlayerFragment
import app.core.main.util.Countdown
import app.core.main.util.ModelSerializer
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.models.Media
import com.zalberen.kinodaran.models.MediaDetails
import com.zalberen.kinodaran.models.MediaItem
import com.zalberen.kinodaran.models.MediaItemType
import com.zalberen.kinodaran.models.Movie
import com.zalberen.kinodaran.models.TvShow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

class VideoPlayerActivity : BaseActivity() {

    companion object {

        /**
         * Marks a missing id, since getLongExtra returns this default when the key is absent.
         */
        private const val DEFAULT_ID = -1

        /**
         * Declared as an extension on the activity so inject() can lazily resolve the repository
         * through Koin; returns null when the details result has no data.
         */
        private suspend fun VideoPlayerActivity.loadMedia(id: Long): Media? {
            val repository: MediaRepository by inject()
            val mediaDetails: MediaDetails = repository.getMediaDetails(id).data
                    ?: return null
            return mediaDetails.media
        }
    }

    /**
     * Last type of MotionEvent (dispatch...()).
     */
    private var lastAction: Int? = null

    /**
     * True while the inactivity timer is counting down, otherwise false.
     */
    private var isIdle: Boolean = false

    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms, or two hours, counted down in one-second ticks.
     */
    private val inactivityTimer: Countdown = InactivityTimer(this, 2 * 60 * 60 * 1000L)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.run {
            // FLAG_SECURE stops the video from appearing in screenshots or on non-secure displays.
            setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }

        setContentView(R.layout.activity_video_player)

        // Runs only on first creation, because on recreation the fragment manager restores the
        // existing player fragment.
        if (savedInstanceState == null) {
            val currentPosition = intent.getDoubleExtra("param_current_position", 0.0)

            // There are two ways in: a media string with an item string, or a media id that must
            // be loaded.
            val mediaName = intent.getStringExtra("param_media")
            if (mediaName == null) {
                val mediaId = intent.getLongExtra("param_media_id", DEFAULT_ID.toLong())
                if (mediaId == DEFAULT_ID.toLong()) {
                    showErrorDialog()
                } else {
                    // The repository load runs off the main thread; the dialog and the fragment
                    // transaction switch back to Main because they touch views.
                    activityScope.launch(Dispatchers.IO) {
                        val loadedMedia = loadMedia(mediaId)
                        if (loadedMedia == null) {
                            withContext(Dispatchers.Main) {
                                showErrorDialog()
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                playMedia(loadedMedia, currentPosition)
                            }
                        }
                    }
                }
            } else {
                val mediaItemName = intent.getStringExtra("param_media_item")

                if (mediaItemName == null) {
                    showErrorDialog()
                } else {
                    // The item type arrives as a Serializable extra and is cast to MediaItemType.
                    val mediaItemType = intent.getSerializableExtra("param_media_item_type") as MediaItemType
                    showPlayer(mediaItemType, mediaName, mediaItemName, currentPosition)
                }
            }
        }
    }

    private fun playMedia(media: Media, currentPosition: Double) {
        // A Movie plays its single item. A TvShow resumes lastSeenEpisode or falls back to the
        // first episode of the first season. Any other Media, or an empty show, gives null and the
        // error dialog.
        val mediaItem: MediaItem? = when (media) {
            is Movie -> {
                media.mediaItem
            }
            is TvShow -> {
                media.lastSeenEpisode ?: run {
                    media.seasons.firstOrNull()?.episodes?.firstOrNull()
                }
            }
            else -> null
        }

        if (mediaItem == null) {
            showErrorDialog()
        } else {
            val mediaItemType = mediaItem.mediaItemType
            // Serializing here means both ways in hand the fragment the same string form that the
            // intent extras use.
            val encodedMedia = ModelSerializer.serialize(media)
            val encodedMediaItem = ModelSerializer.serialize(mediaItem)
            showPlayer(mediaItemType, encodedMedia, encodedMediaItem, currentPosition)
        }
    }

    private fun showPlayer(mediaItemType: MediaItemType, media: String, mediaItem: String, currentPosition: Double) {
        // Only SUPPLIER and URL have players; any other type finishes the activity and returns
        // before any transaction.
        val fragment = when (mediaItemType) {
            MediaItemType.SUPPLIER -> {
                SupplierPlayerFragment().apply {
                    arguments = Bundle().apply {
                        putString("param_media", media)
                        putString("param_media_item", mediaItem)
                        putDouble("param_current_position", currentPosition)
                    }
                }
            }
            MediaItemType.URL -> {
                UrlPlayerFragment().apply {
                    arguments = Bundle().apply {
                        putString("param_media_item", mediaItem)
                        putString("param_media", media)
                        putDouble("param_current_position", currentPosition)
                    }
                }
            }
            else -> {
                finish()
                return
            }
        }

        supportFragmentManager.beginTransaction().apply {
            // Using replace keeps at most one fragment in the container, and the touch handler and
            // the inactivity timer look that fragment up by id.
            replace(R.id.video_player_container, fragment)
            commit()
        }

        // The spinner is hidden only after a fragment is committed, so on error paths it stays
        // visible under the dialog.
        findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
    }

    private fun showErrorDialog() {
        AlertDialog.Builder(this).apply {
            setTitle(getString(R.string.warning))
            setMessage(getString(R.string.something_went_wrong))
            // The dialog cannot be cancelled, so OK is the only way out; it goes through the
            // isFinishing-guarded onBackPressed.
            setPositiveButton(getString(R.string.ok)) { _, _ ->
                onBackPressed()
            }
            setCancelable(false)
        }.create().apply {
            show()
            // getButton returns a button only after show(), so the colouring must come after it.
            getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getColor(R.color.colorAccent))
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Compares against the previous event: MOVE followed by UP calls onDragEnded, while a
        // plain tap (DOWN then UP) does not.
        if ((ev?.action == MotionEvent.ACTION_UP)
                && (lastAction == MotionEvent.ACTION_MOVE)) {
            (supportFragmentManager.findFragmentById(R.id.video_player_container) as? SupplierPlayerFragment)?.onDragEnded()
        }
        // Stored after the check so that the next event is compared with this one.
        lastAction = ev?.action
        return super.dispatchTouchEvent(ev)
    }

    override fun onBackPressed() {
        // Ignores back presses once the activity is already finishing, for example from a dialog
        // button pressed during teardown.
        if (!isFinishing) {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing isIdle stops onUserInteraction from restarting the countdown while paused;
        // onResume starts it again.
        isIdle = false
        inactivityTimer.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Cancelling first ensures start() never runs over a countdown that is still active.
        inactivityTimer.cancel()
        inactivityTimer.start()
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // isIdle turns true only on the first tick and false once the timer finishes, so
        // interactions do not restart the countdown while the dialog is up.
        if (isIdle) {
            inactivityTimer.cancel()
            inactivityTimer.start()
        }
    }

    /**
     * Hides the system bars for immersive playback.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // With IMMERSIVE_STICKY the bars reappear only briefly after a swipe; the flags are
            // reapplied each time focus returns, such as when a dialog closes.
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    )
        }
    }

    /**
     * Declared inner so it can reach isIdle, supportFragmentManager and the resources of the outer
     * activity.
     */
    private inner class InactivityTimer(
            private val activity: Activity,
            millis: Long
    ) : Countdown(millis, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            isIdle = true
        }

        /**
         * Only the dialog's continue button restarts the countdown after it finishes.
         */
        override fun onFinish() {
            isIdle = false

            val mediaFragment = supportFragmentManager
                    .findFragmentById(R.id.video_player_container)
                    .let { mediaFragment ->
                        if (mediaFragment is PlayerFragment) mediaFragment else null
                    }

            mediaFragment?.pausePlayback()
            // This flag is set together with the pause and cleared together with the resume in the
            // continue handler.
            mediaFragment?.isInactivityPaused = true

            AlertDialog.Builder(activity).apply {
                setMessage(getString(R.string.still_watching_video))
                setPositiveButton(getString(R.string.continue_watching_video)) { _, _ ->
                    mediaFragment?.isInactivityPaused = false
                    mediaFragment?.resumePlayback()
                    this@InactivityTimer.cancel()
                    this@InactivityTimer.start()
                }
                setNegativeButton(getString(R.string.continue_watching_back)) { _, _ ->
                    activity.onBackPressed()
                }

                setCancelable(false)

            }.create().apply {
                // Skips showing the dialog when the countdown ends while the activity is already
                // finishing.
                if (!activity.isFinishing) {
                    this.show()
                    this.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getColor(R.color.colorAccent))
                }
            }
        }
    }
}
