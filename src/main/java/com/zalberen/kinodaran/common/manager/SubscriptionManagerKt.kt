/*
 * Finds the lowest-priced entry of a nullable InAppProduct list, returning null when the list is
 * null or empty.
 */
package com.zalberen.kinodaran.common.manager

import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.InAppProduct

fun List<InAppProduct?>?.smallest(): InAppProduct? {
    if (this == null) return null
    val iterator = iterator()
    if (!iterator.hasNext()) return null
    var min = iterator.next()
    if (!iterator.hasNext()) return min
    var minValue = min?.price ?: 0.0
    do {
        val e = iterator.next()
        val v = e?.price ?: 0.0
        // Strict comparison keeps the first of equal prices, and a null item or price counts as
        // 0.0.
        if (minValue.compareTo(v) > 0) {
            min = e
            minValue = v
        }
    } while (iterator.hasNext())
    return min
}
