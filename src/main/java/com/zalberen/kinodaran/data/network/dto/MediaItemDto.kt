/*
 * Media item extending GlobalMediaDto with description, file name, duration, media type, current
 * time, remote video id and per-resolution files, every one of them nullable.
 */
package com.zalberen.kinodaran.data.network.dto

import com.squareup.moshi.Json

class MediaItemDto(
    val description: String?,
    @Json(name = "file_name") val fileName: String?,
    val duration: Long?,
    @Json(name = "media_type") val mediaType: String?,
    @Json(name = "current_time") val currentTime: Double?,
    @Json(name = "remote_video_id") val remoteVideoId: String?,
    @Json(name = "media_files") val mediaFile: MediaFileDto?
) : GlobalMediaDto()
