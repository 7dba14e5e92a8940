/*
 * Pairs a nullable type string with a nullable url.
 */
package com.zalberen.kinodaran.common.data.network.dto.media.staticInfo

class Type(
    val type: String? = null,
    val url: String? = null
)
