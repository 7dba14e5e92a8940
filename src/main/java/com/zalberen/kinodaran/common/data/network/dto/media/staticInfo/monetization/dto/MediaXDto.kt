/*
 * Holds one media item read from JSON through Moshi, where @Json names map snake_case keys such as
 * allowed_age and share_url onto camelCase properties. Only id must be given when constructing it.
 * Every other property has a default, and most are nullable nested objects or lists. Pricing data
 * lives in the nested MonetizationDto. contentPaidTypes appears both here and inside that object.
 */
package com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.dto

import com.squareup.moshi.Json
import com.zalberen.kinodaran.common.data.network.dto.ContentPaidType
import com.zalberen.kinodaran.common.data.network.dto.MediaType
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.Channel
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.Episode
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.Genre
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.Image
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.Season
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.Trailer

/**
 * title, secondaryInfo and shareUrl default to empty strings, so they are never null. year is
 * nullable, but its default is 0 rather than null.
 */
class MediaXDto(
    val id: Long,

    val category: MediaType? = null,

    @Json(name = "allowed_age")
    val allowedAge: Int? = null,

    val channel: Channel? = null,

    @Json(name = "content_paid_types")
    val contentPaidTypes: List<ContentPaidType>? = null,

    val description: String? = null,

    val genres: List<Genre>? = null,

    val image: Image? = null,

    val item: Episode? = null,

    val monetization: MonetizationDto? = null,

    val title: String = "",

    val trailer: Trailer? = null,

    val seasons: List<Season>? = null,

    val year: Int? = 0,

    @Json(name = "secondary_info")
    val secondaryInfo: String = "",

    @Json(name = "share_url")
    val shareUrl: String = "",
)
