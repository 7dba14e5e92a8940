/*
 * Backs a media details screen. loadDetails stores the media id and starts four independent
 * coroutine loads, each publishing a Resource into its own LiveData. My-list and vote actions
 * publish loading at once, then success or error, and keep their Job so the screen can cancel it.
 * A seen-list event reloads user info for the stored id and signals updateSeenData only on
 * success. getMonetization, generateShareUrl and the banner analytics read the last published
 * static info, so before that load finishes they fall back or skip logging.
 */
package com.zalberen.kinodaran.presenter.viewmodel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zalberen.kinodaran.common.analytics.AnalyticsEventFactory
import com.zalberen.kinodaran.common.data.network.dto.CastsMediaDetail
import com.zalberen.kinodaran.common.data.network.dto.ContentPaidType
import com.zalberen.kinodaran.common.data.network.dto.RelatedMedias
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.MediaX
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.Season
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.Monetization
import com.zalberen.kinodaran.common.data.network.dto.media.userInfo.MediaUserInfo
import com.zalberen.kinodaran.common.event.Event
import com.zalberen.kinodaran.common.extensions.hasPaidTypes
import com.zalberen.kinodaran.common.manager.MediaManager
import com.zalberen.kinodaran.common.models.Language
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.common.viewmodel.BaseVM

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

import timber.log.Timber

class DetailsViewModel(application: Application, private val mediaManager: MediaManager) : BaseVM(application) {
    var vote: String? = null
    /**
     * Set by callers. When non-null it overrides the media's own monetization in getMonetization
     * and is the only source of episodes for getEpisodesCount.
     */
    var selectedSeason: Season? = null
    var lastLanguage: Language? = null
    var isInMyList: Boolean? = null

    private val _isAddedToMyList = MutableLiveData<Resource<Boolean?>>()
    val isAddedToMyList: LiveData<Resource<Boolean?>>
        get() = _isAddedToMyList

    private val _isVote = MutableLiveData<Resource<String?>>()
    val isVote: LiveData<Resource<String?>>
        get() = _isVote

    private val _userMediaInfo = MutableLiveData<Resource<MediaUserInfo>>()
    val userMediaInfo: LiveData<Resource<MediaUserInfo>>
        get() = _userMediaInfo

    private val _castsDetailInfo = MutableLiveData<Resource<CastsMediaDetail?>?>()
    val castsDetailInfo: LiveData<Resource<CastsMediaDetail?>?>
        get() = _castsDetailInfo

    private val _relatedMedias = MutableLiveData<Resource<List<RelatedMedias>?>>()
    val relatedMedias: LiveData<Resource<List<RelatedMedias>?>>
        get() = _relatedMedias

    private val _mediaStaticInfo = MutableLiveData<Resource<MediaX?>>()
    val mediaStaticInfo: LiveData<Resource<MediaX?>>
        get() = _mediaStaticInfo

    //Jobs
    private var myListJob: Job? = null
    private var voteJob: Job? = null

    /**
     * Null until loadDetails runs; read by the seen-list handler and, through getMediaId, by the
     * share link.
     */
    private var mediaId: Long? = null

    /**
    Events
     */
    private val _updateSeenData = MutableLiveData<Boolean>()
    val updateSeenData: LiveData<Boolean>
        get() = _updateSeenData
    /**
     * Ignored if loadDetails never ran. On each successful reload it sets true again and never
     * resets it, so observers receive repeated true values.
     */
    val updateSeenEventHandler: (Event.UpdateSeenList) -> Unit = {
        val currentSeenId = mediaId
        if (currentSeenId != null){
            loadMediaUserInfo(currentSeenId) {
               _updateSeenData.value = true
            }
        }
    }


    /**
     * Returns null when neither a season nor loaded static info carries monetization.
     */
    fun getMonetization(): Monetization? = selectedSeason?.monetization ?: mediaStaticInfo.value?.data?.monetization

    /**
     * Counts the selected season's episodes that have the given paid type, for example 3 of 5
     * matching gives 3. Returns 0 with no season or no episodes. addExact throws
     * ArithmeticException instead of wrapping on overflow.
     */
    fun getEpisodesCount(type: ContentPaidType): Int {
        val episodes = selectedSeason?.episodes
        var count = 0
        episodes?.forEach {
            if (it.hasPaidTypes(type)) {
                count = Math.addExact(count, 1)
            }
        }
        return count
    }

    /**
     * The loads run concurrently, so their results can arrive in any order. Cast details always
     * start at page 0.
     */
    fun loadDetails(mediaId: Long, isGuest: Boolean) {
        this.mediaId = mediaId
        loadMediaUserInfo(mediaId)
        loadMediaStaticInfo(mediaId, isGuest)
        loadCastsDetails(mediaId, 0)
        loadRelatedMedias(mediaId)
    }

    /**
     * Every result, errors included, is published first. The callback runs afterwards and only on
     * SUCCESS.
     */
    private fun loadMediaUserInfo(id: Long, userDataUpdated: () -> Unit = {}) {
        viewModelScope.launch {
            val result = mediaManager.getMediaUserInfo(id).also {
               _userMediaInfo.value = it
            }
            if (result.status == Status.SUCCESS){
                userDataUpdated()
            }
        }
    }

