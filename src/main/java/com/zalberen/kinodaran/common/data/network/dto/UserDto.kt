/*
 * Describes a user parsed from JSON, with @Json renaming two snake_case keys; dob, gender, phone
 * number and authorities may be null.
 */
package com.zalberen.kinodaran.common.data.network.dto

import com.squareup.moshi.Json

data class UserDto(
    val id: Long,
    val name: String,
    val uuid: String,
    val email: String,
    @Json(name = "email_status")
    val emailStatus: String,
    val dob: Long?,
    val gender: String?,
    @Json(name = "phone_number")
    val phoneNumber: String?,
    val authorities: List<String>?
)
