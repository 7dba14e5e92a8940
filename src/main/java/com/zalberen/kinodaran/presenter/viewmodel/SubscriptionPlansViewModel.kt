/*
 * Loads subscription plans from the repository, optionally narrowed to the given plan ids, and
 * registers each plan's in-app products with the subscription manager under its Google group
 * identifier. A restore action first tries a local restore for each listed item that has no
 * subscription info, logging an analytics process event for each attempt, and then requests a
 * remote restore from the repository. The combined outcome reaches the screen on the main thread
 * through two SingleLiveEvent streams: one asks for an adapter refresh, the other picks a popup.
 */
package com.zalberen.kinodaran.presenter.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import com.zalberen.kinodaran.adapters.SubscriptionsListAdapter
import com.zalberen.kinodaran.common.analytics.AnalyticsEvent
import com.zalberen.kinodaran.common.analytics.AnalyticsEventType
import com.zalberen.kinodaran.common.analytics.Error
import com.zalberen.kinodaran.common.analytics.ProcessState
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.InAppProduct
import com.zalberen.kinodaran.common.event.liveData.SingleLiveEvent
import com.zalberen.kinodaran.common.manager.PaymentEvent
import com.zalberen.kinodaran.common.manager.Provider
import com.zalberen.kinodaran.common.manager.SubscriptionManager
import com.zalberen.kinodaran.common.models.ErrorCode
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.common.repository.SubscriptionRepository
import com.zalberen.kinodaran.common.util.getMtsEligiblePlan
import com.zalberen.kinodaran.common.viewmodel.BaseVM

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SubscriptionPlansViewModel(
    application: Application,
    private val planIds: List<String>?,
    private val subscriptionRepository: SubscriptionRepository,
    private val subscriptionManager: SubscriptionManager
): BaseVM(application) {

    private val _showPopup = SingleLiveEvent<ShowPopup>()
    val showPopup: LiveData<ShowPopup>
        get() = _showPopup

    private val _updateAdapterData = SingleLiveEvent<Boolean>()
    val updateAdapterData: LiveData<Boolean>
        get() = _updateAdapterData

    /**
     * Runs on IO as a child of the view model scope's job, so it is cancelled with the view model.
     * It returns the filtered list, or null when the repository returns null.
     */
    suspend fun getSubscriptionPlans() = withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
        var subscriptionPlans = subscriptionRepository.getSubscriptions()
        // A null or empty planIds keeps every plan. With planIds ["a"], only the plan whose id is
        // "a" is kept, and ids matching no plan give an empty list.
        if (!planIds.isNullOrEmpty()) subscriptionPlans = subscriptionPlans?.filter { planIds.contains(it.id) }

        subscriptionPlans?.apply {
            forEach {
                // Plans without a group identifier are skipped, so their products are never
                // registered.
                if (it.googleGroupIdentifier == null) return@forEach

                val groupProduct = it.inAppProducts
                subscriptionManager.updateInAppProducts(
                    it.googleGroupIdentifier as String,
                    groupProduct
                )
            }
        }
    }

    /**
     * Every event is logged under the RestorePurchase type. A null subscription id or provider is
     * sent as an empty string.
     */
    private fun sendProcessEvent(
        state: ProcessState,
        subscriptionId: String?,
        productId: String,
        productPrice: String,
        paymentProvider: String?
    ) {
        with(analytics) {
            AnalyticsEvent(AnalyticsEventType.RestorePurchase).apply {
                data.apply {
                    set("subscription_id", subscriptionId ?: "")
                    set("product_id", productId)
                    set("product_price", productPrice)
                    set("payment_provider", paymentProvider ?: "")
                }
                logProcessEvent(state, this)
            }
        }
    }

    fun onRestoreClick(subscriptionPlans: List<SubscriptionsListAdapter.Item>) {
        viewModelScope.launch(Dispatchers.IO) {
            var localRestoreWasExist = false
            // Only items without subscription info are restored. Inside this filter the active
            // product id is therefore null and the provider falls back to the Google value.
            subscriptionPlans.filter { it.subscriptionInfo == null }.forEach {
                // A missing group identifier is passed to restore as an empty product id.
                val groupId = it.subscriptionPlans.googleGroupIdentifier ?: ""
                val products = it.subscriptionPlans.inAppProducts
                val activeProductId = it.subscriptionInfo?.inAppProductId
                val purchaseProvider = it.subscriptionInfo?.purchaseProvider ?: Provider.Google.value

                val product = subscriptionManager.getPrimaryProduct(products, activeProductId)
                val result = restoreLocalSubscription(
                    googleGroupId = groupId,
                    subscriptionPlanId = it.subscriptionPlans.id,
                    purchaseProvider = purchaseProvider,
                    primaryProduct = product
                )

                // One item that succeeds with RestoreValidationPassed is enough to mark the local
                // restore as found. Other success events do not count.
                if (result.status == Status.SUCCESS && result.data == PaymentEvent.RestoreValidationPassed) localRestoreWasExist = true
            }

            // The remote restore runs every time, even after a local restore succeeded.
            val remoteRestoreResponse = restoreRemoteSubs()

            withContext(Dispatchers.Main){
                // This is null when there is no response, no body, or getMtsEligiblePlan finds
                // nothing.
                val newPlansIds = remoteRestoreResponse?.body()?.let { getMtsEligiblePlan(it.activeSubscriptions, it.newSubscriptionIds) }
                // The checks run in order. A local restore wins: it triggers an adapter refresh
                // and no popup. Next, a response code equal to TRY_COUNT_EXPIRED shows
                // CountExpired. Otherwise, no eligible plans shows NothingToRestore.
                val popup = when {
                    localRestoreWasExist -> {
                        _updateAdapterData.value = true
                        ShowPopup.Nothing
                    }
                    remoteRestoreResponse?.code() == ErrorCode.TRY_COUNT_EXPIRED.code -> ShowPopup.CountExpired
                    newPlansIds == null -> ShowPopup.NothingToRestore
                    else -> ShowPopup.Nothing
                }
                _showPopup.postValue(popup)
            }
        }
    }

    private suspend fun restoreRemoteSubs() = subscriptionRepository.restoreSubscriptions()

    private suspend fun restoreLocalSubscription(
        googleGroupId: String,
        subscriptionPlanId: String?,
        purchaseProvider: String?,
        primaryProduct: InAppProduct?
    ): Resource<out PaymentEvent> {
        // The group identifier goes in as productId, and the primary product's id goes in as the
        // in-app product.
        val result = subscriptionManager.restore(
            productId = googleGroupId,
            planId = subscriptionPlanId,
            inAppProductId = primaryProduct?.id
        )

        sendRestoreEvent(
            event = result,
            subscriptionId = googleGroupId,
            paymentProvider = purchaseProvider,
            product = primaryProduct
        )

        return result
    }

    private fun sendRestoreEvent(
        event: Resource<out PaymentEvent>,
        subscriptionId: String?,
        paymentProvider: String?,
        product: InAppProduct?
    ) {
        // LOADING is logged as an attempt and SUCCESS as succeeded. ERROR carries the string form
        // of the result's data as its code, and the exception message (or an empty string) as its
        // message.
        val state = when(event.status) {
            Status.LOADING -> ProcessState.Attempt
            Status.SUCCESS -> ProcessState.Succeeded
            Status.ERROR -> ProcessState.Failed(
                error = Error(
                    code = event.data.toString(),
                    message = event.exception?.message ?: ""
                )
            )
        }

        sendProcessEvent(
            state = state,
            subscriptionId = subscriptionId,
            productId = product?.id?.toString() ?: "",
            productPrice = product?.price?.toString() ?: "",
            paymentProvider = paymentProvider
        )
    }

    /**
     * The force flag is passed straight to the repository, on IO inside the view model scope.
     */
    suspend fun getMySubscriptionPlans(force: Boolean = false) = withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
        subscriptionRepository.getMySubscriptions(force)
    }

    /**
     * The popup choices from a restore. Nothing means no popup is shown.
     */
    sealed class ShowPopup {
        data object Nothing : ShowPopup()
        data object NothingToRestore : ShowPopup()
        data object CountExpired : ShowPopup()
    }
}
