package com.zalberen.kinodaran.buy

import android.app.Activity
import com.android.billingclient.api.*
import com.zalberen.kinodaran.launcher.HostBillingClient
import com.zalberen.kinodaran.launcher.HostStore
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Test code only: the start's Play Store stand-in ([HostStore], its catalogue and all) set to answer "paid".
 * Registered with @Config(shadows = [ShadowPaidStore::class]), it hands the app a [PaidStore]. Its tokens are
 * "paid-<product id>"; only a server whose data file lists them accepts them.
 */
@Implements(className = "com.android.billingclient.api.BillingClient\$Builder", isInAndroidSdk = false)
class ShadowPaidStore : HostStore() {
    @Implementation
    override fun build(): BillingClient = PaidStore(listener!!)
}

class PaidStore(listener: PurchasesUpdatedListener) : HostBillingClient(listener) {

    override fun launchBillingFlow(a: Activity, p: BillingFlowParams): BillingResult {
        // 7.1.1 keeps the flow's account ids behind obfuscated accessors
        val id = product(p)
        val json = JSONObject().put("productId", id).put("purchaseToken", "paid-$id").put("acknowledged", false)
            .putOpt("obfuscatedAccountId", p.zzc()).putOpt("obfuscatedProfileId", p.zzd())
        later { listener.onPurchasesUpdated(ok, listOf(Purchase(json.toString(), ""))) }
        return ok
    }

    override fun acknowledgePurchase(p: AcknowledgePurchaseParams, l: AcknowledgePurchaseResponseListener) =
        later { l.onAcknowledgePurchaseResponse(ok) }

    override fun consumeAsync(p: ConsumeParams, l: ConsumeResponseListener) =
        later { l.onConsumeResponse(ok, p.purchaseToken) }
}
