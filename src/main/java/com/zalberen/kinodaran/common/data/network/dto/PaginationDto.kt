/*
 * Holds the paging fields shared by paged list responses, with Moshi mapping the snake_case JSON
 * keys onto the annotated camelCase properties.
 */
package com.zalberen.kinodaran.common.data.network.dto

import com.squareup.moshi.Json

open class PaginationDto {
    var number: Int = 0
    var empty: Boolean = false
    var last: Boolean = false
    var first: Boolean = false
    @Json(name = "total_pages")
    var totalPages: Int = 0
    @Json(name = "total_elements")
    var totalElements: Int = 0
    @Json(name = "number_of_elements")
    var numberOfElements: Int = 0
    var size: Int = 0
}
