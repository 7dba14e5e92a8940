/*
 * Wraps a Google Play BillingClient so callers can read owned purchases and product details as
 * suspend calls. The constructor builds the client and forwards every purchase-update callback
 * into the purchasesUpdated flow on the main thread. connect makes sure the client is ready before
 * it runs a query. The caller that flips isConnecting starts the connection, and any concurrent
 * caller waits on connectionWaiter until a setup callback signals it. The query helpers move onto
 * the IO dispatcher and turn the client's async callbacks into result objects that keep only the
 * response code.
 */
package com.zalberen.kinodaran.common.manager

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.common.util.Waiter
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.koin.core.component.KoinComponent
import timber.log.Timber

/**
 * A null receiver counts as invalid, so callers can pass a result from a possibly failed call
 * without checking it first.
 */
fun BillingResult?.isValidResponse(): Boolean {
    return this != null && responseCode == BillingClient.BillingResponseCode.OK
}

open class PurchaseManager(context: Context) : KoinComponent {

    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Created with the default settings (no replay, no extra buffer), so an update emitted while
     * nothing is collecting is dropped rather than stored.
     */
    private val _purchasesUpdated = MutableSharedFlow<BillingResponse>()
    val purchasesUpdated: SharedFlow<BillingResponse> = _purchasesUpdated.asSharedFlow()

    private val isConnecting = AtomicBoolean(false)
    private val connectionWaiter = Waiter()

    private var billingClient: BillingClient? = null

    init {
        // Each listener callback launches its own coroutine here, so the billing callback never
        // blocks while emit suspends for slow collectors.
        val scope = CoroutineScope(Dispatchers.Main)
        // Using the application context keeps the client from holding a reference to a
        // shorter-lived context.
        billingClient = BillingClient.newBuilder(context.applicationContext)
            .enablePendingPurchases()
            .setListener { billingResult, purchasesList ->
                val billingResponse = BillingResponse(billingResult, purchasesList)
                scope.launch {
                    _purchasesUpdated.emit(billingResponse)
                }
            }
            .build()
    }

    /**
     * Returns null when the client could not be connected.
     */
    suspend fun getExistingPurchases(type: String) = connect {
        this.getExistingPurchases(type)
    }

    /**
     * A null productId is later sent as an empty id when the query is built.
     */
    suspend fun getProductDetails(
        productId: String?,
        type: String = BillingClient.ProductType.INAPP,
    ) = connect {
        this.getProductDetails(type, productId)
    }

    /**
     * The action runs only when the client is ready; otherwise the result is null. Example: two
     * calls arrive while the client is not ready. The first wins compareAndSet and awaits
     * initConnection's Boolean. The second logs, waits on connectionWaiter, and then decides from
     * isReady.
     */
    suspend fun <T> connect(action: suspend BillingClient.() -> T?): T? {
        val isConnected = if (billingClient?.isReady != true) {
            Timber.tag(TAG).i("connect, Billing client not ready, trying to connect...")
            if (isConnecting.compareAndSet(false, true)) {
                initConnection()
            } else {
                Timber.tag(TAG)
                    .i("connect, Billing client already started connection, waiting for result...")
                connectionWaiter.doWait()
                // Readiness is read again after the wait instead of taking the first caller's
                // result, which this caller cannot see.
                billingClient?.isReady ?: false
            }
        } else {
            true
        }
        Timber.tag(TAG).i("connect, is connected = $isConnected")
        // The non-null assertion depends on billingClient having been assigned in init.
        return if (isConnected) billingClient!!.action() else null
    }

    private suspend fun initConnection(): Boolean {
        Timber.tag(TAG).i("connect, initConnection()")
        // Both listener methods check isActive first. A disconnection can arrive after setup has
        // already resumed the continuation, and resuming it a second time would throw.
        return suspendCancellableCoroutine { continuation ->
            billingClient?.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (continuation.isActive) {
                        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                            Timber.tag(TAG)
                                .e("onBillingSetupFinished, Connection failed, responseCode is ${billingResult.responseCode}")
                            continuation.resume(false)
                        } else {
                            Timber.tag(TAG).i("onBillingSetupFinished, Connection succeeded")
                            continuation.resume(true)
                        }
                        // Notify about completed connection
                        connectionWaiter.doNotify()
                    } else {
                        Timber.tag(TAG).i(
                            "onBillingSetupFinished, onBillingSetupFinished, Already resumed",
                        )
                    }
                }

                // A disconnection that arrives after setup has resolved is only logged. Nothing
                // here starts a reconnect; the next connect call checks isReady again.
                override fun onBillingServiceDisconnected() {
                    if (continuation.isActive) {
                        Timber.tag(TAG)
                            .i("onBillingServiceDisconnected, Connection failed, service is disconnected")
                        continuation.resume(false)
                        // Notify about completed connection
                        connectionWaiter.doNotify()
                    } else {
                        Timber.tag(TAG).i("onBillingServiceDisconnected, Already resumed")
                    }
                }
            })
        }
    }

    /**
     * The message travels inside an IllegalArgumentException, with the event as the Resource's
     * data.
     */
    fun errorPaymentEvent(event: PaymentEvent, message: String): Resource<PaymentEvent> =
        Resource(
            Status.ERROR,
            event,
            IllegalArgumentException(message),
        )

    private suspend fun BillingClient.getProductDetails(
        type: String,
        productId: String?,
    ): ProductDetailsResult =
        withContext(dispatcher) {
            Timber.tag(TAG).i("getProductDetails, productIdentifier is $productId")
            suspendCoroutine { continuation ->
                val product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId ?: "")
                    .setProductType(type)
                    .build()

                val builder =
                    QueryProductDetailsParams.newBuilder().setProductList(listOf(product))
                queryProductDetailsAsync(builder.build()) { billingResult, productDetailsList ->
                    Timber.tag(TAG)
                        .i("getProductDetails, callback received, responseCode is ${billingResult.responseCode}")
                    val responseCode = billingResult.responseCode
                    // The BillingResult is rebuilt from the response code alone, so any debug
                    // message in the original result is not passed on.
                    val result = ProductDetailsResult(
                        BillingResult.newBuilder().setResponseCode(responseCode).build(),
                        productDetailsList,
                    )
                    continuation.resume(result)
                }
            }
        }

    private suspend fun BillingClient.getExistingPurchases(type: String): PurchasesResult =
        withContext(dispatcher) {
            Timber.tag(TAG).i("getExistingPurchases, type is $type")
            suspendCoroutine { continuation ->
                val builder =
                    QueryPurchasesParams.newBuilder().setProductType(type)
                queryPurchasesAsync(builder.build()) { billingResult, purchases ->
                    val responseCode = billingResult.responseCode
                    // As in getProductDetails, only the response code from the original
                    // BillingResult is kept.
                    val result = PurchasesResult(
                        BillingResult.newBuilder().setResponseCode(responseCode).build(),
                        purchases,
                    )
                    continuation.resume(result)
                }
            }
        }

    /**
     * Pairs the listener's result with its purchase list, which can be null.
     */
    data class BillingResponse(
        val billingResult: BillingResult,
        val purchasesList: List<Purchase>?,
    )

    companion object {
        /**
         * The log tag shared by every Timber call in this class.
         */
        private const val TAG = "purchase"
    }
}
