/*
 * Posts a batch of analytics events as one JSON array; the absolute URL overrides Retrofit's base
 * URL.
 */
package com.zalberen.kinodaran.data.network.api

import com.zalberen.kinodaran.analytics.model.PlayerAnalyticsBody
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {

  @POST("https://analytics.service.example:9095/api/v1/events")
  suspend fun sendEvents(
    @Body
    body: List<PlayerAnalyticsBody>
  )

}
