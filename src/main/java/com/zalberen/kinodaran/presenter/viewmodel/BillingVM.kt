/*
 * Backs a media item's rental and subscription screens. `setMedia` fixes the `Monetization` in
 * effect, and every later call reads product and plan ids from it. Rental (tvod) prices, restores
 * and purchases go through `InAppPurchaseManager` and end up in `payment`. Plan ownership (svod)
 * comes from `SubscriptionRepository` and ends up in `subscriptionInfo`. The purchase stream and
 * `purchasedEventHandler` refresh these same LiveData values, so the screen observes one source
 * for both the initial lookups and later purchase results.
 */
package com.zalberen.kinodaran.presenter.viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.zalberen.kinodaran.common.analytics.AnalyticsEvent
import com.zalberen.kinodaran.common.analytics.AnalyticsEventType
import com.zalberen.kinodaran.common.analytics.ProcessState
import com.zalberen.kinodaran.common.data.network.dto.MySubscriptionPlan
import com.zalberen.kinodaran.common.data.network.dto.SubscriptionPlan
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.MediaX
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.Monetization
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.Svod
import com.zalberen.kinodaran.common.event.Event
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.manager.InAppPurchaseManager
import com.zalberen.kinodaran.common.manager.PaymentEvent
import com.zalberen.kinodaran.common.manager.Provider
import com.zalberen.kinodaran.common.manager.SubscriptionManager
import com.zalberen.kinodaran.common.manager.isValidResponse
import com.zalberen.kinodaran.common.models.User
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.common.repository.SubscriptionRepository
import com.zalberen.kinodaran.common.repository.UserRepository
import com.zalberen.kinodaran.common.viewmodel.BaseVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

