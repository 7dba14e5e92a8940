/*
 * Login reply pairing the user with the token read from access_token.
 */
package com.zalberen.kinodaran.common.data.network.dto

import com.squareup.moshi.Json

data class AuthenticateDto(
    @Json(name = "access_token")
    val accessToken: AccessTokenDto,
    val user: UserDto,
)
