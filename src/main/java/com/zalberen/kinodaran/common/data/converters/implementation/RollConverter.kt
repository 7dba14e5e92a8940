/*
 * Builds a Roll and caps maxCount at 10.
 */
package com.zalberen.kinodaran.common.data.converters.implementation

import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.Roll
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.Type

class RollConverter {
    fun dtoToModel(url: String?, maxCount: Int?, type: Type): Roll {
        // For example, 15 becomes 10 and 3 stays 3, while null or negative values pass through
        // unchanged.
        return Roll(url, if (maxCount != null && maxCount > 10) 10 else maxCount, type)
    }
}
