/*
 * Wraps a nullable list of categories on top of the PaginationDto base class.
 */
package com.zalberen.kinodaran.common.data.network.dto

class CategoriesResultDto(
    val content: List<CategoryDto>?
) : PaginationDto()
