/*
 * Loads the user's purchased media one page at a time and exposes the growing list as a single
 * Resource. getPurchasedMediaList marks the list as loading and fetches currentPage, while
 * loadMore moves currentPage and fetches again. Each successful response is appended to the data
 * the LiveData already holds. The totalPages value from the last response limits which pages
 * loadMore will request.
 */
package com.zalberen.kinodaran.presenter.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalberen.kinodaran.common.models.MediaBase
import com.zalberen.kinodaran.common.models.Purchase
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.common.repository.PurchaseRepository
import com.zalberen.kinodaran.common.viewmodel.BaseVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PurchaseViewModel(
    application: Application,
    private val repository: PurchaseRepository
) : BaseVM(application) {

    companion object {
        const val DEFAULT_PAGE_SIZE = 20
    }

    private val _getPurchasedList = MutableLiveData<Resource<List<MediaBase>>?>()
    val getPurchasedList: LiveData<Resource<List<MediaBase>>?> = _getPurchasedList

    private var pageCount: Int = 0
    private var currentPage: Int = 0

    fun getPurchasedMediaList() {
        // This sets the value synchronously, so it must be called on the main thread.
        _getPurchasedList.value = Resource.loading()
        getList()
    }

    private var purchaseListJob: Job? = null
    private fun getList() {
        // Cancelling the previous job means only the latest request can post a result.
        purchaseListJob?.cancel()
        purchaseListJob = viewModelScope.launch(Dispatchers.IO) {
            val resp = repository.getPurchasedMediaList(currentPage, DEFAULT_PAGE_SIZE)
            if (resp.status == Status.SUCCESS) {
                // If totalPages is missing, pageCount becomes 0, and loadMore then accepts only
                // page 0.
                pageCount = (resp.data as Purchase?)?.totalPages ?: 0
                // Append the new page to the items already loaded
                val mutList = _getPurchasedList.value?.data?.toMutableList() ?: mutableListOf()
                mutList.addAll((resp.data as Purchase?)?.content ?: listOf())
                _getPurchasedList.postValue(Resource.success(mutList))
            } else {
                _getPurchasedList.postValue(Resource.error(resp.exception))
            }
        }
    }

    fun loadMore(page: Int) {
        // With totalPages 3, pages 0 through 3 pass this check, and page 4 is ignored.
        if (page <= pageCount) {
            currentPage = page
            getList()
        }
    }
}
