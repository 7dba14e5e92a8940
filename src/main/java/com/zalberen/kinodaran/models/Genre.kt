/*
 * A genre with an id, an optional name and a list of media categories.
 */
package com.zalberen.kinodaran.models

data class Genre(
        val id: Long,
        val name: String?,
        val categories: List<MediaCategory>
)
