/*
 * Posts a batch of player analytics events to an absolute URL through Retrofit.
 */
package com.zalberen.kinodaran.common.data.network.api

import com.zalberen.kinodaran.common.analytics.model.PlayerAnalyticsBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url
import com.zalberen.kinodaran.common.di.apiUrl

interface ApiService {

    @POST
    suspend fun sendEvents(
        @Body body: List<PlayerAnalyticsBody>,
        @Url url: String = apiUrl("https://analytics.streaming.example:9095/api/v1/events")
    )

}
