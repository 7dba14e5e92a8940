/*
 * Runs a paged text search against the remote search API and returns the outcome as a Resource.
 * The Search model supplies the page, page size and query text. Any thrown Exception goes to the
 * response handler, so callers get a Resource instead of an exception.
 */
package com.zalberen.kinodaran.common.repository.impl

import com.zalberen.kinodaran.common.data.converters.implementation.SearchConverter
import com.zalberen.kinodaran.common.data.network.api.SearchApi
import com.zalberen.kinodaran.common.models.Search
import com.zalberen.kinodaran.common.models.SearchResult
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.ResponseHandler
import com.zalberen.kinodaran.common.repository.SearchRepository

class SearchRepositoryImpl(
    private val searchApi: SearchApi,
    private val searchConverter: SearchConverter,
    private val responseHandler: ResponseHandler
) : SearchRepository {

    override suspend fun search(search: Search): Resource<SearchResult> {
        return try {
            // The model's hitsPerPage is sent as the API's size parameter.
            val response = searchApi.search(
                page = search.page,
                size = search.hitsPerPage,
                text = search.searchText
            )
            // Conversion runs inside the try, so a converter failure is also reported through
            // handleException rather than escaping.
            responseHandler.handleSuccess(
                data = searchConverter.dtoToModel(response)
            )
        } catch (e: Exception) {
            responseHandler.handleException(e)
        }
    }

}
