/*
 * Builds the fallback Avod monetization config from the AdUtils constants, with one Roll per
 * position and AdUtils.AD_FREQUENCY as its frequency. getDefaultRoll picks the count and URL for a
 * Type in two exhaustive when branches, so a new Type value must be added to both.
 */
@file:JvmName("AdUtilsKt")

package com.zalberen.kinodaran.util

import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.Avod
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.Roll
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.Type

fun getDefaultAvod(): Avod {
    return Avod(
        preRoll = getDefaultRoll(Type.Pre),
        midRoll = getDefaultRoll(Type.Mid),
        endRoll = getDefaultRoll(Type.End),
        adFrequency = AdUtils.AD_FREQUENCY
    )
}

private fun getDefaultRoll(type: Type): Roll {
    return Roll(
        maxCount = when (type) {
            Type.Pre -> AdUtils.MAX_PRE_ROLL_AD_COUNT
            Type.Mid -> AdUtils.MAX_MID_ROLL_AD_COUNT
            Type.End -> AdUtils.MAX_END_ROLL_AD_COUNT
        },
        url = when (type) {
            Type.Pre -> AdUtils.PRE_ROLL_URL
            Type.Mid -> AdUtils.MID_ROLL_URL
            Type.End -> AdUtils.END_ROLL_URL
        },
        type = type
    )
}
