/*
 * Room row holding one user's profile in the user table, which converts into the User model
 * through EntityMapper.
 */
package com.zalberen.kinodaran.common.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zalberen.kinodaran.common.models.EmailStatus
import com.zalberen.kinodaran.common.models.User

/**
 * Email status is stored as a raw string in the email_status column.
 */
@Entity(tableName = "user")
data class UserEntity(
    @PrimaryKey val id: Long,
    val name: String,
    val uuid: String,
    val email: String,
    @ColumnInfo(name = "email_status") val emailStatus: String?,
    val dob: Long?,
    val gender: String?,
    @ColumnInfo(name = "phone_number") val phoneNumber: String?,
    val authorities: List<String>?
) : EntityMapper<User> {
    /**
     * Passes fields positionally, so their order must match User's constructor; only emailStatus
     * is transformed, through EmailStatus.findByValue.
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
