/*
 * Routes the app between screens by running fragment transactions and starting activities, and
 * keeps no state of its own. Tab screens are placed in the child fragment manager of a tab host
 * fragment, which is found in the activity's supportFragmentManager by the tag "navHome",
 * "navAccount" or "navSearch". Auth, main and player screens use activity-level containers
 * instead. getContainerId and getNavFragment together map a host fragment's type to the pair of
 * container id and host manager that the subscription and promo-code routes need. When no matching
 * host exists, most routes quietly do nothing; navigateToDetails throws instead.
 */
package com.zalberen.kinodaran.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.transition.Fade
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.common.data.network.dto.SubscriptionPlan
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.Episode
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.MediaX
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.Monetization
import com.zalberen.kinodaran.presenter.activity.AuthContainerActivity
import com.zalberen.kinodaran.presenter.activity.AuthenticationActivity
import com.zalberen.kinodaran.presenter.activity.MainActivity
import com.zalberen.kinodaran.presenter.activity.VideoPlayerActivity
import com.zalberen.kinodaran.presenter.fragments.AccountFragment
import com.zalberen.kinodaran.presenter.fragments.AddEmailAddressFragment
import com.zalberen.kinodaran.presenter.fragments.AddPhoneNumberFragment
import com.zalberen.kinodaran.presenter.fragments.ContinueWatchingFragment
import com.zalberen.kinodaran.presenter.fragments.DetailsFragment
import com.zalberen.kinodaran.presenter.fragments.EditProfileFragment
import com.zalberen.kinodaran.presenter.fragments.EmailAddressVerificationFragment
import com.zalberen.kinodaran.presenter.fragments.ForceUpdateFragment
import com.zalberen.kinodaran.presenter.fragments.HomeFragment
import com.zalberen.kinodaran.presenter.fragments.MyListFragment
import com.zalberen.kinodaran.presenter.fragments.NavAccountFragment
import com.zalberen.kinodaran.presenter.fragments.NavHomeFragment
import com.zalberen.kinodaran.presenter.fragments.NavSearchFragment
import com.zalberen.kinodaran.presenter.fragments.NotificationFragment
import com.zalberen.kinodaran.presenter.fragments.PhoneNumberVerificationFragment
import com.zalberen.kinodaran.presenter.fragments.PlayerAnalyticsDialog
import com.zalberen.kinodaran.presenter.fragments.PlayerAnalyticsSceneDialog
import com.zalberen.kinodaran.presenter.fragments.PromoCodeFragment
import com.zalberen.kinodaran.presenter.fragments.PurchaseListFragment
import com.zalberen.kinodaran.presenter.fragments.ResetPasswordFragment
import com.zalberen.kinodaran.presenter.fragments.SearchFragment
import com.zalberen.kinodaran.presenter.fragments.SettingsFragment
import com.zalberen.kinodaran.presenter.fragments.SignInFragment
import com.zalberen.kinodaran.presenter.fragments.SignInWithCodeFragment
import com.zalberen.kinodaran.presenter.fragments.SignUpFragment
import com.zalberen.kinodaran.presenter.fragments.SubscriptionForFreeFragment
import com.zalberen.kinodaran.presenter.fragments.SubscriptionsFragment
import com.zalberen.kinodaran.presenter.fragments.UpcomingFragment
import com.zalberen.kinodaran.presenter.fragments.WebViewFragment
import timber.log.Timber

/**
 * Holds no fields, so any instance behaves the same and methods may be called in any order.
 */
class Navigator constructor() {

    /**
     * Puts the home screen into the home tab's container inside the host's child manager, so it
     * lives and is restored with that tab.
     */
    fun navigateToHome(hostFragment: Fragment) {
        val fragment = HomeFragment.newInstance()

        // addOrIgnore returns a nullable transaction, and when it yields null nothing is
        // committed.
        hostFragment.childFragmentManager
            .beginTransaction()
            .addOrIgnore(R.id.nav_home_container, fragment, "TAG_FRAGMENT_HOME")
            ?.commit()
    }

    /**
     * Every call builds a new dialog and shows it with a null tag, so it cannot later be looked up
     * by tag.
     */
    fun showPlayerAnalytics(supportFragmentManager: FragmentManager) {
        PlayerAnalyticsDialog()
            .show(supportFragmentManager, null)
    }

