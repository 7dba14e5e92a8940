/*
 * Drives a one-time in-app purchase through the billing client and turns the store's answer into a
 * PaymentEvent. purchase launches the billing flow with the user and media ids attached. The
 * BillingResponse overload of handleResult later picks the matching Purchase, fetches its
 * ProductDetails and passes both to the per-purchase overload. That overload sends analytics, asks
 * MediaManager to validate the purchase, and consumes it only when validation returns true. The
 * outer handler wraps every outcome in a Resource, which is a success only for
 * PurchaseValidationPassed.
 */
package com.zalberen.kinodaran.common.manager

import android.app.Activity
import android.content.Context

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ConsumeResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.Purchase.PurchaseState
import com.zalberen.kinodaran.common.analytics.AnalyticsEventFactory
import com.zalberen.kinodaran.common.analytics.impl.AppAnalytics
import com.zalberen.kinodaran.common.models.PurchaseItem
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.Status

import java.util.ArrayList

import kotlinx.coroutines.withContext

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import timber.log.Timber

class InAppPurchaseManager(
    context: Context,
    private val mediaManager: MediaManager,
    private val analytics: AppAnalytics,
) : PurchaseManager(context) {

    /**
     * Returns once the flow is launched; the outcome arrives separately and is handled by the
     * BillingResponse overload of handleResult.
     */
    suspend fun purchase(
        activity: Activity,
        productDetails: ProductDetails,
        userId: Long,
        mediaId: Long,
    ) {
        Timber.tag(TAG).i("purchase, productId: ${productDetails.productId}, mediaId: $mediaId")
        connect {
            val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build()

            // The user id and media id are carried as the account and profile identifiers so
            // createPurchaseItem can read them back from the finished Purchase; they are stored as
            // decimal strings and parsed with toLong there.
            val params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(productParams))
                .setObfuscatedAccountId(userId.toString())
                .setObfuscatedProfileId(mediaId.toString())
                .build()

            launchBillingFlow(activity, params)
        }
    }

    /**
     * Only the PURCHASED state reaches server validation; pending and unspecified states return at
     * once, and any other state becomes UnknownState.
     */
    suspend fun handleResult(
        purchase: Purchase,
        productDetails: ProductDetails?,
        isGuest: Boolean
    ): PaymentEvent {
        return when (purchase.purchaseState) {
            PurchaseState.UNSPECIFIED_STATE -> PaymentEvent.UnknownState

            PurchaseState.PENDING -> {
                PaymentEvent.PurchasePending
            }

            PurchaseState.PURCHASED -> {
                Timber.tag(TAG).i("handleInAppPurchase, PurchaseState.PURCHASED")

                // Missing details give UnknownState before the guest and acknowledged shortcuts
                // are checked, and both shortcuts report ValidationPassed without sending
                // analytics, validating or consuming.
                if (productDetails == null) return PaymentEvent.UnknownState
                if (isGuest) return PaymentEvent.ValidationPassed
                if (purchase.isAcknowledged) return PaymentEvent.ValidationPassed

                // Analytics and Adjust events are sent before validation, so they fire even when
                // the server later rejects the purchase or the request fails.
                val item = createPurchaseItem(purchase, productDetails).also {
                    sendEvents(it)
                }

                // The Resource status picks the result: LOADING becomes UnknownState, ERROR
                // becomes ValidationNetworkError, and SUCCESS passes only when data is exactly
                // true, so false or null data gives ValidationNotPassed.
                mediaManager.validatePurchase(item).also { response ->
                    Timber.tag(TAG).i("handleInAppPurchase, validation status = ${response.status}, data = ${response.data}")
                }.let { response ->
                    when (response.status) {
                        Status.LOADING -> {
                            return PaymentEvent.UnknownState
                        }

                        Status.ERROR -> {
                            return PaymentEvent.ValidationNetworkError
                        }

                        Status.SUCCESS -> {
                            return if (response.data == true) {

                                // The consume result is not inspected; ValidationPassed is
                                // returned whatever the consume call reports.
                                consumePurchase(purchase)

                                PaymentEvent.ValidationPassed
                            } else {
                                PaymentEvent.ValidationNotPassed
                            }
                        }
                    }
                }
            }

            else -> PaymentEvent.UnknownState
        }
    }

    /**
     * Runs the consume inside connect, which supplies the BillingClient as the block's receiver;
     * the nullable return type comes from connect.
     */
    private suspend fun consumePurchase(purchase: Purchase): ConsumeResult? {
        return connect { consumePurchase(this, purchase) }
    }

    /**
     * Switches to dispatcher and turns the callback-based consumeAsync into a suspend call,
     * resuming with the billing result and token wrapped in a ConsumeResult.
     */
    private suspend fun consumePurchase(
        billingClient: BillingClient,
        purchase: Purchase
    ): ConsumeResult = withContext(dispatcher) {
        Timber.tag(TAG).i("consumePurchase, token: ${purchase.purchaseToken}")

        return@withContext suspendCoroutine { continuation ->
            if (purchase.isAcknowledged) return@suspendCoroutine

            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

            billingClient.consumeAsync(consumeParams, object : ConsumeResponseListener {
                override fun onConsumeResponse(billingResult: BillingResult, outToken: String) {
                    Timber.tag(TAG).i("consumePurchase, Item consumed, responseCode: ${billingResult.responseCode}")
                    continuation.resume(ConsumeResult(billingResult, outToken))
                }
            })
        }
    }

    /**
     * Builds the payload for server validation. It requires the account and profile identifiers
     * set in purchase to be present and numeric, because both ids are parsed with toLong and
     * forced non-null.
     */
    private fun createPurchaseItem(purchase: Purchase, productDetails: ProductDetails): PurchaseItem {

        val accountIdentifiers = purchase.accountIdentifiers
        val userId = accountIdentifiers?.obfuscatedAccountId?.toLong()
        val mediaId = accountIdentifiers?.obfuscatedProfileId?.toLong()

        // Only the first product of the purchase is used; purchase always launches the flow with a
        // single product.
        val productId = purchase.products[0]
        val purchaseToken = purchase.purchaseToken

        val offerDetails = productDetails.oneTimePurchaseOfferDetails
        // The price is converted from micros, e.g. 1990000 micros becomes 1.99. Without one-time
        // offer details, the currency is empty and the price is 0.0. The item type is always
        // "media".
        return PurchaseItem(
            productId,
            purchaseToken,
            mediaId!!,
            userId!!,
            "media",
            offerDetails?.priceCurrencyCode ?: "",
            offerDetails?.let { it.priceAmountMicros / 1e6 } ?: 0.0
        )
    }

    /**
     * Sends the same item both to Adjust and as the app analytics store-payment event.
     */
    private fun sendEvents(purchaseItem: PurchaseItem) {
        sendAdjustEvent(purchaseItem)
        analytics.logEvent(AnalyticsEventFactory.storePaymentPurchased(purchaseItem))
    }

    /**
     * The revenue uses the converted price and currency, and the product id is set as the order
     * id.
     */
    private fun sendAdjustEvent(item: PurchaseItem) {
        val adjustEvent = AdjustEvent("YOUR_ADJUST_EVENT_TOKEN")
        adjustEvent.setRevenue(item.price, item.currencyCode)
        adjustEvent.setOrderId(item.productId)
        Adjust.trackEvent(adjustEvent)
    }

    /**
     * Handles the billing response after the flow. Failed responses map to specific errors.
     * Otherwise the matching purchase and its product details are found, and the per-purchase
     * result is renamed to the Purchase-prefixed events inside a Resource.
     */
    suspend fun handleResult(
        purchaseResult: BillingResponse,
        productIds: ArrayList<String>,
        isGuest: Boolean,
    ): Resource<out PaymentEvent> {
        Timber.tag(TAG).i("handlePurchaseResult, responseCode = ${purchaseResult.billingResult.responseCode}, productIds = $productIds, purchasesList = ${purchaseResult.purchasesList}")

        // Among invalid responses, only ITEM_ALREADY_OWNED and USER_CANCELED get their own events;
        // every other code is reported as a network error.
        if (!purchaseResult.billingResult.isValidResponse()) {

            if (purchaseResult.billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                Timber.tag(TAG).w("handlePurchaseResult, purchase already owned")
                return errorPaymentEvent(PaymentEvent.PurchaseAlreadyOwned, "item already owned")
            }

            if (purchaseResult.billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                Timber.tag(TAG).w("handlePurchaseResult, user canceled")
                return errorPaymentEvent(PaymentEvent.PurchaseCanceled, "purchase canceled")
            }

            Timber.tag(TAG).w("handlePurchaseResult, purchase result is not valid")
            return errorPaymentEvent(PaymentEvent.PostPurchaseNetworkError, "Billing network error")
        }
        Timber.tag(TAG).i("handlePurchaseResult, status is valid")


        // productIds is searched in its own order, and for each id the first purchase listing it
        // wins. For example, with ids [a, b] and purchases for b then a, the purchase for a is
        // chosen. An empty or null purchases list leaves purchase null.
        var purchase: Purchase? = null
        var productId = ""
        for (it in productIds) {
            val item = purchaseResult.purchasesList?.firstOrNull { purchase ->
                purchase.products.contains(it)
            }
            if (item != null) {
                productId = it
                purchase = item
                break
            }
        }
        if (purchase == null) {
            Timber.tag(TAG).i("handlePurchaseResult, purchase is null")
            return errorPaymentEvent(PaymentEvent.PurchaseUnknownState, "something went wrong")
        }
        Timber.tag(TAG).i("handlePurchaseResult, purchase not null")


        // A null result passes this check, because null == false is false, and is then caught by
        // the null productDetails check below; only a non-null invalid billing result fails here.
        val result = getProductDetails(productId)
        if (result?.billingResult?.let { it.isValidResponse() } == false) {
            Timber.tag(TAG).e("handlePurchaseResult, ERROR getProductDetails response is not OK")
            return errorPaymentEvent(PaymentEvent.PostPurchaseNetworkError, "Billing network error")
        }
        Timber.tag(TAG).i("handlePurchaseResult, response is OK")


        // Only the first returned ProductDetails is used.
        val productDetails = result?.productDetailsList?.firstOrNull()
        if (productDetails == null) {
            Timber.tag(TAG).e("handlePurchaseResult, ERROR productId is null")
            return errorPaymentEvent(PaymentEvent.PostPurchaseNetworkError, "Billing network error")
        }


        val response = handleResult(
            purchase = purchase,
            productDetails = productDetails,
            isGuest = isGuest,
        )

        Timber.tag(TAG).i("handlePurchaseResult, productDetails = $productDetails, response = $response")


        if (response is PaymentEvent.ValidationPassed) {
            return Resource.success(PaymentEvent.PurchaseValidationPassed)
        }

        // Inner validation events are renamed to their Purchase-prefixed equivalents, while
        // PurchasePending and any other event pass through unchanged. Every event that reaches
        // this point is returned as an error.
        val errorResponse = when (response) {
            PaymentEvent.ValidationNotPassed -> PaymentEvent.PurchaseValidationNotPassed
            PaymentEvent.ValidationNetworkError -> PaymentEvent.PurchaseValidationNetworkError
            PaymentEvent.UnknownState -> PaymentEvent.PurchaseUnknownState
            else -> response
        }

        Timber.tag(TAG).i("handlePurchaseResult, purchase handling error, result = $response")
        return errorPaymentEvent(errorResponse, "purchase handling error")
    }

    /**
     * TAG is the Timber tag for every log line in this class.
     */
    private companion object {
        const val TAG = "in_app_purchase"
    }
}
