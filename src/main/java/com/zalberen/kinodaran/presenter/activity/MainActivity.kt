/*
 * Hosts the bottom-navigation tabs, each a container fragment added once to mainContainer and
 * switched by hiding and showing, so every tab keeps its own child back stack. Containers are
 * created on a fresh start and looked up by tag after recreation, and the tag-keyed map feeds tab
 * switching, back handling and the public lookups. Pending targets from notifications and
 * DeepLinkManager are acted on once the guest flag arrives, server-sent phone and subscription
 * events feed the shared view model, and prompts for notifications, a free subscription and
 * updates are throttled by stored times.
 */
package com.zalberen.kinodaran.presenter.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import com.zalberen.kinodaran.App
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.common.analytics.impl.AppAnalytics
import com.zalberen.kinodaran.common.analytics.player.PlayerAnalyticsWrapper
import com.zalberen.kinodaran.common.analytics.screen.Screen
import com.zalberen.kinodaran.common.data.network.api.sse.SseEventListener
import com.zalberen.kinodaran.common.data.network.dto.AlertDto
import com.zalberen.kinodaran.common.data.network.dto.sse.confirmPhone.ConfirmPhoneEvent
import com.zalberen.kinodaran.common.event.Event
import com.zalberen.kinodaran.common.event.HandlerMap
import com.zalberen.kinodaran.common.manager.DeepLinkManager
import com.zalberen.kinodaran.databinding.ActivityMainBinding
import com.zalberen.kinodaran.presenter.fragments.DetailsFragment
import com.zalberen.kinodaran.presenter.fragments.ForceUpdateFragment
import com.zalberen.kinodaran.presenter.fragments.HomeFragment
import com.zalberen.kinodaran.presenter.fragments.NavAccountFragment
import com.zalberen.kinodaran.presenter.fragments.NavHomeFragment
import com.zalberen.kinodaran.presenter.fragments.NavSearchFragment
import com.zalberen.kinodaran.presenter.fragments.SubscriptionPlansFragment
import com.zalberen.kinodaran.presenter.fragments.UpcomingFragment
import com.zalberen.kinodaran.presenter.viewmodel.ActivitySharedViewModel
import com.zalberen.kinodaran.presenter.viewmodel.MainViewModel
import com.zalberen.kinodaran.util.Dialogs
import com.zalberen.kinodaran.util.Navigator
import com.zalberen.kinodaran.util.OnBackPressedListener
import com.zalberen.kinodaran.util.UiUtils
import com.zalberen.kinodaran.util.addOrIgnore
import com.zalberen.kinodaran.util.notifications.ATNotification
import com.zalberen.kinodaran.util.notifications.ATNotificationHelper
import com.zalberen.kinodaran.util.notifications.bundleToMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.util.Date
import kotlin.math.abs

/**
 * Preference key for the time in milliseconds when the optional update dialog was last shown; 0
 * means it may be shown at once.
 */
private  const val UPDATE_TIME = "UPDATE_TIME"

class MainActivity : BaseActivity<ActivityMainBinding>() {

    /**
     * Tab tag to container fragment, rebuilt in every onCreate; lookups in swapFragment use !!, so
     * a tag selected from the menu must be present here.
     */
    private val containerFragments: MutableMap<String, Fragment> = mutableMapOf()

    internal val mainViewModel: MainViewModel by inject()
    private val deepLinkManager: DeepLinkManager by inject()
    /**
     * Obtained with viewModel(), so it is scoped to this activity and shared with its fragments,
     * unlike the injected mainViewModel.
     */
    internal val sharedViewModel: ActivitySharedViewModel by viewModel()
    private val analytics: AppAnalytics by inject()

    companion object {
        // Each tag is both a key in containerFragments and the fragment's tag in
        // supportFragmentManager, which is how restored containers are found again.
        const val NAV_HOME_TAG = "navHome"
        const val NAV_SEARCH_TAG = "navSearch"
        const val NAV_UPCOMING_TAG = "navUpcoming"
        const val NAV_ACCOUNT_TAG = "navAccount"
    }

