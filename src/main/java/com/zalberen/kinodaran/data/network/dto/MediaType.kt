/*
 * Pairs each media kind with its upper-case category string.
 */
package com.zalberen.kinodaran.data.network.dto

enum class MediaType(val category: String) {
    TvShow("TV_SHOW"),
    Movie("MOVIE")
}
