/*
 * Maps a network media item into a Trailer for display. It copies the duration and passes any
 * media file to the injected MediaFileConverter.
 */
package com.zalberen.kinodaran.common.data.converters.implementation

import com.zalberen.kinodaran.common.data.converters.contracts.DtoUIModelConverter
import com.zalberen.kinodaran.common.data.network.dto.MediaItemDto
import com.zalberen.kinodaran.common.models.Trailer

class UpcomingTrailerConverter(private val mediaFileConverter: MediaFileConverter) :
    DtoUIModelConverter<MediaItemDto, Trailer> {

    override fun dtoToModel(dtoObject: MediaItemDto): Trailer {
        // A missing media file stays null in the Trailer and is not converted.
        return Trailer(
            duration = dtoObject.duration,
            mediaFile = dtoObject.mediaFile?.let { mediaFileConverter.dtoToModel(it) }
        )
    }

    override fun modelToDto(model: Trailer): MediaItemDto {
        TODO("Not yet implemented")
    }
}
