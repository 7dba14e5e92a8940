/*
 * Fetches one page of upcoming media into a MediaListDto, with page and size sent as query
 * parameters.
 */
package com.zalberen.kinodaran.data.network.api

import com.zalberen.kinodaran.data.network.dto.MediaListDto
import retrofit2.http.GET
import retrofit2.http.Query

interface UpcomingApi {

  @GET("upcoming-medias")
  suspend fun getUpcomingMediaList(
    @Query("page") page: Int,
    @Query("size") size: Int,
  ): MediaListDto
}
