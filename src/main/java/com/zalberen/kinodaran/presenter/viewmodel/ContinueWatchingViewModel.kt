/*
 * Backs the continue-watching list. Paging reads go straight to MediaRepository, and removals go
 * through MediaManager, which reports progress on isRemoved and also returns the outcome.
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

class ContinueWatchingViewModel(
    private val mediaManager: MediaManager,
    private val mediaRepository: MediaRepository,
    application: Application
) : BaseVM(application) {

    private val _isRemoved = MutableLiveData<Resource<Boolean>>()
    val isRemoved: LiveData<Resource<Boolean>> get() = _isRemoved

    /**
     * Passes page and size through unchanged and keeps no state.
     */
    suspend fun getSeenList(page: Int, size: Int): Resource<MediaResult> =
        mediaRepository.getSeenList(page, size)

    suspend fun removeFromContinueWatching(mediaId: Int): Boolean {
        // This sets value directly, so it must be called on the main thread even though the
        // function suspends.
        _isRemoved.value = Resource.loading()
        val result = mediaManager.removeFromContinueWatchingList(mediaId)
        // A removal counts only when status is SUCCESS and data is exactly true; SUCCESS with
        // false or null data posts an error.
        val isRemoved = result.status == Status.SUCCESS && result.data == true
        if (isRemoved) _isRemoved.postValue(Resource.success(true))
        else _isRemoved.postValue(Resource.error(result.exception))
        return isRemoved
    }
}
