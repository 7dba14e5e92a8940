/*
 * A page of media items whose content list may be null.
 */
package com.zalberen.kinodaran.data.network.dto

data class MediaListDto(val content: List<MediaItemDto>?) : PaginationDto()
