package com.zalberen.kinodaran.common.data.network.dto

// DTO объект для получения медиа в категорий
class CategoryItemDto(
    val id: Int,
    val media: GlobalMediaDto,
)
