/*
 * Converts one category in both directions, delegating its items page to CategoryItemsConverter;
 * when reading from the network, PaginationConverter then applies paging data.
 */
package com.zalberen.kinodaran.common.data.converters.implementation

import com.zalberen.kinodaran.common.data.converters.contracts.DtoUIModelConverter
import com.zalberen.kinodaran.common.data.network.dto.CategoryDto
import com.zalberen.kinodaran.common.models.Category

class CategoryConverter(
    private val categoryItemsConverter: CategoryItemsConverter,
    private val paginationConverter: PaginationConverter
) : DtoUIModelConverter<CategoryDto, Category> {

    override fun dtoToModel(dtoObject: CategoryDto): Category =
        Category(
            id = dtoObject.id,
            name = dtoObject.name,
            items = dtoObject.items?.let(categoryItemsConverter::dtoToModel)
        ).also {
            // Runs on the finished Category, so pagination fields are set after id, name and
            // items.
            paginationConverter.dtoToModel(
                dtoObject,
                it
            )
        }


    /**
     * Only id, name and items are passed to the network object.
     */
    override fun modelToDto(model: Category): CategoryDto =
        CategoryDto(
            id = model.id,
            name = model.name,
            items = model.items?.let(categoryItemsConverter::modelToDto)
        )

}
