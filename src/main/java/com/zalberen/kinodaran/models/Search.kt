/*
 * Mutable search query; page starts at 0 with 20 hits by default.
 */
package com.zalberen.kinodaran.models

class Search(
    var searchText: String,
    var page: Int = 0,
    var hitsPerPage: Int = 20,
)
