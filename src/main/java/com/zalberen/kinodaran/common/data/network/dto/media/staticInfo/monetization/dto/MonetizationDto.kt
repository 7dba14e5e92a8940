/*
 * Groups the monetization data of a media item: lists of Tvod and Svod entries, one AvodDto, a
 * nullable fvod flag and optional content paid types.
 */
package com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.dto

import com.squareup.moshi.Json
import com.zalberen.kinodaran.common.data.network.dto.ContentPaidType
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.Svod
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.Tvod

/**
 * tvod, svod and avod have no defaults and are non-null, so this object cannot be built without
 * all three.
 */
class MonetizationDto(

    val tvod: List<Tvod>,

    val svod: List<Svod>,

    val avod: AvodDto,

    val fvod: Boolean?,

    @Json(name = "content_paid_types")
    val contentPaidTypes: List<ContentPaidType>? = null,
)
