/*
 * Pairs one image with its media; isFake defaults to false.
 */
package com.zalberen.kinodaran.models

data class Poster(
    val id: Int,
    val image: MediaImage,
    val media: MediaBase,
    val isFake: Boolean = false,
)
