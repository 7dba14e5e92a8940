/*
 * Shows the account screen: guests get sign-in and sign-up buttons plus a guest feature grid,
 * while signed-in users get name, email and phone rows, a subscription card and a log-out action.
 * Views are redrawn whenever the repository's authorities, the current user or the subscription
 * lists emit, and each observer writes only through nullable bindings. Fragment results refresh
 * the user or the plans, and a separate result arms a single jump to the add-phone-number screen.
 * A purchase handler from the view model is put into the shared HandlerMap in onCreate and taken
 * out in onDestroy, so it lives as long as the fragment, not its view.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.GridLayoutManager
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.adapters.AccountAdapter
import com.zalberen.kinodaran.common.BaseApp
import com.zalberen.kinodaran.common.analytics.AnalyticsEvent
import com.zalberen.kinodaran.common.analytics.AnalyticsEventType
import com.zalberen.kinodaran.common.analytics.screen.Screen
import com.zalberen.kinodaran.common.data.network.dto.MySubscriptionPlan
import com.zalberen.kinodaran.common.event.Event
import com.zalberen.kinodaran.common.event.HandlerMap
import com.zalberen.kinodaran.common.models.EmailStatus
import com.zalberen.kinodaran.common.models.ErrorCode
import com.zalberen.kinodaran.common.models.User
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.common.repository.UserRepository
import com.zalberen.kinodaran.databinding.FragmentAccountBinding
import com.zalberen.kinodaran.databinding.LayoutAccountSuggestionBinding
import com.zalberen.kinodaran.databinding.LayoutSuggestionInfoContainerBinding
import com.zalberen.kinodaran.databinding.ProgressLayoutBinding
import com.zalberen.kinodaran.models.UserFeatures
import com.zalberen.kinodaran.presenter.activity.AuthenticationActivity
import com.zalberen.kinodaran.presenter.viewmodel.AccountViewModel
import com.zalberen.kinodaran.presenter.viewmodel.ActivitySharedViewModel
import com.zalberen.kinodaran.util.ActionsUtils
import com.zalberen.kinodaran.util.ErrorUtils
import com.zalberen.kinodaran.util.Navigator
import com.zalberen.kinodaran.util.UiUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class AccountFragment : BaseFragment(Screen.Account) {
    /**
     * Scoped to the host activity, so subscription updates published there by other screens reach
     * this fragment.
     */
    private val vmShared: ActivitySharedViewModel by activityViewModels()
    /**
     * Scoped to this fragment through Koin; its LiveData drives the user, plan, log-out and
     * email-verification views below.
     */
    internal val vmAccountViewModel: AccountViewModel by viewModel()

    private val userRepository by inject<UserRepository>()

    /**
     * Cleared in onDestroyView; every view access uses ?. so callbacks that arrive after the view
     * is gone change nothing.
     */
    private var binding: FragmentAccountBinding? = null
    /**
     * Child bindings are taken from binding in onViewCreated and reached through ?. like binding
     * itself.
     */
    private var accountSuggestionBinding: LayoutAccountSuggestionBinding? = null
    private var suggestionsInfoBinding: LayoutSuggestionInfoContainerBinding? = null
    private var progressLayoutBinding: ProgressLayoutBinding? = null

    /**
     * Replaced on every authorities emission with the guest or logged-in feature set that feeds
     * the grid adapter.
     */
    private var userFeatureList: List<UserFeatures> = emptyList()
    /**
     * Set by the REQUEST_OPEN_PHONE_VERIFICATION_KEY result and used once by the next
     * UPDATE_USER_REQUEST_KEY result; each manual navigation from this screen clears it so a stale
     * request cannot redirect later.
     */
    private var isNeedToOpenPhoneVerification: Boolean = false


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAccountBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate rather than onViewCreated, so one listener serves the fragment
        // across view recreations. The when takes only the first key that is true, so a bundle
        // carrying both keys refreshes the user but not the plans.
        setFragmentResultListener(REQUEST_KEY) { _, bundle ->
            when {
                bundle.getBoolean(UPDATE_USER_REQUEST_KEY) -> {
                    if (!isGuest)
                        // Passes true, the same flag newInstance can request through
                        // UPDATE_USER_KEY.
                        vmAccountViewModel.getUser(true)
                    // A pending phone verification request opens the add phone number screen once
                    if (isNeedToOpenPhoneVerification) {
                        activity?.let { activity ->
                            isNeedToOpenPhoneVerification = false
                            // The flag is cleared before posting, so the jump happens at most
                            // once; posting to the view runs it after the current result dispatch,
                            // and nothing is posted if the view is gone.
                            view?.post { Navigator().navigateToAddPhoneNumberFragment(activity) }
                        }
                    }
                }

                bundle.getBoolean(UPDATE_SUBSCRIBED_INFO_KEY) -> {
                    vmAccountViewModel.getMySubscriptionPlans(true)
                }
            }
        }

        // Only records the request; the navigation itself waits for the next user-update result
        // above.
        setFragmentResultListener(REQUEST_OPEN_PHONE_VERIFICATION_KEY) { _, bundle ->
            isNeedToOpenPhoneVerification = bundle.getBoolean(OPEN_PHONE_VERIFICATION_KEY)
        }

        // Register the purchase handler, creating the handler list for the event type if needed
        val handler = vmAccountViewModel.purchasedEventHandler
        // HandlerMap is keyed by event class and holds handler lists for several event types,
        // which is why the lookup needs the unchecked cast below.
        val eventClass = Event.Purchased::class
        @Suppress("UNCHECKED_CAST")
        val handlers = if (HandlerMap.handlerMap.containsKey(eventClass)) {
            HandlerMap.handlerMap[eventClass] as HandlerMap.Handlers<Event.Purchased>
        } else {
            HandlerMap.Handlers<Event.Purchased>().also { HandlerMap.handlerMap[eventClass] = it }
        }
        // Added on every onCreate and removed again in onDestroy, keeping one registration per
        // live fragment.
        handlers.add(handler)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cached once the view exists, since onCreateView only inflates the root binding.
        accountSuggestionBinding = binding?.accountSuggestion
        suggestionsInfoBinding = binding?.accountSuggestion?.suggestionsInfoContainer
        progressLayoutBinding = binding?.progressLayout

        setVersionCode()
        // Called with the default argument, unlike the forced refresh the fragment result
        // requests.
        vmAccountViewModel.getMySubscriptionPlans()

        userRepository.getAuthorities().observe(viewLifecycleOwner) { authorities ->
            val isGuest = User.isGuest(authorities)
            Timber.tag("___AF").d("authorities.observe: $authorities, isGuest = $isGuest")

            // Guest: shows the sign-in suggestion, hides every account row, log-out and the
            // subscription card, and loads the guest features.
            if (isGuest) {
                suggestionsInfoBinding?.root?.visibility = View.VISIBLE
                accountSuggestionBinding?.accountInfoContainer?.visibility = View.GONE
                accountSuggestionBinding?.accountEmailContainer?.visibility = View.GONE
                accountSuggestionBinding?.accountPhoneContainer?.visibility = View.GONE
                binding?.tvLogOut?.visibility = View.GONE

                userFeatureList = UserFeatures.getGuestUserFeatures()
                initAdapter(userFeatureList)

                progressLayoutBinding?.pbLoading?.visibility = View.GONE
                binding?.clSubscriptionContainer?.visibility = View.GONE
            } else {
                // Signed in: the reverse of the guest branch, with the logged-in features and the
                // subscription card shown.
                suggestionsInfoBinding?.root?.visibility = View.GONE
                accountSuggestionBinding?.accountInfoContainer?.visibility = View.VISIBLE
                accountSuggestionBinding?.accountEmailContainer?.visibility = View.VISIBLE
                accountSuggestionBinding?.accountPhoneContainer?.visibility = View.VISIBLE
                binding?.tvLogOut?.visibility = View.VISIBLE

                userFeatureList = UserFeatures.getLoggedInUserFeatures()
                initAdapter(userFeatureList)
                progressLayoutBinding?.pbLoading?.visibility = View.GONE
                binding?.clSubscriptionContainer?.visibility = View.VISIBLE
            }
        }

        // Read once and then reset in the arguments, so only the first view creation forces an
        // update; for example newInstance(true) gives getUser(true) now and getUser(false) when
        // the view is rebuilt from the back stack.
        val isUpdateUser = arguments?.getBoolean(UPDATE_USER_KEY, false) ?: false
        arguments?.putBoolean(UPDATE_USER_KEY, false)
        vmAccountViewModel.getUser(isUpdateUser)
        vmAccountViewModel.currentUser.observe(viewLifecycleOwner) { user ->
            initAccountInfo(user)
        }

        // Checked once per view creation, so the plan observers below are attached only if the
        // screen starts as signed in.
        if (!isGuest) {
            // Both the shared and the local plan lists feed the same card, and whichever emits
            // last sets its state; the !! expects a non-null list.
            vmShared.subscriptionsUpdatedLiveData().observe(viewLifecycleOwner) { subscriptions ->
                Timber.tag("___AF").d("subscriptionsUpdatedLiveData -> $subscriptions")
                initSubscriptionInfoCard(subscriptions!!)
            }

            vmAccountViewModel.mySubscriptionPlans.observe(viewLifecycleOwner) { subscriptions ->
                Timber.tag("___AF").d("mySubscriptionPlans -> $subscriptions")
                initSubscriptionInfoCard(subscriptions!!)
            }
        }

        vmAccountViewModel.logOutResult.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    // Marks the app-wide logout LiveData as true before leaving the screen.
                    val app = (activity?.application as? BaseApp)
                    app?.logout?.value = true

                    progressLayoutBinding?.pbLoading?.visibility = View.GONE
                    // CLEAR_TASK with NEW_TASK drops the current back stack so the authentication
                    // activity starts a fresh task.
                    val intent = Intent(requireContext(), AuthenticationActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    requireContext().startActivity(intent)
                    activity?.finish()
                    // Ends the process right after launching authentication.
                    Runtime.getRuntime().exit(0)
                }

                Status.ERROR -> {
                    progressLayoutBinding?.pbLoading?.visibility = View.GONE
                    Timber.e("Error on logout")
                    ErrorUtils.handleError(requireContext(), resource.exception)
                }

                Status.LOADING -> progressLayoutBinding?.pbLoading?.visibility = View.VISIBLE
            }
        }

        vmAccountViewModel.verifyEmailResult.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    progressLayoutBinding?.pbLoading?.visibility = View.GONE
                    // With no response the code falls back to BAD_REQUEST's, so it cannot take the
                    // first, verification-sent branch. Any code below BAD_REQUEST's counts as a
                    // sent code and opens the verification screen; the two known failure codes get
                    // their own dialogs and every other code a generic warning.
                    val code = resource.data?.code() ?: ErrorCode.BAD_REQUEST.code
                    when {
                        // attempts_left is forwarded as null when the body or field is missing.
                        code < ErrorCode.BAD_REQUEST.code -> navigateVerifyFragment(attemptsLeft = resource.data?.body()?.attempts_left)

                        code == ErrorCode.EXISTING_DATA.code -> UiUtils.showDialogWithNewDesign(
                            context = context,
                            titleRes = R.string.acc_email_verification_error_already_registered_email_title,
                            messageRes = R.string.acc_email_verification_error_already_registered_email_txt,
                            onDismiss = {}
                        )

                        code == ErrorCode.TRY_COUNT_EXPIRED.code -> UiUtils.showDialogWithNewDesign(
                            context = context,
                            titleRes = R.string.acc_phone_verification_error_number_of_tries_exceeded_title,
                            messageRes = R.string.acc_phone_verification_error_number_of_tries_exceeded_txt,
                            onDismiss = {}
                        )

                        else -> UiUtils.showDialogWithNewDesign(
                            context = context,
                            titleRes = R.string.warning,
                            messageRes = R.string.something_went_wrong,
                            onDismiss = {}
                        )
                    }
                }

                Status.ERROR -> {
                    progressLayoutBinding?.pbLoading?.visibility = View.GONE
                    Timber.e("Error on logout")
                    ErrorUtils.handleError(requireContext(), resource.exception)
                }

                // The progress bar stays visible until the result reaches SUCCESS or ERROR.
                Status.LOADING -> progressLayoutBinding?.pbLoading?.visibility = View.VISIBLE
            }
        }

        // Navigates from the host fragment, not the activity, unlike most targets on this screen.
        binding?.clPromoContainer?.setOnClickListener { Navigator().navigateToPromoCodeFragment(getHostFragment()) }

        initListeners()
    }

    /**
     * Removes the same view-model handler added in onCreate; if no list exists for Purchased,
     * nothing is removed.
     */
    override fun onDestroy() {
        super.onDestroy()
        val handler = vmAccountViewModel.purchasedEventHandler
        HandlerMap.getHandlers(Event.Purchased::class)?.remove(handler)
    }

    /**
     * An empty list hides the status row and labels the card as activation; a non-empty list shows
     * the status and the manage label. Returns early, changing nothing, when the fragment has no
     * activity.
     */
    private fun initSubscriptionInfoCard(mySubscriptions: List<MySubscriptionPlan>) {
        val activity = activity ?: return
        if (mySubscriptions.isEmpty()) {
            binding?.subscriptionStatusContainer?.visibility = View.GONE
            binding?.managePlan?.text = activity.baseContext.getString(R.string.acc_proceed_to_activation)
        } else {
            binding?.subscriptionStatusContainer?.visibility = View.VISIBLE
            binding?.managePlan?.text = requireActivity().baseContext.getString(R.string.manage_plane)
        }

        // The listener captures this call's list, so the analytics event matches the subscription
        // state last drawn.
        binding?.clSubscriptionContainer?.setOnClickListener {
            sendSubscriptionClickEvent(isSubscribed = mySubscriptions.isNotEmpty())

            val subscriptionPlansFragment = SubscriptionPlansFragment.newInstance()
            Navigator().navigateToSubscriptionPlansFragment(subscriptionPlansFragment, getHostFragment())
        }

        Timber.tag("___AF").d("initSubscriptionInfoCard")
        // The card is always made visible here, whatever the authorities observer last set.
        binding?.clSubscriptionContainer?.visibility = View.VISIBLE
    }

    /**
     * Subscribed users log a manage-subscription click, everyone else a plain subscription click.
     */
    private fun sendSubscriptionClickEvent(isSubscribed: Boolean) {
        val event = AnalyticsEvent(
            type = if (isSubscribed) AnalyticsEventType.ManageSubscriptionClick
            else AnalyticsEventType.SubscriptionClick
        )
        analytics.logEvent(event = event)
    }

    /**
     * A null user leaves every row as it was.
     */
    private fun initAccountInfo(user: User?) {
        if (user != null) {
            Timber.i("Init user info")
            accountSuggestionBinding?.tvAccountName?.text = user.name

            val email = user.email
            val emailStatus = user.emailStatus
            // Verified shows the email alone, NotVerified adds a verify button, and any other
            // status hides the email and offers to add one.
            when (emailStatus) {
                EmailStatus.Verified -> {
                    accountSuggestionBinding?.tvEmail?.text = email
                    accountSuggestionBinding?.tvEmail?.isVisible = true
                    accountSuggestionBinding?.addEmailTv?.isVisible = false
                    accountSuggestionBinding?.verifyEmailTv?.visibility = View.GONE
                }

                EmailStatus.NotVerified -> {
                    accountSuggestionBinding?.tvEmail?.text = email
                    accountSuggestionBinding?.tvEmail?.isVisible = true
                    accountSuggestionBinding?.addEmailTv?.isVisible = false
                    accountSuggestionBinding?.verifyEmailTv?.visibility = View.VISIBLE
                    // Shows the progress bar at once; the outcome is handled by the
                    // verifyEmailResult observer.
                    accountSuggestionBinding?.verifyEmailTv?.setOnClickListener {
                        isNeedToOpenPhoneVerification = false
                        progressLayoutBinding?.pbLoading?.visibility = View.VISIBLE
                        vmAccountViewModel.verifyEmailAddress(email)
                    }
                }

                else -> {
                    accountSuggestionBinding?.tvEmail?.isVisible = false
                    accountSuggestionBinding?.verifyEmailTv?.isVisible = false
                    accountSuggestionBinding?.addEmailTv?.isVisible = true
                    accountSuggestionBinding?.addEmailTv?.setOnClickListener {
                        activity?.let { act ->
                            isNeedToOpenPhoneVerification = false
                            Navigator().navigateToAddEmailAddressFragment(act)
                        }
                    }
                }
            }

            val phoneNumber = user.phoneNumber
            // A null or empty number shows the add-phone button instead of the number.
            if (!phoneNumber.isNullOrEmpty()) {
                accountSuggestionBinding?.tvPhone?.isVisible = true
                accountSuggestionBinding?.tvPhone?.text = user.phoneNumber
                accountSuggestionBinding?.addPhoneNumberTv?.isVisible = false
            } else {
                accountSuggestionBinding?.tvPhone?.isVisible = false
                accountSuggestionBinding?.addPhoneNumberTv?.isVisible = true
                accountSuggestionBinding?.addPhoneNumberTv?.setOnClickListener {
                    activity?.let { act ->
                        isNeedToOpenPhoneVerification = false
                        Navigator().navigateToAddPhoneNumberFragment(act)
                    }
                }

                // When the user has no email either, the add-phone button gets the alternate
                // background and primary2 text color.
                if (emailStatus != EmailStatus.Verified && emailStatus != EmailStatus.NotVerified) {
                    context?.let { ctx ->
                        accountSuggestionBinding?.addPhoneNumberTv?.background =
                            ContextCompat.getDrawable(ctx, R.drawable.add_phone_button_when_email_empty_bg)
                        accountSuggestionBinding?.addPhoneNumberTv?.setTextColor(
                            UiUtils.getColorCompat(
                                ctx,
                                R.color.primary2
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Tablets, by the isTablet resource, get four columns and other devices two.
     */
    private fun initAdapter(list: List<UserFeatures>) {
        val columnCount = if (resources.getBoolean(R.bool.isTablet)) 4 else 2
        binding?.rvAccountFeature?.layoutManager = GridLayoutManager(activity, columnCount)
        binding?.rvAccountFeature?.adapter =
            AccountAdapter(requireActivity().baseContext, list, mListener)
    }

    /**
     * Dispatches on the feature's title string resource; a title not listed here does nothing. It
     * is set when the fragment is built, so it already exists by the time initAdapter runs from
     * onViewCreated.
     */
    private val mListener = object : AccountAdapter.OnFeatureSelectionListener {
        override fun onFeatureSelected(accountFeatureItem: UserFeatures) {
            when (accountFeatureItem.title) {
                R.string.account_my_list -> activity?.let { Navigator().navigateToMyListFragment(it) }
                R.string.account_purchased_list -> activity?.let { Navigator().navigateToMyPurchaseFragment(it) }
                R.string.account_settings -> activity?.let { Navigator().navigateToSettingsFragment(it) }
                R.string.account_terms_of_use -> activity?.let {
                    Navigator().openWebLink(
                        it,
                        WebViewFragment.WebLink.TERMS_OF_USE
                    )
                }

                R.string.account_privacy_policy -> activity?.let {
                    Navigator().openWebLink(
                        it,
                        WebViewFragment.WebLink.PRIVACY
                    )
                }

                R.string.continue_watching_title -> activity?.let { Navigator().navigateToContinueWatchingFragment(it) }

                // Share and log actions use ActionsUtils instead of the Navigator.
                R.string.account_send_logs -> activity?.let { ActionsUtils.sendLogs(it) }
                R.string.account_share_app -> activity?.let { ActionsUtils.shareApp(it) }
                R.string.account_sign_in_with_code ->
                    activity?.let { Navigator().navigateToSignInWithCodeFragment(it) }
            }
        }
    }

    private fun initListeners() {
        suggestionsInfoBinding?.btnAccountSignIn?.setOnClickListener {
            Navigator().navigateToAuthScreenContainer(requireActivity(), false, 2)
        }

        suggestionsInfoBinding?.btnAccountSignUp?.setOnClickListener {
            Navigator().openAuthPageFromGuestMode(requireContext())
        }

        binding?.tvLogOut?.setOnClickListener {
            // The dialog calls logOut only on confirmation; progress and navigation then follow
            // logOutResult.
            UiUtils.showLogOutDialog(requireContext()) {
                vmAccountViewModel.logOut()
            }
        }

        // Clears any pending phone-verification jump before opening the profile editor.
        accountSuggestionBinding?.accountInfoContainer?.setOnClickListener {
            isNeedToOpenPhoneVerification = false
            Navigator().navigateToEditProfileFragment(requireActivity())
        }
    }

    /**
     * Fills the version label with versionName read from the package manager for this app's
     * package.
     */
    private fun setVersionCode() {
        binding?.txtVersionInfoContainer?.text =
            requireActivity().baseContext.getString(
                R.string.account_version,
                requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0).versionName
            )
    }

    /**
     * Sends the address currently shown in tvEmail, which initAccountInfo set from the user's
     * email; does nothing without an activity.
     */
    private fun navigateVerifyFragment(attemptsLeft: Int?) {
        activity?.let {
            Navigator().navigateToVerificationFragment(
                activity = it,
                verificationAddress = accountSuggestionBinding?.tvEmail?.text?.toString() ?: "",
                attemptsLeft = attemptsLeft,
                true
            )
        }
    }

    companion object {
        /**
         * Private, because only newInstance writes it and onViewCreated reads and resets it.
         */
        private const val UPDATE_USER_KEY = "UPDATE_USER_KEY"

        /**
         * Fragment-result key under which callers send UPDATE_USER_REQUEST_KEY or
         * UPDATE_SUBSCRIBED_INFO_KEY as boolean flags.
         */
        const val REQUEST_KEY = "ACCOUNT_REQUEST_KEY"
        const val UPDATE_USER_REQUEST_KEY = "ACCOUNT_UPDATE_USER_REQUEST_KEY"
        const val UPDATE_SUBSCRIBED_INFO_KEY = "UPDATE_SUBSCRIBED_INFO_KEY"

        /**
         * Boolean flag read from results sent under REQUEST_OPEN_PHONE_VERIFICATION_KEY.
         */
        const val OPEN_PHONE_VERIFICATION_KEY = "OPEN_PHONE_VERIFICATION_KEY"
        const val REQUEST_OPEN_PHONE_VERIFICATION_KEY = "REQUEST_OPEN_PHONE_VERIFICATION_KEY"

        @JvmStatic
        fun newInstance(requiredUserUpdate: Boolean = false) = AccountFragment().apply {
            arguments = Bundle().apply {
                putBoolean(UPDATE_USER_KEY, requiredUserUpdate)
            }
        }
    }
}
