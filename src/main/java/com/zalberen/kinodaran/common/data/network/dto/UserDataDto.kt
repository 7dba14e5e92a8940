/*
 * Groups name, dob, email and password; only email and password are non-null.
 */
package com.zalberen.kinodaran.common.data.network.dto

data class UserDataDto(
    val name: String?,
    val dob: Long?,
    val email: String,
    val password: String,
)
