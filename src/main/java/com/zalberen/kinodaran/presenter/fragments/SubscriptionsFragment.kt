/*
 * Shows one subscription plan taken from the fragment arguments, sells its store products through
 * SubscriptionsViewModel and shows the state of any subscription the user already holds.
 * onViewCreated reads the plan, opens the billing connection and waits for ProductDetails. It
 * picks a primary product and lists the other products with their savings against it. The
 * subscribe button and the list clicks both lead to subscribe, which calls the view model's buy.
 * Billing responses come back through billingUpdate, where a success is sent to validate. Payment
 * events then drive analytics, error popups and, after validation passes, a fragment result and a
 * back navigation. The shared fields are productDetails (needed before any purchase),
 * primaryProduct, selectedId, subscriptionProvider (it gates purchasing and managing) and
 * checkSubscriptionStatus (it triggers a refresh on return from the Play Store).
 */
package com.zalberen.kinodaran.presenter.fragments

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.facebook.FacebookSdk
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.adapters.SubscriptionPeriodsListAdapter
import com.zalberen.kinodaran.billing.BillingClientWrapper
import com.zalberen.kinodaran.common.analytics.AnalyticsEventType
import com.zalberen.kinodaran.common.analytics.Error
import com.zalberen.kinodaran.common.analytics.ProcessState
import com.zalberen.kinodaran.common.analytics.screen.Screen
import com.zalberen.kinodaran.common.data.network.dto.MySubscriptionPlan
import com.zalberen.kinodaran.common.data.network.dto.SubscriptionPlan
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.InAppProduct
import com.zalberen.kinodaran.common.manager.PaymentEvent
import com.zalberen.kinodaran.common.manager.Provider
import com.zalberen.kinodaran.common.manager.smallest
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.databinding.FragmentSubscriptionsBinding
import com.zalberen.kinodaran.presenter.activity.MainActivity
import com.zalberen.kinodaran.presenter.viewmodel.ActivitySharedViewModel
import com.zalberen.kinodaran.presenter.viewmodel.SubscriptionsViewModel
import com.zalberen.kinodaran.util.DebounceClickListener
import com.zalberen.kinodaran.util.Dialogs
import com.zalberen.kinodaran.util.Navigator
import com.zalberen.kinodaran.util.UiUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

open class SubscriptionsFragment : BaseFragment(Screen.Subscription) {
    /**
     * Set in onCreateView and cleared in onDestroyView; every view access uses ?. so observer or
     * dialog callbacks arriving without a view do nothing.
     */
    private var binding: FragmentSubscriptionsBinding? = null
    /**
     * Stays null until the getProductDetails observer delivers; both purchase paths require it and
     * otherwise show the store-unavailable popup.
     */
    private var productDetails: ProductDetails? = null
    /**
     * The product bought by the subscribe button and shown as the main price; it is excluded from
     * the period list, its monthly price is the baseline for savings percentages, and its id and
     * price go into analytics events.
     */
    private var primaryProduct: InAppProduct? = null
    /**
     * Starts as Google and is replaced by the purchaseProvider of the user's existing plan, which
     * may be null; anything other than Google blocks purchasing and managing here.
     */
    private var subscriptionProvider: String? = Provider.Google.value
    /**
     * Set just before opening the Play Store subscription page; onResume consumes it once to
     * refresh the user's plans.
     */
    private var checkSubscriptionStatus = false
    val subscriptionsVm: SubscriptionsViewModel by viewModel()
    private val sharedVm: ActivitySharedViewModel by viewModel()
    /**
     * Mirrors the view model's current purchases; buy receives an empty list if none have been
     * observed yet.
     */
    internal var currentPurchases: List<Purchase>? = null
    /**
     * Id of the product last chosen, either from the list or via the subscribe button; validate
     * receives it, or 0 when unset.
     */
    internal var selectedId: Long? = null


    companion object {
        /**
         * Bundle key for the parcelable plan written by newInstance and read by
         * getSubscriptionPlan.
         */
        private const val ARG_SUBSCRIPTION_PLANS = "ARG_SUBSCRIPTION_PLANS"
        /**
         * Key of the fragment result delivered after a validated purchase or restore, carrying the
         * plan name under SUBSCRIPTION_PLAN_NAME_KEY.
         */
        const val REQUEST_KEY = "requestKey"
        const val SUBSCRIPTION_PLAN_NAME_KEY = "SubscriptionPlanName"
        const val TAG = "subscription"

        @JvmStatic
        fun newInstance(
            subscriptionPlans: SubscriptionPlan,
            isFromVideoActivity: Boolean = false
        ) =
            SubscriptionsFragment().apply {
                // handleBillingEvent reads the isFromVideoActivity flag back to choose which
                // fragment manager receives the result.
                arguments = Bundle().apply {
                    putParcelable(ARG_SUBSCRIPTION_PLANS, subscriptionPlans)
                    putBoolean("isFromVideoActivity", isFromVideoActivity)
                }
            }
    }


