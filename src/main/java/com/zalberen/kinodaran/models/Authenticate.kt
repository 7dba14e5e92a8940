/*
 * Pairs an AccessToken with a User in one object.
 */
package com.zalberen.kinodaran.models

data class Authenticate(
    val access_token: AccessToken,
    val user: User
)
