/*
 * Copies the five URL fields of a network media file (auto, high, medium, low and original) one to
 * one into the MediaFile model.
 */
package com.zalberen.kinodaran.common.data.converters.implementation

import com.zalberen.kinodaran.common.data.converters.contracts.DtoUIModelConverter
import com.zalberen.kinodaran.common.data.network.dto.MediaFileDto
import com.zalberen.kinodaran.common.models.MediaFile

class MediaFileConverter : DtoUIModelConverter<MediaFileDto, MediaFile> {

    /**
     * Named arguments keep each URL paired with the field of the same name, whatever the
     * constructor order.
     */
    override fun dtoToModel(dtoObject: MediaFileDto): MediaFile = MediaFile(
        autoUrl = dtoObject.autoUrl,
        highUrl = dtoObject.highUrl,
        mediumUrl = dtoObject.mediumUrl,
        lowUrl = dtoObject.lowUrl,
        originalUrl = dtoObject.originalUrl
    )

    override fun modelToDto(model: MediaFile): MediaFileDto {
        throw NotImplementedError()
    }
}
