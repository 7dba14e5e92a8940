/*
 * Drives the app under Robolectric through its outside entry points and its remote config, and
 * checks the visible fragments, the host's screen dump and the server's log. Each test stores an
 * account with launchAs and then starts the app from a link intent, a push or the launcher. Time
 * passes only through Host.run or the seconds argument of Host.tap, so every check follows such a
 * wait. RemoteConfigTest hands ownServer an edited copy of stubs/data.json before its tests and
 * calls sharedServer after them, so only that class sees the free offer turned on.
 */
package com.zalberen.kinodaran.account

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zalberen.kinodaran.App
import com.zalberen.kinodaran.AppTest
import com.zalberen.kinodaran.launcher.Host
import com.zalberen.kinodaran.models.UnlockType
import com.zalberen.kinodaran.models.Unlocker
import com.zalberen.kinodaran.presenter.activity.AuthenticationActivity
import com.zalberen.kinodaran.presenter.fragments.DetailsFragment
import com.zalberen.kinodaran.presenter.fragments.NotificationFragment
import com.zalberen.kinodaran.presenter.fragments.SubscriptionForFreeFragment
import com.zalberen.kinodaran.presenter.fragments.SubscriptionPlansFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import kotlin.reflect.KClass

/**
 * Walks the host activity's fragment tree depth first, each fragment followed by its children from
 * childFragmentManager, and is true when any fragment of that class is visible, so an added but
 * hidden fragment does not count.
 */
private fun shown(screen: KClass<out Fragment>): Boolean {
    fun all(fs: List<Fragment>): List<Fragment> = fs.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
    return all((Host.activity as FragmentActivity).supportFragmentManager.fragments).any { screen.isInstance(it) && it.isVisible }
}

/** Links from outside the app, pushes and the notification prompt. */
class LinksTest : AppTest() {

    @Test
    fun `links open the welcome screen without a token, and for a user details after home, sign in with code and the plans`() {
        // Without a stored token the link stops at the authentication activity; only after
        // launchAs stores an account does the same link reach details.
        Host.launch(link("id=3"))
        assertTrue(Host.screen(), Host.activity is AuthenticationActivity)
        launchAs(link("id=3")) { register("Eve", 0L, newEmail("eve"), "secret1") }
        Host.run(2.0)
        assertTrue(Host.screen(), shown(DetailsFragment::class) && Host.findOrNull("The Long Road") != null)
        // code takes the last six characters of the latest server log line starting with this
        // text; handing it back as a code= link must make the server log that same code as
        // approved.
        val tv = code("cross-login code shown")
        Host.launch(link("code=$tv"))
        Host.find("You are signed in")
        assertTrue(Host.serverLog.any { it.startsWith("cross-login: code $tv approved") })
        Host.launch(link("page=subscription"))
        assertTrue(Host.screen(), shown(SubscriptionPlansFragment::class))
    }

    @Test
    fun `a push with a media id opens its details through the link activity, an update push opens the store, others only show`() {
        // The permission is granted first so that the pushes below can be posted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        launchAs { loginWithGuest() }
        // A push with mediaID 5, tapped by its title and given three seconds, must end on the
        // details of that media.
        Host.push(mapOf("title" to "New", "message" to "Watch now", "mediaID" to "5"))
        Host.tap("New", 3.0)
        assertTrue(Host.screen(), shown(DetailsFragment::class) && Host.findOrNull("Stone Valley") != null)
        Host.push(mapOf("title" to "Update", "appUpdate" to "1"))
        Host.tap("Update")
        // Host.external collects the intents sent out of the app, and the last one must point to
        // the store's host.
        assertEquals("play.google.com", Host.external.last().data!!.host)
        Host.push(mapOf("title" to "News"))
        // A push with only a title shows up in the screen dump as a notification.
        assertTrue(Host.screen(), "notification: News | " in Host.screen())
    }

    @Test
    fun `the notification prompt asks for the permission, comes back only after 30 days and never after don't ask`() {
        // prompt = true skips launchAs's reset of the prompt time, so the notification prompt
        // shows at this start.
        launchAs(prompt = true) { loginWithGuest() }
        Host.tap("allowBtn")
        assertTrue(Host.screen(), !shown(NotificationFragment::class) && Host.find("nav_account").isShown)
        assertEquals(PackageManager.PERMISSION_GRANTED, Host.activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS))
        Host.launch()
        assertTrue(Host.screen(), !shown(NotificationFragment::class))
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Moves the last prompt time back 31 days (31 × 86 400 000 ms), one day past the 30 in the
        // test's name, and the permission was denied just above so the prompt has a reason to
        // return.
        helper.setRationaleNotificationPermRequestedTime(System.currentTimeMillis() - 31L * 86_400_000)
        Host.launch()
        assertTrue(Host.screen(), shown(NotificationFragment::class))
        // After don't ask the next launch must skip the prompt even though the permission is still
        // denied.
        Host.tap("dontAskBtn")
        Host.launch()
        assertTrue(Host.screen(), !shown(NotificationFragment::class))
    }
}

/** The remote config that the stand-in serves from a copy of the shipped data (stubs/data.json) with the free offer turned on. */
class RemoteConfigTest : AppTest() {

    @Test
    fun `the remote config of the shipped data unlocks nothing and shows the banners, and turned on the free offer once`() {
        val app = RuntimeEnvironment.getApplication() as App
        // Opens media 3 from a link, taps share and broadcasts SHARE_RESULT to the app's own
        // package as the share's answer, then reports whether playOption2 is on screen.
        fun details(): Boolean {
            Host.launch(link("id=3"))
            Host.run(2.0)
            Host.tap("btnShare")
            app.sendBroadcast(Intent("SHARE_RESULT").setPackage(app.packageName))
            Host.run(1.0)
            return Host.findOrNull("playOption2") != null
        }
        // the values activate about 5 s after the start here: A/B testing's query to Analytics waits out its timeout
        repeat(40) { if (!app.vivaMessagingEnabled) Host.run(0.5) }
        // Registering once the values are active must show the free-subscription offer first.
        launchAs { register("Ada", 0L, newEmail("ada"), "secret1") }
        assertTrue(Host.screen(), shown(SubscriptionForFreeFragment::class))
        Host.back()
        assertTrue(Host.screen(), details() && (Host.findOrNull("bannerView")?.height ?: 0) > 0 && "web page: Ararat Tours" in Host.screen())
        // Marking media 3 unlocked by share detection must remove playOption2 from the same
        // details flow.
        app.unlockedMedias = setOf(Unlocker(3, UnlockType.SHARE_DETECTION))
        assertTrue(Host.screen(), !details())
        // A later launch must not show the offer again.
        Host.launch()
        assertTrue(Host.screen(), !shown(SubscriptionForFreeFragment::class))
    }

    companion object {
        /**
         * The copy comes from the stub.dir property's folder, or stubs by default; the replace
         * needs that exact spacing, otherwise the copy keeps the offer off and the offer checks
         * fail.
         */
        @BeforeClass @JvmStatic fun start() = ownServer(File.createTempFile("offer", ".json").apply {
            deleteOnExit()
            writeText(File(System.getProperty("stub.dir", "stubs"), "data.json").readText()
                .replace("\"in_app_messages_allow_viva_subscription\": \"false\"", "\"in_app_messages_allow_viva_subscription\": \"true\""))
        })
        @AfterClass @JvmStatic fun stop() = sharedServer()
    }
}
