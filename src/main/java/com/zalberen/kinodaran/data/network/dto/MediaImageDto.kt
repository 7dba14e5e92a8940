/*
 * Image with an id and a list of type and URL variants.
 */
package com.zalberen.kinodaran.data.network.dto

data class MediaImageDto(
    val id: Long,
    val types: List<MediaImageTypeDto>
)
