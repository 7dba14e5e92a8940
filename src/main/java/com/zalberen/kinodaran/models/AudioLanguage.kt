/*
 * Describes an audio language by id, with a mutable display name and enabled flag.
 */
package com.zalberen.kinodaran.models

data class AudioLanguage(
    val id: String,
    var displayName: String,
    var enabled: Boolean
)
