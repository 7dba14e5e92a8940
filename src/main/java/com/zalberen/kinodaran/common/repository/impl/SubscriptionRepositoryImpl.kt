/*
 * Wraps the subscription API in a repository that keeps the user's own plans in memory for fifteen
 * minutes. getMySubscriptions serves that cache until it expires, or goes to the network when it
 * is expired, missing or forced. Every fetched or supplied plan list first goes through
 * acknowledgeMtsSubscription, which may post the server alert, and then replaces the cache.
 * setMySubscriptionData also pushes the list to observers. The remaining calls hit the API
 * directly and return either a Resource built by the response handler or null after logging.
 */
package com.zalberen.kinodaran.common.repository.impl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.zalberen.kinodaran.common.data.converters.implementation.SubscriptionConverter
import com.zalberen.kinodaran.common.data.network.api.SubscriptionApi
import com.zalberen.kinodaran.common.data.network.dto.AlertDto
import com.zalberen.kinodaran.common.data.network.dto.MySubscriptionPlan
import com.zalberen.kinodaran.common.data.network.dto.PromoProfileValidation
import com.zalberen.kinodaran.common.data.network.dto.SubscriptionPlan
import com.zalberen.kinodaran.common.data.network.dto.SubscriptionsResult
import com.zalberen.kinodaran.common.data.network.dto.ValidatePromoCodeReqBody
import com.zalberen.kinodaran.common.event.liveData.SingleLiveEvent
import com.zalberen.kinodaran.common.models.SubscriptionItem
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.ResponseHandler
import com.zalberen.kinodaran.common.repository.SubscriptionRepository
import com.zalberen.kinodaran.common.util.getMtsEligiblePlan
import com.zalberen.kinodaran.common.util.PerSessionCachedData

import retrofit2.HttpException
import retrofit2.Response

import timber.log.Timber

/**
 * Subscription repository. Contains methods to work with subscriptions.
 */