    @Suppress("DEPRECATION")
    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the fragment framework attaches the
        // returned root.
        binding = FragmentSubscriptionsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? MainActivity)?.changeBottomBarVisibility(false)
        initToolbar()
        setPrivacyPolicyListenersAndTexts()

        // The result arrives through mySubscriptionPlans, handled in observeOnMySubscriptions.
        subscriptionsVm.getMySubscriptionPlans()

        val subscscription = getSubscriptionPlan()

        subscscription?.let { subscriptionPlans ->
            Timber.tag(TAG).i( "SubscriptionFragment, googleGroupIdentifier = ${subscriptionPlans.googleGroupIdentifier}")
            // Without a group identifier no billing connection is started and no product details
            // arrive, so every purchase attempt ends in the store-unavailable popup.
            subscriptionPlans.googleGroupIdentifier?.let {
                subscriptionsVm.startBillingConnection(it)
                observeOnProductDetails(it)
            }

            // The view model keeps the plan id; it is used to match the user's plans, and as the
            // plan argument of buy and validate.
            subscriptionsVm.subscriptionPlanId = subscriptionPlans.id
            binding?.contentSubscriptions?.subscriptionTitle?.text = subscriptionPlans.name
            binding?.contentSubscriptions?.subscriptionDescription?.text = subscriptionPlans.description
            // Glide loads the plan image with automatic disk caching and falls back to
            // subscription_background on failure.
            context?.let { ctx ->
                binding?.contentSubscriptions?.subscriptionImage?.let { imageView ->
                    Glide.with(ctx)
                        .setDefaultRequestOptions(RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .load(subscriptionPlans.imgUrl)
                        .error(R.drawable.subscription_background)
                        .into(imageView)
                }
            }

            // selectedId is recorded before the click is handled, so a later validation reports
            // the product the user tapped.
            val subscriptionPeriodsListAdapter = SubscriptionPeriodsListAdapter(subscriptionsVm.analytics) { product ->
                selectedId = product?.id
                onSubscriptionPlanClicked(product)
            }

            // A primary product is chosen only when the user already owns this plan or there is
            // exactly one product. Otherwise primaryProduct stays null: every product goes to the
            // list, no savings are computed, and the subscribe button is neither shown here nor
            // able to act.
            if (subscriptionPlans.mySubscriptionPlan != null ||
                subscriptionPlans.inAppProducts?.size == 1
            ) {
                // getPrimaryProduct receives all products plus the owned product's id, which is
                // null when the user has no plan.
                setPrimarySubscriptionPlan(subscriptionsVm.getPrimaryProduct(subscriptionPlans.inAppProducts, subscriptionPlans.mySubscriptionPlan?.inAppProductId))
            }

            // Drops the primary product by equality; with no primary, nothing is removed.
            val inAppProducts = subscriptionPlans.inAppProducts?.asSequence()?.filter { product -> product != primaryProduct }?.toList()
            if (!inAppProducts.isNullOrEmpty()) {
                binding?.contentSubscriptions?.morePeriodsContainer?.visibility = View.VISIBLE
                // Per-month price in micros; null when there is no primary or it lacks a Google
                // micros price.
                val primaryProductPerMonthPrice = primaryProduct?.calculateMonthlyPrice()

                subscriptionPeriodsListAdapter.submitList(generateSubscriptionPeriodsAdapterData(inAppProducts, primaryProductPerMonthPrice))

                // The cheapest product's micros are converted to currency units, e.g. 4_990_000
                // micros becomes 4.99; without micros its plain price is used, and the adapter
                // also gets that product's currency code.
                val minPriceMicros = subscriptionPlans.inAppProducts.smallest()?.priceAmountMicrosFromGoogle
                val minPrice = if (minPriceMicros != null) {
                    minPriceMicros / 1_000_000.0
                } else {
                    subscriptionPlans.inAppProducts.smallest()?.price
                }
                subscriptionPeriodsListAdapter.setOneMonthPrice(minPrice, subscriptionPlans.inAppProducts.smallest()?.priceCurrencyCode)
            }

            // Debounced; does nothing unless a primary product with a Google identifier exists.
            binding?.contentSubscriptions?.subscribeNow?.setOnClickListener(DebounceClickListener {
                primaryProduct?.googleIdentifier?.let { nonNullTag ->
                    onSubscribeNowClicked(
                        nonNullTag
                    )
                }
            })
            // The adapter is attached only when a plan exists, while the layout manager below is
            // set in every case.
            binding?.contentSubscriptions?.subscriptionPeriods?.adapter = subscriptionPeriodsListAdapter
        }

        // Registered even without a plan; the status UI then gets a null group identifier and the
        // manage button cannot open the store.
        observeOnMySubscriptions(subscscription)

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding?.contentSubscriptions?.subscriptionPeriods?.layoutManager = layoutManager

        // The plan name passed here becomes the fragment result payload once validation passes.
        subscriptionsVm.payment.observe(viewLifecycleOwner) { event ->
            handleBillingEvent(subscscription?.name, event)
        }

        subscriptionsVm.currentPurchases.observe(viewLifecycleOwner) {
            currentPurchases = it
        }

        // A success is validated in a coroutine because validate suspends; a failure only records
        // a failed analytics event, and any other response is ignored.
        subscriptionsVm.billingUpdate.observe(viewLifecycleOwner) { data ->
            when (data) {
                is BillingClientWrapper.Response.Success -> lifecycleScope.launch {
                    processBillingSuccess(
                        data
                    )
                }
                is BillingClientWrapper.Response.Failure -> {
                    sendSubscriptionEvent(subscriptionsVm.eventName, ProcessState.Failed(data.error))
                }
                else -> {}
            }

        }


    }

    /**
     * Total micros divided by the month count, or by 1 when it is unset; e.g. 59_880_000 over 12
     * months gives 4_990_000. Integer division truncates, and monthCount must be filled in before
     * this is called.
     */
    private fun InAppProduct.calculateMonthlyPrice() =
        priceAmountMicrosFromGoogle?.let { price -> price / (monthCount ?: 1) }

    /**
     * Both the price container and the subscribe button become visible even when product is null.
     */
    private fun setPrimarySubscriptionPlan(product: InAppProduct?) {
        primaryProduct = product

        binding?.contentSubscriptions?.oneMonthAmountContainer?.visibility = View.VISIBLE
        binding?.contentSubscriptions?.subscribeNow?.visibility = View.VISIBLE

        // monthCount is derived from the store period string and written onto the product object
        // itself.
        product?.monthCount = subscriptionsVm.getMonthCount(product?.periodFromGoogle)
        binding?.contentSubscriptions?.oneMonthAmount?.text = product?.priceFromGoogle
        // A one-month product gets the fixed one-month text; any other count, or a null product,
        // goes through the months format string.
        binding?.contentSubscriptions?.periodOneMonth?.text = if (product != null && product.monthCount == 1){
                getContextText(R.string.period_one_month)
            } else {
                context?.let {
                    String.format(
                        it.getString(
                            R.string.period_months_string_format,
                            product?.monthCount
                        )
                    )
                }
            }
    }

    /**
     * Null while the fragment is detached.
     */
    private fun getContextText(id: Int) = context?.getString(id)

    /**
     * Each emission stores the details and enables the subscribe button, so the button can only
     * buy once the store has answered.
     */
    private fun observeOnProductDetails(googleGroupIdentifier: String?) {
        googleGroupIdentifier?.let {
            subscriptionsVm.getProductDetails(it)
                .observe(viewLifecycleOwner) { productDetails ->
                    binding?.contentSubscriptions?.subscribeNow?.isEnabled = true
                    this.productDetails = productDetails
                    Timber.tag(TAG)
                        .d("SubscriptionFragment, getProductDetails: $productDetails")
                }
        } ?: run {
            Timber.tag(TAG)
                .w("SubscriptionFragment, googleGroupIdentifier is NULL !!!")
        }
    }

    /**
     * The tag is the primary product's Google identifier; the flow name marks this purchase source
     * for analytics.
     */
    private fun onSubscribeNowClicked(smallestProductTag: String) {
        selectedId = primaryProduct?.id
        productDetails?.let { pDetails ->
            Timber.tag(TAG)
                .d("SubscriptionFragment, onSubscribeNowClicked, product details = $pDetails, productTag = $smallestProductTag")

            subscriptionsVm.subscriptionFlowName = SubscriptionsViewModel.SubsEventSource.SUBSCRIBE_NOW

            subscribe(pDetails, smallestProductTag, activity)
        } ?: run {
            Timber.tag(TAG)
                .w("SubscriptionFragment, onSubscribeNowClicked, product details is null")
            storeUnavailable()
        }
    }

    /**
     * Provider checks come first, so a user whose subscription belongs to another provider gets an
     * explanation instead of a purchase. A missing product or identifier is only logged, and a
     * purchase starts only once product details exist.
     */
    private fun onSubscriptionPlanClicked(inAppProduct: InAppProduct?) {
        Timber.tag(TAG).w( "onSubscriptionPlanClicked")

        when {
            subscriptionProvider == Provider.AmeriaBank.value -> showAmeriaProviderErrorMessage()

            subscriptionProvider != Provider.Google.value -> showWrongProviderErrorMessage()

            inAppProduct == null -> {
                Timber.tag(TAG)
                    .w("SubscriptionFragment, inAppProduct is null")
            }

            inAppProduct.googleIdentifier == null -> {
                Timber.tag(TAG)
                    .w("SubscriptionFragment, inAppProduct.googleIdentifier (tag) is null")
            }

            // googleIdentifier was already checked non-null by the previous branch.
            productDetails != null -> {
                subscriptionsVm.subscriptionFlowName = SubscriptionsViewModel.SubsEventSource.SUBSCRIPTION_PERIOD_CHANGE
                subscribe(
                    productDetails!!,
                    inAppProduct.googleIdentifier!!,
                    activity
                )
            }

            else -> {
                Timber.tag(TAG)
                    .w("SubscriptionFragment, productDetails is null")
                storeUnavailable()
            }
        }
    }

    /** Without product details from the store (no Play Store, no connection) nothing can be bought. */
    private fun storeUnavailable() = context?.let { Dialogs.showBillingErrorPopup(it, PaymentEvent.PrePurchaseNetworkError) }

    /**
     * Runs in lifecycleScope, so the suspended buy call is cancelled when the fragment is
     * destroyed.
     */
    private fun subscribe(productDetails: ProductDetails, tag: String, activity: FragmentActivity?) {
        Timber.tag(TAG).d("SubscriptionFragment, subscribe")

        lifecycleScope.launch {
            performSubscribe(activity, this@SubscriptionsFragment, productDetails, tag)
        }
    }

    /**
     * Without an activity the billing flow cannot be launched, so the call only logs and returns.
     */
    private suspend fun performSubscribe(activity: FragmentActivity?, fragment: SubscriptionsFragment, productDetails: ProductDetails, tag: String) {
        if (activity == null) {
            Timber.tag(TAG).d("SubscriptionFragment, activity is NULL !!!")
            return
        }

        // The existing purchases are passed with the chosen product tag, and the plan id becomes
        // an empty string when unset.
        fragment.subscriptionsVm.buy(
            activity,
            productDetails,
            fragment.currentPurchases.orEmpty(),
            tag,
            fragment.subscriptionsVm.subscriptionPlanId ?: "",
        )
    }

    /**
     * The cast holds only because this is called from the Success branch of the billingUpdate
     * observer.
     */
    private suspend fun processBillingSuccess(response: BillingClientWrapper.Response) {
        val purchase = (response as BillingClientWrapper.Response.Success).purchase
        subscriptionsVm.validate(
            purchase,
            subscriptionsVm.subscriptionPlanId ?: "",
            selectedId ?: 0L,
        )
    }

    /**
     * Refreshes the user's plans once after returning from the Play Store page; the flag is
     * cleared so later resumes do nothing.
     */
    override fun onResume() {
        super.onResume()

        if (checkSubscriptionStatus) {
            subscriptionsVm.getMySubscriptionPlans(true)
            checkSubscriptionStatus = false
        }
    }

    /**
     * Only on tablets: landscape narrows the content to the 15%–85% band between the guidelines,
     * portrait uses the full width. This runs on configuration changes only.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isTablet) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding?.guidelineStart?.setGuidelinePercent(0.15f)
                binding?.guidelineEnd?.setGuidelinePercent(0.85f)
            } else {
                binding?.guidelineStart?.setGuidelinePercent(0f)
                binding?.guidelineEnd?.setGuidelinePercent(1f)
            }
        }
    }

    /**
     * Picks the user's plan whose id matches this screen's plan; no match gives null, which hides
     * the status container.
     */
    private fun handleUiBySubscriptionState(data: List<MySubscriptionPlan>, plan: SubscriptionPlan?) {
        val mySubscriptionPlan = data.find {
            it.subscriptionPlanId == subscriptionsVm.subscriptionPlanId
        }

        handleUiBySubscriptionState(mySubscriptionPlan, plan?.googleGroupIdentifier)
    }

    /**
     * Two sources feed the same status UI: updates from the shared view model and this screen's
     * own plan request. An error hides the status, while loading or success with null data changes
     * nothing.
     */
    private fun observeOnMySubscriptions(plan: SubscriptionPlan?) {
        sharedVm.subscriptionsUpdatedLiveData().observe(viewLifecycleOwner) { isUpdated ->
            handleUiBySubscriptionState(isUpdated, plan)
        }

        subscriptionsVm.mySubscriptionPlans.observe(viewLifecycleOwner) { result ->
            Timber.tag(TAG).d("SubscriptionFragment, My Subscription Plans: $result")

            when (result.status) {
                Status.SUCCESS -> {
                    result.data?.let { data ->
                        handleUiBySubscriptionState(data, plan)
                    }
                }
                Status.ERROR -> {
                    handleUiBySubscriptionState(null, plan?.googleGroupIdentifier)
                }
                else -> {}
            }
        }
    }


    /**
     * Both getters read resources on every access, so they need an attached fragment.
     */
    private val termsOfUseLink: String
        get() = getString(R.string.subscription_terms_of_use_link)
    private val privacyPolicyLink: String
        get() = getString(R.string.subscription_privacy_policy_link)

    /**
     * Each link text must occur verbatim inside subscription_description_2; its span covers the
     * first occurrence found by indexOf.
     */
    private fun setPrivacyPolicyListenersAndTexts() {
        val termsOfUseString = termsOfUseLink
        val privacyPolicyString = privacyPolicyLink
        val subscriptionDescriptionString = getString(R.string.subscription_description_2)

        val termsOfUseStart = subscriptionDescriptionString.indexOf(termsOfUseString)
        val termsOfUseEnd = termsOfUseStart + termsOfUseString.length

        val privacyPolicyStart = subscriptionDescriptionString.indexOf(privacyPolicyString)
        val privacyPolicyEnd = privacyPolicyStart + privacyPolicyString.length

        val text = SpannableString(subscriptionDescriptionString)

        val termsOfUseClickableSpan = parContacts("terms_of_use")
        val privacyPolicyClickableSpan = parContacts("privacy_policy")

        text.setSpan(termsOfUseClickableSpan, termsOfUseStart, termsOfUseEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(privacyPolicyClickableSpan, privacyPolicyStart, privacyPolicyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding?.contentSubscriptions?.subscriptionDescription2Tv?.setText(text, TextView.BufferType.NORMAL)
        // LinkMovementMethod is what dispatches taps to the ClickableSpans; without it the links
        // would not react.
        binding?.contentSubscriptions?.subscriptionDescription2Tv?.setMovementMethod(LinkMovementMethod.getInstance())
    }



    /**
     * The type string selects the web page opened on click; any other string yields a span whose
     * click does nothing.
     */
    private fun parContacts(type: String): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                when (type) {
                    "terms_of_use" -> {
                        activity?.let { Navigator().openWebLink(it, WebViewFragment.WebLink.TERMS_OF_USE) }
                    }
                    "privacy_policy" -> {
                        activity?.let { Navigator().openWebLink(it, WebViewFragment.WebLink.PRIVACY) }

                    }
                }
            }

            /**
             * Links keep the default span styling except that they are drawn white and without an
             * underline.
             */
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = Color.WHITE
            }
        }
    }

    /**
     * The event describes the action being taken: if auto-renew is currently on, the tap means
     * turning it off. Nothing is sent without an expiry date.
     */
    private fun sendAutoRenewalChangedEvent(mySubscriptionPlan: MySubscriptionPlan) {

        mySubscriptionPlan.expiryDate?.toLong()?.let {
            val event =  if(mySubscriptionPlan.autoRenewEnabled == true){
                AnalyticsEventType.TurnOffAutoRenewal
            }else{
                AnalyticsEventType.TurnOnAutoRenewal
            }

            subscriptionsVm.sendEvent(
                event,
                primaryProduct?.id?.toString() ?: "",
                primaryProduct?.price?.toString() ?: "",
                subscriptionProvider ?: ""
            )
        }
    }

    /**
     * A null plan hides the status container. Otherwise the subscribe button is hidden and the
     * plan's provider is adopted. The manage button logs the renewal event and opens the store
     * page, but only when a group identifier is known.
     */
    @SuppressLint("SetTextI18n")
    private fun handleUiBySubscriptionState(mySubscriptionPlan: MySubscriptionPlan? = null, subscriptionId: String? = null) {
        Timber.tag(TAG).d("SubscriptionFragment, handleUiBySubscriptionState: $subscriptionId")
        if (mySubscriptionPlan != null) {
            binding?.contentSubscriptions?.subscribeNow?.visibility = View.GONE
            subscriptionProvider = mySubscriptionPlan.purchaseProvider
            binding?.contentSubscriptions?.subscribeBtn?.setOnClickListener {
                subscriptionId?.let {
                    sendAutoRenewalChangedEvent(mySubscriptionPlan)
                    openPlayStoreSubscriptionPage(it)
                }
            }
            // expiryDate is treated as epoch milliseconds and shown as day.month.year in the
            // device locale.
            mySubscriptionPlan.expiryDate?.toLong()?.let { expiryDate ->
                val date = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date(expiryDate))

                // MTS and promo-code plans only show their end date with no renewal controls;
                // otherwise the button offers to turn auto-renewal off when it is on, or on when
                // it is off.
                when {
                    (mySubscriptionPlan.purchaseProvider == Provider.MTS.value
                            || mySubscriptionPlan.purchaseProvider == Provider.PromoCode.value)-> {
                        // The container is hidden and then shown again a few lines below, so it
                        // ends visible.
                        binding?.contentSubscriptions?.endOnIndoContainer?.visibility = View.GONE
                        binding?.contentSubscriptions?.subscribeBtn?.visibility = View.GONE
                        binding?.contentSubscriptions?.morePeriodsContainer?.visibility = View.GONE
                        binding?.contentSubscriptions?.descriptionContainer?.visibility = View.GONE
                        binding?.contentSubscriptions?.endOnIndoContainer?.visibility = View.VISIBLE
                        binding?.contentSubscriptions?.endsOnTv?.text = context?.getString(R.string.subscription_ends_on)
                        binding?.contentSubscriptions?.tillDate?.text = date
                        binding?.contentSubscriptions?.manageThroughTitleTV?.text = context?.getString(R.string.active_for_mts)
                        // Unit keeps the let result non-null, so the ?: run below does not hide
                        // the date.
                        Unit
                    }

                    mySubscriptionPlan.autoRenewEnabled == true -> {
                        binding?.contentSubscriptions?.subscribeBtn?.visibility = View.VISIBLE
                        binding?.contentSubscriptions?.subscribeBtn?.text = getString(R.string.subscription_turn_off_auto_renewal)
                        binding?.contentSubscriptions?.endOnIndoContainer?.visibility = View.VISIBLE
                        binding?.contentSubscriptions?.endsOnTv?.text = context?.getString(R.string.subscription_next_renewal)
                        binding?.contentSubscriptions?.tillDate?.text = date

                        context?.let {
                            binding?.contentSubscriptions?.subscribeBtn?.background = ContextCompat.getDrawable(
                                it,
                                R.drawable.bg_restore_purchase_action
                            )
                            binding?.contentSubscriptions?.subscribeBtn?.setTextColor(UiUtils.getColorCompat(it, R.color.neutrals_light_1))
                        }
                        binding?.contentSubscriptions?.subscriptionRenewalHasStopped?.visibility = View.GONE
                        // Unit keeps the let result non-null, so the ?: run below does not hide
                        // the date.
                        Unit
                    }
                    else -> {
                        binding?.contentSubscriptions?.subscribeBtn?.visibility = View.VISIBLE
                        binding?.contentSubscriptions?.subscribeBtn?.text = getString(R.string.subscription_turn_on_auto_renewal)
                        binding?.contentSubscriptions?.endOnIndoContainer?.visibility = View.VISIBLE
                        binding?.contentSubscriptions?.endsOnTv?.text = context?.getString(R.string.subscription_ends_on)
                        binding?.contentSubscriptions?.tillDate?.text = date

                        // Without a context this branch yields null, so the date is hidden below
                        context?.let {
                            binding?.contentSubscriptions?.subscribeBtn?.background = ContextCompat.getDrawable(
                                it,
                                R.drawable.bg_subscriptions_action
                            )
                            binding?.contentSubscriptions?.subscribeBtn?.setTextColor(UiUtils.getColorCompat(it, R.color.primary2))
                            binding?.contentSubscriptions?.subscriptionRenewalHasStopped?.visibility = View.VISIBLE
                            // Formats the date as month name and day, then splits on the space to
                            // feed both parts into the cancelled-subscription text.
                            val dateArray = SimpleDateFormat("MMMM d", Locale.getDefault()).format(Date(expiryDate)).split(" ")
                            binding?.contentSubscriptions?.subscriptionRenewalHasStopped?.text = String.format(it
                                .getString(R.string.subscription_cancelled_text, dateArray[0],dateArray[1]))
                            Unit
                        }
                    }
                }
            } ?: run { binding?.contentSubscriptions?.tillDate?.visibility = View.GONE }

            // subscriptionProvider was set from this plan above; promo-code plans show a text
            // label instead of an icon and hide the manage button.
            if (subscriptionProvider == Provider.PromoCode.value) {
                binding?.contentSubscriptions?.manageThroughImage?.visibility = View.GONE
                binding?.contentSubscriptions?.manageThroughTV?.visibility = View.VISIBLE
                binding?.contentSubscriptions?.manageThroughTV?.setText(R.string.promo_code)
                binding?.contentSubscriptions?.subscribeBtn?.visibility = View.GONE
            } else {
                // An unknown or null provider yields no icon, leaving the image unchanged.
                mySubscriptionPlan.purchaseProvider?.let { getProviderIcon(it) }
                    ?.let {
                        binding?.contentSubscriptions?.manageThroughImage?.setImageResource(
                            it
                        )
                    }
            }

            binding?.contentSubscriptions?.subscriptionStatusContainer?.visibility = View.VISIBLE
        } else {
            binding?.contentSubscriptions?.subscriptionStatusContainer?.visibility = View.GONE
        }
    }

    /**
     * Maps a provider value to its drawable, or null for unknown values.
     */
    private fun getProviderIcon(provider: String) = when (provider) {
        Provider.Apple.value -> R.drawable.apple_icon
        Provider.Stripe.value -> R.drawable.stripe_icon
        Provider.Google.value -> R.drawable.google_icon
        Provider.MTS.value -> R.drawable.mts
        Provider.AmeriaBank.value -> R.drawable.payment_platforms
        else -> null
    }
    /**
     * Only Google subscriptions can be managed from here; the Play Store URL names the
     * subscription and this app's package. The flag is set before startActivity, so even if no
     * activity handles the intent, the next resume still refreshes.
     */
    private fun openPlayStoreSubscriptionPage(subscriptionId: String) {
        when {
            subscriptionProvider == Provider.AmeriaBank.value -> showAmeriaProviderErrorMessage()

            subscriptionProvider != Provider.Google.value -> showWrongProviderErrorMessage()

            else -> {
                try {
                    val packageName: String =
                        FacebookSdk.getApplicationContext().packageName
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            "https://play.google.com/store/account/subscriptions?sku=" +
                                    subscriptionId + "&package=" + packageName
                        )
                    )
                    checkSubscriptionStatus = true
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Product id, price and provider fall back to empty strings when missing.
     */
    private fun sendSubscriptionEvent(
        event: AnalyticsEventType,
        state: ProcessState
    ) {
        Timber.tag("sub_event").i("sendSubscriptionEvent, event = ${event.eventName}, state = ${state.param}")

        subscriptionsVm.sendProcessEvent(
            event,
            state,
            primaryProduct?.id?.toString().orEmpty(),
            primaryProduct?.price?.toString().orEmpty(),
            subscriptionProvider.orEmpty()
        )
    }

    /**
     * Loading records an attempt. Success records success and, for a validated purchase or
     * restore, delivers the result and goes back. Error records a failure, logs it and shows a
     * billing popup. Both success and error clear the flow name, and null or other statuses are
     * ignored.
     */
    private fun handleBillingEvent(subscriptionPlanName: String?, event: Resource<out PaymentEvent>?) {
        Timber.tag(TAG).i("payment.observe: status = ${event?.status}, data = ${event?.data}")

        when (event?.status) {
            Status.LOADING -> {
                sendSubscriptionEvent(subscriptionsVm.eventName, ProcessState.Attempt)
            }

            Status.SUCCESS -> {
                sendSubscriptionEvent(subscriptionsVm.eventName, ProcessState.Succeeded)

                subscriptionsVm.subscriptionFlowName = null

                when (event.data) {
                    is PaymentEvent.RestoreValidationPassed, is PaymentEvent.PurchaseValidationPassed -> {
                        activity?.apply {
                            // Inside activity.apply, arguments and parentFragmentManager still
                            // resolve to the fragment's members. Only the video-activity case
                            // sends the result to the activity's manager.
                            val isSubsFromVideoActivity = arguments?.getBoolean("isFromVideoActivity", false) == true
                            val fragmentManager = if (isSubsFromVideoActivity) supportFragmentManager
                                else parentFragmentManager


                            fragmentManager.setFragmentResult(
                                REQUEST_KEY,
                                bundleOf(SUBSCRIPTION_PLAN_NAME_KEY to subscriptionPlanName)
                            )
                            // Leaves this screen after the result is set, so the listener receives
                            // it on return.
                            onBackPressed()
                        }
                    }
                    else -> {}
                }
            }
            Status.ERROR -> {
                sendSubscriptionEvent(
                    subscriptionsVm.eventName,
                    ProcessState.Failed(Error(event.data.toString(), event.exception?.message ?: ""))
                )
                subscriptionsVm.subscriptionFlowName = null
                Timber.tag(TAG)
                    .e("SubscriptionFragment, payment.observe: ex = ${event.exception}")

                context?.let {
                    Dialogs.showBillingErrorPopup(it, event.data)
                }
            }
            else -> {}
        }
    }

    /**
     * For each product, fills in monthCount and, when a baseline exists, the savings percentage.
     * Example: a baseline of 4_990_000 against 3_490_000 per month gives (1_500_000*100)/4_990_000
     * = 30. A product without micros counts as 0, giving 100.
     */
    private fun generateSubscriptionPeriodsAdapterData(
        products: List<InAppProduct?>?,
        perMonthPrice: Long?
    ): List<SubscriptionPeriodsListAdapter.Item>? {
        return products?.map { product ->
            product?.monthCount = subscriptionsVm.getMonthCount(product?.periodFromGoogle)

            perMonthPrice?.let { primaryProductPrice ->
                product?.moreBeneficialPercentage =
                    ((primaryProductPrice - (product?.calculateMonthlyPrice() ?: 0L)) * 100) /
                            primaryProductPrice
            }

            SubscriptionPeriodsListAdapter.Item(product)
        }
    }

    /**
     * Reads the plan stored by newInstance; null when no arguments were set.
     */
    private fun getSubscriptionPlan(): SubscriptionPlan? = arguments?.getParcelable(ARG_SUBSCRIPTION_PLANS)

    private fun initToolbar() {
        binding?.contentSubscriptions?.imvToolbarBack?.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        (activity as? MainActivity)?.changeBottomBarVisibility(true)
    }

    private fun showAmeriaProviderErrorMessage() =
        showErrorMessage(
            R.string.subscription_manage_error_title,
            getString(R.string.subscription_ameria_manage_error_message)
        )

    /**
     * For Stripe, the message names the website and Stripe; for every other provider it names the
     * app and the App Store.
     */
    private fun showWrongProviderErrorMessage() {
        context?.let { context ->
            val platform = if(subscriptionProvider == Provider.Stripe.value) context.getString(R.string.stripe)
                            else context.getString(R.string.app_store)

            val site = if(subscriptionProvider == Provider.Stripe.value) context.getString(R.string.website) else
                        context.getString(R.string.app)

            val message = String.format(
                context.getString(R.string.subscription_manage_error_message),
                site,
                platform
            )
            showErrorMessage(
                R.string.subscription_manage_error_title,
                message
            )
        }
    }

    /**
     * The dialog can only be closed with OK. The button color is applied after show because the
     * dialog's buttons are available only once it is shown.
     */
    private fun showErrorMessage(title: Int, message: String) {
        AlertDialog.Builder(context).apply {
            setTitle(title)
            setMessage(message)
            setPositiveButton(R.string.btn_ok) { dialog, _ ->
                dialog.dismiss()
            }
            setCancelable(false)
        }.create().apply {
            show()
            this@SubscriptionsFragment.context?.let {
                getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(UiUtils.getColorCompat(it, R.color.colorAccent))
            }
        }
    }

    override fun isStatusBarPaddingEnabled(): Boolean = false


}
