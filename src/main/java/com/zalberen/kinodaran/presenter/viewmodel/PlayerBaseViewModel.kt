/*
 * Backs the player screens: it holds the media, the current episode and a lazily found season,
 * moves to the next episode (crossing into the next season for TV shows), saves the watch position
 * and caches user info. A session id is made at creation and made again on each next-episode step.
 * Analytics events are kept in the wrapper's log when it has a scene, and are always stored on the
 * IO dispatcher. Saving and sending run under NonCancellable so they finish after the screen's
 * scope is cancelled. Clearing the model sends a PlayerDestroyed event to its registered handler.
 */
package com.zalberen.kinodaran.presenter.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.zalberen.kinodaran.common.analytics.AnalyticsEventFactory
import com.zalberen.kinodaran.common.analytics.IPlayerAnalytics
import com.zalberen.kinodaran.common.analytics.player.PlayerAnalyticsWrapper
import com.zalberen.kinodaran.common.analytics.player.PlayerLog
import com.zalberen.kinodaran.common.data.db.entity.AnalyticsEntity
import com.zalberen.kinodaran.common.data.network.dto.MediaType
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.Episode
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.MediaX
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.Season
import com.zalberen.kinodaran.common.data.network.dto.media.userInfo.MediaUserInfo
import com.zalberen.kinodaran.common.event.Event
import com.zalberen.kinodaran.common.event.HandlerMap
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.manager.MediaManager
import com.zalberen.kinodaran.common.viewmodel.BaseVM

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

import org.threeten.bp.Duration

import timber.log.Timber

