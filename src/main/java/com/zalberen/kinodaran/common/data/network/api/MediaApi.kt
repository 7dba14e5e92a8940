/*
 * Groups Retrofit calls for a single title and for user lists: static and per-user info, cast
 * pages, my-list, seen list, purchases, votes and watch progress. Read calls return parsed DTOs
 * and throw on HTTP errors. Mutating calls return Response<Any>, so callers check isSuccessful
 * themselves. Media ids are Long except in removeFromContinueWatching and removeFromMyListScreen,
 * which take Int.
 */
package com.zalberen.kinodaran.common.data.network.api

import com.zalberen.kinodaran.common.data.network.dto.CastsMediaDetail
import com.zalberen.kinodaran.common.data.network.dto.MediaListDto
import com.zalberen.kinodaran.common.data.network.dto.PurchaseDto
import com.zalberen.kinodaran.common.data.network.dto.PurchaseItemDto
import com.zalberen.kinodaran.common.data.network.dto.RelatedMedias
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.dto.MediaXDto
import com.zalberen.kinodaran.common.data.network.dto.media.userInfo.MediaUserInfo
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MediaApi {

    /**
     * streamType is passed through unchanged as the stream_type query value.
     */
    @GET("medias/{id}")
    suspend fun getMediaStaticInfo(
        @Path("id") id: Long,
        @Query("stream_type") streamType: String
    ): MediaXDto

    @GET("medias/{mediaId}/info")
    suspend fun getMediaUserInfo(@Path("mediaId") id: Long): MediaUserInfo

    @GET("casts/medias/{id}")
    suspend fun getCastsDetails(
        @Path("id") id: Long,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): CastsMediaDetail

    /**
     * Carries the same custom cache header as the seen list below.
     */
    @GET("medias/my-list")
    @Headers("CACHE_RESPONSE: true")
    suspend fun getMyList(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): MediaListDto

    @GET("medias/seen")
    @Headers("CACHE_RESPONSE: true")
    suspend fun getSeenList(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): MediaListDto

    @DELETE("medias/{mediaId}/my-list")
    suspend fun removeFromMyList(@Path("mediaId") mediaId: Long): Response<Any>

    /**
     * Retrofit repeats the parameter for each element, so ids [3, 7] becomes ?ids=3&ids=7, and an
     * empty list adds no ids parameter.
     */
    @DELETE("medias/my-list")
    suspend fun removeFromMyListScreen(@Query("ids") ids: List<Int>): Response<Any>

    @DELETE("medias/{mediaId}/seen")
    suspend fun removeFromContinueWatching(@Path("mediaId") mediaId: Int): Response<Any>

    @GET("medias/purchased")
    suspend fun getPurchasedMediaList(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): PurchaseDto

    @POST("medias/validate/google/purchase")
    suspend fun validatePurchase(@Body purchaseItemDto: PurchaseItemDto): Response<Any>

    @POST("medias/{mediaId}/vote")
    suspend fun addVote(
        @Path("mediaId") mediaId: Long,
        @Query("vote") vote: String
    ): Response<Any>

    @DELETE("medias/{mediaId}/vote")
    suspend fun removeVote(@Path("mediaId") mediaId: Long): Response<Any>

    @POST("medias/{mediaId}/my-list")
    suspend fun addToMyList(@Path("mediaId") mediaId: Long): Response<Any>

    /**
     * Both ids go in the path, and the playback position goes in the duration query parameter.
     */
    @PATCH("medias/{mediaId}/seen/{itemId}")
    suspend fun setContinueWatching(
        @Path("mediaId") mediaId: Long,
        @Path("itemId") itemId: Long,
        @Query("duration") duration: Double
    ): Response<Any>

    /**
     * The leading slash resolves this path from the host root instead of under the base-URL path.
     */
    @GET("/detail/{id}/related")
    suspend fun getRelatedMedias(@Path("id") id: Long): List<RelatedMedias>

}
