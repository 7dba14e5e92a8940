package com.zalberen.kinodaran.common.data.network.dto

// DTO объект для получения медиа в категорий
class CategoryItemsDto(
	val content: List<CategoryItemDto>
) : PaginationDto()
