/*
 * Describes one media item as a network model that nests its channel, genres, image, episode,
 * monetization, trailer and seasons.
 */
package com.zalberen.kinodaran.common.data.network.dto.media.staticInfo

import com.zalberen.kinodaran.common.data.network.dto.ContentPaidType
import com.zalberen.kinodaran.common.data.network.dto.MediaType
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.Monetization

/**
 * Only id has no default, so it is the one required argument; text fields default to an empty
 * string and year to 0, but every field is still nullable, so callers must handle null.
 */
class MediaX(
    val id: Long,
    val category: MediaType? = null,
    val allowedAge: Int? = null,
    val channel: Channel? = null,
    val contentPaidTypes: List<ContentPaidType>? = null,
    val description: String? = "",
    val genres: List<Genre>? = null,
    val image: Image? = null,
    val item: Episode? = null,
    val monetization: Monetization? = null,
    val title: String? = "",
    val trailer: Trailer? = null,
    val seasons: List<Season>? = null,
    val year: Int? = 0,
    val secondaryInfo: String? = "",
    val shareUrl: String? = "",
)
