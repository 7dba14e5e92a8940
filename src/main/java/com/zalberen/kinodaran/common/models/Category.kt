/*
 * A category with id, name, optional items and isFake defaulting to false.
 */
package com.zalberen.kinodaran.common.models

data class Category(
    val id: Int,
    val name: String,
    val items: CategoryItems?,
    val isFake: Boolean = false
) : Pagination()
