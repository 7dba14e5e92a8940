/*
 * Describes one purchasable product parsed by Moshi, with the server key google_identifier mapped
 * onto googleIdentifier.
 */
package com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * Parcelize makes it Parcelable, and the trailing var fields all default to null and can be set
 * after parsing.
 */
@Parcelize
data class InAppProduct(
    val id: Long? = null,
    @Json(name = "google_identifier") val googleIdentifier: String? = null,
    val description: String? = null,
    val price: Double? = null,

    var periodFromGoogle: String? = null,
    var priceFromGoogle: String? = null,
    var priceAmountMicrosFromGoogle: Long? = null,
    var moreBeneficialPercentage: Long? = null,
    var monthCount: Int? = null,
    var priceCurrencyCode: String? = null,
) : Parcelable
