/*
 * Holds a user's id, name, email, optional dates and authorities, and a changeable account type.
 */
package com.zalberen.kinodaran.models

data class User(
    val id: Long,
    val name: String,
    val email: String,
    val dob: Long?,
    val create_date: Long?,
    val update_date: Long?,
    val authorities: List<String>?,
    var accountType: AccountTypeEnum
)
