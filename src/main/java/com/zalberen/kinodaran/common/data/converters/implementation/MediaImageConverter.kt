/*
 * Turns an optional network image into a model whose URLs are keyed by their type string.
 */
package com.zalberen.kinodaran.common.data.converters.implementation

import com.zalberen.kinodaran.common.data.converters.contracts.DtoUIModelConverter
import com.zalberen.kinodaran.common.data.network.dto.MediaImageDto
import com.zalberen.kinodaran.common.models.MediaImage

class MediaImageConverter : DtoUIModelConverter<MediaImageDto?, MediaImage?> {

    /**
     * Null in gives null out, so callers can pass an absent image without checking first.
     */
    override fun dtoToModel(dtoObject: MediaImageDto?): MediaImage? = when (dtoObject) {
        null -> null
        else -> {
            val types = hashMapOf<String, String>()

            // If two entries share a type, the later one overwrites the earlier: urls a then b
            // under one type leave only b.
            for (type in dtoObject.types)
                types[type.type] = type.url

            MediaImage(
                dtoObject.id,
                types
            )
        }
    }


    override fun modelToDto(model: MediaImage?): MediaImageDto? {
        TODO("Not yet implemented")
    }
}
