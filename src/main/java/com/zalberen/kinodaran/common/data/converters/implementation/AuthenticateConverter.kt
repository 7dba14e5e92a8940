/*
 * Maps the authentication response as a whole by delegating each half to its own converter: the
 * token part goes to AccessTokenConverter and the user part to UserConverter.
 */
package com.zalberen.kinodaran.common.data.converters.implementation

import com.zalberen.kinodaran.common.data.converters.contracts.DtoUIModelConverter
import com.zalberen.kinodaran.common.data.network.dto.AuthenticateDto
import com.zalberen.kinodaran.common.models.Authenticate

class AuthenticateConverter (
    private val accessTokenConverter: AccessTokenConverter,
    private val userConverter: UserConverter
): DtoUIModelConverter<AuthenticateDto, Authenticate> {
    /**
     * The result holds only what the two delegates return; no response field is copied directly.
     */
    override fun dtoToModel(dtoObject: AuthenticateDto): Authenticate = Authenticate(
        accessTokenConverter.dtoToModel(dtoObject.accessToken),
        userConverter.dtoToModel(dtoObject.user)
    )

    /**
     * Mirrors dtoToModel by calling each delegate's modelToDto on the matching model field.
     */
    override fun modelToDto(model: Authenticate): AuthenticateDto =
        AuthenticateDto(
            accessTokenConverter.modelToDto(model.access_token),
            userConverter.modelToDto(model.user)
        )

}
