/*
 * Fetches app settings from the settings API (a force-update check for a version code, location
 * detail settings and ad configuration) and wraps each result in a Resource. All three methods
 * share the same try/catch shape: a successful call goes to handleSuccess and any thrown Exception
 * goes to handleException, so none of them throws to the caller. Only the ad configuration passes
 * through a converter. The other two return the API's DTOs unchanged.
 */
package com.zalberen.kinodaran.common.repository.impl

import com.zalberen.kinodaran.common.data.converters.implementation.AvodConverter
import com.zalberen.kinodaran.common.data.network.api.SettingsApi
import com.zalberen.kinodaran.common.data.network.dto.ForceUpdateDto
import com.zalberen.kinodaran.common.data.network.dto.LocationDetailDto
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.Avod
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.ResponseHandler
import com.zalberen.kinodaran.common.repository.SettingsRepository

class SettingsRepositoryImpl(
    private val settingsApi: SettingsApi,
    private val responseHandler: ResponseHandler,
    private val avodConverter: AvodConverter,
) : SettingsRepository {

    override suspend fun checkForceUpdate(versionCode: Int): Resource<ForceUpdateDto> {
        return try {
            // The caller's version code is passed as the API's version parameter.
            val response = settingsApi.checkForceUpdate(version = versionCode)
            responseHandler.handleSuccess(data = response)
        } catch (ex: Exception) {
            responseHandler.handleException(ex)
        }
    }
    override suspend fun getLocationDetailSettings(): Resource<LocationDetailDto> {
        return try {
            val response = settingsApi.getLocationDetailSettings()
            responseHandler.handleSuccess(data = response)
        } catch (ex: Exception) {
            responseHandler.handleException(ex)
        }
    }

    override suspend fun getAdConfig(): Resource<Avod> {
        return try {
            val response = settingsApi.getAdConfig()
            // avodConverter runs inside the try, so a conversion failure also ends up in
            // handleException.
            responseHandler.handleSuccess(data = avodConverter.dtoToModel(response))
        } catch (ex: Exception) {
            responseHandler.handleException(ex)
        }
    }
}
