/*
 * Abstract base that adds description, trailer, year, age limit, genres, tags, list flag, intro
 * skip and product to GlobalMediaDto.
 */
package com.zalberen.kinodaran.data.network.dto

import com.squareup.moshi.Json

abstract class MediaDto: GlobalMediaDto() {
    var category: String? = null
    var description: String? = null
    var trailer: TrailerDto? = null
    /**
     * Starts at -1 until the payload sets a year.
     */
    var year = -1

    @Json(name = "allowed_age")
    var allowedAge = Int.MAX_VALUE
    var genres: List<GenreDto>? = emptyList()
    var tags: List<TagDto>? = emptyList()

    @Json(name = "is_in_my_list")
    var isInMyList = false

    @Json(name = "skip_intro_second")
    var skipIntroSecond = 0
    var product: ProductDto? = null
}
