/*
 * Lets the user page through their list via the repository and remove entries via the manager.
 * Removal progress is published as an observable loading, success or error state, and the outcome
 * is also returned to the caller.
 */
package com.zalberen.kinodaran.presenter.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zalberen.kinodaran.common.manager.MediaManager
import com.zalberen.kinodaran.common.models.MediaResult
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.common.repository.MediaRepository
import com.zalberen.kinodaran.common.viewmodel.BaseVM

class MyListViewModel(
    application: Application,
    private val mediaManager: MediaManager,
    private val mediaRepository: MediaRepository
) : BaseVM(application) {


    /**
     * Only removeFromMyList writes this; observers see it through the read-only view below.
     */
    private val _isRemovedFromMyList = MutableLiveData<Resource<Boolean>>()
    val isRemovedFromMyList: LiveData<Resource<Boolean>> = _isRemovedFromMyList

    suspend fun getMyList(page: Int, size: Int): Resource<MediaResult> = mediaRepository.getMyList(page, size)

    suspend fun removeFromMyList(ids: List<Int>): Boolean {
        // Assigning value directly needs a main-thread caller, but the outcomes below are posted,
        // so observers receive them later.
        _isRemovedFromMyList.value = Resource.loading()
        val res = mediaManager.removeFromMyList(ids)
        // A SUCCESS status whose data is false or null counts as a failure and falls through to
        // the error state.
        if (res.status == Status.SUCCESS && res.data == true) {
            _isRemovedFromMyList.postValue(Resource.success(true))
            return true
        }
        _isRemovedFromMyList.postValue(Resource.error(res.exception))
        return false
    }


}
