/*
 * Declares the paged media text search; Retrofit sends page, size and the URL-encoded text as
 * query parameters.
 */
package com.zalberen.kinodaran.common.data.network.api

import com.zalberen.kinodaran.common.data.network.dto.SearchResultDto
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchApi {

  @GET("medias")
  suspend fun search(
    @Query("page") page: Int,
    @Query("size") size: Int,
    @Query("text") text: String
  ): SearchResultDto
}
