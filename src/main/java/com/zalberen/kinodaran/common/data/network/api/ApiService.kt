package com.zalberen.kinodaran.common.data.network.api

import com.zalberen.kinodaran.common.analytics.model.PlayerAnalyticsBody
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {

    /**
     * Absolute URL, so Retrofit ignores the configured base URL for this call only.
     */
    @POST("https://analytics.streaming.example:9095/api/v1/events")
    suspend fun sendEvents(
        @Body body: List<PlayerAnalyticsBody>
    )

}
