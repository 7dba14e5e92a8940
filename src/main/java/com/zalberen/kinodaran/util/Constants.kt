/*
 * Shared page sizes for paging requests and fragment tags. TAG_FRAGMENT_FORCE_UPDATE reuses the
 * account tag's value, so both names hold the same string.
 */
package com.zalberen.kinodaran.util

object Constants {

    const val HORIZONTAL_PAGINATION_SIZE = 1000

    const val CATEGORIES_HORIZONTAL_PAGINATION_SIZE = 20

    const val TEMPORARY_VERTICAL_PAGINATION_SIZE = 100

    const val TAG_FRAGMENT_HOME = "TAG_FRAGMENT_HOME"
    const val TAG_FRAGMENT_SEARCH = "TAG_FRAGMENT_SEARCH"
    const val TAG_FRAGMENT_ACCOUNT = "TAG_FRAGMENT_ACCOUNT"
    const val TAG_FRAGMENT_FORCE_UPDATE = TAG_FRAGMENT_ACCOUNT

}
