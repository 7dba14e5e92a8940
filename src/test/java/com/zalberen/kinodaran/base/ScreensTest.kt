/*
 * Drives the app's screens through Host. Each test first signs in through AuthRepository and
 * stores the token and the user with AccountHelper. It then launches the app and waits for
 * MainActivity. A check passes when the wanted fragment type is visible anywhere in the fragment
 * tree and each named text or id can be found, with Host.screen() as the failure message. The
 * edit-profile test reads the user back from the server, so the new name is checked beyond the UI.
 */
package com.zalberen.kinodaran.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zalberen.kinodaran.AppTest
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.models.Authenticate
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.repository.AuthRepository
import com.zalberen.kinodaran.launcher.Host
import com.zalberen.kinodaran.presenter.activity.MainActivity
import com.zalberen.kinodaran.presenter.fragments.AccountFragment
import com.zalberen.kinodaran.presenter.fragments.DetailsFragment
import com.zalberen.kinodaran.presenter.fragments.EditProfileFragment
import com.zalberen.kinodaran.presenter.fragments.HomeFragment
import com.zalberen.kinodaran.presenter.fragments.SearchFragment
import com.zalberen.kinodaran.presenter.fragments.UpcomingFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import kotlin.reflect.KClass

/** The main screens through the app's own UI, against the stub server, for a user stored on the device. */
class ScreensTest : AppTest() {
    /**
     * Lazy moves the Koin lookup from building the test instance to its first use inside a test.
     */
    private val auth by lazy { GlobalContext.get().get<AuthRepository>() }

    /** Stores a signed-in user as the app does after signing in, then starts the app from its launcher. */
    private fun launchAs(signIn: suspend AuthRepository.() -> Resource<Authenticate>) {
        // runBlocking bridges into the suspend sign-in lambda, because launchAs itself does not
        // suspend.
        runBlocking {
            val a = auth.signIn().data!!
            // Token and user are saved before Host.launch, so they are already stored when the app
            // starts.
            GlobalContext.get().get<AccountHelper>().apply { saveToken(a.access_token); saveUser(a.user) }
        }
        Host.launch()
        // Allows up to ten further Host.run(1.0) calls and stops adding them once MainActivity is
        // current. The assertion below then fails with a dump of the screen.
        repeat(10) { if (Host.activity !is MainActivity) Host.run(1.0) }
        assertTrue(Host.screen(), Host.activity is MainActivity)
        // The prompt may or may not appear, so it is tapped only when found.
        Host.findOrNull("dontAskBtn")?.let { Host.tap("dontAskBtn") }
    }

    private fun shows(screen: KClass<out Fragment>, vararg texts: String) {
        // Recurses into each fragment's child manager, so a fragment nested inside another one is
        // found too.
        fun all(fs: List<Fragment>): List<Fragment> = fs.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        val s = Host.screen()
        // Requires isVisible, so a fragment that is attached but hidden or without a shown view
        // does not count.
        assertTrue(s, all((Host.activity as FragmentActivity).supportFragmentManager.fragments).any { screen.isInstance(it) && it.isVisible })
        texts.forEach { assertNotNull(s, Host.findOrNull(it)) }
    }

    @Test
    fun `with a stored user the splash opens the main screen, each tab shows its first screen`() {
        launchAs { loginWithGuest() }
        shows(HomeFragment::class, "Popular", "Open Skies")
        Host.tap("nav_search", 2.0)
        shows(SearchFragment::class)
        Host.tap("nav_upcoming", 2.0)
        shows(UpcomingFragment::class)
        Host.tap("nav_account", 2.0)
        shows(AccountFragment::class)
    }

    @Test
    fun `details of a movie and of a series show the server's title, description and episodes`() {
        launchAs { loginWithGuest() }
        Host.tap("Harbor Lights", 3.0)
        shows(DetailsFragment::class, "Harbor Lights")
        // Returns to the list so the second title can be tapped.
        Host.back()
        Host.tap("Stone Valley", 3.0)
        shows(DetailsFragment::class, "A village in the hills keeps an old secret.", "Arrival")
    }

    @Test
    fun `edit profile saves a new name`() {
        // Registers with a unique address because the name change is stored on the server for that
        // account.
        launchAs { register("Ann", 0L, "ann${System.nanoTime()}@kinodaran.test", "secret1") }
        Host.tap("nav_account", 2.0)
        Host.tap("tvAccountName", 2.0)
        shows(EditProfileFragment::class)
        Host.type("username", "Ann Lee")
        Host.tap("tvToolbarActionButton", 2.0)
        // Reading through getUser checks that the server stored the name, not only that the screen
        // showed it.
        assertEquals("Ann Lee", runBlocking { auth.getUser() }.data!!.name)
    }
}
