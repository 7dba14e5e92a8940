/*
 * Mutable search query; page and hitsPerPage default to zero when omitted.
 */
package com.zalberen.kinodaran.common.models

class Search(var searchText: String, var page: Int = 0, var hitsPerPage: Int = 0)
