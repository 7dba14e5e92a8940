/*
 * Drives playback end to end through Host taps. Each test signs up its own user, opens a title
 * from the details screen and presses its first play option. It then inspects the ExoPlayer owned
 * by the activity's single ExoPlayerFragment. The tests cover a free movie's URI, speed change and
 * resume position, stepping from a free season into a paid one, and the Wi-Fi-only setting
 * stopping playback on a mobile network.
 */
package com.zalberen.kinodaran.play

import androidx.fragment.app.FragmentActivity
import androidx.media3.exoplayer.ExoPlayer
import com.zalberen.kinodaran.AppTest
import com.zalberen.kinodaran.buy.signUp
import com.zalberen.kinodaran.launcher.Host
import com.zalberen.kinodaran.presenter.activity.VideoPlayerActivity
import com.zalberen.kinodaran.presenter.fragments.ExoPlayerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Playing from the details screen against the stand-in server, which serves its media as WAV files. */
class PlayTest : AppTest() {

    /**
     * Looked up anew on every read, so it follows whichever activity Host currently shows.
     * single() fails unless there is exactly one ExoPlayerFragment, and !! fails while that
     * fragment has no player.
     */
    private val player: ExoPlayer
        get() = (Host.activity as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<ExoPlayerFragment>().single().player!!

    @Test
    fun `a free movie plays, takes a new speed, and resumes where it was left`() {
        signUp("movie@example.com")
        Host.tap("Open Skies", 4.0)
        Host.tap("playOption1", 4.0)
        assertTrue(Host.screen(), Host.activity is VideoPlayerActivity)
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString(), "/media/1001.wav" in "${player.currentMediaItem!!.localConfiguration!!.uri}")
        assertTrue("${player.currentPosition}", player.isPlaying && player.currentPosition > 0)
        Host.tap("playerView")
        Host.tap("setting")
        Host.tap("Speed")
        Host.tap("1.5x")
        Host.tap("close")
        assertEquals(1.5f, player.playbackParameters.speed)
        val left = player.currentPosition
        Host.back(3.0)
        Host.find("Continue watching")
        Host.tap("playOption1", 1.0)
        // Resume passes within one second before the recorded position; for example, left = 5400
        // ms accepts any current position from 4400 ms on.
        assertTrue("$left ${player.currentPosition}", player.currentPosition >= left - 1000)
    }

    @Test
    fun `the next episode leads from the free season to the paid one, which is not played`() {
        signUp("series@example.com")
        Host.tap("Stone Valley", 4.0)
        Host.tap("playOption1", 4.0)
        assertTrue("${player.currentMediaItem?.localConfiguration?.uri}", "/media/5101.wav" in "${player.currentMediaItem?.localConfiguration?.uri}")
        // Two next-episode taps starting from 5101 must end on 5201.
        repeat(2) {
            // If the button is not currently found, a tap on playerView comes first to bring the
            // controls up.
            if (Host.findOrNull("nextEpisode") == null) Host.tap("playerView")
            Host.tap("nextEpisode", 3.0)
        }
        Host.find("This video is not available right now.")
        // The paid episode becomes the current item, but playWhenReady stays false.
        assertTrue(!player.playWhenReady && "/media/5201.wav" in "${player.currentMediaItem?.localConfiguration?.uri}")
    }

    @Test
    fun `with streaming over Wi-Fi only on a mobile network, a warning shows instead of playing`() {
        signUp("wifi@example.com")
        Host.tap("nav_account", 2.0)
        Host.scroll("rvAccountFeature", by = 250)
        Host.tap("Settings", 2.0)
        Host.tap("svStreamWifiOnly")
        Host.network(wifi = false)
        Host.tap("nav_home", 2.0)
        Host.tap("Open Skies", 4.0)
        Host.tap("playOption1", 4.0)
        // The player is read without !! here, because this path must leave it null while the Wi-Fi
        // warning shows.
        assertTrue(Host.screen(), Host.findOrNull("Stream over Wi-Fi only") != null &&
            (Host.activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ExoPlayerFragment>().single().player == null)
    }
}
