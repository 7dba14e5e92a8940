/*
 * Authentication response pairing an access token with a user record.
 */
package com.zalberen.kinodaran.data.network.dto

data class AuthenticateDto(
    val access_token: AccessTokenDto,
    val user: UserDto
)
