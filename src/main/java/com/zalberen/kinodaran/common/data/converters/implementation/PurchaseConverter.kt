/*
 * Converts a paged purchase DTO into a Purchase. Each content entry passes through
 * GlobalMediaConverter, and PaginationConverter then copies the paging fields onto it.
 */
package com.zalberen.kinodaran.common.data.converters.implementation

import com.zalberen.kinodaran.common.data.converters.contracts.DtoUIModelConverter
import com.zalberen.kinodaran.common.data.network.dto.PurchaseDto
import com.zalberen.kinodaran.common.models.Purchase

class PurchaseConverter(
    private val globalMediaConverter: GlobalMediaConverter,
    private val paginationConverter: PaginationConverter
) : DtoUIModelConverter<PurchaseDto, Purchase> {

    override fun dtoToModel(dtoObject: PurchaseDto): Purchase {
        // Unlike the media and poster lists, content is mapped without a null check, so it must be
        // non-null here.
        val result = Purchase(dtoObject.content.map { globalMediaConverter.dtoToModel(it) })
        paginationConverter.dtoToModel(dtoObject, result)
        return result
    }

    override fun modelToDto(model: Purchase): PurchaseDto {
        TODO("Not yet implemented")
    }
}
