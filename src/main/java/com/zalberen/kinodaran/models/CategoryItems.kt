/*
 * Wraps a non-null list of CategoryItem entries in a Pagination subclass.
 */
package com.zalberen.kinodaran.models

data class CategoryItems(
    val content: List<CategoryItem>
) : Pagination()
