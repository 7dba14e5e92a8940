/*
 * Converts a paged media list DTO into a MediaResult. Each content entry goes through
 * MediaItemConverter, and PaginationConverter then copies the paging fields onto that same result.
 */
package com.zalberen.kinodaran.common.data.converters.implementation

import com.zalberen.kinodaran.common.data.converters.contracts.DtoUIModelConverter
import com.zalberen.kinodaran.common.data.network.dto.MediaListDto
import com.zalberen.kinodaran.common.models.MediaResult

class MediaListConverter(
    private val mediaConverter: MediaItemConverter,
    private val paginationConverter: PaginationConverter
) : DtoUIModelConverter<MediaListDto, MediaResult> {

    override fun dtoToModel(dtoObject: MediaListDto): MediaResult {
        // A null content list stays null in the MediaResult rather than becoming empty.
        val result = MediaResult(dtoObject.content?.map { mediaConverter.dtoToModel(it) })
        // The paging fields are set by mutating result after it is built, so this step must come
        // after construction.
        paginationConverter.dtoToModel(dtoObject, result)
        return result
    }

    override fun modelToDto(model: MediaResult): MediaListDto {
        TODO("Not yet implemented")
    }
}
