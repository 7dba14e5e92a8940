/*
 * Maps a page of category entries: each entry goes through CategoryItemConverter, then
 * PaginationConverter fills paging data on the built result.
 */
package com.zalberen.kinodaran.common.data.converters.implementation

import com.zalberen.kinodaran.common.data.converters.contracts.DtoUIModelConverter
import com.zalberen.kinodaran.common.data.network.dto.CategoryItemsDto
import com.zalberen.kinodaran.common.models.CategoryItems

class CategoryItemsConverter(
    private val categoryItemConverter: CategoryItemConverter,
    private val paginationConverter: PaginationConverter
) : DtoUIModelConverter<CategoryItemsDto, CategoryItems> {

    override fun dtoToModel(dtoObject: CategoryItemsDto): CategoryItems =
        CategoryItems(
            content = dtoObject.content.map(categoryItemConverter::dtoToModel).toMutableList()
        ).also {
            // Runs on the built instance, so pagination data lands on the object that is returned.
            paginationConverter.dtoToModel(
                dtoObject,
                it
            )
        }


    override fun modelToDto(model: CategoryItems): CategoryItemsDto {
        TODO("Not yet implemented")
    }

}
