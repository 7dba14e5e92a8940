/*
 * Converts a paged poster list. Each content entry becomes a Poster through PosterConverter, and
 * PaginationConverter then writes the paging fields onto the new PostersResult.
 */
package com.zalberen.kinodaran.common.data.converters.implementation

import com.zalberen.kinodaran.common.data.converters.contracts.DtoUIModelConverter
import com.zalberen.kinodaran.common.data.network.dto.PostersResultDto
import com.zalberen.kinodaran.common.models.PostersResult

class PostersResultConverter(
    private val posterConverter: PosterConverter,
    private val paginationConverter: PaginationConverter
): DtoUIModelConverter<PostersResultDto, PostersResult> {

    override fun dtoToModel(dtoObject: PostersResultDto): PostersResult {
        // Null content stays null, while an empty list maps to an empty list; in both cases
        // pagination is still copied.
        val result = PostersResult(dtoObject.content?.map { posterConverter.dtoToModel(it) })
        paginationConverter.dtoToModel(dtoObject, result)
        return result
    }

    override fun modelToDto(model: PostersResult): PostersResultDto {
        throw NotImplementedError("Not implemented")
    }
}
