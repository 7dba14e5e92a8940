/*
 * Holds one page of posters, with content possibly null.
 */
package com.zalberen.kinodaran.models

class PostersResult(
    val content: List<Poster>?,
) : Pagination()
