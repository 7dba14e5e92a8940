/*
 * Purchased media results: a GlobalMediaDto list, extending PaginationDto.
 */
package com.zalberen.kinodaran.common.data.network.dto

data class PurchaseDto(val content: List<GlobalMediaDto>): PaginationDto()
