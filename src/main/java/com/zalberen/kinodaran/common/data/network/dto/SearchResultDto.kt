/*
 * Search results as a GlobalMediaDto list, extending PaginationDto.
 */
package com.zalberen.kinodaran.common.data.network.dto

data class SearchResultDto(
    val content: List<GlobalMediaDto>
): PaginationDto()
