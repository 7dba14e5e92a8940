/*
 * Image kinds, each with an index and a string name.
 */
package com.zalberen.kinodaran.common.models

enum class ImageTypes(val index: Int, val imageType: String) {

    THUMBNAIL(0, "THUMBNAIL"), POSTER(1, "POSTER"), DETAIL(2, "DETAIL");

    companion object {
        /**
         * An index outside 0..2 throws NoSuchElementException.
         */
        fun valueForIndex(index: Int): ImageTypes = values().last { it.index == index }
    }
}
