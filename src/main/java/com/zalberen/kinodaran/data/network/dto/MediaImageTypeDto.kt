/*
 * One image variant: a type label and its URL.
 */
package com.zalberen.kinodaran.data.network.dto

data class MediaImageTypeDto(
    val type: String,
    val url: String
)
