/*
 * Wraps a list of MediaBase results and extends Pagination.
 */
package com.zalberen.kinodaran.common.models

data class SearchResult(val content: List<MediaBase>) : Pagination()
