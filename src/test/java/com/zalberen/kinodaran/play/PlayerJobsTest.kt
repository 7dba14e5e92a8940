/*
 * Covers playback paths other than a plain stream: an ad-supported title whose IMA request is
 * inspected through reflection, YouTube items played by YouTubePlayerFragment, and the details and
 * upcoming trailers. The YouTube tests include a picture-in-picture seek and the Continue watching
 * list. Most tests reach their title with open(), which signs up a new user, searches, opens the
 * match and presses its first play option.
 */
package com.zalberen.kinodaran.play

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.zalberen.kinodaran.AppTest
import com.zalberen.kinodaran.buy.signUp
import com.zalberen.kinodaran.custom.ATrailerView
import com.zalberen.kinodaran.launcher.Host
import com.zalberen.kinodaran.presenter.fragments.DetailsFragment
import com.zalberen.kinodaran.presenter.fragments.ExoPlayerFragment
import com.zalberen.kinodaran.presenter.fragments.YouTubePlayerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Ads, YouTube items and trailers, against the stand-in server. */
class PlayerJobsTest : AppTest() {

    /**
     * Collects the activity's fragments plus each one's direct children, one level deep, then
     * filters by the reified type, so fragments nested inside another fragment are found too.
     */
    private inline fun <reified T> fragments() = (Host.activity as FragmentActivity).supportFragmentManager.fragments
        .flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<T>()

    private fun open(search: String, title: String) {
        signUp("play-${System.nanoTime()}@example.com")
        Host.tap("nav_search")
        Host.type("search_src_text", search, 2.0)
        Host.tap(title, 3.0)
        Host.tap("playOption1", 3.0)
    }

    /**
     * getDeclaredField sees only fields declared on the object's own class, not inherited ones,
     * and throws NoSuchFieldException for an absent name.
     */
    private fun field(o: Any, name: String) = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)

    @Test
    fun `ad-supported content asks for the server's ad tag and plays when it holds no ad`() {
        open("night", "Night Market")
        val exo = fragments<ExoPlayerFragment>().single()
        // Follows adLoader's private service and then its request field to the AdsRequest handed
        // to IMA; its adTagUrl must start at the server's ads/vast.xml.
        val tag = (field(field(exo.adLoader!!, "service"), "request") as AdsRequest).adTagUrl
        assertTrue(tag, tag.startsWith(System.getProperty("kinodaran.api.url") + "ads/vast.xml"))
        // The stub loader answers only with an ad error, so after two seconds the content itself,
        // media 2001, must be playing.
        Host.run(2.0)
        assertTrue(Host.screen(), exo.player!!.isPlaying && "/media/2001.wav" in "${exo.player!!.currentMediaItem?.localConfiguration?.uri}")
    }

    @Test
    fun `a YouTube item opens the YouTube player with its video id`() {
        open("glider", "Behind the Glider")
        assertEquals("M7lc1UVf-VE", fragments<YouTubePlayerFragment>().single().vmPlayer.getRemoteVideoId())
    }

    @Test
    fun `a YouTube item plays through the stand-in of YouTube's player, and leaving it lists it in Continue watching`() {
        open("glider", "Behind the Glider")
        val time = Host.find("tvVideoCurrentTime") as TextView
        val before = time.text.toString()
        Host.run(2.0)
        // The label texts are compared as strings, so for example "0:05" counts as later than
        // "0:03".
        assertTrue(Host.screen(), before.isNotEmpty() && time.text.toString() > before)
        Host.back(2.0)
        Host.tap("nav_account", 2.0)
        Host.tap("Continue watching", 2.0)
        Host.find("Behind the Glider")
    }

    @Test
    fun `a YouTube item's picture-in-picture fast forward seeks ten seconds on`() {
        open("glider", "Behind the Glider")
        Host.home()
        val youTube = fragments<YouTubePlayerFragment>().single()
        // currentSecond counts seconds, so the ten-second seek shows as a rise of at least 10.
        val at = youTube.currentSecond
        Host.pipAction(2)
        assertTrue("$at ${youTube.currentSecond}", youTube.currentSecond >= at + 10)
    }

    @Test
    fun `the details trailer plays inline, goes full screen and back, and an upcoming trailer plays inline`() {
        signUp("trailer-${System.nanoTime()}@example.com")
        Host.tap("Open Skies", 5.0)
        val trailer = Host.find("playerTrailer") as ATrailerView
        val details = fragments<DetailsFragment>().single()
        assertTrue(Host.screen(), trailer.binding!!.trailerPlayerView.player!!.isPlaying)
        Host.tap("fullScreen")
        // Full screen is detected by the trailer view no longer sitting under the activity's decor
        // view; back must return it there with playback continuing.
        assertTrue(details.isFullscreen && trailer.rootView !== Host.activity.window.decorView)
        Host.back()
        assertTrue(!details.isFullscreen && trailer.rootView === Host.activity.window.decorView && trailer.binding!!.trailerPlayerView.player!!.isPlaying)
        Host.tap("nav_upcoming", 2.0)
        Host.tap("startPlaying", 3.0)
        Host.find("bottomPause")
    }
}
