/*
 * Converts search results in both directions. Each content entry passes through
 * GlobalMediaConverter in the matching direction, and PaginationConverter copies the paging fields
 * after the target object is built.
 */
package com.zalberen.kinodaran.common.data.converters.implementation

import com.zalberen.kinodaran.common.data.converters.contracts.DtoUIModelConverter
import com.zalberen.kinodaran.common.data.network.dto.SearchResultDto
import com.zalberen.kinodaran.common.models.SearchResult

class SearchConverter(
    private val mediaBaseConverter: GlobalMediaConverter,
    private val paginationConverter: PaginationConverter
) : DtoUIModelConverter<SearchResultDto, SearchResult> {

    override fun dtoToModel(dtoObject: SearchResultDto): SearchResult {
        val result = SearchResult(dtoObject.content.map { mediaBaseConverter.dtoToModel(it) })
        paginationConverter.dtoToModel(dtoObject, result)
        return result
    }

    override fun modelToDto(model: SearchResult): SearchResultDto {
        // The DTO is created with its content first and then receives the model's paging fields,
        // mirroring dtoToModel.
        val result = SearchResultDto(model.content.map { mediaBaseConverter.modelToDto(it) })
        paginationConverter.modelToDto(model, result)
        return result
    }
}
