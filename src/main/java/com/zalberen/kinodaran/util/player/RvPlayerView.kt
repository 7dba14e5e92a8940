/*
 * A FrameLayout that owns one ExoPlayer rendering into an inflated SurfaceView and reports
 * playback events to a PlayerEventListener. setVideoUri must be called before prepare, which
 * builds a fresh player through init, loads the URI, seeks and sets play-when-ready. removePlayer
 * releases the player and nulls it, so later calls act on nothing. While the player is ready and
 * playing, a CountDownTimer polls it each second for integer percent progress; pausing cancels the
 * timer and the idle or ended state forces its finish callback.
 */
package com.zalberen.kinodaran.util.player

import android.content.Context
import android.net.Uri
import android.os.CountDownTimer
import android.os.Looper
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.zalberen.kinodaran.R
import timber.log.Timber

class RvPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null in edit mode so layout previews skip inflating the player layout; callers use it
     * null-safely.
     */
    private var videoSurfaceView: View? = null

    private var player: ExoPlayer? = null
    private var videoUri: String? = null
    private var progressChangeListener: PlayerEventListener? = null
    private var progressUpdateCountDownTimer: CountDownTimer? = null

    val duration get() = player?.duration

    init {
        if (isInEditMode) {
            videoSurfaceView = null
        } else {
            LayoutInflater.from(context).inflate(R.layout.exo_player_surfaceview, this)
            descendantFocusability = FOCUS_AFTER_DESCENDANTS
            videoSurfaceView = findViewById(R.id.surfaceView)
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        videoSurfaceView?.visibility = visibility
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Key events reach children only while an ad plays; otherwise they are reported as
        // unhandled.
        return if (player?.isPlayingAd == true) super.dispatchKeyEvent(event) else false
    }

    override fun onTrackballEvent(ev: MotionEvent): Boolean {
        return false
    }

    override fun performClick(): Boolean {
        super.performClick()
        return false
    }

    fun setPlayerEventListener(progressChangeListener: PlayerEventListener) {
        this.progressChangeListener = progressChangeListener
    }

    fun seekTo(position: Long, playWhenReady: Boolean) {
        player?.seekTo(position)
        player?.playWhenReady = playWhenReady
    }

    /**
     * Requires a non-null videoUri, or the !! throws. setPlayer only detaches any earlier player
     * from the surface; releasing it is left to removePlayer.
     */
    fun prepare(position: Long, playWhenReady: Boolean) {
        init()
        player?.setMediaItem(MediaItem.fromUri(Uri.parse(videoUri!!)))
        player?.prepare()
        player?.seekTo(position)
        player?.playWhenReady = playWhenReady
    }

    fun resume() {
        player?.playWhenReady = true
    }

    fun pause() {
        player?.playWhenReady = false
    }

    fun mute(mute: Boolean) {
        if (mute) player?.volume = 0f
        else player?.volume = 1f
    }

    /**
     * After this, duration and position are null and getProgress returns 0.0 until prepare runs
     * again.
     */
    fun removePlayer() {
        player?.playWhenReady = false
        player?.clearMediaItems()
        player?.release()
        player = null
    }

    val position get() = player?.currentPosition

    fun setVideoUri(uri: String?) {
        videoUri = uri
    }

    private fun setPlayer(newPlayer: ExoPlayer?) {
        // Both checks throw unless called on the main thread with a player whose application
        // looper is the main looper.
        check(Looper.myLooper() == Looper.getMainLooper())
        check(newPlayer == null || newPlayer.applicationLooper == Looper.getMainLooper())
        if (player === newPlayer) {
            return
        }
        if (player != null) {
            player?.clearVideoSurfaceView(videoSurfaceView as SurfaceView?)
        }
        player = newPlayer
        if (newPlayer != null) {
            newPlayer.setVideoSurfaceView(videoSurfaceView as SurfaceView?)
        }
    }

    /**
     * Uses timerPlayer when given, so the timer reads the player it was started for. Example:
     * 30000 ms played of 120000 gives 25.0.
     */
    fun getProgress(timerPlayer: ExoPlayer? = null): Double {
        val player = timerPlayer ?: player ?: return 0.0
        return (player.currentPosition.toDouble()) / player.duration * 100
    }

    private fun init() {
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
            .build()

        // The true flag lets the player manage audio focus itself.
        val exoPlayer = ExoPlayer.Builder(context)
            .setAudioAttributes(
                audioAttributes,
                true
            )
            .build()

        exoPlayer.prepare()

        exoPlayer.addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                Timber.e(error, "Error while playing rv item trailer ...")
            }

            // Routes play/pause toggles through the state handler, so screen-on and the timer
            // follow them even without a state change.
            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                onPlaybackStateChanged(exoPlayer.playbackState)
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                // The screen is kept on only while the player is neither idle nor ended and
                // play-when-ready is set.
                val state = playbackState == Player.STATE_IDLE
                        || playbackState == Player.STATE_ENDED
                        || !exoPlayer.playWhenReady
                setKeepScreenOn(!state)
                when (playbackState) {
                    Player.STATE_READY -> {
                        if (exoPlayer.playWhenReady) {
                            progressChangeListener?.onStart()
                            startObserveProgressChange(exoPlayer)
                        } else {
                            progressUpdateCountDownTimer?.cancel()
                        }
                    }
                    Player.STATE_IDLE, Player.STATE_ENDED -> {
                        // onFinish is called by hand so the listener hears onFinish and the field
                        // is cleared before cancelling.
                        progressUpdateCountDownTimer?.onFinish()
                        progressUpdateCountDownTimer?.cancel()
                    }
                }
            }
        })

        // The player starts paused; prepare sets play-when-ready afterwards.
        exoPlayer.repeatMode = Player.REPEAT_MODE_OFF
        exoPlayer.playWhenReady = false

        setPlayer(exoPlayer)
    }

    private fun startObserveProgressChange(exoPlayer: ExoPlayer) {
        progressUpdateCountDownTimer?.cancel()
        // The countdown runs for the remaining media time and ticks every second with an integer
        // percent. Any earlier timer is cancelled first.
        progressUpdateCountDownTimer = object : CountDownTimer(exoPlayer.duration - exoPlayer.currentPosition, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val percent = getProgress(exoPlayer)
                progressChangeListener?.onProgressChanged(
                    percent.toInt()
                )
            }

            override fun onFinish() {
                cancel()
                // The field is cleared only if it still holds this timer, so a newer timer started
                // since is kept.
                if (progressUpdateCountDownTimer === this) progressUpdateCountDownTimer = null
                progressChangeListener?.onFinish()
            }
        }.apply {
            start()
        }
    }

    interface PlayerEventListener {
        fun onProgressChanged(progress: Int)
        fun onFinish()
        fun onStart()
    }
}
