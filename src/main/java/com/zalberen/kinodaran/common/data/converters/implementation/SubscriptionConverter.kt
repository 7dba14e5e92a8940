/*
 * Maps a list of subscription plan DTOs to SubscriptionPlan objects field by field, keeping the
 * list's order and length.
 */
package com.zalberen.kinodaran.common.data.converters.implementation

import com.zalberen.kinodaran.common.data.converters.contracts.DtoUIModelConverter
import com.zalberen.kinodaran.common.data.network.dto.SubscriptionPlan
import com.zalberen.kinodaran.common.data.network.dto.SubscriptionPlanDto

class SubscriptionConverter : DtoUIModelConverter<List<SubscriptionPlanDto>, List<SubscriptionPlan>> {

    override fun dtoToModel(dtoObject: List<SubscriptionPlanDto>): List<SubscriptionPlan> =
        dtoObject.map {
            // Every field keeps its name, and no per-item conversion is applied to inAppProducts.
            // An empty input list gives an empty result.
            SubscriptionPlan(id = it.id,
                name = it.name,
                description = it.description,
                imgUrl = it.imgUrl,
                googleGroupIdentifier = it.googleGroupIdentifier,
                inAppProducts = it.inAppProducts)
        }

    override fun modelToDto(model: List<SubscriptionPlan>): List<SubscriptionPlanDto> {
        throw NotImplementedError("Not implemented")
    }
}
