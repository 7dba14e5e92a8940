/*
 * Ties a poster id to its image and media entry, all non-null.
 */
package com.zalberen.kinodaran.common.data.network.dto

import com.zalberen.kinodaran.common.models.Pagination

data class PosterDto(
    val id: Int,
    val image: MediaImageDto,
    val media: GlobalMediaDto,
) : Pagination()
