/*
 * Fetches one page of upcoming titles, taking page and size as query parameters and returning a
 * MediaListDto.
 */
package com.zalberen.kinodaran.common.data.network.api

import com.zalberen.kinodaran.common.data.network.dto.MediaListDto
import retrofit2.http.GET
import retrofit2.http.Query

interface UpcomingApi {

    @GET("upcoming-medias")
    suspend fun getUpcomingMediaList(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): MediaListDto

}
