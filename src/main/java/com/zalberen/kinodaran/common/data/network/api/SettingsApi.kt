/*
 * Reads app-wide settings: the ad configuration, whether the given app version must update, and
 * the location detail settings.
 */
package com.zalberen.kinodaran.common.data.network.api

import com.zalberen.kinodaran.common.data.network.dto.ForceUpdateDto
import com.zalberen.kinodaran.common.data.network.dto.LocationDetailDto
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.dto.AvodDto
import retrofit2.http.GET
import retrofit2.http.Query

interface SettingsApi {

    @GET("ad-configs")
    suspend fun getAdConfig(): AvodDto

    @GET("settings/force-update")
    suspend fun checkForceUpdate(
        @Query("platform") platform: String = "android",
        @Query("version") version: Int
    ): ForceUpdateDto

    /**
     * The configs filter is fixed in the relative URL, so this call takes no parameters.
     */
    @GET("settings?configs=location_detail")
    suspend fun getLocationDetailSettings(): LocationDetailDto

}
