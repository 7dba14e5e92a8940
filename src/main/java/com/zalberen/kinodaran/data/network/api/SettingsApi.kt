/*
 * Reads app settings: the ad config through a query fixed in the path, and the force-update check
 * for a given platform and integer version.
 */
package com.zalberen.kinodaran.data.network.api

import com.zalberen.kinodaran.data.network.dto.AdConfigsDto
import com.zalberen.kinodaran.data.network.dto.ForceUpdateDto
import retrofit2.http.GET
import retrofit2.http.Query

interface SettingsApi {

  @GET("settings?configs=ad_config")
  suspend fun getAdConfig(): AdConfigsDto

  @GET("settings/force-update")
  suspend fun checkForceUpdate(
    @Query("platform") platform: String,
    @Query("version") version: Int
  ): ForceUpdateDto
}
