/*
 * A Pagination subtype that holds a list of MediaBase entries, which may be null.
 */
package com.zalberen.kinodaran.common.models

data class Purchase(val content : List<MediaBase>?) : Pagination()
