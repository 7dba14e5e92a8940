/*
 * Runs one search from a Search value and returns a SearchResult wrapped in Resource.
 */
package com.zalberen.kinodaran.common.repository

import com.zalberen.kinodaran.common.models.Search
import com.zalberen.kinodaran.common.models.SearchResult
import com.zalberen.kinodaran.common.network.client.Resource

interface SearchRepository {
    suspend fun search(search: Search): Resource<SearchResult>
}
