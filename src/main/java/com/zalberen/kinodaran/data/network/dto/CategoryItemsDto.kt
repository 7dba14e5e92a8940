/*
 * Paged list of category items, with paging fields inherited from PaginationDto.
 */
package com.zalberen.kinodaran.data.network.dto

class CategoryItemsDto(
    val content: List<CategoryItemDto>
) : PaginationDto()
