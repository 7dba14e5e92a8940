/*
 * Named season whose episode list defaults to empty when not supplied.
 */
package com.zalberen.kinodaran.common.models

data class Season (
    val id: Long,
    val name: String,
    val episodes: List<MediaItem> = emptyList()
)
