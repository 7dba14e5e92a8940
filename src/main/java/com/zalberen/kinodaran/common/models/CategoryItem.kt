/*
 * Links an item id to its MediaBase, with isFake defaulting to false.
 */
package com.zalberen.kinodaran.common.models

data class CategoryItem(val id: Int, val media: MediaBase, val isFake: Boolean = false)
