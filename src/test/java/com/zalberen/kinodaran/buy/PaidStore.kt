package com.zalberen.kinodaran.buy

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.*
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ConnectionState
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * Test code only: the Play store answering "paid". Registered with @Config(shadows = [ShadowPaidStore::class]),
 * it hands the app a [PaidStore] instead of the real client (which, without the Play Store, says billing is
 * unavailable). Its tokens are "paid-<product id>"; only a server whose data file lists them accepts them.
 */
@Implements(className = "com.android.billingclient.api.BillingClient\$Builder", isInAndroidSdk = false)
class ShadowPaidStore {
    @field:RealObject
    private lateinit var real: BillingClient.Builder
    private var listener: PurchasesUpdatedListener? = null

    @Implementation
    fun setListener(l: PurchasesUpdatedListener): BillingClient.Builder {
        listener = l
        return real
    }

    @Implementation
    fun enablePendingPurchases(): BillingClient.Builder = real

    @Implementation
    fun build(): BillingClient = PaidStore(listener!!)
}

class PaidStore(private val listener: PurchasesUpdatedListener) : BillingClient() {
    private val ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
    private fun later(f: () -> Unit) = Handler(Looper.getMainLooper()).post(f)

    override fun startConnection(l: BillingClientStateListener) = later { l.onBillingSetupFinished(ok) }.let {}
    override fun isReady() = true
    override fun getConnectionState() = ConnectionState.CONNECTED
    override fun endConnection() {}

    override fun queryProductDetailsAsync(p: QueryProductDetailsParams, l: ProductDetailsResponseListener) {
        // 7.1.1 keeps the asked product ids behind obfuscated accessors
        val found = p.zza().mapNotNull { PRODUCTS[(it as QueryProductDetailsParams.Product).zza()] }.map(::details)
        later { l.onProductDetailsResponse(ok, found) }
    }

    override fun queryPurchasesAsync(p: QueryPurchasesParams, l: PurchasesResponseListener) =
        later { l.onQueryPurchasesResponse(ok, emptyList()) }.let {}

    override fun launchBillingFlow(a: Activity, p: BillingFlowParams): BillingResult {
        val id = (p.zzh().first() as BillingFlowParams.ProductDetailsParams).zza().productId
        val json = JSONObject().put("productId", id).put("purchaseToken", "paid-$id").put("acknowledged", false)
            .putOpt("obfuscatedAccountId", p.zzc()).putOpt("obfuscatedProfileId", p.zzd())
        later { listener.onPurchasesUpdated(ok, listOf(Purchase(json.toString(), ""))) }
        return ok
    }

    override fun acknowledgePurchase(p: AcknowledgePurchaseParams, l: AcknowledgePurchaseResponseListener) =
        later { l.onAcknowledgePurchaseResponse(ok) }.let {}

    override fun consumeAsync(p: ConsumeParams, l: ConsumeResponseListener) =
        later { l.onConsumeResponse(ok, p.purchaseToken) }.let {}

    override fun isFeatureSupported(f: String) = ok
    override fun showAlternativeBillingOnlyInformationDialog(a: Activity, l: AlternativeBillingOnlyInformationDialogListener) = ok
    override fun showExternalOfferInformationDialog(a: Activity, l: ExternalOfferInformationDialogListener) = ok
    override fun showInAppMessages(a: Activity, p: InAppMessageParams, l: InAppMessageResponseListener) = ok
    override fun createAlternativeBillingOnlyReportingDetailsAsync(l: AlternativeBillingOnlyReportingDetailsListener) {}
    override fun createExternalOfferReportingDetailsAsync(l: ExternalOfferReportingDetailsListener) {}
    override fun getBillingConfigAsync(p: GetBillingConfigParams, l: BillingConfigResponseListener) {}
    override fun isAlternativeBillingOnlyAvailableAsync(l: AlternativeBillingOnlyAvailabilityListener) {}
    override fun isExternalOfferAvailableAsync(l: ExternalOfferAvailabilityListener) {}
    override fun queryPurchaseHistoryAsync(p: QueryPurchaseHistoryParams, l: PurchaseHistoryResponseListener) {}
    override fun queryPurchaseHistoryAsync(t: String, l: PurchaseHistoryResponseListener) {}
    override fun queryPurchasesAsync(t: String, l: PurchasesResponseListener) {}
    override fun querySkuDetailsAsync(p: SkuDetailsParams, l: SkuDetailsResponseListener) {}

    companion object {
        private fun details(json: String) =
            ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }.newInstance(json)

        private fun phase(micros: Long, price: String, period: String) =
            """{"priceAmountMicros":$micros,"priceCurrencyCode":"AMD","formattedPrice":"$price","billingPeriod":"$period"}"""

        private fun offer(plan: String, phase: String) = """{"basePlanId":"$plan","offerIdToken":"$plan-offer","pricingPhases":[$phase]}"""

        val PRODUCTS = mapOf(
            "kinodaran_basic" to """{"productId":"kinodaran_basic","type":"subs","subscriptionOfferDetails":[""" +
                offer("basic-monthly", phase(1_990_000_000, "AMD 1,990", "P1M")) + "," +
                offer("basic-yearly", phase(19_900_000_000, "AMD 19,900", "P1Y")) + "]}",
            "rent_harbor_lights" to """{"productId":"rent_harbor_lights","type":"inapp",""" +
                """"oneTimePurchaseOfferDetails":${phase(990_000_000, "AMD 990", "")}}"""
        )
    }
}
