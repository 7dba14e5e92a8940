/*
 * Genre record with an id, an optional name and an optional list of type strings.
 */
package com.zalberen.kinodaran.data.network.dto

data class GenreDto(
    val id: Long,
    val name: String?,
    val types: List<String>?
)
