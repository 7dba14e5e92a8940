/*
 * Hosts the app's bottom-navigation screen. onCreate reads launch extras to open a media item or
 * the store page, then creates or recovers one tagged fragment per tab in mainContainer (all but
 * home start hidden) and wires the navigation view and view-model observers. showFragment switches
 * tabs by hiding every other registered fragment and showing the target; if the target is already
 * visible it instead pops that tab's child back stack and returns false. onResume starts a session
 * check repeating every 60 seconds and registers the logout handler, and onPause cancels and
 * unregisters both, so the two must stay paired. On tablets the upcoming tab is never created and
 * its menu item is removed.
 */
package com.zalberen.kinodaran.presenter.ui.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.common.BackHandlingFragment
import com.zalberen.kinodaran.common.launch.LaunchAction
import com.zalberen.kinodaran.data.session.SessionState
import com.zalberen.kinodaran.event.HandlerMap
import com.zalberen.kinodaran.event.model.ActivityEvent
import com.zalberen.kinodaran.event.model.UserInteractionEvent
import com.zalberen.kinodaran.manager.DeepLinkHandler
import com.zalberen.kinodaran.presenter.fragments.AccountFragment
import com.zalberen.kinodaran.presenter.fragments.AuthDialogFragment
import com.zalberen.kinodaran.presenter.fragments.HomeFragment
import com.zalberen.kinodaran.presenter.fragments.HomeListFragment
import com.zalberen.kinodaran.presenter.fragments.HomeUpcomingFragment
import com.zalberen.kinodaran.presenter.fragments.SearchFragment
import com.zalberen.kinodaran.presenter.ui.base.BaseActivity
import com.zalberen.kinodaran.presenter.ui.base.BottomNavigationListener
import com.zalberen.kinodaran.presenter.ui.base.MainActivityObserverA
import com.zalberen.kinodaran.presenter.ui.base.MainActivityObserverB
import com.zalberen.kinodaran.presenter.ui.base.MainActivityObserverC
import com.zalberen.kinodaran.presenter.viewmodel.MainViewModel
import com.zalberen.kinodaran.presenter.viewmodel.NavigationViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : BaseActivity() {

    companion object {
        const val NAV_HOME_TAG = "navHome"
        const val NAV_SEARCH_TAG = "navSearch"
        const val NAV_UPCOMING_TAG = "navUpcoming"
        const val NAV_ACCOUNT_TAG = "navAccount"
    }

    /**
     * Tab fragments keyed by the NAV_*_TAG constants, refilled in every onCreate: three entries on
     * tablets, four otherwise; insertion order is kept, which findVisibleFragment relies on.
     */
    private var fragments: MutableMap<String, Fragment> = mutableMapOf()

    val viewModel: MainViewModel by inject()
    private val deepLinkHandler: DeepLinkHandler by inject()
    private val navigationHost: NavigationViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        setupActivity()

        // Tablets follow the sensor; phones are locked to portrait.
        requestedOrientation = if (isTablet()) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        intent?.let {
            val data = HashMap<String, Any?>()
            val bundle = it.extras
            bundle?.keySet()?.forEach { key ->
                data[key] = bundle.getSerializable(key)
            }

            // mediaID wins over appUpdate when both keys are present; a mediaID value that is not
            // a String yields a MediaIdAction with a null id.
            val action = when {
                data.containsKey("mediaID") -> LaunchAction.MediaIdAction(data["mediaID"] as? String)
                data.containsKey("appUpdate") -> LaunchAction.AppUpdateAction
                else -> LaunchAction.NoAction
            }

            // The id is parsed with toLongOrNull, so a non-numeric value such as "abc" reaches
            // openMedia as null; NoAction matches no branch and does nothing.
            when (action) {
                is LaunchAction.MediaIdAction -> deepLinkHandler.openMedia(action.mediaId?.toLongOrNull())
                is LaunchAction.AppUpdateAction -> openStorePage()
            }
        }

        // On a fresh start the fragments are created and added under their tags; after a restore
        // the fragment manager already holds them, so they are looked up by tag rather than added
        // again, which would create duplicates.
        if (savedInstanceState == null) {
            // Create fragments for the first time
            fragments.clear()
            fragments[NAV_HOME_TAG] = HomeFragment()
            fragments[NAV_SEARCH_TAG] = SearchFragment()
            if (!isTablet()) {
                fragments[NAV_UPCOMING_TAG] = HomeUpcomingFragment()
            }
            fragments[NAV_ACCOUNT_TAG] = AccountFragment()

            // All tabs share mainContainer; only home stays visible, and the others are added
            // hidden so switching can show and hide them without recreating them.
            supportFragmentManager
                .beginTransaction()
                .add(R.id.mainContainer, fragments[NAV_HOME_TAG]!!, NAV_HOME_TAG)
                .add(R.id.mainContainer, fragments[NAV_SEARCH_TAG]!!, NAV_SEARCH_TAG)
                .hide(fragments[NAV_SEARCH_TAG]!!)
                .apply {
                    if (!isTablet()) {
                        add(R.id.mainContainer, fragments[NAV_UPCOMING_TAG]!!, NAV_UPCOMING_TAG)
                            .hide(fragments[NAV_UPCOMING_TAG]!!)
                    }
                }
                .add(R.id.mainContainer, fragments[NAV_ACCOUNT_TAG]!!, NAV_ACCOUNT_TAG)
                .hide(fragments[NAV_ACCOUNT_TAG]!!)
                .commit()

        } else {
            // Find the existing fragments and restore them
            fragments.clear()
            // Each lookup must find its tag, or !! throws; this requires the saved state to come
            // from the same tablet or phone layout.
            fragments[NAV_HOME_TAG] = supportFragmentManager.findFragmentByTag(NAV_HOME_TAG)!!
            fragments[NAV_SEARCH_TAG] = supportFragmentManager.findFragmentByTag(NAV_SEARCH_TAG)!!
            if (!isTablet()) {
                fragments[NAV_UPCOMING_TAG] = supportFragmentManager.findFragmentByTag(NAV_UPCOMING_TAG)!!
            }
            fragments[NAV_ACCOUNT_TAG] = supportFragmentManager.findFragmentByTag(NAV_ACCOUNT_TAG)!!
        }

        // Set navigation item selection listener
        findViewById<BottomNavigationView>(R.id.nav_view)
            .setOnNavigationItemSelectedListener(BottomNavigationListener(this))

        // Remove the upcoming tab if we are in device family pads
        if (isTablet()) {
            // The upcoming fragment is never created on tablets, so its menu item is removed to
            // keep the bar in step with the fragments map.
            findViewById<BottomNavigationView>(R.id.nav_view).menu.removeItem(R.id.nav_upcoming)
        }

        // Observe view model data
        viewModel.repository.userData().e(this, MainActivityObserverA(this))
        viewModel.status.e(this, MainActivityObserverB(this))
        viewModel.events.e(this, MainActivityObserverC(this))
    }

    /**
     * Returns the first fragment, in insertion order, whose X() is true, or null when none is.
     */
    fun findVisibleFragment(): Fragment? {
        fragments.values.forEach {
            if (it.X()) {
                return it
            }
        }
        return null
    }

    /**
     * Returns true when a tab switch is committed and false when the target was already visible.
     * The tag must be in fragments or !! throws, so NAV_UPCOMING_TAG is invalid on tablets.
     */
    fun showFragment(fragmentTag: String): Boolean {
        val target = fragments[fragmentTag]!!
        val nav = findViewById<BottomNavigationView>(R.id.nav_view)

        // While the upcoming item is selected, t0() is called on its fragment before switching;
        // the safe call skips this when the fragment is absent.
        if (nav.selectedItemId == R.id.nav_upcoming) {
            fragments[NAV_UPCOMING_TAG]?.t0()
        }

        // If already visible, reset the back stack to root level and return false
        if (target.X()) {
            // Only the four tab types get their child back stack cleared; any other visible
            // fragment just returns false.
            if(target is HomeFragment || target is SearchFragment || target is HomeUpcomingFragment || target is AccountFragment) {

                // For home, M0(0) is also called on the layout manager of the list fragment found
                // under TAG_FRAGMENT_HOME, if it is present.
                if (target is HomeFragment) {
                    (target.w().findFragmentByTag("TAG_FRAGMENT_HOME") as? HomeListFragment)?.let {
                        it.layoutManager?.M0(0)
                    }
                }

                val fragmentManager = target.w()
                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, returning the tab to
                // its root.
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
            return false
        } else {
            // Each tab type maps to its own container id, which is handed to the navigation view
            // model; upcoming uses mainContainer itself.
            val containerViewId = when(target) {
                is HomeFragment -> R.id.nav_home_container
                is SearchFragment -> R.id.nav_search_container
                is HomeUpcomingFragment -> R.id.mainContainer
                is AccountFragment -> R.id.nav_account_container
                else -> throw NotImplementedError("Container not found..")
            }

            navigationHost.containerId.j(containerViewId)
        }

        // Hide the other fragments and show the target
        supportFragmentManager
            .beginTransaction().also {
                // Hiding every other entry, not just the previously shown one, leaves the target
                // as the only visible registered fragment whatever the prior state.
                fragments.entries.forEach { fragment ->
                    if (fragment.key != fragmentTag) {
                        it.hide(fragment.value)
                    }
                }
            }
            .show(target)
            .commit()
        return true
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Every touch first notifies any registered UserInteractionEvent handlers, then is
        // dispatched normally.
        HandlerMap.handlersOf(UserInteractionEvent::class)?.dispatch(UserInteractionEvent)
        return super.dispatchTouchEvent(ev)
    }

    override fun onBackPressed() {
        val nav = findViewById<BottomNavigationView>(R.id.nav_view)
        // The current tab is taken from the selected menu item, not from fragment visibility.
        val currentFragment = when(nav.selectedItemId) {
            R.id.nav_home -> fragments[NAV_HOME_TAG]
            R.id.nav_search -> fragments[NAV_SEARCH_TAG]
            R.id.nav_upcoming -> fragments[NAV_UPCOMING_TAG]
            R.id.nav_account -> fragments[NAV_ACCOUNT_TAG]
            else -> null
        }

        // A J() above zero on the tab's child manager keeps the press inside the tab; zero, or no
        // matching tab, falls through to the default back behaviour.
        if ((currentFragment?.w()?.J() ?: 0) > 0) {
            // Check if the top fragment can override this
            currentFragment?.w()?.M()?.lastOrNull()?.let {
                // A BackHandlingFragment at the end of the M() list may consume the press by
                // returning true.
                if (it is BackHandlingFragment && it.handleBackPressed()) {
                    return
                }
            }

            // Otherwise just pop as usual
            currentFragment?.w()?.X()
            return
        }

        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any configuration change delivered here rebuilds the activity, so onCreate reapplies
        // orientation and restores the fragments by tag.
        recreate()
    }

    override fun onPause() {
        super.onPause()

        // Cancel the periodic timer
        viewModel.timerJob?.cancel()

        // Unregister activity only event handlers
        HandlerMap.handlersOf(ActivityEvent::class)?.unregister(onUserLogoutRequired)
    }

    override fun onResume() {
        super.onResume()

        // Start the periodic timer of the view model
        val mainViewModel = viewModel
        // The flow emits immediately and then every 60000 ms, so checkSession runs on each resume
        // and once a minute after that. It runs in viewModelScope, which is not tied to this
        // activity's visibility, so onPause must cancel the job.
        mainViewModel.timerJob = flow {
            while (true) {
                emit(Unit)
                delay(60000L)
            }
        }
            .onEach { mainViewModel.checkSession() }
            .launchIn(mainViewModel.viewModelScope)

        // Register activity only event handlers...
        HandlerMap.register(onUserLogoutRequired)
    }

    /**
     * Held in a field so the same lambda instance is passed to both register and unregister. It
     * opens the auth dialog only while SessionState reports a current user.
     */
    private val onUserLogoutRequired: (ActivityEvent) -> Unit = { _ ->
        val sessionState: SessionState by inject()
        if (sessionState.currentUser != null) {
            AuthDialogFragment()
                .b1(supportFragmentManager, null)
        }
    }

    /**
     * Tries the market: URI first, and if no activity can handle it, opens the web store page for
     * the same package instead.
     */
    fun openStorePage() {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }
}
