/*
 * Converts a purchase record in both directions by copying fields one to one. The only field that
 * changes its name is the DTO's storeIdentifier, which the model calls productId.
 */
package com.zalberen.kinodaran.common.data.converters.implementation

import com.zalberen.kinodaran.common.data.converters.contracts.DtoUIModelConverter
import com.zalberen.kinodaran.common.data.network.dto.PurchaseItemDto
import com.zalberen.kinodaran.common.models.PurchaseItem

class PurchaseItemConverter : DtoUIModelConverter<PurchaseItemDto, PurchaseItem> {

    override fun dtoToModel(dtoObject: PurchaseItemDto): PurchaseItem {
        return PurchaseItem(productId = dtoObject.storeIdentifier,
            purchaseToken = dtoObject.purchaseToken,
            id = dtoObject.id,
            userId = dtoObject.userId,
            type = dtoObject.type,
            currencyCode = dtoObject.currencyCode,
            price = dtoObject.price)
    }

    override fun modelToDto(model: PurchaseItem): PurchaseItemDto {
        // The reverse mapping writes productId back to storeIdentifier. Converting a DTO to a
        // model and back therefore yields the same field values.
        return PurchaseItemDto(storeIdentifier = model.productId,
            purchaseToken = model.purchaseToken,
            id = model.id,
            userId = model.userId,
            type = model.type,
            currencyCode = model.currencyCode,
            price = model.price)
    }
}
