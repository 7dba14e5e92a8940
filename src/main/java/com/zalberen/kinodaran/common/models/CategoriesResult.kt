/*
 * Wraps a category list that may be null in a Pagination subclass.
 */
package com.zalberen.kinodaran.common.models

data class CategoriesResult(val content: List<Category>?) : Pagination()
