/*
 * Restores and validates Google Play subscriptions, and copies store pricing onto the app's
 * InAppProduct records. restore queries the product details and the user's existing subscription
 * purchases through the PurchaseManager helpers, then hands a matching purchase to validate.
 * validate builds a SubscriptionItem from the purchase token and calls handleResult, which asks
 * subscriptionRepository for server validation when the purchase is completed. validate then maps
 * the outcome to a Restore* PaymentEvent. Failures are returned as error Resources built by
 * errorPaymentEvent rather than thrown.
 */
package com.zalberen.kinodaran.common.manager

import android.content.Context

import com.android.billingclient.api.Purchase
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.InAppProduct
import com.zalberen.kinodaran.common.models.SubscriptionItem
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.common.repository.SubscriptionRepository

import timber.log.Timber

class SubscriptionManager(
    context: Context,
    private val subscriptionRepository: SubscriptionRepository,
): PurchaseManager(context) {

    /**
     * Billing failures and a missing product map to RestoreNetworkError, and a missing purchase
     * maps to RestoreNotFound. Any thrown exception, including one from validate, maps to
     * RestoreUnknownState.
     */
    suspend fun restore(
        productId: String?,
        planId: String?,
        inAppProductId: Long?,
    ): Resource<PaymentEvent> {

        Timber.tag(TAG).d("restore: productId = $productId, planId = $planId, inAppProductId = $inAppProductId")
        return try {
            val productDetailsResult = getProductDetails(productId, "subs")
            val productDetailsList = productDetailsResult?.productDetailsList

            Timber.tag(TAG).i("restore: productDetailsList = $productDetailsList")

            if (!productDetailsResult?.billingResult.isValidResponse()) {
                Timber.tag(TAG).i("restore: ERROR/ PaymentEventBillingRestoreNetworkError")
                return errorPaymentEvent(PaymentEvent.RestoreNetworkError, "Billing network error")
            }


            // Only the presence of a first product detail is checked; its contents are not used
            // further.
            val needed = productDetailsResult?.productDetailsList?.firstOrNull()

            Timber.tag(TAG).i("restore: needed productDetails = $needed")
            if(needed == null) {
                Timber.tag(TAG).i("restore: ERROR/ PaymentEventBillingRestoreNetworkError case 2")
                return errorPaymentEvent(PaymentEvent.RestoreNetworkError, "Billing network error")
            }

            val purchasesResult = getExistingPurchases("subs")
            Timber.tag(TAG).i("restore: existing purchases: ${purchasesResult?.purchasesList}")
            if (!purchasesResult?.billingResult.isValidResponse()) {
                Timber.tag(TAG).i("restore: ERROR/ PaymentEventBillingRestoreNetworkError case 3")
                return errorPaymentEvent(PaymentEvent.RestoreNetworkError, "Billing network error")
            }

            // Takes the first purchase that lists productId among its products; a null productId
            // matches nothing, so the result is RestoreNotFound.
            val neededExistingPurchase = purchasesResult?.purchasesList?.firstOrNull { it.products.any { it == productId } }
            Timber.tag(TAG).i("restore: needed purchase $neededExistingPurchase")

            if (neededExistingPurchase != null) {
               return validate(neededExistingPurchase, planId, inAppProductId)
            }

            // This is the value of the try expression when no purchase matched.
            errorPaymentEvent(PaymentEvent.RestoreNotFound, "Unknown error")

        } catch (exception: Exception) {
            Timber.tag(TAG).i("restore: ERROR PaymentEventBillingRestoreUnknownState Unknown error")
            errorPaymentEvent(PaymentEvent.RestoreUnknownState, exception.message ?: "Unknown error")
        }

    }

    suspend fun validate(
        purchase: Purchase,
        planId: String?,
        inAppProductId: Long?
    ): Resource<PaymentEvent> {

        val purchaseToken = purchase.purchaseToken
        val subscriptionItem = createSubscriptionItem(purchaseToken, planId, inAppProductId)
        val paymentEvent = handleResult(purchase.purchaseState, subscriptionItem)

        Timber.tag(TAG).i("validate/ result: $paymentEvent")
        // Translates the purchase-flow events into their restore counterparts. PurchasePending is
        // the only other event handleResult returns, so it falls to else and is passed through
        // unchanged as an error.
        return when (paymentEvent) {
            is PaymentEvent.ValidationPassed -> {
                Resource.success(PaymentEvent.RestoreValidationPassed)
            }

            is PaymentEvent.ValidationNotPassed -> {
                errorPaymentEvent(PaymentEvent.RestoreValidationNotPassed, "error handling error")
            }

            is PaymentEvent.ValidationNetworkError -> {
                errorPaymentEvent(PaymentEvent.RestoreValidationNetworkError, "error handling error")
            }

            is PaymentEvent.UnknownState -> {
                errorPaymentEvent(PaymentEvent.RestoreUnknownState, "error handling error")
            }


            else -> errorPaymentEvent(paymentEvent, "error handling error")
        }
    }

    /**
     * Writes Google's price data into the matching objects of inAppProducts in place, pairing each
     * offer's basePlanId with googleIdentifier. Products without a matching offer stay unchanged;
     * when several offers share a base plan, the last one processed supplies the values.
     */
    suspend fun updateInAppProducts(productId: String?, inAppProducts: List<InAppProduct?>?) {
        val productDetailsResult = getProductDetails(productId, "subs")
        val productDetails = productDetailsResult?.productDetailsList?.firstOrNull()
        productDetails?.subscriptionOfferDetails?.map { subscriptionOfferDetail ->
            val inAppProduct = inAppProducts?.firstOrNull { it?.googleIdentifier == subscriptionOfferDetail.basePlanId }
            // Only the first pricing phase of an offer is copied.
            val pricingDetail = subscriptionOfferDetail.pricingPhases.pricingPhaseList.firstOrNull()

            inAppProduct?.apply {
                if(pricingDetail != null) {
                    periodFromGoogle = pricingDetail.billingPeriod
                    priceFromGoogle = pricingDetail.formattedPrice
                    priceAmountMicrosFromGoogle = pricingDetail.priceAmountMicros
                    priceCurrencyCode = pricingDetail.priceCurrencyCode
                }
            }
        }
    }


    /**
     * With myProductId set, returns the last product with that id, or null if none has it, without
     * falling back to the cheapest. With no id, returns the lowest-priced product via smallest.
     */
    fun getPrimaryProduct(inAppProducts: List<InAppProduct?>?, myProductId: Long?): InAppProduct? {
        return if (myProductId != null) {
            Timber.tag(TAG).d("SubscriptionFragment, myProductId = $myProductId, inAppProducts: $inAppProducts")
            inAppProducts?.lastOrNull { it?.id == myProductId }
        } else {
            inAppProducts?.smallest()
        }
    }

    /**
     * Only PURCHASED reaches the server through subscriptionRepository; PENDING becomes
     * PurchasePending and every other state becomes UnknownState.
     */
    private suspend fun handleResult(purchaseState: Int, item: SubscriptionItem): PaymentEvent {

        return when (purchaseState) {
            Purchase.PurchaseState.UNSPECIFIED_STATE -> PaymentEvent.UnknownState
            Purchase.PurchaseState.PURCHASED -> {

                val validated = subscriptionRepository.validatePurchase(item)

                when (validated.status) {
                    Status.SUCCESS -> {
                        // A null data counts as not passed, the same as false.
                        return if (validated.data == true) {
                            PaymentEvent.ValidationPassed
                        } else {
                            PaymentEvent.ValidationNotPassed
                        }
                    }

                    Status.ERROR -> {
                        PaymentEvent.ValidationNetworkError
                    }

                    Status.LOADING -> {
                        PaymentEvent.UnknownState
                    }

                }
            }
            Purchase.PurchaseState.PENDING -> {
                PaymentEvent.PurchasePending
            }
            else -> {
                PaymentEvent.UnknownState
            }
        }
    }

    /**
     * Missing ids are sent as defaults: a null plan id becomes an empty string and a null in-app
     * product id becomes 0, while device is always Android.
     */
    private fun createSubscriptionItem(
        purchaseToken: String,
        subscriptionPlanId: String?,
        inAppProductId: Long?,
    ): SubscriptionItem =
        SubscriptionItem(
            subscription_plan_id = subscriptionPlanId ?: "",
            purchase_token = purchaseToken,
            in_app_product_id = inAppProductId ?: 0,
            device = "Android",
        )

    private companion object {
        const val TAG: String = "SubscriptionManager"
    }
}
