/*
 * A page of search hits whose content list, unlike the other paged results, is non-null.
 */
package com.zalberen.kinodaran.data.network.dto

data class SearchResultDto(val content: List<GlobalMediaDto>) : PaginationDto()
