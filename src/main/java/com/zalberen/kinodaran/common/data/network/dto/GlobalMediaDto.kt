/*
 * Base media record with id, title and image, inherited by other DTOs.
 */
package com.zalberen.kinodaran.common.data.network.dto

open class GlobalMediaDto {
    var image: MediaImageDto? = null
    var id = -1L
    var title: String? = null
}
