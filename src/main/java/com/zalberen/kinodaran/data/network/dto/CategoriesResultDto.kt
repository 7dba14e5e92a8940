/*
 * Paged list of categories whose content may be null, with paging fields from PaginationDto.
 */
package com.zalberen.kinodaran.data.network.dto

class CategoriesResultDto(
    val content: List<CategoryDto>?
) : PaginationDto()
