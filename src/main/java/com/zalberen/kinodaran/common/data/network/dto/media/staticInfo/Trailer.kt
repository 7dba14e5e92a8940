/*
 * Describes a trailer by its media id, duration and media files.
 */
package com.zalberen.kinodaran.common.data.network.dto.media.staticInfo

import com.squareup.moshi.Json

/**
 * The Json annotations map snake_case keys onto these properties.
 */
class Trailer(
    @Json(name = "media_id")
    val mediaId: Long? = null,
    val duration: Int? = null,
    @Json(name = "media_files")
    val mediaFiles: MediaFiles? = null
)
