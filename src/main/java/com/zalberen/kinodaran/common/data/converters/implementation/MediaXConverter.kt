/*
 * Builds a MediaX model from a MediaXDto. Every field is copied across unchanged except
 * monetization, which MonetizationConverter converts.
 */
package com.zalberen.kinodaran.common.data.converters.implementation

import com.zalberen.kinodaran.common.data.converters.contracts.DtoUIModelConverter
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.MediaX
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.dto.MediaXDto

class MediaXConverter(private val monetizationConverter: MonetizationConverter) :
    DtoUIModelConverter<MediaXDto, MediaX> {

    override fun dtoToModel(dtoObject: MediaXDto): MediaX = MediaX(
        id = dtoObject.id,
        category = dtoObject.category,
        allowedAge = dtoObject.allowedAge,
        channel = dtoObject.channel,
        contentPaidTypes = dtoObject.contentPaidTypes,
        description = dtoObject.description,
        genres = dtoObject.genres,
        image = dtoObject.image,
        item = dtoObject.item,
        monetization = monetizationConverter.dtoToModel(dtoObject.monetization),
        title = dtoObject.title,
        trailer = dtoObject.trailer,
        seasons = dtoObject.seasons,
        year = dtoObject.year,
        secondaryInfo = dtoObject.secondaryInfo,
        shareUrl = dtoObject.shareUrl,
    )

    override fun modelToDto(model: MediaX): MediaXDto {
        throw NotImplementedError("Not implemented")
    }
}
