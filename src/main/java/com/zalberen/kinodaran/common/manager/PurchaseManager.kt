package com.zalberen.kinodaran.common.manager

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult

/**
 * A null receiver gives false instead of throwing; any code other than OK counts as invalid.
 */
fun BillingResult?.isValidResponse(): Boolean {
    return this != null && responseCode == BillingClient.BillingResponseCode.OK
}
