/*
 * Loads the upcoming-media list page by page into an adapter and exposes one-shot UI events as
 * LiveData. The view calls getList to start or refresh the list and scrollListener for later
 * pages. Each request cancels the previous one, runs on the IO dispatcher and applies its result
 * on the main thread, where it also updates pageCount, the upper bound for scrolling.
 */
package com.zalberen.kinodaran.presenter.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalberen.kinodaran.adapters.UpcomingAdapter
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.models.Language
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.common.repository.UpcomingMediaRepository
import com.zalberen.kinodaran.common.viewmodel.BaseVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpcomingViewModel(
    application: Application,
    private val accountHelper: AccountHelper,
    private val repository: UpcomingMediaRepository
) : BaseVM(application) {
    private var upcomingListJob: Job? = null
    private var currentPage = 0
    private val pageLoadSize = 10
    internal var pageCount = 0
    private val _openWebPage = MutableLiveData<Uri>()
    val openWebPage: LiveData<Uri>get() = _openWebPage
    internal val _showErrorAlert = MutableLiveData<() -> Unit>()
    val showErrorAlert: LiveData<() -> Unit> get() = _showErrorAlert
    /**
     * Every item click emits the same fixed web address through openWebPage, whatever item was
     * tapped.
     */
    val adapter = UpcomingAdapter {
        _openWebPage.value = Uri.parse("https://www.kickstarter.com/projects/examplecreator/example-film")
    }
    val scrollListener: (Int) -> Unit = { loadMore(it) }

    val selectedLanguageLiveData: LiveData<Language> get() = accountHelper.getLanguageLiveData()

    private fun loadMore(page: Int){
        // pageCount starts at 0 and is set from the last successful response, so with totalPages
        // 3, pages up to 3 load and a request for page 4 is ignored.
        if (page <= pageCount) {
            currentPage = page
            getList()
        }
    }

    fun getList(replace: Boolean = false) {
        if(replace) currentPage = 0
        // Cancelling first keeps only the newest request alive, so a stale page cannot be applied
        // after a newer one.
        upcomingListJob?.cancel()
        upcomingListJob = viewModelScope.launch(Dispatchers.IO) {
            val res = repository.getUpcomingMediaList(currentPage, pageLoadSize)
            withContext(Dispatchers.Main){
                // On failure the view receives a retry callback that reruns getList for the
                // current currentPage without replace.
                if(res.status == Status.SUCCESS) {
                    pageCount = res.data?.totalPages ?: 0
                    res.data?.content?.let {
                        // An empty page leaves the adapter untouched, even when replace is true.
                        if(it.isNotEmpty()){
                            adapter.setData(it, replace)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
                else _showErrorAlert.value = { getList() }
            }
        }
    }
}