class SubscriptionRepositoryImpl constructor(
    private val subscriptionApi: SubscriptionApi,
    private val responseHandler: ResponseHandler,
    private val subscriptionConverter: SubscriptionConverter,
) : SubscriptionRepository {

    /**
     * Null until the first successful load and again after clearCache; getMySubscriptions treats
     * null the same as an expired entry.
     */
    private var mySubscriptionPlansCachedData: PerSessionCachedData<List<MySubscriptionPlan>>? =
        null

    /**
     * One-shot event that carries the server alert, posted only when getMtsEligiblePlan returns a
     * plan for the active list and the new ids.
     */
    private val _acknowledgeMtsSubscription = SingleLiveEvent<AlertDto?>()

    override fun getAcknowledgeMtsSubscription(): LiveData<AlertDto?> = _acknowledgeMtsSubscription

    private val _subscriptionsUpdatedLiveData: MutableLiveData<List<MySubscriptionPlan>> = MutableLiveData()
    override fun getSubscriptionsUpdatedLiveData(): LiveData<List<MySubscriptionPlan>> =
        _subscriptionsUpdatedLiveData

    /**
     * Without force, an entry stored at time t is reused until t + 900000 ms. If a refresh fails
     * the helper returns null and the caller gets an empty list, while the older cache entry stays
     * in place.
     */
    override suspend fun getMySubscriptions(force: Boolean): List<MySubscriptionPlan> {
        val cachedData = if (!force) {
            mySubscriptionPlansCachedData?.takeIf { it.expireTime > System.currentTimeMillis() }
                ?: updateMySubscriptionCachedData()
        } else {
            updateMySubscriptionCachedData()
        }

        return cachedData?.data ?: emptyList()
    }

    /**
     * Any exception from the request or the alert check is logged and becomes null, so network
     * errors never reach callers of getMySubscriptions.
     */
    private suspend fun updateMySubscriptionCachedData(): PerSessionCachedData<List<MySubscriptionPlan>>? {
        return try {
            val result = subscriptionApi.getMySubscriptionPlans()
            acknowledgeMtsSubscription(result.activeSubscriptions, result.newSubscriptionIds, result.alert)
            updateMySubscriptionCachedData(result.activeSubscriptions)
        } catch (e: Exception) {
            Timber.tag("sub_event").i("updateMySubscriptionCachedData, error = $e")
            null
        }
    }

    private fun acknowledgeMtsSubscription(
        activeSubscriptions: List<MySubscriptionPlan>,
        newPlanIds: List<String>,
        alert: AlertDto?
    ) {
        val mtsSubscription =
            getMtsEligiblePlan(activeSubscriptions, newPlanIds)

        if (mtsSubscription != null) {
            _acknowledgeMtsSubscription.postValue(alert)
        }
    }

    /**
     * Because getMySubscriptions already swallows network failures, a failed fetch usually arrives
     * here as a success with an empty list; this catch only sees errors that escape it.
     */
    override suspend fun getMySubscriptionsResource(force: Boolean): Resource<List<MySubscriptionPlan>> {
        return try {
            val myPlans = getMySubscriptions(force)
            responseHandler.handleSuccess(myPlans)
        } catch (e: Exception) {
            responseHandler.handleException(e)
        }
    }

    /**
     * Lets a caller that already holds fresh plans, such as restoreSubscriptions, update
     * observers, the alert check and the cache from one list without a new request; postValue
     * allows this to run off the main thread.
     */
    override fun setMySubscriptionData(
        plans: List<MySubscriptionPlan>,
        newIds: List<String>,
        alert: AlertDto?
    ) {
        _subscriptionsUpdatedLiveData.postValue(plans)
        acknowledgeMtsSubscription(plans, newIds, alert)
        updateMySubscriptionCachedData(plans)
    }

    override fun clearCache() {
        mySubscriptionPlansCachedData = null
    }

    /**
     * 15 * 60 * 1000 = 900000 ms from now; returns the entry it just stored, so the result is
     * never null.
     */
    private fun updateMySubscriptionCachedData(data: List<MySubscriptionPlan>): PerSessionCachedData<List<MySubscriptionPlan>> {
        // Plans cache expires in 15 mins
        val expireTime = System.currentTimeMillis() + 15 * 60 * 1000
        mySubscriptionPlansCachedData = PerSessionCachedData(expireTime = expireTime, data = data)
        return mySubscriptionPlansCachedData!!
    }

    /**
     * A null result stands for any failure, including an exception thrown while converting the
     * DTOs.
     */
    override suspend fun getSubscriptions(): List<SubscriptionPlan>? {
        return try {
            val plans = subscriptionApi.getSubscriptionPlans()
            subscriptionConverter.dtoToModel(plans)
        } catch (e: Exception) {
            Timber.tag("sub_event").i("getSubscriptions, error = $e")
            null
        }
    }

    /**
     * A non-2xx reply is reported as a RuntimeException "Invalid purchase", while a thrown error
     * keeps its own exception.
     */
    override suspend fun validatePurchase(purchaseItem: SubscriptionItem): Resource<Boolean> {
        return try {
            val isValidateResponseSuccessful = subscriptionApi.validatePurchase(purchaseItem).isSuccessful
            Timber.tag("sub_event")
                .i("validatePurchase, isSuccessful = $isValidateResponseSuccessful")
            if (isValidateResponseSuccessful) {
                responseHandler.handleSuccess(true)
            } else {
                responseHandler.handleException(RuntimeException("Invalid purchase"))
            }
        } catch (e: Exception) {
            Timber.tag("sub_event").i("validatePurchase, error = $e")
            responseHandler.handleException(e)
        }
    }

    /**
     * Local state changes only when the response has a body; an error response is still returned
     * unchanged, and null means the call threw.
     */
    override suspend fun restoreSubscriptions(): Response<SubscriptionsResult>? {
        return try {
            val restoredSubscriptions = subscriptionApi.restoreSubscriptions()
            restoredSubscriptions.body()?.let {
                setMySubscriptionData(it.activeSubscriptions, it.newSubscriptionIds, it.alert)
            }
            restoredSubscriptions
        } catch (e: Exception) {
            Timber.tag("sub_event").i("restoreSubscriptions, error = $e")
            null
        }
    }

    /**
     * Non-2xx replies are wrapped in HttpException so the handler sees the status; a 2xx reply
     * with no body passes null to handleSuccess.
     */
    override suspend fun validatePromoCode(promoCode: String) = try {
        val response = subscriptionApi.validatePromoCode(ValidatePromoCodeReqBody(promoCode))
        if (response.isSuccessful) {
            responseHandler.handleSuccess(response.body())
        } else {
            responseHandler.handleException(HttpException(response))
        }
    } catch (e: Exception) {
        responseHandler.handleException(e)
    }

    /**
     * Follows the same pattern as validatePromoCode, but passes the code straight to promoCode
     * instead of in a request body.
     */
    override suspend fun validatePromoProfile(promoCode: String) =   try {
        val response = subscriptionApi.promoCode(promoCode)
        if (response.isSuccessful) {
            responseHandler.handleSuccess(response.body())
        } else {
            responseHandler.handleException(HttpException(response))
        }
    } catch (e: Exception) {
        responseHandler.handleException(e)
    }
}
