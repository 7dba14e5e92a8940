/*
 * Pairs one media object with an optional list of related media.
 */
package com.zalberen.kinodaran.data.network.dto

data class RelatedMediaDto(
        val media: MediaDto,
        val related: List<GlobalMediaDto>?
)
