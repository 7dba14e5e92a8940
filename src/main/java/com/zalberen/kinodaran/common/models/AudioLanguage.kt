/*
 * Holds an audio language's id, its shown name and whether it's enabled.
 */
package com.zalberen.kinodaran.common.models

data class AudioLanguage(
    val id: String,
    var displayName: String,
    var enabled: Boolean
)
