/*
 * Five nullable URL strings for one file, named auto, high, medium, low and original.
 */
package com.zalberen.kinodaran.models

data class MediaFile(
    val autoUrl: String?,
    val highUrl: String?,
    val mediumUrl: String?,
    val lowUrl: String?,
    val originalUrl: String?
)
