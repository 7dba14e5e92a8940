/*
 * Holds a name, an adFrequency and three Roll values: endRoll, midRoll and preRoll.
 */
package com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, and the Roll fields have no default, so they are
 * required.
 */
@Parcelize
data class Avod(
    val name: String? = null,
    val adFrequency: Int? = null,
    val endRoll: Roll,
    val midRoll: Roll,
    val preRoll: Roll,
) : Parcelable
