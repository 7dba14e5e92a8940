/*
 * Turns a categories page into a model in two steps: each category is mapped through
 * CategoryConverter, then PaginationConverter fills paging data on that same result from the
 * network object.
 */
package com.zalberen.kinodaran.common.data.converters.implementation

import com.zalberen.kinodaran.common.data.converters.contracts.DtoUIModelConverter
import com.zalberen.kinodaran.common.data.network.dto.CategoriesResultDto
import com.zalberen.kinodaran.common.models.CategoriesResult

class CategoriesResultConverter(
    private val categoryConverter: CategoryConverter,
    private val paginationConverter: PaginationConverter
) : DtoUIModelConverter<CategoriesResultDto, CategoriesResult> {

    override fun dtoToModel(dtoObject: CategoriesResultDto): CategoriesResult =
        CategoriesResult(
            content = dtoObject.content?.map(categoryConverter::dtoToModel)
        ).also {
            // Inside also, this runs after construction, and also returns the same instance, so
            // pagination data is written onto the returned result.
            paginationConverter.dtoToModel(
                dtoObject,
                it
            )
        }

    override fun modelToDto(model: CategoriesResult): CategoriesResultDto {
        throw NotImplementedError("Not implemented")
    }
}
