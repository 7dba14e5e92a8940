/*
 * The two media categories; Movie always passes Movie to its Media superclass.
 */
package com.zalberen.kinodaran.models

enum class MediaCategory {
    Movie,
    TvShow
}
