/*
 * Converts users both ways between the network UserDto and the app's User model. The fields are
 * passed by position in the same order in both directions.
 */
package com.zalberen.kinodaran.common.data.converters.implementation

import com.zalberen.kinodaran.common.data.converters.contracts.DtoUIModelConverter
import com.zalberen.kinodaran.common.data.network.dto.UserDto
import com.zalberen.kinodaran.common.models.EmailStatus
import com.zalberen.kinodaran.common.models.User

class UserConverter : DtoUIModelConverter<UserDto, User> {
    override fun dtoToModel(dtoObject: UserDto): User {
        // The raw email status string is resolved through EmailStatus.findByValue; every other
        // field is copied unchanged.
        return User(
            dtoObject.id,
            dtoObject.name,
            dtoObject.uuid,
            dtoObject.email,
            EmailStatus.findByValue(dtoObject.emailStatus),
            dtoObject.dob,
            dtoObject.gender,
            dtoObject.phoneNumber,
            dtoObject.authorities
        )
    }

    override fun modelToDto(model: User): UserDto {
        // A model with no email status produces an empty string in the DTO rather than null,
        // because the DTO field takes a string.
        return UserDto(
            model.id,
            model.name,
            model.uuid,
            model.email,
            emailStatus = model.emailStatus?.value ?:"",
            model.dob,
            model.gender,
            model.phoneNumber,
            model.authorities
        )
    }
}
