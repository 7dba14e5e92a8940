/*
 * Wraps a nullable list of Category entries in a Pagination subclass.
 */
package com.zalberen.kinodaran.models

class CategoriesResult(
    val content: List<Category>?
) : Pagination()
