/*
 * Pairs an item id with its GlobalMediaDto.
 */
package com.zalberen.kinodaran.data.network.dto

class CategoryItemDto(
    val id: Int,
    val media: GlobalMediaDto
)
