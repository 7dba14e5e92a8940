package com.zalberen.kinodaran.presenter.fragments

import com.zalberen.kinodaran.billing.BillingClientWrapper

internal class PurchaseValidationAction(
    private val fragment: SubscriptionsFragment,
    private val response: BillingClientWrapper.Response,
) {

    /**
     * Valid only for a Success response; any other response fails the cast. Missing plan or
     * selection values get defaults.
     */
    suspend fun run() {
        val purchase = (response as BillingClientWrapper.Response.Success).purchase
        fragment.subscriptionsVm.validate(
            purchase,
            fragment.subscriptionsVm.subscriptionPlanId ?: "",
            fragment.selectedId ?: 0L,
        )
    }

}
