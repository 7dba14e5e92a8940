package com.zalberen.kinodaran.launcher

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.webkit.WebView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import java.io.File

/**
 * Stand-in for YouTube's IFrame player (its API script and its player come from YouTube's servers,
 * which are not here), not rebuilt. In a web view that holds the androidyoutubeplayer library's page
 * it plays the page's part through the library's own JavaScript bridge (YouTubePlayerBridge), as the
 * page would: the IFrame API and the player are ready; a video the library loads goes unstarted,
 * buffering, then playing, with the duration of its episode in the stub catalogue (else [LENGTH] s)
 * and a current time that moves with the host's clock; a cued one waits; pause, play and seek are
 * answered with their states and times, and the end is reported at the end. Nothing is drawn: [Host]
 * prints [shown]. Any other web view is Robolectric's. Registered by HostRunner.
 */
@Implements(WebView::class)
class HostYouTube : ShadowWebView() {
    private var bridge: YouTubePlayerBridge? = null
    private val main = Handler(Looper.getMainLooper())
    private var videoId = ""
    private var state = "UNSTARTED"
    private var duration = 0f
    private var time = 0f
    private var at = 0L

    /** The player's video id, state and time, for the screen print; null in a web view of another page. */
    val shown get() = bridge?.let { "$videoId $state ${"%.1f".format(now())} s of ${"%.0f".format(duration)} s" }

    private fun now() = if (state == "PLAYING") minOf(duration, time + (SystemClock.uptimeMillis() - at) / 1000f) else time

    @Implementation
    override fun addJavascriptInterface(obj: Any?, name: String?) {
        super.addJavascriptInterface(obj, name)
        if (obj is YouTubePlayerBridge) bridge = obj
    }

    @Implementation
    override fun loadDataWithBaseURL(baseUrl: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
        // the page's script: the IFrame API has come, then its player is ready
        bridge?.let { main.post { it.sendYouTubeIFrameAPIReady(); it.sendReady() } }
    }

    /** The library's calls into the page: `javascript:loadVideo('id',0.0)`, `playVideo()`, `seekTo(12.0)` … */
    @Implementation
    override fun loadUrl(url: String?) {
        val call = Regex("javascript:(\\w+)\\((.*)\\)").matchEntire(url.orEmpty())
        if (bridge == null || call == null) return super.loadUrl(url)
        val args = call.groupValues[2].split(',').map { it.trim(' ', '\'') }
        when (call.groupValues[1]) {
            "loadVideo", "cueVideo" -> {
                videoId = args[0]
                duration = length(videoId)
                state("UNSTARTED")
                time = args[1].toFloat()
                bridge?.sendVideoId(videoId)
                if (call.groupValues[1] == "cueVideo") return state("CUED")
                state("BUFFERING")
                main.postDelayed({ state("PLAYING") }, 500)
            }
            "playVideo" -> if (videoId.isNotEmpty() && state != "PLAYING") {
                if (state == "ENDED") time = 0f
                state("PLAYING")
            }
            "pauseVideo" -> if (state == "PLAYING" || state == "BUFFERING") state("PAUSED")
            "seekTo" -> {
                time = args[0].toFloat().coerceIn(0f, duration)
                at = SystemClock.uptimeMillis()
            }
        }
    }

    @Implementation
    override fun destroy() {
        main.removeCallbacksAndMessages(null)
        super.destroy()
    }

    private fun state(new: String) {
        time = now()
        at = SystemClock.uptimeMillis()
        state = new
        main.removeCallbacksAndMessages(null)
        bridge?.sendStateChange(new)
        if (new == "PLAYING") {
            bridge?.sendVideoDuration("$duration")
            main.post(tick)
        }
    }

    /** As the page does while playing: the current time every 100 ms, and the end at the end. */
    private val tick: Runnable = Runnable {
        if (now() >= duration) return@Runnable state("ENDED")
        bridge?.sendVideoCurrentTime("${now()}")
        main.postDelayed(tick, 100)
    }

    companion object {
        /** Length (s) of a video that no episode of the stub catalogue names. */
        const val LENGTH = 60f

        /** The duration (s) of the episode whose remote_video_id is [id] in the stub catalogue. */
        private fun length(id: String): Float = runCatching {
            val catalogue = File(System.getProperty("stub.dir") ?: "stubs", "data.json").readText()
            val episode = Regex("\\{[^{}]*\"remote_video_id\":\\s*\"${Regex.escape(id)}\"[^{}]*\\}").find(catalogue)!!.value
            Regex("\"duration\":\\s*(\\d+)").find(episode)!!.groupValues[1].toFloat() / 1000
        }.getOrDefault(LENGTH)
    }
}
