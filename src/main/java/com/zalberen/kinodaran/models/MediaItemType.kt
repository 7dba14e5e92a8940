/*
 * The playback source kinds: none, native or YouTube.
 */
package com.zalberen.kinodaran.models

enum class MediaItemType {
    None,
    Native,
    YouTube
}
