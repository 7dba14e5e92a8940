/*
 * Posts a cross-login code. The leading slash resolves the path from the host root and drops any
 * base-URL path.
 */
package com.zalberen.kinodaran.common.data.network.api

import com.zalberen.kinodaran.common.data.network.dto.CrossLoginDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface CrossLoginApi {

    @POST("/cross-login/code")
    suspend fun crossLogin(@Body crossLoginDto: CrossLoginDto): Response<Unit>

}
