/*
 * Sends a code to the cross-login endpoint and wraps the outcome in a Resource through
 * ResponseHandler. A returned Response goes to handleSuccess, and any Exception goes to
 * handleException.
 */
package com.zalberen.kinodaran.common.repository.impl

import com.zalberen.kinodaran.common.data.network.api.CrossLoginApi
import com.zalberen.kinodaran.common.data.network.dto.CrossLoginDto
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.ResponseHandler
import com.zalberen.kinodaran.common.repository.CrossLoginRepository
import retrofit2.Response
import timber.log.Timber

class CrossLoginRepositoryImpl(
    private val crossLoginApi: CrossLoginApi,
    private val responseHandler: ResponseHandler,
) : CrossLoginRepository {

    /**
     * The whole Retrofit Response is wrapped rather than its body, so its status code is left for
     * the caller to inspect.
     */
    override suspend fun crossLogin(code: String): Resource<Response<Unit>> {
        return try {
            Timber.i("CrossLogin ...")
            val response = crossLoginApi.crossLogin(
                CrossLoginDto(code = code)
            )
            responseHandler.handleSuccess(response)

        } catch (e: Exception) {
            responseHandler.handleException(e)
        }
    }
}
