/*
 * Holds a user's email and password, with nullable name and dob values.
 */
package com.zalberen.kinodaran.data.network.dto

data class UserDataDto(val name:String?,val  dob:Long?,val  email:String,val  password:String)