    private fun loadMediaStaticInfo(id: Long, isGuest: Boolean) {
        // This runs on the IO dispatcher, so it must use postValue, because setting value off the
        // main thread throws.
        viewModelScope.launch(Dispatchers.IO) {
            val data = mediaManager.getMediaStaticInfo(id)
            _mediaStaticInfo.postValue(data)
        }
    }

    fun loadCastsDetails(mediaId: Long, page: Int) {
        viewModelScope.launch {
            // Uses a page size of 20. Each call replaces the previous value rather than appending,
            // so callers that page must accumulate results themselves.
            _castsDetailInfo.value = mediaManager.getCastsDetails(mediaId, page, 20)
        }
    }

    private fun loadRelatedMedias(mediaId: Long) {
        viewModelScope.launch {
            _relatedMedias.value = mediaManager.getRelatedMedias(mediaId)
        }
    }

    fun addToMyList(mediaId: Long, title: String?) {
        // Loading is set synchronously before the coroutine starts, so the UI sees it immediately.
        _isAddedToMyList.value = Resource.loading()
        myListJob = viewModelScope.launch {
            // A null title is sent as an empty string.
            val response = mediaManager.addToMyList(mediaId, title ?: "")
            // Success needs both SUCCESS status and data equal to true. A SUCCESS with false or
            // null data is published as an error carrying response.exception.
            if (response.status == Status.SUCCESS && response.data == true) {
                _isAddedToMyList.postValue(Resource.success(true))
            } else {
                _isAddedToMyList.postValue(Resource.error(response.exception))
            }
        }
    }

    fun removeFromMyList(mediaId: Long, title: String?) {
        _isAddedToMyList.value = Resource.loading()
        myListJob = viewModelScope.launch {
            val response = mediaManager.removeFromMyList(mediaId, title ?: "")
            if (response.status == Status.SUCCESS && response.data == true) {
                // Success with false means the media is no longer in the list, which mirrors
                // addToMyList's true.
                _isAddedToMyList.postValue(Resource.success(false))
            } else {
                _isAddedToMyList.postValue(Resource.error(response.exception))
            }
        }
    }

    fun addVote(mediaId: Long, vote: String) {
        _isVote.value = Resource.loading()
        voteJob = viewModelScope.launch {
            val response = mediaManager.addVote(mediaId, vote)
            if (response.status == Status.SUCCESS && response.data == true) {
                // Publishes the submitted vote string. removeVote publishes success with null, so
                // observers can tell a removal from a new vote.
                _isVote.postValue(Resource.success(vote))
            } else {
                _isVote.postValue(Resource.error(response.exception))
            }
        }
    }

    fun removeVote(mediaId: Long) {
        _isVote.value = Resource.loading()
        voteJob = viewModelScope.launch {
            val response = mediaManager.removeVote(mediaId)
            if (response.status == Status.SUCCESS && response.data == true) {
                _isVote.postValue(Resource.success(null))
            } else {
                _isVote.postValue(Resource.error(response.exception))
            }
        }
    }

    /**
     * Does nothing when no job has been started or the last one has already completed.
     */
    fun cancelMyListJob() {
        if (myListJob != null && !myListJob!!.isCompleted) {
            myListJob!!.cancelChildren()
        }
    }

    fun cancelVoteJob() {
        Timber.i("Vote Job Cancel")
        if (voteJob != null && !voteJob!!.isCompleted) {
            voteJob!!.cancelChildren()
        }
    }

    private fun getMediaId(): Long {
        // -1 stands for no id because loadDetails has not run.
        return mediaId ?: -1L
    }

    /**
     * When static info is loaded, logs a share event and returns the server's shareUrl if it is
     * non-empty. Otherwise it builds a link whose id parameter is the stored media id, for example
     * id=42, or id=-1 before loadDetails. No event is logged when static info is missing.
     */
    fun generateShareUrl(): String {
        mediaStaticInfo.value?.data?.let { data ->
            analytics.logEvent(AnalyticsEventFactory.shareMedia(data.id, data.title, "Link"))
            return data.shareUrl?.takeIf { it.isNotEmpty() } ?: Uri.Builder()
                .scheme("https")
                .authority("share.example")
                .appendPath("link")
                .appendPath("media")
                .appendQueryParameter("id", getMediaId().toString())
                .build()
                .toString()
        }

        return Uri.Builder()
            .scheme("https")
            .authority("share.example")
            .appendPath("link")
            .appendPath("media")
            .appendQueryParameter("id", getMediaId().toString())
            .build()
            .toString()
    }

    /**
     * The click is logged only if static info is loaded. The browser intent is always built but is
     * started only when a context is given.
     */
    fun openAmeriaBanner(context: Context?) {
        mediaStaticInfo.value?.data?.let {
            analytics.logEvent(AnalyticsEventFactory.ameriaBannerClick(it.id, it.title))
        }
        val browserIntent = Intent(
            Intent.ACTION_VIEW, Uri.parse("https://join.partner-bank.example/?ref=YOUR_REFERRAL_ID")
        )
        context?.startActivity(browserIntent)
    }

    private companion object {
        const val TAG = "DetailsViewModel"
    }
}
