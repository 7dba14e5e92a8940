/*
 * Holds one nullable string, Auto, which defaults to null.
 */
package com.zalberen.kinodaran.common.data.network.dto.media.staticInfo

data class MediaFiles(
    val Auto: String? = null
)
