/*
 * Maps a nullable string to a MediaItemType by comparing it, ignoring case, with each constant's
 * name, and falls back to None.
 */
package com.zalberen.kinodaran.common.data.converters.implementation

import com.zalberen.kinodaran.common.data.converters.contracts.DtoUIModelConverter
import com.zalberen.kinodaran.common.models.MediaItemType

class MediaItemTypeConverter : DtoUIModelConverter<String?, MediaItemType> {

    override fun dtoToModel(dtoObject: String?): MediaItemType {
        var result = MediaItemType.None
        for (type in MediaItemType.values()) {
            // A null input never matches, so null and unknown strings both give None, and the
            // first match found ends the loop.
            if (type.name.equals(dtoObject, true)) {
                result = type
                break
            }
        }
        return result
    }

    override fun modelToDto(model: MediaItemType): String? {
        TODO()
    }
}
