/*
 * Declares the media list endpoints: my list, continue watching (seen), purchased media, Google
 * purchase validation and related media. Reads return parsed DTOs and throw on an HTTP error
 * status, while every mutating call returns a Response whose status the caller must check.
 */
package com.zalberen.kinodaran.data.network.api

import com.zalberen.kinodaran.data.network.dto.MediaListDto
import com.zalberen.kinodaran.data.network.dto.PurchaseItemDto
import com.zalberen.kinodaran.data.network.dto.RelatedMediaDto
import com.zalberen.kinodaran.models.PurchaseDto
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.Response

interface MediaApi {

  @GET("medias/my-list")
  @Headers("CACHE_RESPONSE: true")
  suspend fun getMyList(
    @Query("page") page: Int,
    @Query("size") size: Int
  ): MediaListDto

  @POST("medias/{mediaId}/my-list")
  suspend fun addToMyList(@Path("mediaId") mediaId: Long): Response<Any>

  @DELETE("medias/{mediaId}/my-list")
  suspend fun removeFromMyList(@Path("mediaId") mediaId: Long): Response<Any>

  @DELETE("medias/{mediaId}/seen")
  suspend fun removeFromContinueWatching(
    @Path("mediaId") mediaId: Int,
  ): Response<Any>

  /**
   * Stores the playback position for one item of a media; duration travels as a decimal query
   * value, for example duration=125.5.
   */
  @PATCH("medias/{mediaId}/seen/{itemId}")
  suspend fun setContinueWatching(
    @Path("mediaId") mediaId: Long,
    @Path("itemId") itemId: Long,
    @Query("duration") duration: Double,
  ): Response<Any>

  @Headers("CACHE_RESPONSE: true")
  @GET("medias/seen")
  suspend fun getSeenList(
    @Query("page") page: Int,
    @Query("size") size: Int
  ): MediaListDto

  /**
   * Retrofit repeats the ids parameter for each element, so [3, 7] becomes ids=3&ids=7; an empty
   * list sends no ids parameter at all.
   */
  @DELETE("medias/my-list")
  suspend fun removeFromMyListScreen(@Query("ids") ids: List<Int>): Response<Any>

  @GET("medias/purchased")
  suspend fun getPurchasedMediaList(
    @Query("page") page: Int,
    @Query("size") size: Int
  ): PurchaseDto

  @POST("medias/validate/google/purchase")
  suspend fun validatePurchase(
    @Body purchaseItemDto: PurchaseItemDto
  ): Response<Any>

  @GET("medias/{id}/related")
  suspend fun getRelatedMedia(
    @Path("id") id: Long
  ): RelatedMediaDto
}
