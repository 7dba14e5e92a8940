/*
 * Provides shared behaviour for the app's fragments: injected network, analytics and user
 * services, guest tracking, error dialogs, scrolling and navigation. Guest state starts from the
 * current authorities value and is then kept current by an observer tied to the view lifecycle.
 * The fragment registers itself as a back-stack listener in onCreate and unregisters in onDestroy.
 * Each back-stack change flips isShowBack, and flipFragment reads that flag to choose between
 * popping and navigating. Network-gated actions show a retry dialog that re-runs the same check.
 * Details navigation can first store a blurred screenshot in the activity-scoped view model.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.common.analytics.impl.AppAnalytics
import com.zalberen.kinodaran.common.analytics.screen.Screen
import com.zalberen.kinodaran.common.models.User
import com.zalberen.kinodaran.common.network.NetworkManager
import com.zalberen.kinodaran.common.repository.UserRepository
import com.zalberen.kinodaran.presenter.activity.MainActivity
import com.zalberen.kinodaran.presenter.viewmodel.ActivitySharedViewModel
import com.zalberen.kinodaran.util.Navigator
import com.zalberen.kinodaran.util.UiUtils
import jp.wasabeef.blurry.Blurry
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Base fragment that contains shared code between all fragments.
 */
abstract class BaseFragment(private val screen: Screen = Screen.Undefined) :
    androidx.fragment.app.Fragment(),
    FragmentManager.OnBackStackChangedListener {

    val networkManager: NetworkManager by inject()
    val analytics: AppAnalytics by inject()

    private val userRepository: UserRepository by inject()
    /**
     * Read once when the fragment is constructed, from whatever value the authorities LiveData
     * holds at that moment; the observer in onViewCreated updates it afterwards.
     */
    var isGuest: Boolean = User.isGuest(userRepository.getAuthorities().value)

    /**
     * Starts true, so the first flipFragment call navigates rather than pops.
     */
    private var isShowBack: Boolean = true

    private val vmShared: ActivitySharedViewModel by activityViewModels()

    protected val isTablet
        get() = context?.resources?.getBoolean(R.bool.isTablet) == true

    companion object {
        /**
         * Absolute y positions in pixels passed to smoothScrollTo by scrollViewUp: 210 on phones
         * and 170 on tablets.
         */
        const val KEY_SCROLLVIEW_SCROLL_UP = 210
        const val TAB_KEY_SCROLLVIEW_SCROLL_UP = 170
        const val KEY_SCROLLVIEW_SCROLL_TIME = 500L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on the activity's manager, not the child manager, so changes anywhere in the
        // activity's back stack toggle isShowBack.
        requireActivity().supportFragmentManager.addOnBackStackChangedListener(this)
    }

    override fun onDestroy() {
        // Uses ?. because the activity may already be gone at this point; in that case removal is
        // skipped.
        activity?.supportFragmentManager?.removeOnBackStackChangedListener(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isStatusBarPaddingEnabled()) {
            // Tablets never get the status bar padding, even when the subclass enables it.
            if (!isTablet) {
                view.setPadding(0, UiUtils.getStatusBarHeight(resources), 0, 0)
            }
        }
        // Bound to viewLifecycleOwner, so updates stop while the view is destroyed, and isGuest
        // keeps its last value.
        userRepository.getAuthorities().observe(viewLifecycleOwner) {
            isGuest = User.isGuest(it)
        }
    }

    /**
     * Checks if there is internet connection.
     */
    protected fun doIfNetworkAvailable(action: () -> Unit) {
        if (networkManager.isInternetOn()) {
            action.invoke()
        } else {
            // Without a context, no dialog is shown and the action is dropped.
            context?.let {
                showErrorAlert(
                    it,
                    R.string.no_internet_connection_title,
                    R.string.no_internet_connection_message
                ) {
                    // Retry runs the whole check again, so while offline each retry opens another
                    // dialog until the user presses OK or the connection returns.
                    doIfNetworkAvailable(action)
                }
            }
        }
    }

    /**
     * Whether the status bar height is applied as top padding to the fragment view.
     */
    open fun isStatusBarPaddingEnabled(): Boolean {
        return true
    }

    /**
     * Define inheritor fragment as a specific screen to be tracked in analytics.
     */
    override fun onResume() {
        super.onResume()
        // Subclasses that pass no screen report Screen.Undefined.
        analytics.setScreen(screen)
    }

    /**
     * Opens an error alert for user.
     * @param context required for loading colors and display the alert.
     * @param title alert title
     * @param message alert message
     * @param action invoked when the retry button is clicked.
     *
     */
    protected fun showErrorAlert(context: Context, title: Int, message: Int, action: () -> Unit) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setNeutralButton(R.string.retry) { _, _ ->
            action.invoke()
        }
        builder.setPositiveButton(R.string.btn_ok) { dialoginterface, _ ->
            dialoginterface.cancel()
        }
        builder.setCancelable(true)

        val dialog = builder.create()

        // The dialog is created either way but shown only while the activity is attached and not
        // finishing.
        activity?.let {
            if (!it.isFinishing) {
                dialog.show()

                // Button colours are set after show() because AlertDialog buttons are not
                // available before the dialog is shown.
                val colorAccent = UiUtils.getColorCompat(context, R.color.colorAccent)
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(colorAccent)
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(colorAccent)
            }
        }
    }

    /**
     * Shows [fragment] through the navigator, or pops the back stack when going back.
     */
    fun flipFragment(fragment: androidx.fragment.app.Fragment) {
        if (activity == null) {
            return
        }

        // After an odd number of back-stack changes, for example one navigation, this pops and
        // ignores the fragment argument. The pop itself triggers a change and restores true.
        if (!isShowBack) {
            activity?.supportFragmentManager?.popBackStack()
        } else {
            Navigator().flipFragment(requireActivity(), fragment)
        }
    }

    override fun onBackStackChanged() {
        // Toggles on every change, whether an entry was pushed or popped.
        isShowBack = !isShowBack
    }

    /**
     * Smoothly scrolls [NestedScrollView] content up.
     */
    fun scrollViewUp(view: NestedScrollView?) {
        lifecycleScope.launch {
            // Runs in lifecycleScope, so the delayed scroll is cancelled if the fragment is
            // destroyed within the 500 ms.
            delay(500)
            view?.smoothScrollTo(0, if (isTablet) TAB_KEY_SCROLLVIEW_SCROLL_UP else KEY_SCROLLVIEW_SCROLL_UP)
        }
    }

    val mainActivity
        get() = activity as? MainActivity

    /**
     * Basic navigation to details screen. When [checkNetwork] is set, a network check runs before navigation.
     */
    fun navigateToDetails(mediaId: Long, createScreenshot: Boolean = true, checkNetwork: Boolean = true) {
        if (checkNetwork) {
            // This two-argument call resolves to the private overload, because it needs no default
            // arguments, so it does not recurse into this method.
            doIfNetworkAvailable { navigateToDetails(mediaId, createScreenshot) }
        } else {
            navigateToDetails(mediaId, createScreenshot)
        }
    }

    /**
     * Actual navigation to details screen.
     */
    private fun navigateToDetails(mediaId: Long, createScreenshot: Boolean = true) {
        // Nothing happens when the host is not MainActivity.
        mainActivity?.let { activity ->
            if (createScreenshot && isTablet) {
                // With no view, the screenshot is skipped but navigation still proceeds.
                view?.let { view ->
                    val bitmap = Blurry.with(activity)
                        .radius(40)
                        .sampling(8)
                        .capture(view)
                        .get()
                    // Stored under mediaId so the details screen can look up its background by the
                    // same id.
                    vmShared.saveBackground(mediaId, bitmap!!)
                }
            }
            // The last argument tells the navigator whether the caller is itself a
            // DetailsFragment.
            Navigator().navigateToDetails(
                activity.getCurrentContainerFragment(),
                mediaId,
                this is DetailsFragment
            )
        }
    }

    /**
     * @return the fragment that hosts the main navigation container.
     */
    protected fun getHostFragment(): androidx.fragment.app.Fragment? {
        // Returns null when the host activity is not MainActivity.
        return mainActivity?.getCurrentContainerFragment()
    }
}
