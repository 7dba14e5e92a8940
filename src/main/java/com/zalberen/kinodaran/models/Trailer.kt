/*
 * Trailer file name, duration and media file, each possibly null.
 */
package com.zalberen.kinodaran.models

data class Trailer(
    val fileName: String?,
    val duration: Long?,
    val mediaFile: MediaFile?,
)
