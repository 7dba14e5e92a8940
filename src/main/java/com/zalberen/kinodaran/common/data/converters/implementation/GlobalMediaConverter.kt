/*
 * Reduces a network media record to the MediaBase model, keeping its id and title and converting
 * its image through MediaImageConverter.
 */
package com.zalberen.kinodaran.common.data.converters.implementation

import com.zalberen.kinodaran.common.data.converters.contracts.DtoUIModelConverter
import com.zalberen.kinodaran.common.data.network.dto.GlobalMediaDto
import com.zalberen.kinodaran.common.models.MediaBase

class GlobalMediaConverter(
    private val mediaImageDtoUIModelConverter: MediaImageConverter
) : DtoUIModelConverter<GlobalMediaDto, MediaBase> {
    override fun dtoToModel(dtoObject: GlobalMediaDto): MediaBase =
        MediaBase(
            id = dtoObject.id,
            image = mediaImageDtoUIModelConverter.dtoToModel(dtoObject.image),
            title = dtoObject.title
        )

    override fun modelToDto(model: MediaBase): GlobalMediaDto {
        TODO("Not yet implemented")
    }

}
