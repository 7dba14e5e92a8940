/*
 * Holds optional URLs for several video quality levels and the original.
 */
package com.zalberen.kinodaran.common.models

data class MediaFile(
    val autoUrl: String?,
    val highUrl: String?,
    val mediumUrl: String?,
    val lowUrl: String?,
    val originalUrl: String?)
