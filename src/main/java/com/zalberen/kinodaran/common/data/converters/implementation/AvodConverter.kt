/*
 * Builds the ad-monetization model from an optional network object and hands each of the three ad
 * slots to RollConverter, tagged with its Type.
 */
package com.zalberen.kinodaran.common.data.converters.implementation

import com.zalberen.kinodaran.common.data.converters.contracts.DtoUIModelConverter
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.Avod
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.Type
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.dto.AvodDto

class AvodConverter(
    private val rollConverter: RollConverter
) : DtoUIModelConverter<AvodDto?, Avod> {

    /**
     * Accepts null, since every field is read through safe calls: a null input still yields an
     * Avod whose name and frequency are null and whose rolls come from RollConverter given a null
     * url and count.
     */
    override fun dtoToModel(dtoObject: AvodDto?): Avod = Avod(
        name = dtoObject?.name,
        adFrequency = dtoObject?.ad_frequency,
        preRoll = rollConverter.dtoToModel(dtoObject?.preroll?.url, dtoObject?.preroll?.maxCount, Type.Pre),
        midRoll = rollConverter.dtoToModel(dtoObject?.midroll?.url, dtoObject?.midroll?.maxCount, Type.Mid),
        endRoll = rollConverter.dtoToModel(dtoObject?.endroll?.url, dtoObject?.endroll?.maxCount, Type.End)
    )

    override fun modelToDto(model: Avod): AvodDto {
        throw NotImplementedError("Not implemented")
    }

}
