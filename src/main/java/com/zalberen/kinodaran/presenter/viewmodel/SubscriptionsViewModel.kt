/*
 * Drives the subscription purchase screen: it loads the user's plans from the repository, wraps a
 * BillingClientWrapper created at construction, and launches Play Billing flows for new purchases
 * or plan changes. The order of calls matters: startBillingConnection must run before
 * getProductDetails can emit, buy then picks the cheapest eligible offer and builds the flow
 * parameters, and the purchase returned by billing is passed to validate. Progress and outcomes
 * reach the UI through the payment LiveData. Analytics calls read subscriptionFlowName and
 * subscriptionPlanId, which the caller sets beforehand.
 */
package com.zalberen.kinodaran.presenter.viewmodel

import android.app.Activity
import android.app.Application
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.zalberen.kinodaran.billing.BillingClientWrapper
import com.zalberen.kinodaran.common.analytics.AnalyticsEvent
import com.zalberen.kinodaran.common.analytics.AnalyticsEventType
import com.zalberen.kinodaran.common.analytics.ProcessState
import com.zalberen.kinodaran.common.data.network.dto.MySubscriptionPlan
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.InAppProduct
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.manager.PaymentEvent
import com.zalberen.kinodaran.common.manager.SubscriptionManager
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.common.repository.AuthRepository
import com.zalberen.kinodaran.common.repository.SubscriptionRepository
import com.zalberen.kinodaran.common.viewmodel.BaseVM
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class SubscriptionsViewModel(
    application: Application,
    private val subscriptionManager: SubscriptionManager,
    private val subscriptionRepository: SubscriptionRepository,
    private val accountHelper: AccountHelper,
    private val authRepository: AuthRepository,
) : BaseVM(application) {

    /**
     * Written from the main thread by buy and validate with value; any new writer on a background
     * thread would need postValue.
     */
    private val _payment = MutableLiveData<Resource<PaymentEvent>>()
    val payment: LiveData<Resource<PaymentEvent>> = _payment

    private val _mySubscriptionPlans = MutableLiveData<Resource<out List<MySubscriptionPlan>>>()
    val mySubscriptionPlans: LiveData<Resource<out List<MySubscriptionPlan>>> = _mySubscriptionPlans

    /**
     * Set by the caller before a purchase; eventName reads it to pick the analytics event type.
     */
    var subscriptionFlowName: SubsEventSource? = null
    /**
     * Read by sendEvent and sendProcessEvent, which log an empty string while it is null.
     */
    var subscriptionPlanId: String? = null

    @get:VisibleForTesting
    internal lateinit var billingClient: BillingClientWrapper

    /**
     * Runs on the IO dispatcher, so the result is posted rather than assigned; force is passed
     * through to the repository unchanged.
     */
    fun getMySubscriptionPlans(force: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            val subscriptionsResource = subscriptionRepository.getMySubscriptionsResource(force)
            _mySubscriptionPlans.postValue(subscriptionsResource)
        }
    }


    /**
     * Use subscriptionFlowName to get this value
     */
    val eventName get() = when (subscriptionFlowName) {
        // Only SUBSCRIBE_NOW maps to SubscriptionPayment, so a null flow name is logged as a
        // period change as well.
        SubsEventSource.SUBSCRIBE_NOW -> {
            // User want to buy a subscription plan
            AnalyticsEventType.SubscriptionPayment
        }

        else -> {
            // User switched from a plan to another one
            AnalyticsEventType.SubscriptionPeriodChange
        }
    }

    /**
     * Both are assigned in init from the wrapper's flows and are only collected while a LiveData
     * observer is active.
     */
    val billingUpdate: LiveData<BillingClientWrapper.Response?>
    val currentPurchases: LiveData<List<Purchase>>


    init {
        // The wrapper is created here, so billingUpdate and currentPurchases below always come
        // from this instance.
        billingClient = BillingClientWrapper(application)
        billingUpdate = billingClient.billingUpdate.asLiveData()
        currentPurchases = billingClient.purchases.asLiveData()
    }

    fun getPrimaryProduct(inAppProducts: List<InAppProduct?>?, myProductId: Long?) =
        subscriptionManager.getPrimaryProduct(inAppProducts, myProductId)


    fun startBillingConnection(productId: String) =
        billingClient.startBillingConnection(listOf(productId))

    /**
     * Each call returns a new LiveData. It stays silent until the wrapper's map contains
     * productId, and the filter makes the following non-null assertion hold.
     */
    fun getProductDetails(productId: String) = billingClient.productWithProductDetails
        .filter { it.containsKey(productId) }
        .map { it[productId]!! }
        .asLiveData()


    companion object {
        private const val TAG = "subscription_vm"
        private const val MAX_CURRENT_PURCHASES_ALLOWED = 1
    }

    enum class SubsEventSource {
        SUBSCRIBE_NOW, SUBSCRIPTION_PERIOD_CHANGE,
    }


    fun sendEvent(
        event: AnalyticsEventType,
        productId: String,
        productPrice: String,
        provider: String
    ) {
        // A missing plan id is sent as an empty string, so the event always carries the key.
        val subscriptionId = this.subscriptionPlanId ?: ""
        analytics.logEvent(AnalyticsEvent(event).apply {
            data["subscription_id"] = subscriptionId
            data["product_id"] = productId
            data["product_price"] = productPrice
            data["payment_provider"] = provider
        })
    }

    fun sendProcessEvent(
        event: AnalyticsEventType,
        state: ProcessState,
        productId: String,
        productPrice: String,
        provider: String
    ) {
        // Same payload as sendEvent, but logged together with the process state.
        val subscriptionId = this.subscriptionPlanId ?: ""
        analytics.logProcessEvent(state, AnalyticsEvent(event).apply {
            data["subscription_id"] = subscriptionId
            data["product_id"] = productId
            data["product_price"] = productPrice
            data["payment_provider"] = provider
        })
    }

    /**
     * Returning only offers that has **tag** in their basePlanId
     */
    @VisibleForTesting
    internal fun retrieveEligibleOffers(
        offerDetails: List<ProductDetails.SubscriptionOfferDetails>, tag: String
    ): List<ProductDetails.SubscriptionOfferDetails> {
        // Matching is a case-sensitive substring test on basePlanId; for example, the tag
        // "monthly" keeps "monthly-basic" and "pro-monthly" but not "Monthly". Input order is
        // preserved, and an empty result is possible.
        val filteredOfferDetails =
            mutableListOf<ProductDetails.SubscriptionOfferDetails>()
        for (offerDetail in offerDetails) {
            val basePlanId = offerDetail.basePlanId
            if (basePlanId.contains(tag)) {
                filteredOfferDetails.add(offerDetail)
            }
        }
        return filteredOfferDetails
    }

    @VisibleForTesting
    internal fun leastPricedOfferToken(
        offerDetails: List<ProductDetails.SubscriptionOfferDetails>
    ): String {
        // Returns an empty string when the list is empty or no phase is cheaper than
        // Long.MAX_VALUE.
        var offerToken = ""
        var leastPricedOffer: ProductDetails.SubscriptionOfferDetails
        var lowestPrice = Long.MAX_VALUE

        if (offerDetails.isNotEmpty()) {
            for (offerDetail in offerDetails) {
                // Every pricing phase is compared, trial phases included. For offers A = [0,
                // 4990000] and B = [2990000], A wins through its free phase. Because the test is
                // strict, ties keep the earlier offer.
                for (price in offerDetail.pricingPhases.pricingPhaseList) {
                    // Get the cheapest price.
                    if (price.priceAmountMicros < lowestPrice) {
                        lowestPrice = price.priceAmountMicros
                        leastPricedOffer = offerDetail
                        offerToken = leastPricedOffer.offerToken
                    }
                }
            }
        }
        return offerToken
    }

    /**
     * Launch the billing flow. This will launch an external Activity for a result, so it requires
     * an Activity reference. For subscriptions, it supports upgrading and downgrading if there are
     * already subscriptions purchased.
     */
    suspend fun buy(
        activity: Activity,
        productDetails: ProductDetails,
        currentPurchases: List<Purchase>,
        tag: String,
        subscriptionPlanId: String,
    ) {
        // Assigned synchronously on the caller's thread before any network work, so the UI shows
        // loading at once.
        _payment.value = Resource.loading()
        // When the user already holds this plan through another provider, no billing flow starts
        // and the UI gets PurchaseValidationPassed instead.
        if (isAlreadySubscribedWitOtherProvider(subscriptionPlanId)) {
            _payment.value = Resource.success(PaymentEvent.PurchaseValidationPassed)
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val offerDetails = productDetails.subscriptionOfferDetails
            // Only the tag is lowercased, so basePlanIds must contain the lowercase form. A null
            // offer list leaves offerToken null and ends the launch without a flow.
            val eligibleOffers = offerDetails?.let { retrieveEligibleOffers(it, tag.lowercase()) }
            val offerToken = eligibleOffers?.let { leastPricedOfferToken(it) }
            var billingFlowParamsBuilder: BillingFlowParams.Builder

            when (currentPurchases.size) {
                // If there are no current purchases, simply buy the new subscription.
                0 -> {
                    if (offerToken != null) {
                        billingFlowParamsBuilder = billingFlowParamsBuilder(productDetails, offerToken)
                        // The account id comes from getUserUDID, which may call the network; that
                        // is why this runs inside the coroutine.
                        billingFlowParamsBuilder.setObfuscatedAccountId(getUserUDID())
                    } else return@launch
                }
                // With exactly one current purchase, its token is sent as the old purchase so
                // billing treats the request as a plan change.
                MAX_CURRENT_PURCHASES_ALLOWED ->
                    /** If there is an existing subscription, treat this
                    as an upgrade/downgrade request.
                     */
                    // Since this App only has one current purchase, take that purchase
                {
                    val existingPurchase = currentPurchases.first()
                    billingFlowParamsBuilder = offerToken?.let {
                        upDowngradeBillingFlowParamsBuilder(
                            productDetails, it, existingPurchase.purchaseToken
                        ).apply { this.setObfuscatedAccountId(getUserUDID()) }
                    } ?: return@launch
                }
                else -> {
                    // Any size other than 0 or 1 is two or more here, so only the debug log and
                    // return run.
                    if (currentPurchases.isNotEmpty() && currentPurchases.size > 1) {
                        Timber.tag(TAG).d("User has more than 1 current purchase.")
                        return@launch
                    } else {
                        Timber.tag(TAG).e("Subscription ignored")
                        return@launch
                    }
                }
            }

            // This is reached only when one of the two branches above has assigned the builder;
            // every other path has already returned.
            billingClient.launchBillingFlow(activity, billingFlowParamsBuilder.build())

        }
    }

    /**
     * Ends the billing connection when the ViewModel goes away, so a new instance has to reconnect
     * through startBillingConnection.
     */
    override fun onCleared() {
        billingClient.terminateBillingConnection()
    }


    @VisibleForTesting
    internal fun upDowngradeBillingFlowParamsBuilder(
        productDetails: ProductDetails, offerToken: String, oldToken: String
    ): BillingFlowParams.Builder {
        // This adds SubscriptionUpdateParams to what billingFlowParamsBuilder builds: oldToken
        // names the purchase being replaced, and the replacement mode is fixed to
        // CHARGE_FULL_PRICE.
        return BillingFlowParams.newBuilder().setProductDetailsParamsList(
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                    // for a list of offers that are available to the user
                    .setOfferToken(offerToken).build()
            )
        ).setSubscriptionUpdateParams(
            BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldPurchaseToken(oldToken)
                // Set the replacement mode to CHARGE_FULL_PRICE
                .setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.CHARGE_FULL_PRICE)
                .build()
        )
    }

    @VisibleForTesting
    internal fun billingFlowParamsBuilder(
        productDetails: ProductDetails,
        offerToken: String,
    ): BillingFlowParams.Builder {
        // Builds the parameters for a single product with no update parameters, which buy uses
        // when there is no current purchase.
        return BillingFlowParams.newBuilder().setProductDetailsParamsList(
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
                    // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                    // for a list of offers that are available to the user
                    .setOfferToken(offerToken).build()
            )
        )
    }

    /**
     * uuid or obfuscatedAccountId
     * */
    @VisibleForTesting
    internal suspend fun getUserUDID(): String {
        // Uses the locally stored user first. Only when its uuid is null or empty is the user
        // fetched and saved, and an empty string is returned if that also fails.
        var uuid = accountHelper.getUser()?.uuid
        if (uuid.isNullOrEmpty()) {
            val userResource = authRepository.getUser()
            if (userResource.status == Status.SUCCESS) {
                val _user = userResource.data
                if (_user != null) {
                    accountHelper.saveUser(_user)
                    uuid = _user.uuid
                }
            }
        }
        return uuid ?: ""
    }

    fun getMonthCount(period: String?): Int? {
        // Reads a period string such as P3M: the digit at index 1 gives the unit count, so only
        // one-digit counts are supported. The string needs at least three characters, or the index
        // access throws.
        val numberOfUnits = period?.get(1)?.code?.minus('0'.code)
        // A year unit is turned into months, so P1Y gives 12; any other unit letter returns the
        // bare count, so P3M gives 3.
        if (period != null && period[2] == 'Y') {
            return numberOfUnits?.times(12)
        }
        return numberOfUnits
    }


    suspend fun validate(purchase: Purchase, planId: String, inAppProductId: Long) {
        // Assigned directly rather than posted, so this must be called on the main thread.
        _payment.value = subscriptionManager.validate(purchase, planId, inAppProductId)
    }

    private suspend fun isAlreadySubscribedWitOtherProvider(subscriptionPlanId: String): Boolean {
        // Forces a fresh fetch of subscriptions before deciding whether to skip billing.
        val mySubscriptions = subscriptionRepository.getMySubscriptions(true)
        if (mySubscriptions.isNotEmpty()) {
            val result = mySubscriptions.firstOrNull {
                it.subscriptionPlanId == subscriptionPlanId
            }
            // The first subscription with the same plan id counts as external unless its provider
            // is exactly "GOOGLE"; an empty list gives false.
            return result?.purchaseProvider != "GOOGLE"
        }
        return false
    }


}
