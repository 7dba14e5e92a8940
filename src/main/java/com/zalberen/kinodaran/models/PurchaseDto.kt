/*
 * Network-side page of purchases holding GlobalMediaDto items, content never null.
 */
package com.zalberen.kinodaran.models

import com.zalberen.kinodaran.data.network.dto.GlobalMediaDto
import com.zalberen.kinodaran.data.network.dto.PaginationDto

data class PurchaseDto(
    val content: List<GlobalMediaDto>,
) : PaginationDto()
