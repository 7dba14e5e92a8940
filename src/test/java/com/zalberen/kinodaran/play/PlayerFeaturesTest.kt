package com.zalberen.kinodaran.play

import androidx.fragment.app.FragmentActivity
import androidx.media3.exoplayer.ExoPlayer
import com.zalberen.kinodaran.AppTest
import com.zalberen.kinodaran.buy.signUp
import com.zalberen.kinodaran.common.data.db.dao.AnalyticsDao
import com.zalberen.kinodaran.common.data.db.entity.AnalyticsEntity
import com.zalberen.kinodaran.common.repository.UserRepository
import com.zalberen.kinodaran.launcher.Host
import com.zalberen.kinodaran.launcher.HostPip
import com.zalberen.kinodaran.presenter.fragments.ExoPlayerFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** The player's settings, picture-in-picture and play-time analytics, against the stand-in server. */
class PlayerFeaturesTest : AppTest() {

    private val player: ExoPlayer
        get() = (Host.activity as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<ExoPlayerFragment>().single().player!!

    private fun play(name: String) {
        signUp("$name-${System.nanoTime()}@example.com")
        Host.tap("Open Skies", 4.0)
        Host.tap("playOption1", 4.0)
    }

    @Test
    fun `the settings list the stream's one audio track and no subtitles, a quality caps the video size, and a recreated player closes them`() {
        play("settings")
        Host.tap("playerView")
        Host.tap("setting")
        assertTrue(Host.screen(), listOf("Original", "Subtitles", "Off").all { Host.findOrNull(it) != null })
        Host.tap("Quality")
        Host.tap("720p")
        Host.tap("close")
        // Choosing 720p must cap both dimensions of the track selection parameters, width 1280 and
        // height 720, while playback keeps going.
        assertEquals(listOf(1280, 720), player.trackSelectionParameters.run { listOf(maxVideoWidth, maxVideoHeight) })
        assertTrue(player.playWhenReady)
        Host.tap("setting")
        // a configuration change, such as a switch to the dark theme, while the settings are open
        Host.activity.recreate()
        Host.run(2.0)
        // After recreation, the settings panel must be gone and the player view back.
        assertTrue(Host.screen(), Host.findOrNull("Quality") == null && Host.findOrNull("playerView") != null)
    }

    @Test
    fun `leaving the app enters picture-in-picture, whose actions pause, play and seek`() {
        play("pip")
        Host.home()
        assertTrue(Host.activity.isInPictureInPictureMode && player.isPlaying)
        // The shadow is HostPip, which keeps the last picture-in-picture params; !! fails if none
        // were ever set.
        assertEquals(3, (shadowOf(Host.activity) as HostPip).params!!.actions.size)
        // Action 1 toggles between pause and play; action 2 seeks, checked as at least 10 000 ms
        // past the position read just before it.
        Host.pipAction(1)
        assertFalse(player.playWhenReady)
        Host.pipAction(1)
        val at = player.currentPosition
        Host.pipAction(2)
        assertTrue("$at ${player.currentPosition}", player.isPlaying && player.currentPosition >= at + 10_000)
    }

    @Test
    fun `play time goes to the analytics server with the user's id on player close and on log out`() {
        play("analytics")
        Host.run(2.0)
        Host.back(3.0)
        val id = runBlocking(Dispatchers.IO) { GlobalContext.get().get<UserRepository>().getUserId() }
        fun mine() = JSONArray(URL(System.getProperty("kinodaran.api.url") + "_stub/analytics-events").readText())
            .let { a -> (0 until a.length()).map { a.getJSONObject(it) }.filter { it.getLong("user_id") == id } }
        assertTrue("${mine()}", mine().any { it.getLong("item_id") == 1001L && it.getLong("playback_duration") > 0 })
        // what the player stored and could not send yet
        runBlocking(Dispatchers.IO) { GlobalContext.get().get<AnalyticsDao>().insert(AnalyticsEntity(type = "TIME", sessionId = "left")) }
        Host.tap("nav_account")
        Host.tap("tvLogOut")
        // Confirming log out is expected to throw a SecurityException out of the tap; the stored
        // "left" session must still have reached the server.
        assertThrows(SecurityException::class.java) { Host.tap("Yes", 3.0) }
        assertTrue("${mine()}", mine().any { it.getString("session_id") == "left" })
    }
}
