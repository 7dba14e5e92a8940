/*
 * A season with an id, an optional name and its episodes as media items.
 */
package com.zalberen.kinodaran.data.network.dto

data class SeasonDto(
        val id: Long,
        val name: String?,
        val episodes: List<MediaItemDto>
)
