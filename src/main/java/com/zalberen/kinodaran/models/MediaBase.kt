/*
 * The base for media types: id, nullable image and title, and a fake flag defaulting to false.
 */
package com.zalberen.kinodaran.models

open class MediaBase(
        val id: Long,
        val image: MediaImage?,
        val title: String?,
        val fake: Boolean = false
)
