/*
 * Wraps the subscription endpoints: listing plans, the user's own plans, validating Google
 * purchases and promo codes, and restoring subscriptions. Every path except subscription-plans/my
 * starts with a slash, so those paths resolve from the host root.
 */
package com.zalberen.kinodaran.common.data.network.api

import com.zalberen.kinodaran.common.data.network.dto.MySubscriptionPlan
import com.zalberen.kinodaran.common.data.network.dto.PromoProfileValidation
import com.zalberen.kinodaran.common.data.network.dto.SubscriptionPlanDto
import com.zalberen.kinodaran.common.data.network.dto.SubscriptionsResult
import com.zalberen.kinodaran.common.data.network.dto.ValidatePromoCodeReqBody
import com.zalberen.kinodaran.common.models.SubscriptionItem
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface SubscriptionApi {

    /**
     * Asks for the v2 JSON representation through the Accept header.
     */
    @GET("subscription-plans/my")
    @Headers("Accept: application/v2+json")
    suspend fun getMySubscriptionPlans(): SubscriptionsResult

    /**
     * Sends a custom TIMED_CACHE header with the value 15.
     */
    @GET("/subscription-plans")
    @Headers("TIMED_CACHE: 15")
    suspend fun getSubscriptionPlans(): List<SubscriptionPlanDto>

    @POST("/subscription-plans/validate/google")
    suspend fun validatePurchase(@Body body: SubscriptionItem): Response<Any>

    /**
     * Returns Response, so a failed restore arrives as a non-successful response rather than an
     * exception.
     */
    @POST("/subscription-plans/restore")
    suspend fun restoreSubscriptions(): Response<SubscriptionsResult>

    @POST("/subscription-plans/validate/promo-code")
    suspend fun validatePromoCode(@Body body: ValidatePromoCodeReqBody): Response<MySubscriptionPlan>

    @GET("/promo-code")
    suspend fun promoCode(@Query("code") code: String): Response<PromoProfileValidation>

}
