/*
 * Links a poster's id and image to the media entry it shows.
 */
package com.zalberen.kinodaran.common.models

data class Poster(
    val id: Int,
    val image: MediaImage?,
    val media: MediaBase,
    val isFake: Boolean = false
)
