/*
 * A page of posters whose content list may be null.
 */
package com.zalberen.kinodaran.data.network.dto

class PostersResultDto(val content: List<PosterDto>?) : PaginationDto()
