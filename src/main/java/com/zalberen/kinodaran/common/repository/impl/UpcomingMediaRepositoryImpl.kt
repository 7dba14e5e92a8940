/*
 * Fetches one page of upcoming media from UpcomingApi, turns the returned DTO into a MediaResult
 * with MediaListConverter, and passes the result or the failure to ResponseHandler.
 */
package com.zalberen.kinodaran.common.repository.impl

import com.zalberen.kinodaran.common.data.converters.implementation.MediaListConverter
import com.zalberen.kinodaran.common.data.network.api.UpcomingApi
import com.zalberen.kinodaran.common.models.MediaResult
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.ResponseHandler
import com.zalberen.kinodaran.common.repository.UpcomingMediaRepository

class UpcomingMediaRepositoryImpl constructor(
    private val mediaListConverter: MediaListConverter,
    private val upcomingApi: UpcomingApi,
    private val responseHandler: ResponseHandler,
) : UpcomingMediaRepository {

    /**
     * start fetching all the upcoming movies.
     */
    override suspend fun getUpcomingMediaList(page: Int, size: Int): Resource<MediaResult> {
        // Any Exception thrown by the API call or by the conversion is caught and given to
        // handleException, so a failure comes back to the caller as a Resource instead of being
        // thrown.
        return try {
            val result = mediaListConverter.dtoToModel(
                upcomingApi.getUpcomingMediaList(
                    page,
                    size
                )
            )
            responseHandler.handleSuccess(
                result
            )
        } catch (exception: Exception) {
            responseHandler.handleException(exception)
        }
    }
}
