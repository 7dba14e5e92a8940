/*
 * Names the playback kinds an item can have: None, Native and YouTube.
 */
package com.zalberen.kinodaran.common.models

enum class MediaItemType {
        None,
        Native,
        YouTube
    }