    override fun getViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.tag("TAG_AUTH").d("MainActivity, savedInstanceState = $savedInstanceState")
        super.onCreate(savedInstanceState)
        hideStatusBar()
        // Tablets follow the sensor; phones stay in portrait.
        requestedOrientation = if (isTablet()) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }


        if (intent != null) {
            val bundle = intent.extras
            // A details notification only stores its media id for later screens (non-numeric
            // becomes null); a store notification opens the store right away.
            val notification = ATNotificationHelper.getNotification(bundle.bundleToMap())
            if (notification is ATNotification.OpenDetails) {
                deepLinkManager.setDeepLinkMediaId(notification.mediaId?.toLongOrNull())
            } else if (notification is ATNotification.OpenPlayStore) {
                openPlayStore()
            }
        }

        // Fresh start: all containers are added in one transaction with only home left visible.
        // The transaction, built inside apply, is committed through the chain on the account
        // fragment.
        if (savedInstanceState == null) {
            containerFragments.clear()
            containerFragments[NAV_HOME_TAG] = NavHomeFragment.newInstance()
            containerFragments[NAV_SEARCH_TAG] = NavSearchFragment.newInstance()
            if (!isTablet()) containerFragments[NAV_UPCOMING_TAG] = UpcomingFragment.newInstance()
            containerFragments[NAV_ACCOUNT_TAG] = NavAccountFragment.newInstance()

            supportFragmentManager.beginTransaction().apply {
                addOrIgnore(R.id.mainContainer, containerFragments[NAV_HOME_TAG]!!, NAV_HOME_TAG)
                addOrIgnore(R.id.mainContainer, containerFragments[NAV_SEARCH_TAG]!!, NAV_SEARCH_TAG)?.hide(containerFragments[NAV_SEARCH_TAG]!!)
                if (!isTablet()) {
                    addOrIgnore(R.id.mainContainer, containerFragments[NAV_UPCOMING_TAG]!!, NAV_UPCOMING_TAG)?.hide(
                        containerFragments[NAV_UPCOMING_TAG]!!
                    )
                }
                addOrIgnore(R.id.mainContainer, containerFragments[NAV_ACCOUNT_TAG]!!, NAV_ACCOUNT_TAG)?.hide(containerFragments[NAV_ACCOUNT_TAG]!!)?.commit()
            }
        } else {
            // After recreation FragmentManager has already restored the containers, so the map
            // must point at those instances; home, search and account are assumed present.
            containerFragments.clear()
            containerFragments[NAV_HOME_TAG] = supportFragmentManager.findFragmentByTag(NAV_HOME_TAG)!!
            containerFragments[NAV_SEARCH_TAG] = supportFragmentManager.findFragmentByTag(NAV_SEARCH_TAG)!!
            if (!isTablet()) {
                // Upcoming can be absent when the saved state came from a tablet configuration,
                // where it is never added, so a hidden one is created then.
                supportFragmentManager.findFragmentByTag(NAV_UPCOMING_TAG)?.let {
                    containerFragments[NAV_UPCOMING_TAG] = it
                } ?: run {
                    val fragment = UpcomingFragment.newInstance()
                    containerFragments[NAV_UPCOMING_TAG] = fragment
                    supportFragmentManager.beginTransaction().apply {
                        addOrIgnore(R.id.mainContainer, fragment, NAV_UPCOMING_TAG)?.hide(fragment)?.commit()
                    }
                }
            }
            containerFragments[NAV_ACCOUNT_TAG] = supportFragmentManager.findFragmentByTag(NAV_ACCOUNT_TAG)!!
        }

        initBottomNavigation()
        initObservers()

        // Successful code verification refreshes user data, and subscription events pass their
        // active subscriptions, new ids and alert to the shared view model; other event types are
        // ignored and failures are only logged.
        sharedViewModel.addConfirmPhoneEventListener(object : SseEventListener<ConfirmPhoneEvent> {
            override fun onSuccess(event: ConfirmPhoneEvent) {
                when (event) {
                    is ConfirmPhoneEvent.CodeVerificationEvent -> {
                        if (event.success) sharedViewModel.updateUserData()
                        Timber.tag("SSE_act").d("CodeVerificationEvent: $event")
                    }

                    is ConfirmPhoneEvent.SubscriptionsEvent -> {
                        sharedViewModel.updateMySubscriptionPlans(
                            event.activeSubscriptions, event.newSubscriptionIds, event.alert
                        )
                        Timber.tag("SSE_act").d("SubscriptionsEvent: $event")
                    }

                    else -> {

                    }
                }
            }

            override fun onFailure(throwable: Throwable) {
                Timber.tag("SSE_act").d("onFailure: throwable = $throwable")
            }
        })

        askNotificationPermission()
    }

    override fun onResume() {
        super.onResume()
        // The analytics sender runs only while the activity is resumed; onPause stops it.
        mainViewModel.startAnalyticsSenderTicker()

        // Registers in the global HandlerMap, creating the list for PlayerDestroyed on first use.
        // onPause removes the same instance, which is why the handler is one stored property
        // rather than a new lambda each time.
        @Suppress("UNCHECKED_CAST")
        val handlers =
            HandlerMap.handlerMap.getOrPut(Event.PlayerDestroyed::class) { HandlerMap.Handlers<Event.PlayerDestroyed>() } as HandlerMap.Handlers<Event.PlayerDestroyed>
        handlers.add(showPlayerAnalyticsEventHandler)
    }

    override fun onPause() {
        super.onPause()
        mainViewModel.stopAnalyticsSenderTicker()
        HandlerMap.getHandlers(Event.PlayerDestroyed::class)?.remove(showPlayerAnalyticsEventHandler)
    }

    /**
     * When a player is destroyed while this activity is resumed and the analytics wrapper still
     * holds a scene, the player analytics screen is shown.
     */
    private val showPlayerAnalyticsEventHandler: (Event.PlayerDestroyed) -> Unit = {
        val playerAnalyticsWrapper: PlayerAnalyticsWrapper by inject()
        if (playerAnalyticsWrapper.scene != null) {
            Navigator().showPlayerAnalytics(supportFragmentManager)
        }
    }

    private fun askNotificationPermission() {
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            Timber.d("POST_NOTIFICATIONS is GRANTED, FCM SDK and app can post notifications")
        } else {
            // The prompt appears at most once per 30 days: a stored time 31 days old gives 31 >=
            // 30, opens the screen and stores now, so the next prompt waits another 30 days.
            val rationaleNotificationPermRequestedTime = mainViewModel.rationaleNotificationPermRequestedTime
            val currentTimeMillis = System.currentTimeMillis()

            // A stored value of -100 turns the reminder off.
            if (rationaleNotificationPermRequestedTime == -100L) return

            if (daysBetween(rationaleNotificationPermRequestedTime, currentTimeMillis) >= 30) {
                Navigator().navigateToNotification(this)
                mainViewModel.rationaleNotificationPermRequestedTime = currentTimeMillis
            }
        }
    }

    private fun daysBetween(timeInMillis1: Long, timeInMillis2: Long): Long {
        // Whole days by integer division, independent of argument order; 2,678,400,000 ms /
        // 86,400,000 = 31, and 29.9 days counts as 29.
        return abs(timeInMillis1 - timeInMillis2) / (1000 * 60 * 60 * 24)
    }

    private fun initBottomNavigation() {
        // The listener returns swapFragment's result, so reselecting the visible tab returns false
        // after resetting it, and unknown ids also return false.
        binding?.navView?.setOnItemSelectedListener {
            when (it.itemId) {
                R.id.nav_home -> {
                    analytics.setScreen(Screen.Home)
                    swapFragment(NAV_HOME_TAG)
                }

                R.id.nav_search -> {
                    analytics.setScreen(Screen.Search)
                    swapFragment(NAV_SEARCH_TAG)
                }

                R.id.nav_upcoming -> {
                    analytics.setScreen(Screen.Upcoming)
                    swapFragment(NAV_UPCOMING_TAG)
                }

                R.id.nav_account -> {
                    analytics.setScreen(Screen.Account)
                    swapFragment(NAV_ACCOUNT_TAG)
                }

                else -> {
                    false
                }
            }
        }
        if (isTablet()) {
            // Tablets keep three items, so the account item moves to index 2, which
            // updateNavBarTitles relies on.
            binding?.navView?.menu?.removeItem(R.id.nav_upcoming)
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // The current tab's child back stack is handled first: its last child fragment may consume
        // the press, otherwise one entry is popped; with an empty stack the default behaviour
        // applies.
        val currentNavFragment = getCurrentNavFragment()
        if (currentNavFragment != null && currentNavFragment.childFragmentManager.backStackEntryCount > 0) {
            val topOfBackStack = currentNavFragment.childFragmentManager.fragments.lastOrNull()
            if (topOfBackStack is OnBackPressedListener) {
                val isHandledByChild = topOfBackStack.handleBackPress()
                if (isHandledByChild) return
            }
            currentNavFragment.childFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Maps the selected menu item to its container; null when the binding is gone or the id is
     * unknown.
     */
    fun getCurrentNavFragment(): Fragment? = when (binding?.navView?.selectedItemId) {
        R.id.nav_home -> containerFragments[NAV_HOME_TAG]
        R.id.nav_search -> containerFragments[NAV_SEARCH_TAG]
        R.id.nav_upcoming -> containerFragments[NAV_UPCOMING_TAG]
        R.id.nav_account -> containerFragments[NAV_ACCOUNT_TAG]
        else -> null
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Every touch is announced to registered DispatchTouchEvent handlers before normal
        // dispatch, and their handling never stops it.
        HandlerMap.getHandlers(Event.DispatchTouchEvent::class)?.handleEvent(Event.DispatchTouchEvent)
        return super.dispatchTouchEvent(ev)
    }

    fun getCurrentContainerFragment(): Fragment? {
        // mutableMapOf keeps insertion order, so the first visible container in tab order wins;
        // swapFragment hides all others, so normally only one is visible.
        containerFragments.values.forEach {
            if (it.isVisible) return it
        }

        return null
    }

    /**
     * Returns the live map, not a copy; changes made by callers affect tab switching.
     */
    fun getCurrentContainers(): MutableMap<String, Fragment> = containerFragments

    private fun initObservers() {
        mainViewModel.selectedLanguageLiveData.observe(this) {
            // Menu titles are re-read from resources whenever the selected language changes.
            updateNavBarTitles()
        }

        sharedViewModel.getAcknowledgeMtsSubsLiveData().observe(this) { dto: AlertDto? ->
            Dialogs.showMtsEligibilityPopup(this, dto)
        }

        mainViewModel.showForceUpdateDialog.observe(this) {
            Timber.d("showForceUpdateDialog")
            // The force-update screen appears only if Play reports an update as available.
            registerInAppUpdateListener()
        }

        mainViewModel.showUpdateDialog.observe(this) {
            val prefs = getSharedPreferences("com.zalberen.shared_prefs", MODE_PRIVATE)

            // The optional dialog shows at most once per 5 days (5 * 24 * 60 * 60 * 1000 =
            // 432,000,000 ms); a stored 0 shows it at once.
            if (it) {
                val lastShownTime = prefs.getLong(UPDATE_TIME, 0)
                if (lastShownTime == 0L || Date().time - lastShownTime >= 5 * 24 * 60 * 60 * 1000) {
                    prefs.edit().putLong(UPDATE_TIME, Date().time).apply()
                    showUpdateDialog()
                }
            } else {
                // Resetting to 0 lets the dialog appear immediately the next time an update is
                // offered.
                prefs.edit().putLong(UPDATE_TIME, 0).apply()
            }
        }

        isGuest.observe(this) { isGuest ->
            if (!isGuest) {
                // The login code is not cleared here, so each later non-guest emission repeats
                // this navigation while the manager still holds it.
                deepLinkManager.getDeepLinkLoginCode()?.let {
                    binding?.navView?.post {
                        binding?.navView?.selectedItemId = R.id.nav_account
                        Navigator().navigateToSignInWithCodeFragment(this)
                    }
                }
                deepLinkManager.getDeepLinkPage()?.let {
                    when (it) {
                        "subscription" -> {
                            binding?.navView?.post {
                                binding?.navView?.selectedItemId = R.id.nav_account
                                val subscriptionPlansFragment = SubscriptionPlansFragment.newInstance()
                                Navigator().navigateToSubscriptionPlansFragment(subscriptionPlansFragment, containerFragments[NAV_ACCOUNT_TAG])
                            }
                            // Cleared so the subscription page opens only once.
                            deepLinkManager.setDeepLinkPage(null)
                        }
                    }
                }
            }

            // Runs off the main thread; every check must pass (not a guest, vivaMessagingEnabled
            // set, no subscriptions, isFromArmenia true, isMtsUser false) before the
            // free-subscription offer is considered.
            lifecycleScope.launch(Dispatchers.IO) {
                if (isGuest) return@launch
                val app = application as App
                if (!app.vivaMessagingEnabled) return@launch

                val mySubscriptions = sharedViewModel.getMySubscriptions()
                if (mySubscriptions.isNotEmpty()) return@launch

                if (!mainViewModel.isFromArmenia()) return@launch
                if (mainViewModel.isMtsUser()) return@launch

                showSubscriptionForFreeIfNeeded()
            }
        }
    }

    internal fun showSubscriptionForFreeIfNeeded() {
        // Same 30-day throttle as the notification prompt, but with its own stored time and no
        // value that switches it off.
        val rationaleNotificationPermRequestedTime = mainViewModel.subscriptionForFreeRequestedTime
        val currentTimeMillis = System.currentTimeMillis()

        if (daysBetween(rationaleNotificationPermRequestedTime, currentTimeMillis) >= 30) {
            Navigator().navigateToSubscriptionForFree(this)
            mainViewModel.subscriptionForFreeRequestedTime = currentTimeMillis
        }
    }

    private fun swapFragment(tag: String): Boolean {
        val fragment = containerFragments[tag]!!

        val currentTabId = binding?.navView?.selectedItemId
        // Leaving the Upcoming tab calls its onPause directly, since hiding a fragment does not
        // pause it.
        if (currentTabId == R.id.nav_upcoming) {
            containerFragments[NAV_UPCOMING_TAG]?.onPause()
        }

        // Tapping the visible tab resets it to its root and returns false; any other tab is shown,
        // the rest hidden, and true is returned.
        return if (fragment.isVisible) {
            if (fragment is NavHomeFragment || fragment is NavSearchFragment || fragment is UpcomingFragment || fragment is NavAccountFragment) {
                resetState(fragment)
            }
            return false;
        } else {
            // Upcoming has no nav container of its own, so mainContainer is recorded as its tab
            // id; any other fragment type throws.
            val containerId = when (fragment) {
                is NavHomeFragment -> R.id.nav_home_container
                is NavSearchFragment -> R.id.nav_search_container
                is UpcomingFragment -> R.id.mainContainer
                is NavAccountFragment -> R.id.nav_account_container
                else -> throw NotImplementedError("Container not found..")
            }

            sharedViewModel.setCurrentTab(containerId)

            supportFragmentManager.beginTransaction().apply {
                containerFragments.entries.forEach { elem ->
                    if (elem.key != tag) {
                        hide(elem.value)
                    }
                }
                show(fragment)
            }.commit()

            true
        }
    }

    fun closeDetails() {
        // popBackStack is called once for each DetailsFragment among a container's children, so
        // two open details screens in one tab mean two pops.
        containerFragments.values.forEach { container ->
            container.childFragmentManager.fragments.asReversed().filterIsInstance<DetailsFragment>().forEach {
                container.childFragmentManager.popBackStack()
            }
        }
    }

    fun changeBottomBarVisibility(isVisible: Boolean) {
        binding?.navView?.apply {
            // a screen closing over the forced-update screen leaves the bar hidden
            visibility = if (isVisible && supportFragmentManager.fragments.none { it is ForceUpdateFragment }) View.VISIBLE else View.GONE
        }
    }

    fun navigateToAddPhoneNumberFragment() {
        // Switches to the account tab and pops the activity's back stack before opening the
        // add-phone screen.
        binding?.navView?.selectedItemId = R.id.nav_account
        supportFragmentManager.popBackStack()
        Navigator().navigateToAddPhoneNumberFragment(activity = this)
    }

    private fun updateNavBarTitles() {
        // Titles are set by position, so they follow the menu order; baseContext resources carry
        // the locale applied in attachBaseContext.
        binding?.navView?.menu?.getItem(0)?.title = baseContext.resources.getString(R.string.home_tab_title)
        binding?.navView?.menu?.getItem(1)?.title = baseContext.resources.getString(R.string.search_tab_title)
        binding?.navView?.menu?.getItem(2)?.title = if (!isTablet()) baseContext.resources.getString(R.string.upcoming_tab_title)
        else baseContext.resources.getString(R.string.account_tab_title)

        if (!isTablet()) {
            binding?.navView?.menu?.getItem(3)?.title = baseContext.resources.getString(R.string.account_tab_title)
        }
    }

    private fun resetState(containerFragment: Fragment) {
        when (containerFragment) {
            is NavHomeFragment -> {
                // Home additionally scrolls its HomeFragment to the top when that fragment is
                // found by its tag.
                val fragmentHome = containerFragment.childFragmentManager.findFragmentByTag("TAG_FRAGMENT_HOME") as? HomeFragment
                fragmentHome?.scrollToTop()
            }
        }
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, leaving the container at its
        // root.
        containerFragment.childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    private fun registerInAppUpdateListener() {
        // Creates instance of the manager.
        val intentUpdateManager = AppUpdateManagerFactory.create(application)

        // Requests the current update info.
        val appUpdateInfoTask = intentUpdateManager.appUpdateInfo

        // Forces the update when a newer version is available.
        appUpdateInfoTask.addOnSuccessListener {
            // Only UPDATE_AVAILABLE counts; other availability states do nothing.
            val isUpdateAvailable = it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            Timber.d("InAppUpdateListener: isUpdateAvailable = $isUpdateAvailable")
            if (isUpdateAvailable) showForceUpdateDialog()
        }
    }

    private fun showForceUpdateDialog() {
        // The bar is hidden first, and changeBottomBarVisibility keeps it hidden while the
        // force-update screen exists.
        binding?.navView?.visibility = View.GONE
        Navigator().navigateToForceUpdate(this)
    }

    private fun showUpdateDialog() {
        val context: Context = this

        val alertBuilder = AlertDialog.Builder(context).apply {
            setCancelable(true)
            setTitle(R.string.suggestion_update_title)
            setMessage(R.string.suggestion_update_message)
            setNegativeButton(R.string.cancel) { _, _ -> }
            setPositiveButton(R.string.yes) { _, _ -> openPlayStore() }
        }
        val alert = alertBuilder.show()
        val accentColorCompat = UiUtils.getColorCompat(context, R.color.colorAccent)
        // Buttons exist only after show(), so the accent color is applied after the dialog is
        // displayed.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(accentColorCompat)
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(accentColorCompat)
    }

    private fun openPlayStore() {
        val uri = Uri.parse("market://details?id=$packageName")

        try {
            // Tries the store app first; if no activity handles the market: scheme, the web page
            // for this package opens instead.
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (ignored: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/details?id=$packageName"
                    )
                )
            )
        }
    }
}
