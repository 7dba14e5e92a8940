/*
 * Builds a Poster from a PosterDto by copying its id and passing the image to MediaImageConverter
 * and the media to GlobalMediaConverter.
 */
package com.zalberen.kinodaran.common.data.converters.implementation

import com.zalberen.kinodaran.common.data.converters.contracts.DtoUIModelConverter
import com.zalberen.kinodaran.common.data.network.dto.PosterDto
import com.zalberen.kinodaran.common.models.Poster

class PosterConverter(
    private val globalMediaConverter: GlobalMediaConverter,
    private val mediaImageConverter: MediaImageConverter
) : DtoUIModelConverter<PosterDto, Poster> {

        /**
         * The image is converted before the media, in argument order, and an exception from either
         * delegate stops the whole poster.
         */
        override fun dtoToModel(dtoObject: PosterDto): Poster = Poster(
            id = dtoObject.id,
            image = mediaImageConverter.dtoToModel(dtoObject.image),
            media = globalMediaConverter.dtoToModel(dtoObject.media)
        )

        override fun modelToDto(model: Poster): PosterDto {
            throw NotImplementedError("Not implemented")
        }
}
