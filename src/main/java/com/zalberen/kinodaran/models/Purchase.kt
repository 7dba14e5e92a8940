/*
 * One page of purchased media, where content may be null.
 */
package com.zalberen.kinodaran.models

data class Purchase(
    val content: List<MediaBase>?,
) : Pagination()