    /**
     * Works like showPlayerAnalytics, but shows the scene dialog.
     */
    fun showPlayerSceneDialog(supportFragmentManager: FragmentManager) {
        PlayerAnalyticsSceneDialog()
            .show(supportFragmentManager, null)
    }


    /**
     * Mirrors navigateToHome for the search tab and its container.
     */
    fun navigateToSearch(hostFragment: Fragment) {
        val fragment = SearchFragment.newInstance()

        hostFragment.childFragmentManager
            .beginTransaction()
            .addOrIgnore(R.id.nav_search_container, fragment, "TAG_FRAGMENT_SEARCH")
            ?.commit()
    }

    /**
     * Pops only the host's child back stack, synchronously; a null host does nothing and the
     * Boolean result is discarded.
     */
    fun popBack(hostFragment: Fragment?) {
        hostFragment?.childFragmentManager?.popBackStackImmediate()
    }

    /**
     * Opens details inside whichever tab or upcoming host called it, so Back returns to that
     * host's previous screen.
     */
    fun navigateToDetails(
        hostFragment: Fragment?,
        mediaId: Long,
        isFromDetails: Boolean = false
    ) {
        // A detached host has no activity, so the call ends here before the keyboard or any
        // transaction is touched.
        val activity = hostFragment?.activity ?: return
        UiUtils.hideKeyboard(activity)
        // The container follows the host's type; for example, a NavSearchFragment host gives
        // nav_search_container. Any host not listed throws NotImplementedError.
        val containerId = when (hostFragment) {
            is NavHomeFragment -> R.id.nav_home_container
            is NavSearchFragment -> R.id.nav_search_container
            is NavAccountFragment -> R.id.nav_account_container
            is UpcomingFragment -> R.id.nav_upcoming
            else -> throw NotImplementedError("Container not found..")
        }
        // The chosen container id is passed into the fragment so it can tell which container it
        // was placed in.
        val fragment = DetailsFragment.newInstance(mediaId, isFromDetails, containerId)
        // Both fades are set so the details screen fades in on entry and fades out when another
        // screen replaces it.
        fragment.enterTransition = Fade()
        fragment.exitTransition = Fade()

        // replace plus the "Detail" back stack entry lets popBack bring back the screen that was
        // replaced.
        hostFragment.childFragmentManager
            .beginTransaction()
            .replace(containerId, fragment)
            .addToBackStack("Detail")
            .commit()
    }

    /**
     * The true argument is passed to AccountFragment.newInstance; navigateBackToAccount passes
     * requiredUserUpdate in the same slot.
     */
    fun navigateToAccount(hostFragment: Fragment) {
        val fragment = AccountFragment.newInstance(true)

        hostFragment.childFragmentManager
            .beginTransaction()
            .addOrIgnore(R.id.nav_account_container, fragment, "TAG_FRAGMENT_ACCOUNT")
            ?.commit()
    }

    /**
     * Shows the forced-update screen over the activity's mainContainer, under the tag
     * "TAG_FRAGMENT_ACCOUNT".
     */
    fun navigateToForceUpdate(
        activity: FragmentActivity
    ) {
        val fragment = ForceUpdateFragment.newInstance()

        // commitAllowingStateLoss lets this run even after the activity saved its state; the
        // change may then be missing if the activity is later restored.
        activity.supportFragmentManager
            .beginTransaction()
            .addOrIgnore(R.id.mainContainer, fragment, "TAG_FRAGMENT_ACCOUNT")
            ?.commitAllowingStateLoss()
    }

    /**
     * Unlike the force-update screen, this one goes on the back stack, so Back removes it.
     */
    fun navigateToSubscriptionForFree(activity: FragmentActivity) {
        val fragment = SubscriptionForFreeFragment.newInstance()
        activity.supportFragmentManager
            .beginTransaction()
            .addOrIgnore(R.id.mainContainer, fragment)
            ?.addToBackStack(null)
            ?.commitAllowingStateLoss()
    }

