/*
 * Runs debounced, paged searches through SearchRepository and publishes the accumulated items as a
 * Resource on searchResult. searchItems resets the shared Search to page 0 and loadMore moves it
 * to a later page, and both then call doSearch. doSearch cancels any running job, waits 500 ms,
 * queries with the current Search, and appends the returned content to the list the LiveData
 * already holds.
 */
package com.zalberen.kinodaran.presenter.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zalberen.kinodaran.common.models.MediaBase
import com.zalberen.kinodaran.common.models.Search
import com.zalberen.kinodaran.common.models.SearchResult
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.common.repository.SearchRepository
import com.zalberen.kinodaran.common.viewmodel.BaseVM

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * View Model that handles search.
 */
class SearchViewModel(application: Application, val repository: SearchRepository) :
    BaseVM(application) {

    /**
     * Total pages from the last successful response, or 0 if that response had no data. loadMore
     * rejects any page above it: with totalPages 3, loadMore(3) runs and loadMore(4) returns.
     */
    private var pageCount = 0

    private var searchJob: Job? = null

    private val _searchResult: MutableLiveData<Resource<List<MediaBase>>> = MutableLiveData()
    val searchResult: LiveData<Resource<List<MediaBase>>>
        get() = _searchResult

    /**
     * One mutable Search is reused for every request, so the text and page set before doSearch are
     * the ones the job reads after its delay.
     */
    private val search = Search("", 0, DEFAULT_PAGE_SIZE)

    var previousSearchText = ""

    /**
     *Call Search Repository to get list of [MediaBase]
     */
    fun searchItems(
        queryText: String
    ) {
        // Loading is published when no search job is running or a load-more is pending, so typing
        // during a pending search does not post it again.
        if (searchJob == null || searchJob?.isActive == false || search.page != 0)
            _searchResult.value = Resource.loading()
        search.searchText = queryText
        search.page = 0
        Timber.i("Do Search: searchText = $queryText, hitsPerPage = $DEFAULT_PAGE_SIZE")
        doSearch()
    }

    fun cancelSearchJob() {
        searchJob?.cancel()
    }

    private fun doSearch() {
        // Cancelling the previous job during its 500 ms delay means only the last call in a burst
        // reaches the repository.
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            delay(500)
            val response = repository.search(search)

            if (response.status == Status.SUCCESS) {
                pageCount = response.data?.totalPages ?: 0
                val items: MutableList<MediaBase> =
                    (_searchResult.value?.data ?: listOf()).toMutableList()
                items.addAll(response.data?.content ?: listOf())

                _searchResult.postValue(Resource.success(items))
            } else {
                // A cancelled job ends silently, so a search replaced by a newer one does not
                // publish an error.
                if (response.exception is CancellationException) {
                    return@launch
                }
                _searchResult.postValue(Resource.error(response.exception))
            }
        }
    }

    fun loadMore(page: Int) {
        Timber.i("Search, load more")
        if (page > pageCount) {
            return
        }

        search.page = page
        doSearch()
    }

    companion object {
        const val DEFAULT_PAGE_SIZE = 20
    }
}
