/*
 * Pairs an image id with its list of typed URL entries.
 */
package com.zalberen.kinodaran.common.data.network.dto

data class MediaImageDto(
    val id: Long,
    val types: List<MediaImageTypeDto>
)
