/*
 * Pairs an AccessToken with a User as one authentication result.
 */
package com.zalberen.kinodaran.common.models

data class Authenticate(val access_token: AccessToken, val user: User)
