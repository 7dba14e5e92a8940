/*
 * A Pagination subtype that holds a list of posters, which may be null.
 */
package com.zalberen.kinodaran.common.models

class PostersResult(val content : List<Poster>?): Pagination()
