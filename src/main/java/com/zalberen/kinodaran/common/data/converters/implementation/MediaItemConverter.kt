/*
 * Builds the MediaItem model from a network item, delegating the image, item type and media file
 * to their converters. The raw duration becomes a threeten Duration counted in milliseconds, and
 * optional parts stay null when missing.
 */
package com.zalberen.kinodaran.common.data.converters.implementation

import com.zalberen.kinodaran.common.data.converters.contracts.DtoUIModelConverter
import com.zalberen.kinodaran.common.data.network.dto.MediaItemDto
import com.zalberen.kinodaran.common.models.MediaItem
import org.threeten.bp.Duration
import org.threeten.bp.temporal.ChronoUnit

class MediaItemConverter(
    private val mediaImageConverter: MediaImageConverter,
    private val mediaItemTypeConverter: MediaItemTypeConverter,
    private val mediaFileConverter: MediaFileConverter
) : DtoUIModelConverter<MediaItemDto, MediaItem> {

    override fun dtoToModel(dtoObject: MediaItemDto): MediaItem = MediaItem(
        id = dtoObject.id,
        title = dtoObject.title,
        image = dtoObject.image?.let { mediaImageConverter.dtoToModel(it) },
        description = dtoObject.description,
        duration = dtoObject.duration?.toLong()?.let {
            Duration.of(it, ChronoUnit.MILLIS)
        },
        currentTime = dtoObject.currentTime,
        mediaItemType = mediaItemTypeConverter.dtoToModel(dtoObject.mediaType),
        remoteVideoId = dtoObject.remoteVideoId,
        mediaFile = dtoObject.mediaFile?.let(mediaFileConverter::dtoToModel)
    )

    override fun modelToDto(model: MediaItem): MediaItemDto {
        throw NotImplementedError("Not implemented")
    }

}
