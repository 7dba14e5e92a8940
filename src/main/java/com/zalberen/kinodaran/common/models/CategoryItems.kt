/*
 * Holds a mutable CategoryItem list inside a Pagination subclass.
 */
package com.zalberen.kinodaran.common.models

data class CategoryItems(val content: MutableList<CategoryItem>) : Pagination()
