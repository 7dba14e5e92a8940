/*
 * Parcelable record pairing an optional url and maxCount with a required type.
 */
package com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class Roll(
    val url: String? = null,
    val maxCount: Int? = null,
    val type: Type,
) : Parcelable
