/*
 * Copies the eight paging fields between a PaginationDto and a Pagination by mutating the target
 * passed in, and returns nothing. Callers first build the target object and then hand it to this
 * converter.
 */
package com.zalberen.kinodaran.common.data.converters.implementation

import com.zalberen.kinodaran.common.data.network.dto.PaginationDto
import com.zalberen.kinodaran.common.models.Pagination

class PaginationConverter {
    /**
     * The generic bounds let one method fill MediaResult, PostersResult, Purchase and SearchResult
     * alike, because each of them is used here as a Pagination.
     */
    fun <D : PaginationDto, R : Pagination> dtoToModel(dto: D, result: R) {
        result.number = dto.number
        result.size = dto.size
        result.first = dto.first
        result.last = dto.last
        result.empty = dto.empty
        result.totalElements = dto.totalElements
        result.totalPages = dto.totalPages
        result.numberOfElements = dto.numberOfElements
    }

    fun <D : PaginationDto, R : Pagination> modelToDto(result: R, dto: D) {
        dto.number = result.number
        dto.size = result.size
        dto.first = result.first
        dto.last = result.last
        dto.empty = result.empty
        dto.totalElements = result.totalElements
        dto.totalPages = result.totalPages
        dto.numberOfElements = result.numberOfElements
    }
}
