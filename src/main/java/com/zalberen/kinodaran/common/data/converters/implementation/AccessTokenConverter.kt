/*
 * Maps an access-token network object into the AccessToken model by copying its four fields.
 */
package com.zalberen.kinodaran.common.data.converters.implementation

import com.zalberen.kinodaran.common.data.converters.contracts.DtoUIModelConverter
import com.zalberen.kinodaran.common.data.network.dto.AccessTokenDto
import com.zalberen.kinodaran.common.models.AccessToken

class AccessTokenConverter : DtoUIModelConverter<AccessTokenDto, AccessToken> {
    /**
     * Arguments are positional, so their order must match AccessToken's constructor: token, type,
     * expiry, then refresh token.
     */
    override fun dtoToModel(dtoObject: AccessTokenDto): AccessToken = AccessToken(
        dtoObject.token,
        dtoObject.type,
        dtoObject.expiresIn,
        dtoObject.refresh_token
    )

    override fun modelToDto(model: AccessToken): AccessTokenDto {
        TODO("Not yet implemented")
    }
}
