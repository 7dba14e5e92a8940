/*
 * Paged poster results: an optional PosterDto list, extending PaginationDto.
 */
package com.zalberen.kinodaran.common.data.network.dto

class PostersResultDto (val content: List<PosterDto>?): PaginationDto()
