/*
 * Describes a category with optional CategoryItems and an isFake flag that defaults to false, and
 * extends Pagination.
 */
package com.zalberen.kinodaran.models

data class Category(
    val id: Int,
    val name: String,
    val items: CategoryItems?,
    val isFake: Boolean = false
) : Pagination()
