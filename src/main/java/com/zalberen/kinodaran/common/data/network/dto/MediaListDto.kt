/*
 * A page of media items whose paging fields come from PaginationDto; content may be null.
 */
package com.zalberen.kinodaran.common.data.network.dto

data class MediaListDto(
    val content: List<MediaItemDto>?
) : PaginationDto()
