/*
 * Performs a cross login by code; the Resource wraps the raw retrofit Response.
 */
package com.zalberen.kinodaran.common.repository

import com.zalberen.kinodaran.common.network.client.Resource
import retrofit2.Response

interface CrossLoginRepository {
    suspend fun crossLogin(code: String): Resource<Response<Unit>>
}
