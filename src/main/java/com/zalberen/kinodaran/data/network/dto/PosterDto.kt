/*
 * A poster with id, image and linked media, extending the models Pagination class rather than
 * PaginationDto.
 */
package com.zalberen.kinodaran.data.network.dto

import com.zalberen.kinodaran.models.Pagination

data class PosterDto(
        val id: Int,
        val image: MediaImageDto,
        val media: GlobalMediaDto
): Pagination()
