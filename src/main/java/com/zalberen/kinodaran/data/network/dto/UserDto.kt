/*
 * Holds a user record whose dob, timestamps and authorities may be absent.
 */
package com.zalberen.kinodaran.data.network.dto

import com.squareup.moshi.Json

/**
 * Moshi reads the create_date and update_date keys into these camel-case fields.
 */
data class UserDto(val id:Long, val name:String, val email:String, val dob:Long?, @Json(name = "create_date") val createDate:Long?,@Json(name = "update_date") val updateDate:Long?, val authorities:List<String>?)