open class PlayerBaseViewModel(
    application: Application,
    private val playerAnalyticsWrapper: PlayerAnalyticsWrapper? = null,
    val media: MediaX,
    var episode: Episode,
    protected val accountHelper: AccountHelper,
    private val mediaManager: MediaManager,
    private val playerAnalytics: IPlayerAnalytics
) :
    BaseVM(application) {

    // For TV shows the season is resolved lazily from the current episode
    var currentSeason: Season? = null
        get() {
            // The season is only looked up while the field is null, so a found season is kept. A
            // failed lookup leaves it null, so the next read searches again and shows the error
            // dialog again.
            if (field == null && isTvShow) {
                field = getSeason()
            }
            return field
        }

    var mediaUserInfo: MediaUserInfo? = null
    lateinit var sessionId: String

    private val _showSomethingWentWrongDialog = MutableLiveData<Boolean>()
    val showSomethingWentWrongDialog: LiveData<Boolean> = _showSomethingWentWrongDialog

    init {
        sessionId = generateSessionId()
        // Empties the wrapper's player log so this model's events start from an empty list.
        playerAnalyticsWrapper?.log?.playerLogs?.clear()
    }

    fun getSeasons(): List<Season> = media.seasons ?: emptyList()

    fun getItemId(): Long = episode.id

    fun getItemTitle(): String = episode.title ?: ""

    fun getItemDuration(): Duration = episode.duration

    fun getRemoteVideoId(): String = episode.remoteVideoId ?: ""

    val isTvShow: Boolean
        get() = media.category == MediaType.TvShow

    fun getIsWiFiOnly(): Boolean = accountHelper.getUserSettings()?.streamWifiOnlyOn ?: false

    /**
     * Returns the season of the newly chosen episode, or null when there is none. For example, in
     * a season with episode ids 10, 11 and 12, current 11 becomes 12 and the same season is
     * returned.
     */
    fun onNextEpisodeClick(): Season? {
        generateSessionId()
        // This local copy shadows the property, and reading the property here may trigger the lazy
        // season lookup.
        var currentSeason = currentSeason ?: return null

        if (currentSeason.episodes?.last()?.id != getItemId()) {
            val episodes = currentSeason.episodes ?: return null
            val currentMediaItem = episodes.find { it.id == getItemId() }
                ?: (episodes.firstOrNull() ?: return currentSeason)
            episode = episodes[episodes.indexOf(currentMediaItem) + 1]
        } else {
            if (isTvShow) {
                val seasons = media.seasons ?: return null
                if (seasons.lastOrNull()?.id != currentSeason.id) {
                    currentSeason =
                        seasons[seasons.indexOf(currentSeason) + 1].also {
                            // Also sets the property so the getter does not search for the season
                            // again.
                            this.currentSeason = it
                            it.episodes?.get(0)?.let { episode ->
                                episode.also { episode -> this.episode = episode }
                            }
                        }
                } else {
                    return null
                }
            } else {
                // For a non-TV media, the last episode has no successor.
                return null
            }
        }

        return currentSeason
    }

    fun hasNextEpisode(): Boolean {
        val current = currentSeason ?: return false

        // This is false only when the episode is the last in its season and that season is the
        // last one. For example, the final episode of season 2 of 2 gives false.
        return !(current.episodes?.last()?.id == getItemId()
                && media.seasons?.last()?.id == current.id)
    }

    fun saveContinueWatchingPosition(itemId: Long, itemDuration: Duration, position: Double) {
        // NonCancellable lets the save finish even if the scope is cancelled as the player closes.
        viewModelScope.launch(Dispatchers.IO + NonCancellable) {
            mediaManager.saveCurrentPosition(media.id, media.title ?: "", itemId, itemDuration, position)
        }
    }

    suspend fun getMediaUserInfo(): MediaUserInfo? {
        if (mediaUserInfo == null) {
            // Only non-null data is kept, so a failed fetch is tried again on the next call.
            mediaUserInfo = mediaManager.getMediaUserInfo(media.id).data
        }
        return mediaUserInfo
    }

    fun logPlay(currentPos: Double) {
        analytics.logEvent(
            AnalyticsEventFactory.playerPlay(
                media.id,
                media.title,
                getItemId(),
                getItemTitle(),
                currentPos
            )
        )
    }

    fun logStartPlay(currentPos: Double) {
        // Sends the start-play event to Adjust as well as to the app's analytics.
        Adjust.trackEvent(AdjustEvent("YOUR_ADJUST_EVENT_TOKEN"))
        analytics.logEvent(
            AnalyticsEventFactory.playerDidPlay(
                media.id,
                media.title,
                getItemId(),
                getItemTitle(),
                currentPos
            )
        )
    }

    fun logEndPlay(currentPos: Double) {
        analytics.logEvent(
            AnalyticsEventFactory.playerDidEndPlay(
                media.id,
                media.title,
                getItemId(),
                getItemTitle(),
                currentPos
            )
        )
    }

    fun logPlayerError(currentPos: Double, message: String) {
        analytics.logEvent(
            AnalyticsEventFactory.playerError(
                media.id,
                media.title,
                getItemId(),
                getItemTitle(),
                currentPos,
                message
            )
        )
    }

    fun logEvent(analytics: AnalyticsEntity) {
        // The entity is added to the in-memory player log only when a scene is set, but it is
        // stored on IO in every case.
        if (playerAnalyticsWrapper?.scene != null) {
            playerAnalyticsWrapper.log.playerLogs.add(PlayerLog.fromEntity(analytics))
        }
        viewModelScope.launch(Dispatchers.IO) {
            playerAnalytics.logEvent(analytics)
        }
    }

    fun sendEvents() {
        // Called from the fragment's onDestroy, after viewModelScope is cancelled.
        viewModelScope.launch(Dispatchers.IO + NonCancellable) {
            playerAnalytics.send(getApplication())
        }
    }

    fun getSeasonPosition(season: Season): Int {
        // Matches by id, then takes that element's index. It gives -1 when no season has that id.
        return getSeasons().indexOf(getSeasons().find { f -> f.id == season.id })
    }

    /**
     * Gives -1 when the season or its episode list is null, or when the current episode id is not
     * in that season.
     */
    fun getEpisodePosition(season: Season? = currentSeason): Int {
        val mediaItem = season?.episodes?.find { f -> f.id == getItemId() }
        return season?.episodes?.indexOf(mediaItem) ?: -1
    }

    fun getSeason(): Season? {
        // Finds the first season whose episodes contain the current episode id.
        val currentSeason =
            media.seasons?.find { season -> season.episodes?.find { it.id == getItemId() } != null }
        if (currentSeason == null) {
            Timber.e("player: missed season information, mediaItem.id = ${getItemId()}")
            // Setting the LiveData value directly means this has to run on the main thread.
            _showSomethingWentWrongDialog.value = true
        }
        return currentSeason
    }

    private fun generateSessionId(): String {
        // Stores the new id in sessionId, so callers that ignore the return value still get a
        // fresh session.
        return UUID.randomUUID().toString().also { sessionId = it }
    }

    override fun onCleared() {
        super.onCleared()
        // Does nothing when no handler is registered for PlayerDestroyed.
        HandlerMap.getHandlers(Event.PlayerDestroyed::class)?.handleEvent(Event.PlayerDestroyed)
    }
}
