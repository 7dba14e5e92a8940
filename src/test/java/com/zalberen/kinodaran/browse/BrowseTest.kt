/*
 * End-to-end UI tests driven through Host from the welcome screen. One test browses as a guest who
 * closes the welcome screen, two sign up by e-mail first, and one reads the legal pages. Steps tap
 * views by visible text or id name, and most give a time to let the app settle. Assertions look at
 * text on the current screen, the selected state of buttons, outgoing intents, or the HTML loaded
 * into a WebView. Later steps rely on server state made earlier, e.g. a title added to My List is
 * removed again on the account's My List screen.
 */
package com.zalberen.kinodaran.browse

import android.content.Intent
import android.webkit.WebView
import com.zalberen.kinodaran.AppTest
import com.zalberen.kinodaran.common.manager.MediaManager
import com.zalberen.kinodaran.launcher.Host
import com.zalberen.kinodaran.presenter.activity.VideoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Pins screen size and density, and native graphics renders the layouts, so the views tapped by
 * text are laid out the same on each run.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BrowseTest : AppTest() {

    /**
     * Closing the welcome screen enters as a guest. The notification prompt is dismissed only if
     * it shows.
     */
    private fun guest() {
        Host.launch()
        Host.tap("close", 3.0)
        Host.findOrNull("Don't ask again")?.let { Host.tap("Don't ask again") }
    }

    /**
     * Unlike the internal signUp in the buy package, this taps signUpBg once and does not check
     * that MainActivity opened.
     */
    private fun signUp(email: String) {
        Host.launch()
        Host.tap("btnEmailSignUp")
        Host.type("etName", "Ann Test")
        Host.type("etEmailSignUp", email)
        Host.type("etPasswordSignUp", "secret123")
        Host.tap("tvBirthday")
        // Accepts whatever date the birthday picker shows.
        Host.tap("OK")
        Host.tap("signUpBg", 3.0)
        Host.findOrNull("Don't ask again")?.let { Host.tap("Don't ask again") }
    }

    /**
     * A presence check that returns false instead of failing when the text or id is absent.
     */
    private fun shows(text: String) = Host.findOrNull(text) != null

    private fun selected(id: String) = Host.find(id).isSelected

    /**
     * Reads the HTML last passed to loadDataWithBaseURL, as recorded by Robolectric's WebView
     * shadow; it fails if no such load happened.
     */
    private fun page() = shadowOf(Host.find("webView") as WebView).lastLoadDataWithBaseURL.data

    @Test
    fun `a guest browses home, searches, opens details and related titles, and sees upcoming`() {
        guest()
        assertTrue(Host.screen(), shows("Popular") && shows("Harbor Lights"))
        Host.tap("Stone Valley", 3.0)
        assertTrue(Host.screen(), shows("Arrival") && shows("Anna") && shows("More like this"))
        // Switching the season swaps the episode list: Snowfall appears and Arrival, from the
        // first season, is gone.
        Host.tap("Season 2")
        assertTrue(Host.screen(), shows("Snowfall") && !shows("Arrival"))
        Host.tap("Open Skies", 3.0)
        assertTrue(Host.screen(), shows("Two sisters fly a home-made glider across the mountains."))
        Host.tap("nav_search")
        Host.type("search_src_text", "night", 2.0)
        Host.tap("Night Market", 3.0)
        assertTrue(Host.screen(), shows("A street cook and a runaway chef open a stall for one night."))
        Host.back()
        // Back from details leaves the search field in place, so a second query can be typed
        // straight away.
        Host.type("search_src_text", "zzz", 2.0)
        assertTrue(Host.screen(), shows("Nothing found. Try another search."))
        Host.tap("nav_upcoming", 2.0)
        assertTrue(Host.screen(), shows("Winter Tale"))
    }

    @Test
    fun `my list, votes and share from details reach the server and the my-list screen`() {
        signUp("list@example.com")
        Host.tap("Stone Valley", 3.0)
        Host.tap("btnAddMyList", 2.0)
        Host.tap("btnRate")
        Host.tap("btnLike", 2.0)
        Host.tap("btnShare")
        // The share goes out wrapped in a chooser, and the real share intent is read from its
        // EXTRA_INTENT.
        val share = Host.external.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        // id=5 is the same id the continue-watching test stores for Stone Valley.
        assertEquals("https://share.example/link/media?id=5", share?.getStringExtra(Intent.EXTRA_TEXT))
        Host.back(2.0)
        assertTrue(Host.screen(), shows("My List"))
        Host.tap("Stone Valley", 3.0)
        // Both states are read again after reopening the title, so the add and the vote have to
        // come back from the server.
        assertTrue(selected("btnAddMyList") && selected("btnRate"))
        // Tapping rate and then like a second time withdraws the vote, so the reopened title shows
        // btnRate unselected.
        Host.tap("btnRate")
        Host.tap("btnLike", 2.0)
        Host.back(2.0)
        Host.tap("Stone Valley", 3.0)
        assertFalse(selected("btnRate"))
        Host.tap("nav_account", 2.0)
        Host.tap("My List", 2.0)
        // The toolbar action is tapped before removeMedia, which the edit step makes reachable.
        Host.tap("tvToolbarActionButton")
        Host.tap("removeMedia", 2.0)
        Host.back()
        Host.tap("My List", 2.0)
        // After removing its only title, the list screen shows its empty-state view.
        assertTrue(Host.screen(), shows("tvNoMyListItems"))
    }

    @Test
    fun `continue watching resumes at the stored position and its removal reaches the server`() {
        signUp("seen@example.com")
        // the position the player saves while playing (the player is not under test here)
        runBlocking { GlobalContext.get().get<MediaManager>().saveCurrentPosition(5, "Stone Valley", 5101, null, 12_000.0) }
        // Gives the home screen time to load the stored position into its rows.
        Host.run(2.0)
        assertTrue(Host.screen(), shows("Continue watching"))
        Host.tap("Harbor Lights", 3.0)
        Host.tap("btnAddMyList", 2.0)
        Host.back(2.0)
        // a configuration change builds the home rows anew from the loaded lists
        Host.activity.recreate()
        Host.run(2.0)
        val home = Host.screen()
        // Continue watching must come before My List in the screen text. If "Continue watching" is
        // missing, indexOf gives -1, which is outside 0 until the index of My List, so the check
        // fails.
        assertTrue(home, home.indexOf("Continue watching") in 0 until home.indexOf("My List"))
        Host.tap("ivSeenItemImage", 3.0)
        assertTrue(Host.screen(), Host.activity is VideoPlayerActivity)
        // Delta 0.0 requires the player to receive exactly the stored 12_000.0.
        assertEquals(12_000.0, Host.activity.intent.getDoubleExtra("param_current_position", 0.0), 0.0)
        // Presses back at most twice and stops once the player has closed.
        repeat(2) { if (Host.activity is VideoPlayerActivity) Host.back(2.0) }
        Host.tap("nav_account", 2.0)
        Host.tap("Continue watching", 2.0)
        Host.tap("tvToolbarActionButton")
        Host.tap("removeMedia", 2.0)
        Host.back()
        Host.tap("Continue watching", 2.0)
        assertTrue(Host.screen(), shows("tvNoContinueWatchingItems"))
    }

    @Test
    fun `terms and privacy show the server's pages from welcome, sign-up and account`() {
        Host.launch()
        Host.tap("Terms of Use", 2.0)
        assertTrue(page().contains("<h1>Terms of Use</h1>"))
        Host.back()
        Host.tap("btnEmailSignUp")
        Host.tap("Privacy Policy", 2.0)
        assertTrue(page().contains("<h1>Privacy Policy</h1>"))
        Host.back()
        // Two backs leave the legal page and the sign-up screen, back to the welcome screen where
        // close enters as a guest.
        Host.back()
        Host.tap("close", 3.0)
        Host.findOrNull("Don't ask again")?.let { Host.tap("Don't ask again") }
        Host.tap("nav_account", 2.0)
        Host.tap("Terms of Use", 2.0)
        // takeIf turns a page without the heading into null, so the failure message is the screen
        // dump.
        assertNotNull(Host.screen(), page().takeIf { it.contains("<h1>Terms of Use</h1>") })
    }
}
