/*
 * Trailer whose duration and media file may each be null.
 */
package com.zalberen.kinodaran.common.models

data class Trailer (
    val duration: Long?,
    val mediaFile: MediaFile?
)
