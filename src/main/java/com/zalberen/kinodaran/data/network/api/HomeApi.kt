/*
 * Declares the home screen reads: paged categories with a per-category item count, the paged items
 * of one category, and the posters.
 */
package com.zalberen.kinodaran.data.network.api

import com.zalberen.kinodaran.data.network.dto.CategoriesResultDto
import com.zalberen.kinodaran.data.network.dto.CategoryItemsDto
import com.zalberen.kinodaran.data.network.dto.PostersResultDto
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface HomeApi {

  /**
   * The CACHE_RESPONSE header is sent only with the categories and posters requests, not with the
   * per-category items request.
   */
  @Headers("CACHE_RESPONSE: true")
  @GET("home/categories")
  suspend fun getCategories(
    @Query("page") page: Int,
    @Query("size") size: Int,
    @Query("items_count") itemsCount: Int
  ): CategoriesResultDto

  /**
   * @param id category id
   * */
  @GET("home/categories/{id}/items")
  suspend fun getCategoryById(
    @Path("id") id: Long,
    @Query("page") page: Int,
    @Query("size") size: Int
  ): CategoryItemsDto

  @Headers("CACHE_RESPONSE: true")
  @GET("home/posters")
  suspend fun getPosters(): PostersResultDto
}
