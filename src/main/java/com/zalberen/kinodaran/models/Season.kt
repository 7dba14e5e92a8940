/*
 * A named season with its episodes, empty when none are given.
 */
package com.zalberen.kinodaran.models

data class Season(
    val id: Long,
    val name: String,
    val episodes: List<MediaItem> = emptyList(),
)