class BillingVM(
    application: Application,
    userRepository: UserRepository,
    private val accountHelper: AccountHelper,
    private val subscriptionRepository: SubscriptionRepository,
    private val inAppPurchaseManager: InAppPurchaseManager,
    private val subscriptionManager: SubscriptionManager
) : BaseVM(application) {

    /**
     * Holds the user's current subscriptions paired with the media's svod offers, so the UI can
     * match owned plans against the offers for this media.
     */
    private val _subscriptionInfo = MutableLiveData<Pair<List<MySubscriptionPlan>, List<Svod>>?>()
    val subscriptionInfo: LiveData<Pair<List<MySubscriptionPlan>, List<Svod>>?> = _subscriptionInfo

    /**
     * Single channel for every rental outcome (loading, price, restore result, pre-purchase error,
     * purchase result); each new step replaces the previous value.
     */
    private val _payment = MutableLiveData<Resource<PaymentEvent?>>()
    val payment: LiveData<Resource<PaymentEvent?>> = _payment

    /**
     * Set only through `setMedia`; its id is required before `startPurchase` opens the billing
     * flow and is sent with analytics.
     */
    private var media: MediaX? = null

    /**
     * Call this first, because product ids, plan ids and analytics all read the `monetization`
     * chosen here.
     */
    fun setMedia(media: MediaX?) {
        this.media = media
        // The first season's monetization wins when it exists, otherwise the media's own is used;
        // a series whose first season has monetization therefore ignores the top-level one.
        monetization = media?.seasons?.firstOrNull()?.monetization ?: media?.monetization
        val svod = monetization?.svod
        Timber.tag(TAG).d("media/monetization/svod = $svod")
        // Plan ownership is fetched only for signed-in users and only when the media offers svod
        // plans; otherwise `subscriptionInfo` keeps its previous value.
        if (svod != null && !isGuest) viewModelScope.launch {
            getMySubscriptionPlans(svod)
        }
    }

    var monetization: Monetization? = null

    /**
     * Evaluated once at construction from the authorities' current value, so a later sign-in is
     * not reflected unless the field is reassigned.
     */
    var isGuest = User.isGuest(userRepository.getAuthorities().value)

    /**
     * Accumulates (productId, formatted price) pairs during `getProductDetails`; reset at the
     * start of each call and also sent as the analytics price.
     */
    var rentPrice: ArrayList<Pair<String, String?>>? = arrayListOf()

    /**
     * After a purchase, the user's plans are reloaded so `subscriptionInfo` reflects the new
     * entitlement; does nothing when the media has no svod offers.
     */
    val purchasedEventHandler: (Event.Purchased) -> Unit = {
        viewModelScope.launch {
            monetization?.svod?.let { getMySubscriptionPlans(it) }
        }
    }

    /**
     * A cold flow that runs only while collected: each billing update is resolved against this
     * media's tvod product ids and posted to `payment`. Updates are ignored when there are no tvod
     * ids.
     */
    val purchaseUpdates: Flow<Unit> = inAppPurchaseManager.purchasesUpdated.map {
        getTvodProductId()?.let { productId ->
            _payment.value = inAppPurchaseManager.handleResult(
                purchaseResult = it,
                productIds = productId,
                isGuest = isGuest
            ) as Resource<PaymentEvent?>
        }
    }

    /**
     * Restore-or-price lookup. For each tvod product it either validates an existing purchase or
     * emits its price. The `isGuest` argument, not the field, is passed to purchase handling.
     */
    fun getProductDetails(isGuest: Boolean) {
        // With no tvod offers there is nothing to look up, so the loading state is not even
        // emitted.
        val productIdList = getTvodProductId() ?: return

        _payment.value = Resource.loading()

        viewModelScope.launch {
            try {
                // Cleared so prices from an earlier call are not reported twice.
                rentPrice = arrayListOf()
                productIdList.forEach { productId ->
                    val productDetails = inAppPurchaseManager.getProductDetails(productId)
                    Timber.tag(TAG).i("getProductDetails, productId = $productId, responseCode = ${productDetails?.billingResult?.responseCode}, productDetailsList = ${productDetails?.productDetailsList}")
                    // A missing response and a non-OK billing code are treated the same way, as a
                    // network error, and stop the loop for all remaining products.
                    if (productDetails == null ||
                        productDetails.billingResult.responseCode != BillingClient.BillingResponseCode.OK
                    ) {
                        Timber.tag(TAG).e("getProductDetails, responseCode is not OK, ERROR/ RestoreNetworkError")
                        _payment.value = Resource(
                            Status.ERROR,
                            PaymentEvent.RestoreNetworkError,
                            IllegalArgumentException("Billing network error")
                        )
                        return@launch
                    }

                    // Only the first returned details entry is used, since a single product id is
                    // queried.
                    val needProductDetails =
                        productDetails.productDetailsList?.firstOrNull()

                    Timber.tag(TAG).i("productDetails, needed productId = $needProductDetails")
                    if (needProductDetails == null) {
                        Timber.tag(TAG).e("getProductDetails, productDetails == null, ERROR/ RestoreNetworkError")
                        _payment.value = Resource(
                            Status.ERROR,
                            PaymentEvent.RestoreNetworkError,
                            IllegalArgumentException("Billing network error")
                        )
                        return@launch
                    }

                    // Owned one-time purchases are checked so that an already-bought rental is
                    // restored instead of being offered for sale again.
                    val purchasesResult =
                        inAppPurchaseManager.getExistingPurchases(BillingClient.SkuType.INAPP)
                    if (!purchasesResult?.billingResult.isValidResponse()) {
                        Timber.tag(TAG).w("getProductDetails, is not valid response, purchasesResult = $purchasesResult, purchasesList = ${purchasesResult?.purchasesList}")
                        _payment.value = Resource(
                            Status.ERROR,
                            PaymentEvent.RestoreNetworkError,
                            IllegalArgumentException("Billing network error")
                        )
                        return@launch
                    }

                    val purchasesResultList = purchasesResult?.purchasesList ?: emptyList()
                    val purchase =
                        purchasesResultList.firstOrNull { it.products.contains(productId) }

                    Timber.tag(TAG).i("getProductDetails, purchase $purchase")

                    if (purchase != null) {
                        val purchaseHandlingResult = inAppPurchaseManager.handleResult(
                            purchase = purchase,
                            productDetails = needProductDetails,
                            isGuest = isGuest
                        )

                        Timber.tag(TAG).i("getProductDetails, purchaseHandlingResult = ${purchaseHandlingResult::class.java.simpleName}")

                        // Purchase-flow results are mapped to their Restore counterparts so the UI
                        // can tell a restore from a fresh purchase; any other result is passed
                        // through unchanged as an error.
                        _payment.value = if(purchaseHandlingResult is PaymentEvent.ValidationPassed) {
                            Resource.success(data = PaymentEvent.RestoreValidationPassed)
                        } else {
                            Resource(
                                Status.ERROR,
                                when (purchaseHandlingResult) {
                                    is PaymentEvent.ValidationNotPassed -> PaymentEvent.RestoreValidationNotPassed
                                    is PaymentEvent.ValidationNetworkError -> PaymentEvent.RestoreValidationNetworkError
                                    is PaymentEvent.UnknownState -> PaymentEvent.RestoreUnknownState
                                    else -> purchaseHandlingResult
                                },
                                IllegalArgumentException("purchase handling error")
                            )
                        }
                    } else {
                        val price = needProductDetails.oneTimePurchaseOfferDetails?.formattedPrice
                        Timber.tag(TAG).i("getProductDetails, price $price")
                        // An empty formatted price is reported as an error. Otherwise the price is
                        // appended and the whole accumulated list is emitted; with two products,
                        // the second emission carries both prices.
                        _payment.value = if (price?.isEmpty() == true) {
                            Timber.tag(TAG).e("getProductDetails, ERROR price.isEmpty")
                            Resource(
                                Status.ERROR,
                                PaymentEvent.RestoreNetworkError,
                                IllegalArgumentException("Price is empty")
                            )
                        } else {
                            rentPrice?.add(productId to price)
                            Resource.success(data = PaymentEvent.RetrievePrice(rentPrice as ArrayList<Pair<String, String>>))
                        }
                    }
                }
            } catch (e: Exception) {
                Timber.tag(TAG).e("getProductDetails, ERROR RestoreUnknownState Unknown error")
                _payment.value = Resource(
                    Status.ERROR,
                    PaymentEvent.RestoreUnknownState,
                    IllegalArgumentException("Unknown error")
                )
                Timber.e(e)
            }
        }
    }

    /**
     * Queries the product details again before launching the flow; failures here are reported as
     * `PrePurchaseNetworkError`, which is kept apart from restore errors.
     */
    fun startPurchase(activity: Activity, productId: String) {
        viewModelScope.launch {
            Timber.tag(TAG).e("startPurchase")
            val productDetails = inAppPurchaseManager.getProductDetails(productId)
            if (productDetails?.billingResult?.responseCode != BillingClient.BillingResponseCode.OK) {
                Timber.tag(TAG).e("startPurchase, productDetails is not OK")
                _payment.value = Resource(
                    Status.ERROR,
                    PaymentEvent.PrePurchaseNetworkError,
                    IllegalArgumentException("network error")
                )
                return@launch
            }
            val product = productDetails?.productDetailsList?.firstOrNull()
            if (product == null) {
                Timber.tag(TAG).i("startPurchase, productDetails is null")
                _payment.value = Resource(
                    Status.ERROR,
                    PaymentEvent.PrePurchaseNetworkError,
                    IllegalArgumentException("network error")
                )
                return@launch
            }
            Timber.tag(TAG).i("startPurchase, all is OK")
            // The attempt is logged and the billing UI launched on IO, and only when the media id
            // is known; the outcome arrives later through `purchaseUpdates`.
            viewModelScope.launch(Dispatchers.IO) {
                media?.id?.let { id ->
                    sendRentEvent(event = AnalyticsEventType.RentMedia, state = ProcessState.Attempt)
                    inAppPurchaseManager.purchase(
                        activity = activity,
                        productDetails = product,
                        userId = accountHelper.getUser()!!.id,
                        mediaId = id
                    )
                }
            }
        }
    }

    /**
     * Pairs the user's subscriptions with the given svod offers. Non-success statuses and null
     * data leave `subscriptionInfo` unchanged, and exceptions are only logged.
     */
    private suspend fun getMySubscriptionPlans(svod: List<Svod>) {
        try {
            val subscriptionsResource = subscriptionRepository.getMySubscriptionsResource()
            Timber.tag(TAG).d("getMySubscriptionPlans, status = ${subscriptionsResource.status}")

            if (subscriptionsResource.status == Status.SUCCESS) {
                Timber.tag(TAG).d("getMySubscriptionPlans, data = ${subscriptionsResource.data}")
                subscriptionsResource.data?.let { data ->
                    _subscriptionInfo.postValue(data to svod)
                }
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e("getMySubscriptionPlans, error = $e")
        }
    }

    /**
     * Empty strings stand in for an unknown media id or tvod product list, so the event always
     * carries every key.
     */
    fun sendRentEvent(event: AnalyticsEventType, state: ProcessState) {
        analytics.logProcessEvent(
            state = state, event = AnalyticsEvent(type = event).apply {
                data["media_id"] = media?.id ?: ""
                data["product_id"] = getTvodProductId() ?: ""
                data["product_price"] = rentPrice ?: ""
                data["payment_provider"] = Provider.Google.value
            }
        )
    }

    /**
     * Collects the Google identifiers of the tvod offers, skipping those without one. Returns null
     * when there is no monetization or tvod list, and an empty list when no offer has an
     * identifier.
     */
    private fun getTvodProductId() = monetization?.tvod?.mapNotNull { tvod ->
        tvod.inAppProduct?.googleIdentifier
    }.run { if (this != null) ArrayList(this) else null }

    /**
     * Returns only the repository plans whose id appears among this media's svod offers. Each plan
     * with a Google group id also has its in-app products pushed to `SubscriptionManager`. Returns
     * null when the media has no svod ids or the repository returns nothing.
     */
    suspend fun getSubscriptionPlans(): List<SubscriptionPlan>? {
        val subscrIds = getMediaRelatedSubscriptionIds()
        if (subscrIds.isNullOrEmpty())
            return null

        val subscriptionPlans = subscriptionRepository.getSubscriptions()
        val mediaRelatedSubscriptionPlans = subscriptionPlans?.filter { it.id in subscrIds }
            ?: return null

        mediaRelatedSubscriptionPlans.forEach { plan ->
            plan.googleGroupIdentifier?.let { groupId ->
                subscriptionManager.updateInAppProducts(groupId, plan.inAppProducts)
            }
        }
        return mediaRelatedSubscriptionPlans
    }

    /**
     * Ids of this media's svod offers, with null ids dropped; returns null when no monetization or
     * svod list is set.
     */
    fun getMediaRelatedSubscriptionIds(): ArrayList<String>? = monetization?.svod?.mapNotNull { svod ->
        svod.id
    }.run { if (this != null) ArrayList(this) else null }

    private companion object {
        const val TAG = "BillingVM"
    }
}
