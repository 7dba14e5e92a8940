/*
 * Adds nullable playback fields to GlobalMediaDto, mapping snake_case JSON keys through @Json;
 * media_files nests a MediaFileDto.
 */
package com.zalberen.kinodaran.common.data.network.dto

import com.squareup.moshi.Json

class MediaItemDto(
    val description: String?,
    val duration: Long?,
    @Json(name = "media_type") val mediaType: String?,
    @Json(name = "current_time") val currentTime: Double?,
    @Json(name = "remote_video_id") val remoteVideoId: String?,
    @Json(name = "media_files") val mediaFile: MediaFileDto?
) : GlobalMediaDto()
