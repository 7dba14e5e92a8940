package com.zalberen.kinodaran.presenter.fragments

import androidx.fragment.app.FragmentActivity

import com.android.billingclient.api.ProductDetails

import timber.log.Timber

internal class BuySubscriptionAction(
    private val activity: FragmentActivity?,
    private val fragment: SubscriptionsFragment,
    private val productDetails: ProductDetails,
    private val tag: String,
) {
    suspend fun run() {
        // buy needs a non-null activity, so without one the purchase is skipped and only a debug
        // line is logged.
        if (activity == null) {
            Timber.tag("subscription").d("SubscriptionFragment, activity is NULL !!!")
            return
        }

        fragment.subscriptionsVm.buy(
            activity,
            productDetails,
            fragment.currentPurchases,
            tag,
            fragment.subscriptionsVm.subscriptionPlanId ?: "",
        )
    }

}
