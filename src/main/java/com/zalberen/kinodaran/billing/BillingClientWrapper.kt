/*
 * Wraps a Play Billing client for subscription products and publishes results through three state
 * flows: product details keyed by product ID, the current purchase list, and the latest success or
 * failure response. startBillingConnection must be called first; once setup finishes with OK it
 * queries purchases and product details. On a disconnect it schedules itself again on the main
 * looper, with a delay that doubles up to fifteen minutes. The class is itself the listener for
 * purchase updates and product details responses, so both callbacks feed the same flows that
 * callers observe.
 */
package com.zalberen.kinodaran.billing

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType.SUBS
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.zalberen.kinodaran.common.manager.isValidResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.math.min
import timber.log.Timber

/**
 * [BillingClient] wrapper class.
 *
 * @param context An instance of [Context]
 */
class BillingClientWrapper(context: Context) : PurchasesUpdatedListener, ProductDetailsResponseListener {

    /**
     * Replaced wholesale on each OK product details response; an empty response clears it to an
     * empty map rather than keeping earlier details.
     */
    private val _productWithProductDetails = MutableStateFlow(emptyMap<String, ProductDetails>())
    val productWithProductDetails: StateFlow<Map<String, ProductDetails>> = _productWithProductDetails.asStateFlow()

    /**
     * Written by both queryPurchases and onPurchasesUpdated, so whichever callback runs last
     * decides the list.
     */
    private val _purchases = MutableStateFlow(emptyList<Purchase>())
    val purchases: StateFlow<List<Purchase>> = _purchases.asStateFlow()

    /**
     * Null until the first purchase outcome; as a StateFlow it does not re-emit when set to a
     * value equal to the current one.
     */
    private val _billingUpdate = MutableStateFlow<Response?>(null)
    val billingUpdate: StateFlow<Response?> = _billingUpdate.asStateFlow()

    /**
     * Delay before the next reconnect attempt; doubled after each scheduled retry and reset to the
     * start value whenever setup finishes, whatever its response code.
     */
    private var reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS

    /**
     * Success carries a purchase whose acknowledgement returned OK; Failure carries the response
     * code as text plus the debug message from a failed purchase update.
     */
    sealed class Response {
        data class Success(val purchase: Purchase) : Response()
        data class Failure(val error: com.zalberen.kinodaran.common.analytics.Error) : Response()
    }

    /**
     * Registering this instance as the listener routes the results of launchBillingFlow into
     * onPurchasesUpdated.
     */
    private val billingClient = BillingClient.newBuilder(context).setListener(this)
        .enablePendingPurchases().build()

