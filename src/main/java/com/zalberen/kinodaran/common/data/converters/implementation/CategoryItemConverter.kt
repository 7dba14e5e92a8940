/*
 * Maps a single category entry in both directions, copying its id and delegating the media payload
 * to GlobalMediaConverter.
 */
package com.zalberen.kinodaran.common.data.converters.implementation

import com.zalberen.kinodaran.common.data.converters.contracts.DtoUIModelConverter
import com.zalberen.kinodaran.common.data.network.dto.CategoryItemDto
import com.zalberen.kinodaran.common.models.CategoryItem

class CategoryItemConverter(
    private val globalMediaConverter: GlobalMediaConverter
) : DtoUIModelConverter<CategoryItemDto, CategoryItem> {

    /**
     * Media is handed to the delegate with no null check, so the delegate's parameter type decides
     * what is accepted.
     */
    override fun dtoToModel(dtoObject: CategoryItemDto): CategoryItem =
        CategoryItem(
            id = dtoObject.id,
            media = globalMediaConverter.dtoToModel(dtoObject.media)
        )

    override fun modelToDto(model: CategoryItem): CategoryItemDto =
        CategoryItemDto(
            id = model.id,
            media = globalMediaConverter.modelToDto(model.media)
        )

}
