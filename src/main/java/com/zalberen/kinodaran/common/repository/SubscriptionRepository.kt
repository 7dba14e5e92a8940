/*
 * Mixes LiveData getters for subscription updates and an alert with suspending fetch, validation
 * and restore calls; some return Resource, others bare lists or a nullable Response.
 */
package com.zalberen.kinodaran.common.repository

import androidx.lifecycle.LiveData
import com.zalberen.kinodaran.common.data.network.dto.AlertDto
import com.zalberen.kinodaran.common.data.network.dto.MySubscriptionPlan
import com.zalberen.kinodaran.common.data.network.dto.PromoProfileValidation
import com.zalberen.kinodaran.common.data.network.dto.SubscriptionPlan
import com.zalberen.kinodaran.common.data.network.dto.SubscriptionsResult
import com.zalberen.kinodaran.common.models.SubscriptionItem
import com.zalberen.kinodaran.common.network.client.Resource
import retrofit2.Response

interface SubscriptionRepository {

    fun getSubscriptionsUpdatedLiveData(): LiveData<List<MySubscriptionPlan>>
    fun getAcknowledgeMtsSubscription(): LiveData<AlertDto?>


    /**
     * Returns Resource<out Any>, so callers must cast the data.
     */
    suspend fun validatePurchase(purchaseItem: SubscriptionItem): Resource<out Any>
    /**
     * Returns a nullable list with no Resource status or exception.
     */
    suspend fun getSubscriptions(): List<SubscriptionPlan>?
    fun setMySubscriptionData(plans: List<MySubscriptionPlan>, newIds: List<String>,alertDto: AlertDto?)
    /**
     * force defaults to false in both variants, and the Resource variant adds status and
     * exception.
     */
    suspend fun getMySubscriptions(force: Boolean = false): List<MySubscriptionPlan>
    suspend fun getMySubscriptionsResource(force: Boolean = false): Resource<out List<MySubscriptionPlan>>
    suspend fun validatePromoCode(promoCode: String): Resource<MySubscriptionPlan>
    suspend fun validatePromoProfile(promoCode: String): Resource<PromoProfileValidation>


    /**
     * Returns the raw Response or null rather than a Resource.
     */
    suspend fun restoreSubscriptions(): Response<SubscriptionsResult>?

    fun clearCache()
}
