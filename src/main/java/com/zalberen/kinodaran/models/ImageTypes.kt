/*
 * Image kinds, each pairing an index, a type string and a placeholder drawable; all three
 * currently use the same placeholder.
 */
package com.zalberen.kinodaran.models

import com.zalberen.kinodaran.R

enum class ImageTypes(val index: Int, val imageType: String, val placeholder: Int) {
    THUMBNAIL(0, "THUMBNAIL", R.drawable.ic_placeholder),
    POSTER(1, "POSTER", R.drawable.ic_placeholder),
    DETAIL(2, "DETAIL", R.drawable.ic_placeholder);

    companion object {
        /**
         * For example, index 1 gives POSTER; an index with no match makes last throw
         * NoSuchElementException.
         */
        fun valueForIndex(index: Int): ImageTypes = values().last { it.index == index }
    }
}
