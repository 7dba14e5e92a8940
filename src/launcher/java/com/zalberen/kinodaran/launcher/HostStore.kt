package com.zalberen.kinodaran.launcher

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.core.content.pm.PackageInfoCompat
import com.android.billingclient.api.*
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ConnectionState
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import java.io.File

/**
 * Stand-in for the Play Store (not here, not rebuilt): its billing service and its app updates, with its
 * catalogue in the "store" entry of the stub server's data file (stubs/data.json when that file has none).
 * BillingClient.Builder hands the app a [HostBillingClient], which answers every purchase unpaid;
 * AppUpdateManagerFactory hands it Play Core's FakeAppUpdateManager ([HostAppUpdate]). Registered by HostRunner.
 */
@Implements(className = "com.android.billingclient.api.BillingClient\$Builder", isInAndroidSdk = false)
open class HostStore {
    @field:RealObject
    private lateinit var real: BillingClient.Builder
    protected var listener: PurchasesUpdatedListener? = null

    @Implementation
    fun setListener(l: PurchasesUpdatedListener): BillingClient.Builder {
        listener = l
        return real
    }

    @Implementation
    open fun build(): BillingClient = HostBillingClient(listener!!)

    companion object {
        /** The "store" entry of the data file the app's stub server was started with, else that of stubs/data.json. */
        fun catalogue(): JSONObject {
            val shipped = File(System.getProperty("stub.dir") ?: "stubs", "data.json")
            val data = System.getProperties()["stub.data ${System.getProperty("kinodaran.api.url")}"] as? File ?: shipped
            return JSONObject(data.readText()).optJSONObject("store") ?: JSONObject(shipped.readText()).getJSONObject("store")
        }
    }
}

/** The store's billing service: it connects, lists the catalogue's products, holds no purchases and sells nothing. */
open class HostBillingClient(protected val listener: PurchasesUpdatedListener) : BillingClient() {
    protected fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()
    protected val ok = result(BillingResponseCode.OK)
    protected fun later(f: () -> Unit) = Handler(Looper.getMainLooper()).post(f).let {}
    // 7.1.1 keeps the flow's products behind obfuscated accessors
    protected fun product(p: BillingFlowParams) = (p.zzh().first() as BillingFlowParams.ProductDetailsParams).zza().productId

    override fun startConnection(l: BillingClientStateListener) = later { l.onBillingSetupFinished(ok) }
    override fun isReady() = true
    override fun getConnectionState() = ConnectionState.CONNECTED
    override fun endConnection() {}

    override fun queryProductDetailsAsync(p: QueryProductDetailsParams, l: ProductDetailsResponseListener) {
        // 7.1.1 keeps the asked product ids behind obfuscated accessors
        val asked = p.zza().map { (it as QueryProductDetailsParams.Product).zza() }
        val all = HostStore.catalogue().getJSONArray("products")
        val found = (0 until all.length()).map { all.getJSONObject(it) }.filter { it.getString("productId") in asked }.map {
            ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }.newInstance("$it")
        }
        later { l.onProductDetailsResponse(ok, found) }
    }

    override fun queryPurchasesAsync(p: QueryPurchasesParams, l: PurchasesResponseListener) =
        later { l.onQueryPurchasesResponse(ok, emptyList()) }

    /** The store's screen comes back as Play's does when no payment is made: USER_CANCELED, no purchase. */
    override fun launchBillingFlow(a: Activity, p: BillingFlowParams): BillingResult {
        println("[store] ${product(p)}: no payment made (USER_CANCELED, no purchase)")
        later { listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null) }
        return ok
    }

    override fun acknowledgePurchase(p: AcknowledgePurchaseParams, l: AcknowledgePurchaseResponseListener) =
        later { l.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED)) }

    override fun consumeAsync(p: ConsumeParams, l: ConsumeResponseListener) =
        later { l.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED), p.purchaseToken) }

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
}

/** The store's app updates: Play Core's fake manager, with an update when the catalogue's "version_code" is newer than the app's. */
@Implements(className = "com.google.android.play.core.appupdate.AppUpdateManagerFactory", isInAndroidSdk = false)
class HostAppUpdate {
    companion object {
        @JvmStatic
        @Implementation
        fun create(context: Context): AppUpdateManager = FakeAppUpdateManager(context).apply {
            val newest = HostStore.catalogue().getInt("version_code")
            val own = PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
            if (newest > own) setUpdateAvailable(newest)
        }
    }
}
