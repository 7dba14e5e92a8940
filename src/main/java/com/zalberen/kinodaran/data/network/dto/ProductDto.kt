/*
 * Product identifier, id and purchase flag, where every field is nullable.
 */
package com.zalberen.kinodaran.data.network.dto

data class ProductDto(
        val id: Long?,
        val identifier: String?,
        val purchased: Boolean?
)
