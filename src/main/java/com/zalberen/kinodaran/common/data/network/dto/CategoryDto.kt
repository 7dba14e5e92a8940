package com.zalberen.kinodaran.common.data.network.dto

// DTO объект для получения категорий медиа
class CategoryDto(
	val id: Int,
	val name: String,
	val items: CategoryItemsDto?
) : PaginationDto()
