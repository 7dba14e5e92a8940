/*
 * One page of search hits as media, content never null.
 */
package com.zalberen.kinodaran.models

data class SearchResult(
    val content: List<MediaBase>
) : Pagination()
