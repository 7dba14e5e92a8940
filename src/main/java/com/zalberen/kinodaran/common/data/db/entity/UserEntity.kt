package com.zalberen.kinodaran.common.data.db.entity

import com.zalberen.kinodaran.common.models.EmailStatus
import com.zalberen.kinodaran.common.models.User

data class UserEntity(
    val id: Long,
    val name: String,
    val uuid: String,
    val email: String,
    val emailStatus: String?,
    val dob: Long?,
    val gender: String?,
    val phoneNumber: String?,
    val authorities: List<String>?
) : EntityMapper<User> {
    /**
     * Arguments are positional and must follow User's parameter order; swapping same-typed ones
     * like name, uuid and email would still compile.
     */
    override fun mapToUIModel(): User =
        User(
            id,
            name,
            uuid,
            email,
            EmailStatus.findByValue(emailStatus),
            dob,
            gender,
            phoneNumber,
            authorities
        )
}
