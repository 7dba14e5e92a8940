/*
 * A Pagination subtype that holds a list of media items, which may be null.
 */
package com.zalberen.kinodaran.common.models

data class MediaResult(val content : List<MediaItem>?) : Pagination()
