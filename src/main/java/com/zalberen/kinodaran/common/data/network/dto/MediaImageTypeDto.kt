/*
 * One image variant: a type label and its URL, both non-null.
 */
package com.zalberen.kinodaran.common.data.network.dto

data class MediaImageTypeDto(
    val type: String,
    val url: String
)
