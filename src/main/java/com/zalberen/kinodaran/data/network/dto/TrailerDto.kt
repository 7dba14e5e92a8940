/*
 * Trailer file name, duration and media files, all nullable, read from the file_name and
 * media_files JSON keys.
 */
package com.zalberen.kinodaran.data.network.dto

import com.squareup.moshi.Json

data class TrailerDto(
        @Json(name = "file_name") val fileName: String?,
        val duration: Long?,
        @Json(name = "media_files") val mediaFiles: MediaFileDto?
)
