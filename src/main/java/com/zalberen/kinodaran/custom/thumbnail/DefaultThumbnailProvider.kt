package com.zalberen.kinodaran.custom.thumbnail

import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.TextureView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.zalberen.kinodaran.R
import java.util.TreeMap
import kotlin.math.abs

/**
 * Keeps a small frame of the video every INTERVAL_MS of playback, taken from the player view inside
 * motion, and returns the frame nearest to a position. Parts not yet played have no thumbnail, nor
 * has a secure surface.
 */
class DefaultThumbnailProvider(private val player: ExoPlayer?, private val motion: MotionLayout) : ThumbnailProvider {

    private val frames = TreeMap<Long, Bitmap>()
    private val handler = Handler(Looper.getMainLooper())

    private val capture = object : Runnable {
        override fun run() {
            val playerView = motion.findViewById<PlayerView>(R.id.playerView)
            // A newer player has replaced this one, so a newer provider takes over.
            if (playerView?.player != null && playerView.player !== player) return
            if (motion.isAttachedToWindow && player?.isPlaying == true) grabFrame(playerView, player.currentPosition)
            // While motion is detached the post waits in its queue, so the loop ends with the view.
            motion.postDelayed(this, INTERVAL_MS)
        }
    }

    init {
        motion.postDelayed(capture, INTERVAL_MS)
    }

    override fun getThumbnail(position: Long): Bitmap? {
        val nearest = listOfNotNull(frames.floorEntry(position), frames.ceilingEntry(position))
            .minByOrNull { abs(it.key - position) } ?: return null
        return if (abs(nearest.key - position) <= INTERVAL_MS) nearest.value else null
    }

    private fun grabFrame(playerView: PlayerView?, position: Long) {
        val view = playerView?.videoSurfaceView ?: return
        if (view.width == 0 || view.height == 0 || frames.size >= MAX_FRAMES) return
        val key = position / INTERVAL_MS * INTERVAL_MS
        if (frames.containsKey(key)) return
        val bitmap = Bitmap.createBitmap(WIDTH, WIDTH * view.height / view.width, Bitmap.Config.ARGB_8888)
        if (view is TextureView) {
            view.getBitmap(bitmap)?.let { frames[key] = it }
        } else if (view is SurfaceView && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && view.holder.surface.isValid) {
            PixelCopy.request(view, bitmap, { if (it == PixelCopy.SUCCESS) frames[key] = bitmap }, handler)
        }
    }

    private companion object {
        const val INTERVAL_MS = 10_000L
        const val WIDTH = 240
        const val MAX_FRAMES = 1000
    }
}
