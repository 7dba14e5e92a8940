/*
 * Turns a possibly null MonetizationDto into a Monetization that is never null itself. The tvod,
 * svod, fvod and contentPaidTypes fields are copied as they are, while avod is converted through
 * AvodConverter.
 */
package com.zalberen.kinodaran.common.data.converters.implementation

import com.zalberen.kinodaran.common.data.converters.contracts.DtoUIModelConverter
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.Monetization
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.dto.MonetizationDto

class MonetizationConverter(private val avodConverter: AvodConverter) :
    DtoUIModelConverter<MonetizationDto?, Monetization> {

    override fun dtoToModel(dtoObject: MonetizationDto?): Monetization {
        return Monetization(
            tvod = dtoObject?.tvod,
            svod = dtoObject?.svod,
            avod = dtoObject?.avod?.let { avodConverter.dtoToModel(it) },
            fvod = dtoObject?.fvod,
            contentPaidTypes = dtoObject?.contentPaidTypes
        )
    }

    override fun modelToDto(model: Monetization): MonetizationDto {
        throw NotImplementedError("Not implemented")
    }
}