    /**
     * The listener captures productIds, so every reconnect attempt re-queries the same products.
     */
    fun startBillingConnection(productIds: List<String>) {
        billingClient.startConnection(object : BillingClientStateListener {

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    Timber.tag(TAG).d("Billing response OK")
                    queryPurchases() // Retrieve all available purchases
                    queryProductDetails(productIds) // Retrieve products details
                } else {
                    Timber.tag(TAG).e(billingResult.debugMessage)
                }
                // The reset runs on both OK and error results, so only consecutive disconnects
                // make the delay grow.
                reconnectMilliseconds =
                    RECONNECT_TIMER_START_MILLISECONDS // Reset the backoff delay once setup has finished
            }

            override fun onBillingServiceDisconnected() {
                Timber.tag(TAG).i("Billing connection disconnected")
                // Example: the first disconnect waits 1 s, the next 2 s, then 4 s, and so on until
                // the delay reaches its cap.
                retryBillingServiceConnectionWithExponentialBackoff(productIds)
            }
        }
        )
    }

    fun queryPurchases() {
        // A client that is not ready is only logged; the query below is still issued.
        if (!billingClient.isReady)
            Timber.tag(TAG).e("queryPurchases: BillingClient is not ready")
        val queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(SUBS)
        // On OK the flow takes the returned list, which may be empty; error codes are only logged
        // and leave the previous list in place.
        billingClient.queryPurchasesAsync(queryPurchasesParams.build()) { billingResult, purchaseList ->
            if (billingResult.responseCode == BillingResponseCode.OK) {
                if (purchaseList.isNotEmpty()) _purchases.value = purchaseList
                else _purchases.value = emptyList()
            } else Timber.tag(TAG).e(billingResult.debugMessage)
        }
    }

    fun queryProductDetails(products: List<String>) {
        val productList = mutableListOf<QueryProductDetailsParams.Product>()
        for (product in products) productList.add(
            QueryProductDetailsParams.Product.newBuilder().setProductId(product)
                .setProductType(SUBS).build()
        )
        val params = QueryProductDetailsParams.newBuilder().setProductList(productList)
        Timber.tag(TAG).i("queryProductDetailsAsync")
        // The response arrives in onProductDetailsResponse, because this instance is passed as the
        // listener.
        billingClient.queryProductDetailsAsync(params.build(), this)
    }

    override fun onProductDetailsResponse(
        billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>
    ) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        // Non-OK codes are only logged, so the product details from earlier responses stay
        // published.
        when (responseCode) {
            BillingResponseCode.OK -> {
                val productWithProductDetails: Map<String, ProductDetails> =
                    if (productDetailsList.isEmpty()) {
                        Timber.tag(TAG).e(
                            "onProductDetailsResponse:\n                                \"Found null or empty ProductDetails.\n                                \"Check to see if the Products you requested are correctly\n                                \"published in the Google Play Console."
                        )
                        emptyMap()
                    } else {
                        // Keys are product IDs; if two details share an ID, the later pair
                        // overwrites the earlier one.
                        mapOf(
                            *productDetailsList.map { it.productId to it }.toTypedArray()
                        )
                    }
                _productWithProductDetails.value = productWithProductDetails
            }

            else -> {
                Timber.tag(TAG).i("onProductDetailsResponse: $responseCode $debugMessage")
            }
        }
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams) {
        if (!billingClient.isReady) Timber.tag(TAG).e("launchBillingFlow: BillingClient is not ready")
        // The BillingResult returned here is not used; the purchase outcome arrives later through
        // onPurchasesUpdated.
        billingClient.launchBillingFlow(activity, params)
    }


    override fun onPurchasesUpdated(
        billingResult: BillingResult, purchases: MutableList<Purchase>?
    ) {
        // A valid response with a null or empty list still takes the failure branch and posts a
        // Failure built from that response's code.
        if (billingResult.isValidResponse() && purchases != null && purchases.isNotEmpty()) {
            _purchases.value = purchases
            for (purchase in purchases) {
                acknowledgePurchases(purchase)
            }
        } else {
            val responseCode = billingResult.responseCode
            val debugMessage = billingResult.debugMessage
            // The numeric response code is stored in its string form, for example 1 becomes "1".
            val error = com.zalberen.kinodaran.common.analytics.Error(
                responseCode.toString(), debugMessage
            )
            _billingUpdate.value = Response.Failure(error)
        }
    }


    fun terminateBillingConnection() {
        Timber.tag(TAG).i("Terminating connection")
        billingClient.endConnection()
    }


    /**
     * Purchases that are already acknowledged produce no Success. Otherwise Success is posted only
     * when the acknowledgement returns OK and the purchase state is PURCHASED, so a purchase in
     * any other state gets no emission.
     */
    private fun acknowledgePurchases(purchase: Purchase?) {
        purchase?.let {
            if (!it.isAcknowledged) {
                val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(it.purchaseToken)
                billingClient.acknowledgePurchase(params.build()) { billingResult ->
                    if (billingResult.responseCode == BillingResponseCode.OK) {
                        if (it.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            _billingUpdate.value = Response.Success(it)
                        }
                    }
                }
            }
        }
    }


    private fun retryBillingServiceConnectionWithExponentialBackoff(productIds: List<String>) {
        // The retry uses the current delay, and the delay is then doubled for the next disconnect,
        // with min capping it at the maximum.
        handler.postDelayed({ startBillingConnection(productIds) }, reconnectMilliseconds)
        reconnectMilliseconds = min(reconnectMilliseconds * 2, RECONNECT_TIMER_MAX_TIME_MILLISECONDS)
    }


    companion object {
        private const val TAG = "subs_bill_client"
        private const val RECONNECT_TIMER_START_MILLISECONDS = 1L * 1000L
        /**
         * Fifteen minutes: starting at 1 s, nine doublings reach 512 s, and the tenth (1024 s) is
         * capped to 900 s.
         */
        private const val RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 15L * 60L * 1000L
        /**
         * Shared by all instances through the companion, so every retry re-invokes
         * startBillingConnection on the main thread.
         */
        private val handler = Handler(Looper.getMainLooper())
    }

}
