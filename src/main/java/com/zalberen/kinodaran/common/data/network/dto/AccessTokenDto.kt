/*
 * Access token payload: only expires_in is renamed, and refresh_token keeps its JSON spelling.
 */
package com.zalberen.kinodaran.common.data.network.dto

import com.squareup.moshi.Json

data class AccessTokenDto(
    val token: String,
    val type: String,
    @Json(name = "expires_in")
    val expiresIn: Long,
    val refresh_token: String,
)
