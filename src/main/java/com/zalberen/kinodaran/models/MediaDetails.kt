/*
 * Pairs a full Media with its related MediaBase items, which default to an empty list.
 */
package com.zalberen.kinodaran.models

data class MediaDetails(
        val media: Media,
        val related: List<MediaBase> = emptyList()
)