    /**
     * Uses add, not addOrIgnore, so each call stacks another notification fragment in
     * mainContainer with its own back stack entry.
     */
    fun navigateToNotification(activity: FragmentActivity) {
        val fragment = NotificationFragment.newInstance()
        activity.supportFragmentManager
            .beginTransaction()
            .add(R.id.mainContainer, fragment)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    /**
     * The from value is passed on to the sign-in fragment; nothing is added to the back stack.
     */
    fun navigateToSignInFragment(activity: FragmentActivity, from: Int) {
        val fragment = SignInFragment.newInstance(from)

        activity.supportFragmentManager
            .beginTransaction()
            .addOrIgnore(R.id.authContainer, fragment)
            ?.commit()
    }

    /**
     * Same as navigateToSignInFragment, but for sign-up.
     */
    fun navigateToSignUpFragment(activity: FragmentActivity, from: Int) {
        val fragment = SignUpFragment.newInstance(from)

        activity.supportFragmentManager
            .beginTransaction()
            .addOrIgnore(R.id.authContainer, fragment)
            ?.commit()
    }

    /**
     * Added to the back stack, so Back returns to the sign-in or sign-up screen below it.
     */
    fun navigateToResetPassFragment(activity: FragmentActivity) {
        val fragment = ResetPasswordFragment.newInstance()
        activity.supportFragmentManager
            .beginTransaction()
            .addOrIgnore(R.id.authContainer, fragment)
            ?.addToBackStack(null)
            ?.commit()
    }

    /**
     * If no fragment is tagged "navAccount", the safe-call chain stops and nothing is shown.
     */
    fun navigateToEditProfileFragment(activity: FragmentActivity) {
        val fragment = EditProfileFragment.newInstance()
        getNavAccountFragment(activity)
            ?.childFragmentManager
            ?.beginTransaction()
            ?.addOrIgnore(R.id.nav_account_container, fragment)
            ?.addToBackStack(null)
            ?.commit()
    }

    /**
     * The four animations are enter, exit, pop-enter and pop-exit in that order. Because the
     * replace is not added to the back stack, Back does not undo the flip inside this manager.
     */
    fun flipFragment(activity: FragmentActivity, fragment: Fragment) {
        activity.supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.fragment_flip_right_in,
                R.anim.fragment_flip_right_out,
                R.anim.fragment_flip_left_in,
                R.anim.fragment_flip_left_out
            )
            .replace(R.id.authContainer, fragment)
            .commit()
    }

