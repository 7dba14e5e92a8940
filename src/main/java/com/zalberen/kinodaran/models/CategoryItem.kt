/*
 * Links an id to a MediaBase, with isFake defaulting to false.
 */
package com.zalberen.kinodaran.models

data class CategoryItem(
    val id: Int,
    val media: MediaBase,
    val isFake: Boolean = false
)
