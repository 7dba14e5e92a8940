/*
 * Declares fetches of ad config, location details and a force update check, each returning a
 * Resource.
 */
package com.zalberen.kinodaran.common.repository

import com.zalberen.kinodaran.common.data.network.dto.ForceUpdateDto
import com.zalberen.kinodaran.common.data.network.dto.LocationDetailDto
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.Avod
import com.zalberen.kinodaran.common.network.client.Resource

interface SettingsRepository {
    suspend fun getAdConfig(): Resource<Avod>
    suspend fun getLocationDetailSettings(): Resource<LocationDetailDto>
    /**
     * Sends the given versionCode, and the result comes back as a ForceUpdateDto.
     */
    suspend fun checkForceUpdate(versionCode: Int): Resource<ForceUpdateDto>
}