    /**
     * The current activity is finished in both cases. With clearHistory, NEW_TASK plus CLEAR_TASK
     * also clears the existing task, so MainActivity becomes its only activity.
     */
    fun navigateToMainScreen(activity: FragmentActivity, clearHistory: Boolean) {
        Timber.tag("TAG_AUTH").d("navigateToMainScreen, clearHistory = $clearHistory")
        val intent = Intent(activity, MainActivity::class.java)
        if (clearHistory) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        }
        activity.startActivity(intent)
        activity.finish()
    }

    /**
     * The outcome depends on the activity type. On MainActivity the page opens inside the current
     * tab, on VideoPlayerActivity it replaces the player container, and on any other activity
     * nothing happens.
     */
    fun openWebLink(activity: FragmentActivity, webLink: WebViewFragment.WebLink) {
        if (activity is MainActivity) {
            // The tab's tag picks the container, so a current search tab or a tag not listed
            // returns without opening anything.
            val fragment = activity.getCurrentNavFragment() ?: return
            val containerId = when (fragment.tag) {
                "navHome" -> R.id.nav_home_container
                "navAccount" -> R.id.nav_account_container
                else -> return
            }
            fragment.childFragmentManager
                .beginTransaction()
                .addOrIgnore(containerId, WebViewFragment.newInstance(webLink, "accountScreen"))
                ?.addToBackStack(null)
                ?.commit()
        } else if (activity is VideoPlayerActivity) {
            // Replace on the back stack means Back restores the player fragment that was replaced.
            activity.supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.videoPlayerContainer,
                    WebViewFragment.newInstance(webLink, "accountScreen")
                )
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Opens the page in authContainer without the "accountScreen" argument, and Back returns to
     * the sign-up screen.
     */
    fun openWebLinkFromSignUp(activity: FragmentActivity, webLink: WebViewFragment.WebLink) {
        activity.supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.authContainer,
                WebViewFragment.newInstance(webLink)
            )
            .addToBackStack(null)
            .commit()
    }

    /**
     * Replaces, not adds, in the account container; this and the later account routes need a
     * "navAccount" fragment or nothing happens.
     */
    fun navigateToSettingsFragment(activity: FragmentActivity) {
        val fragment = SettingsFragment.newInstance()
        getNavAccountFragment(activity)
            ?.childFragmentManager
            ?.beginTransaction()
            ?.replace(R.id.nav_account_container, fragment)
            ?.addToBackStack(null)
            ?.commit()
    }

    /**
     * Passes media, the chosen item and monetization to the player as JSON strings plus plain
     * extras, and starts it through the launcher so the caller's result callback gets the player's
     * result.
     */
    fun navigateToVideoPlayerScreen(
        context: Context,
        media: MediaX,
        mediaItem: Episode,
        monetization: Monetization?,
        currentPosition: Double,
        withAds: Boolean,
        unlocked: Boolean,
        activityResultLauncher: ActivityResultLauncher<Intent>,
    ) {

        Timber.tag("VideoPlayerActivity").d("navigateToVideoPlayerScreen}")
        val intent = Intent(context, VideoPlayerActivity::class.java).apply {
            putExtra("param_media_id", media.id)
            putExtra("param_media", JsonUtils.toJson(media))
            putExtra("param_media_item", JsonUtils.toJson(mediaItem))
            // A null monetization is swapped for a string before serializing, so the extra is
            // always present.
            putExtra(
                "param_media_monetization",
                JsonUtils.toJson(monetization ?: "")
            )
            // The item's media type is also sent on its own, so the player can read it without
            // parsing the item JSON.
            putExtra("param_media_item_type", mediaItem.mediaType)
            putExtra("param_current_position", currentPosition)
            putExtra("param_with_ads", withAds)
            putExtra("param_with_unlocked", unlocked)

        }
        activityResultLauncher.launch(intent)
    }

    /**
     * Swaps the player screen with no back stack entry, allowing state loss, so it can run after
     * the player activity saved its state.
     */
    fun navigateToPlayerFragment(activity: FragmentActivity, fragment: Fragment) {
        activity.supportFragmentManager
            .beginTransaction()
            .replace(R.id.videoPlayerContainer, fragment)
            .commitAllowingStateLoss()
    }

    /**
     * Returns whatever fragment is in the player container, or null when it is empty.
     */
    fun getCurrentPlayerFragment(activity: FragmentActivity): Fragment? {
        return activity.supportFragmentManager
            .findFragmentById(R.id.videoPlayerContainer)
    }

    /**
     * These account routes share the same pattern: replace in the account container, then push
     * onto the back stack.
     */
    fun navigateToMyListFragment(activity: FragmentActivity) {
        val fragment = MyListFragment.newInstance()
        getNavAccountFragment(activity)
            ?.childFragmentManager
            ?.beginTransaction()
            ?.replace(R.id.nav_account_container, fragment)
            ?.addToBackStack(null)
            ?.commit()
    }

    fun navigateToAddPhoneNumberFragment(activity: FragmentActivity) {
        val fragment = AddPhoneNumberFragment.newInstance()
        getNavAccountFragment(activity)
            ?.childFragmentManager
            ?.beginTransaction()
            ?.replace(R.id.nav_account_container, fragment)
            ?.addToBackStack(null)
            ?.commit()
    }

    fun navigateToAddEmailAddressFragment(activity: FragmentActivity) {
        val fragment = AddEmailAddressFragment.newInstance()
        getNavAccountFragment(activity)
            ?.childFragmentManager
            ?.beginTransaction()
            ?.replace(R.id.nav_account_container, fragment)
            ?.addToBackStack(null)
            ?.commit()
    }

    /**
     * isEmailVerification decides which of the two verification screens gets the address and
     * remaining attempts; a null attemptsLeft is passed on unchanged.
     */
    fun navigateToVerificationFragment(
        activity: FragmentActivity,
        verificationAddress: String,
        attemptsLeft: Int?,
        isEmailVerification: Boolean = false
    ) {
        val fragment = if (isEmailVerification) {
            EmailAddressVerificationFragment.newInstance(verificationAddress, attemptsLeft)
        } else {
            PhoneNumberVerificationFragment.newInstance(verificationAddress, attemptsLeft)
        }

        getNavAccountFragment(activity)
            ?.childFragmentManager
            ?.beginTransaction()
            ?.replace(R.id.nav_account_container, fragment)
            ?.addToBackStack(null)
            ?.commit()
    }

    /**
     * Shows the given plans fragment in the caller's tab. Both the container id and the tab host
     * must resolve, so any host that is not a home, account or search tab does nothing.
     */
    fun navigateToSubscriptionPlansFragment(
        fragment: Fragment,
        hostFragment: Fragment?
    ) {
        val containerId = getContainerId(hostFragment) ?: return
        val navFragment = getNavFragment(hostFragment) ?: return

        navFragment
            .childFragmentManager
            .beginTransaction()
            .replace(containerId, fragment)
            ?.addToBackStack(null)
            ?.commit()
    }

    /**
     * Uses the same host resolution as navigateToSubscriptionPlansFragment.
     */
    fun navigateToPromoCodeFragment(hostFragment: Fragment?) {
        val fragment = PromoCodeFragment.newInstance()
        val containerId = getContainerId(hostFragment) ?: return
        val navFragment = getNavFragment(hostFragment) ?: return

        navFragment
            .childFragmentManager
            .beginTransaction()
            .replace(containerId, fragment)
            ?.addToBackStack(null)
            ?.commit()

    }

    /**
     * This overload is for the player activity: it puts the plans in videoPlayerContainer, and a
     * null activity does nothing.
     */
    fun navigateToSubscriptionPlansFragment(
        activity: FragmentActivity?,
        fragment: Fragment
    ) {

        activity
            ?.supportFragmentManager
            ?.beginTransaction()
            ?.replace(R.id.videoPlayerContainer, fragment)
            ?.addToBackStack(null)
            ?.commit()
    }


    /**
     * Shows the subscriptions for the given plan in the caller's tab, resolved the same way as the
     * plans route.
     */
    fun navigateToSubscriptionsFragment(
        hostFragment: Fragment?,
        subscriptionPlans: SubscriptionPlan
    ) {
        val containerId = getContainerId(hostFragment) ?: return
        val navFragment = getNavFragment(hostFragment) ?: return
        val fragment = SubscriptionsFragment.newInstance(subscriptionPlans)

        navFragment
            .childFragmentManager
            .beginTransaction()
            .replace(containerId, fragment)
            ?.addToBackStack(null)
            ?.commit()
    }

    /**
     * For the player screen, the extra true argument is passed to
     * SubscriptionsFragment.newInstance, and the commit allows state loss.
     */
    fun navigateToSubscriptionsFragment(
        activity: FragmentActivity?,
        subscriptionPlans: SubscriptionPlan
    ) {

        activity
            ?.supportFragmentManager
            ?.beginTransaction()
            ?.replace(
                R.id.videoPlayerContainer,
                SubscriptionsFragment.newInstance(subscriptionPlans, true)
            )
            ?.addToBackStack(null)
            ?.commitAllowingStateLoss()
    }

    fun navigateToContinueWatchingFragment(activity: FragmentActivity) {
        val fragment = ContinueWatchingFragment.newInstance()
        getNavAccountFragment(activity)
            ?.childFragmentManager
            ?.beginTransaction()
            ?.replace(R.id.nav_account_container, fragment)
            ?.addToBackStack(null)
            ?.commit()
    }

    fun navigateToMyPurchaseFragment(activity: FragmentActivity) {
        val fragment = PurchaseListFragment.newInstance()
        getNavAccountFragment(activity)
            ?.childFragmentManager
            ?.beginTransaction()
            ?.replace(R.id.nav_account_container, fragment)
            ?.addToBackStack(null)
            ?.commit()
    }

    fun navigateToSignInWithCodeFragment(activity: FragmentActivity) {
        val fragment = SignInWithCodeFragment.newInstance()
        getNavAccountFragment(activity)
            ?.childFragmentManager
            ?.beginTransaction()
            ?.replace(R.id.nav_account_container, fragment)
            ?.addToBackStack(null)
            ?.commit()
    }

    /**
     * Resets the tab to an account screen. A history of exactly one entry is only popped; any
     * other history is cleared and a fresh AccountFragment is put at the root.
     */
    fun navigateBackToAccount(
        activity: FragmentActivity,
        requiredUserUpdate: Boolean = false
    ) {
        // Falls back to the home tab when no account tab is present.
        val navFragment = getNavAccountFragment(activity) ?: getNavHomeFragment(activity) ?: return
        // The count is read once before popping, so repeat runs a fixed number of times while the
        // stack shrinks.
        val backStackEntryCount = navFragment.childFragmentManager.backStackEntryCount

        if (backStackEntryCount > 0) {
            repeat(backStackEntryCount) { navFragment.childFragmentManager.popBackStackImmediate() }
        }

        // Example: with a count of 1, a single pop brings back the root, so no replace is needed.
        // With 0 or 3, the stack ends empty and the root is replaced.
        if (backStackEntryCount != 1) {
            // The container follows the host's tag, so the home-tab fallback places the account
            // screen in nav_home_container.
            navFragment.childFragmentManager
                .beginTransaction()
                .replace(
                    if (navFragment.tag == "navAccount") R.id.nav_account_container else R.id.nav_home_container,
                    AccountFragment.newInstance(requiredUserUpdate),
                    "TAG_FRAGMENT_ACCOUNT"
                )
                .commitAllowingStateLoss()
        }
    }

    /**
     * Same as popBack.
     */
    fun navigateBack(hostFragment: Fragment?) {
        popBack(hostFragment)
    }

    /**
     * Starts the auth container on top of the current activity, which stays open.
     */
    fun navigateToAuthScreenContainer(
        activity: FragmentActivity,
        isClickedSignUp: Boolean,
        from: Int
    ) {
        val i = Intent(activity, AuthContainerActivity::class.java).apply {
            putExtra("is_clicked_sign_up", isClickedSignUp)
            putExtra("from", from)
        }
        activity.startActivity(i)
    }

    /**
     * Opens authentication with the guest-mode flag set to true.
     */
    @Suppress("KotlinConstantConditions")
    fun openAuthPageFromGuestMode(context: Context) {
        val i = Intent(context, AuthenticationActivity::class.java).apply {
            putExtra("IS_IN_GUEST_MODE", true)
        }
        context.startActivity(i)
    }

    /**
     * Returns null when no account tab has been added under "navAccount".
     */
    fun getNavAccountFragment(activity: FragmentActivity): Fragment? {
        return activity.supportFragmentManager
            .findFragmentByTag("navAccount")
    }

    /**
     * The cast to a non-null Fragment throws when no fragment is tagged "navSearch", so callers
     * need the search tab to exist.
     */
    private fun getNavSearchFragment(activity: FragmentActivity): Fragment {
        return activity.supportFragmentManager
            .findFragmentByTag("navSearch") as Fragment
    }

    /**
     * Like getNavSearchFragment, this throws instead of returning null when the home tab is
     * missing.
     */
    private fun getNavHomeFragment(activity: FragmentActivity): Fragment {
        return activity.supportFragmentManager
            .findFragmentByTag("navHome") as Fragment
    }

    /**
     * Only builds the intent for this app's own store page, from the package name; the caller must
     * start it.
     */
    fun playStoreIntent(context: Context): Intent {
        return Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")
        )
    }

    /**
     * Returns the tab host registered under the tag that matches the host's type, not the host
     * itself. It gives null for a null or detached host or any other type.
     */
    private fun getNavFragment(hostFragment: Fragment?): Fragment? {
        val fragmentActivity = (hostFragment?.activity ?: return null)

        return when {
            hostFragment is NavHomeFragment -> {
                getNavHomeFragment(fragmentActivity)
            }
            hostFragment is NavAccountFragment -> {
                getNavAccountFragment(fragmentActivity)
            }
            hostFragment is NavSearchFragment -> {
                getNavSearchFragment(fragmentActivity)
            }
            else -> {
                null
            }
        }
    }

     /**
      * Gives the tab container that matches getNavFragment's choice. For example,
      * NavAccountFragment maps to nav_account_container, while UpcomingFragment and other types
      * give null.
      */
     fun getContainerId(hostFragment: Fragment?): Int? {
        if (hostFragment == null || hostFragment.activity == null) {
            return null
        }

        return when {
            hostFragment is NavHomeFragment -> {
                R.id.nav_home_container
            }
            hostFragment is NavAccountFragment -> {
                R.id.nav_account_container
            }
            hostFragment is NavSearchFragment -> {
                R.id.nav_search_container
            }
            else -> {
                null
            }
        }
    }
}
