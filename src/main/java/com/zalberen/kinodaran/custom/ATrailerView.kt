/*
 * Shows a placeholder image, fades it out over three seconds and then plays a trailer URL in an
 * ExoPlayer bound to the layout's PlayerView. setMedia drives the flow: it sets the placeholder,
 * title and duration, and the fade's end action calls setUpTrailer. setUpTrailer prepares the
 * player, registers the error and end-of-playback listeners, applies the mute state and rounds the
 * corners. A main-looper handler re-posts a runnable that turns playback position into a
 * percentage on a progress bar; it is started on attach and stopped on detach and release.
 * setFullScreenChangeCallback must be called before any full-screen toggle or the end of playback,
 * because the lateinit callback is invoked directly.
 */
package com.zalberen.kinodaran.custom

import android.content.Context
import android.graphics.Outline
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.mediarouter.app.MediaRouteButton
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.databinding.LayoutTrailerBinding
import com.zalberen.kinodaran.util.player.PlayerUtil
import timber.log.Timber

class ATrailerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Nullable, so every access in this class goes through safe calls.
     */
    var binding: LayoutTrailerBinding? = null
    /**
     * Read by both openFullScreen and closeFullScreen, including the close that runs when playback
     * ends; reading it before it is set throws.
     */
    private lateinit var mFullScreenChangeCallback: (isOpen: Boolean) -> Unit
    private var _player: ExoPlayer? = null
    /**
     * The divisor for progress, set by setMedia. When it is null the progress bar is not updated.
     * For example, a position of 15000 with a duration of 60000 gives 25.
     */
    private var duration: Int? = 0 // duration should be in milliseconds
    private var _url: String? = null
    private var _imageUrl: String? = null
    /**
     * The saved intent to play, written by pause and release and restored by resume; it starts
     * true, so the first setUpTrailer autoplays.
     */
    private var isPlaying = true
    private var muteChangedListener: ((Boolean) -> Unit) = {}
    /**
     * Passed with handleAudioFocus set to true when the player is built, so the player manages
     * audio focus itself.
     */
    private val audioAttributes = AudioAttributes.Builder()
        .setUsage(C.USAGE_MEDIA)
        .setContentType(C.CONTENT_TYPE_MOVIE)
        .build()

    /**
     * Set by pause; if setUpTrailer then runs, it leaves playWhenReady unchanged and clears this
     * flag, so one pause is consumed once.
     */
    private var isOnPauseCalled = false
    private var isFullScreen = false
    private val progressHandler = Handler(Looper.getMainLooper())
    private var progressRunnable: Runnable? = null

    init {
        _player = ExoPlayer.Builder(context).setAudioAttributes(audioAttributes, true).build()
        initView()
    }

    companion object {
        private const val DURATION_TRAILER_LOAD: Long = 3000
    }

    private fun initView() {
        binding = LayoutTrailerBinding.inflate(LayoutInflater.from(context), this, true)
        // The watched-progress bar is shown only while the controller is hidden; the buttons'
        // bottom margin is 90 with the controller shown and 75 without it.
        binding?.trailerPlayerView?.setControllerVisibilityListener(PlayerView.ControllerVisibilityListener {
            val trailerToolbarParams = binding?.buttonsContainer?.layoutParams as? LayoutParams
            if (it == View.VISIBLE) {
                binding?.pbTrailerWatching?.visibility = View.GONE
                trailerToolbarParams?.setMargins(50, 50, 50, 90)
            } else {
                binding?.pbTrailerWatching?.visibility = View.VISIBLE
                trailerToolbarParams?.setMargins(50, 50, 50, 75)
            }
            binding?.buttonsContainer?.layoutParams = trailerToolbarParams
            binding?.buttonsContainer?.visibility = View.VISIBLE
        })

        // Update the watched percentage of the trailer
        progressRunnable = object : Runnable {
            override fun run() {
                // The PlayerView's player stays null until setUpTrailer assigns it, so earlier
                // ticks only reschedule.
                binding?.trailerPlayerView?.player?.let { player ->
                    val currentPosition = player.currentPosition
                    duration?.let { dur ->
                        val elapsedPercentage = (currentPosition.toFloat() / dur) * 100
                        binding?.pbTrailerWatching?.progress = elapsedPercentage.toInt()
                    }
                }
                // The runnable re-posts itself unconditionally, so the loop only stops through
                // removeCallbacks.
                progressHandler.postDelayed(this, 1000) // check every second
            }
        }


        binding?.soundSettings?.setOnClickListener {
            // The state is derived from the player's volume; with no player, isMuted is false and
            // a click switches to muted.
            val muted = !isMuted()
            setSoundImageDrawable(muted)
            mute(muted)
        }

        binding?.fullScreen?.setOnClickListener {
            if (!isFullScreen) {
                openFullScreen()
            } else {
                closeFullScreen()
            }
        }

        // iv_back is part of the PlayerView's controller layout and is looked up once here.
        binding?.trailerPlayerView?.findViewById<AppCompatImageView>(R.id.iv_back)?.setOnClickListener {
            closeFullScreen()
        }
    }

    private fun setSoundImageDrawable(isMuted: Boolean) {
        if (isMuted) {
            binding?.soundSettings?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sound_muted))
        } else {
            binding?.soundSettings?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sound))
        }
    }

    private fun openFullScreen() {
        binding?.fullScreen?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.cancel_full_screen_icon))
        mFullScreenChangeCallback(true)
        // Full screen shows the duration, back button, title and cast button; closeFullScreen
        // hides the same four.
        binding?.trailerPlayerView?.findViewById<AppCompatTextView>(R.id.exo_duration)?.visibility = View.VISIBLE
        binding?.trailerPlayerView?.findViewById<AppCompatImageView>(R.id.iv_back)?.visibility = View.VISIBLE
        binding?.trailerPlayerView?.findViewById<AppCompatTextView>(R.id.trailer_title)?.visibility = View.VISIBLE
        binding?.trailerPlayerView?.findViewById<MediaRouteButton>(R.id.castBtn)?.visibility = View.VISIBLE
        isFullScreen = true
    }

    fun closeFullScreen() {
        binding?.fullScreen?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.full_screen_icon))
        mFullScreenChangeCallback(false)
        binding?.trailerPlayerView?.findViewById<AppCompatTextView>(R.id.exo_duration)?.visibility = View.GONE
        binding?.trailerPlayerView?.findViewById<AppCompatImageView>(R.id.iv_back)?.visibility = View.GONE
        binding?.trailerPlayerView?.findViewById<MediaRouteButton>(R.id.castBtn)?.visibility = View.GONE
        binding?.trailerPlayerView?.findViewById<AppCompatTextView>(R.id.trailer_title)?.visibility = View.GONE
        isFullScreen = false
    }

    private fun mute(muted: Boolean) {
        if (muted) {
            _player?.volume = 0F
        } else {
            _player?.volume = 1F
        }
        // The listener is notified even when there is no player to change.
        muteChangedListener(muted)
    }

    fun setOnMuteChangeListener(muteChangedListener: (Boolean) -> Unit) {
        this.muteChangedListener = muteChangedListener
    }

    /**
     * Only a volume of exactly 0 counts as muted.
     */
    private fun isMuted() = _player?.volume == 0f

    fun resume() {
        // Restores the intent saved by pause; this does nothing after release, because _player is
        // null.
        _player?.playWhenReady = isPlaying
    }

    fun pause() {
        isOnPauseCalled = true
        _player?.let {
            // The current intent is saved before being forced to false, so resume can restore it.
            isPlaying = it.playWhenReady
            it.playWhenReady = false
        }
    }

    fun release() {
        _player?.let {
            isPlaying = it.playWhenReady
            it.playWhenReady = false
            it.stop()
            it.release()
        }
        // Nulling the player turns later pause, resume and mute calls into no-ops.
        _player = null
        // Stops the progress loop, which would otherwise keep posting itself.
        progressRunnable?.let { progressHandler.removeCallbacks(it) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing before posting keeps repeated attaches from scheduling the runnable twice.
        progressRunnable?.let {
            progressHandler.removeCallbacks(it)
            progressHandler.postDelayed(it, 1000)
        }
    }

    override fun onDetachedFromWindow() {
        progressRunnable?.let { progressHandler.removeCallbacks(it) }
        super.onDetachedFromWindow()
    }

    fun setFullScreenChangeCallback(fullScreenChangeCallback: (openFullScreen: Boolean) -> Unit) {
        mFullScreenChangeCallback = fullScreenChangeCallback
    }

    /**
     * duration is in milliseconds. When autoUrl is null, only the placeholder is shown. The
     * trailer is set up only after the 3000 ms fade finishes, and only if the placeholder view
     * exists to animate.
     */
    fun setMedia(imageUrl: String?, duration: Int?, autoUrl: String?, title: String?, mute: Boolean) {
        imageUrl?.let { setUpImagePlaceHolder(it) }
        binding?.trailerPlayerView?.findViewById<AppCompatTextView>(R.id.trailer_title)?.text = title
        this.duration = duration
        autoUrl?.let {
            binding?.trailerImagePlaceholder?.animate()?.alpha(0f)?.setDuration(DURATION_TRAILER_LOAD)
                ?.withEndAction { setUpTrailer(it, mute) }
                ?.start()
        }
    }

    private fun setUpTrailer(autoUrl: String?, isTrailerMuted: Boolean) {
        if (autoUrl == null) {
            return
        }
        // Kept so the URL is stored before the media item is built from it.
        _url = autoUrl
        binding?.trailerPlayerView?.visibility = VISIBLE
        binding?.trailerImagePlaceholder?.visibility = View.GONE
        _player?.setMediaItem(PlayerUtil.buildMediaItem(Uri.parse(_url)))
        _player?.prepare()
        // Skips autostart when pause ran between setMedia and the end of the fade.
        if (!isOnPauseCalled) {
            _player?.playWhenReady = isPlaying
        } else {
            isOnPauseCalled = false
        }
        _player?.addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                Timber.e(error, "Error while playing trailer...")
                // Falls back to the last image stored by setUpImagePlaceHolder.
                _imageUrl?.let { setUpImagePlaceHolder(it) }
            }
        })
        // Repeat is off, but the end-state listener below seeks to 0 and sets playWhenReady to
        // true, so the trailer loops and leaves full screen at each end.
        _player?.repeatMode = Player.REPEAT_MODE_OFF
        when {
            isTrailerMuted -> _player?.volume = 0f
            else -> _player?.volume = 1f
        }
        _player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                if (playbackState == Player.STATE_ENDED) {
                    closeFullScreen()
                    _player?.seekTo(0)
                    _player?.playWhenReady = true
                }
            }
        })
        binding?.trailerPlayerView?.player = _player
        // Keeps the display awake while this view is showing.
        binding?.trailerPlayerView?.keepScreenOn = true // destroy screen timeout
        // Both outlines use a corner radius of 16 px.
        binding?.trailerPlayerView?.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, 16f)
            }
        }
        binding?.trailerImagePlaceholder?.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, 16f)
            }
        }
        binding?.trailerPlayerView?.clipToOutline = true
        setSoundImageDrawable(isTrailerMuted)
    }

    private fun setUpImagePlaceHolder(imageUrl: String) {
        _imageUrl = imageUrl
        // Swaps the player out for the image; also used after a playback error.
        binding?.trailerPlayerView?.visibility = GONE
        binding?.trailerImagePlaceholder?.visibility = View.VISIBLE
        binding?.trailerImagePlaceholder?.setImage(imageUrl)
    }
}
