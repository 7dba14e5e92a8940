/*
 * Fetches home screen data in pages: the category list with a preview item count per category, one
 * category's items, and posters. Each call sends page and size as query parameters.
 */
package com.zalberen.kinodaran.common.data.network.api

import com.zalberen.kinodaran.common.data.network.dto.CategoriesResultDto
import com.zalberen.kinodaran.common.data.network.dto.CategoryItemsDto
import com.zalberen.kinodaran.common.data.network.dto.PostersResultDto
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface HomeApi {

    @GET("home/categories")
    @Headers("CACHE_RESPONSE: true")
    suspend fun getCategories(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("items_count") itemsCount: Int
    ): CategoriesResultDto

    @GET("home/categories/{id}/items")
    suspend fun getCategoryById(
        @Path("id") id: Long,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): CategoryItemsDto

    @GET("home/posters")
    @Headers("CACHE_RESPONSE: true")
    suspend fun getPosters(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): PostersResultDto

}
