/*
 * Category with id, name and a paged, possibly null, set of items.
 */
package com.zalberen.kinodaran.data.network.dto

class CategoryDto(
    val id: Int,
    val name: String,
    val items: CategoryItemsDto?
) : PaginationDto()
