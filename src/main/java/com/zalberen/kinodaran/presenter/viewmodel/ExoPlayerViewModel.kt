/*
 * Prepares playback of one episode for an ExoPlayer screen and decides whether the user may watch
 * it. It builds the media item, adding Widevine license headers when the episode is encrypted.
 * Through LiveData it tells the screen when to set up ads or show a monetization error. Access
 * checks read monetization through getMonetization, which prefers the current season over the
 * media, and combine it with subscription data from SubscriptionRepository and purchase data from
 * getMediaUserInfo. It also builds the Cast load request that hands the same title and position to
 * a Cast receiver.
 */
package com.zalberen.kinodaran.presenter.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.drm.DrmSession
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import com.zalberen.kinodaran.common.analytics.IPlayerAnalytics
import com.zalberen.kinodaran.common.analytics.player.PlayerAnalyticsWrapper
import com.zalberen.kinodaran.common.data.network.dto.ContentPaidType
import com.zalberen.kinodaran.common.data.network.dto.media.currentMediaItem
import com.zalberen.kinodaran.common.data.network.dto.media.getThumbnailUrl
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.Episode
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.MediaX
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.Avod
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.Monetization
import com.zalberen.kinodaran.common.di.apiUrl
import com.zalberen.kinodaran.common.event.liveData.SingleLiveEvent
import com.zalberen.kinodaran.common.extensions.hasPaidTypes
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.manager.MediaManager
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.common.repository.SettingsRepository
import com.zalberen.kinodaran.common.repository.SubscriptionRepository
import com.zalberen.kinodaran.util.getDefaultAvod
import com.zalberen.kinodaran.util.player.PlayerUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import timber.log.Timber
import java.net.HttpURLConnection

/**
 * When unlocked is true, getMediaItem skips its access checks and isMediaPlayable returns true.
 */
class ExoPlayerViewModel constructor(
    application: Application,
    playerAnalyticsWrapper: PlayerAnalyticsWrapper,
    media: MediaX,
    episode: Episode,
    private val monetization: Monetization,
    accountHelper: AccountHelper,
    mediaManager: MediaManager,
    playerAnalytics: IPlayerAnalytics,
    private val settingsRepository: SettingsRepository,
    private val subscriptionRepo: SubscriptionRepository,
    val withAds: Boolean,
    private val unlocked: Boolean,
) : PlayerBaseViewModel(
    application,
    playerAnalyticsWrapper,
    media,
    episode,
    accountHelper,
    mediaManager,
    playerAnalytics
) {
    /**
     * The Authorization header value is AUTH_TOKEN_TYPE followed by the account token, and the
     * drm-type header sends DRM_TYPE with DRM license requests.
     */
    private companion object Keys {
        const val AUTH_TOKEN_TYPE: String = "Bearer "

        const val AUTH_HEADER_KEY: String = "Authorization"
        const val TAG = "ExoPlayerViewModel"

        const val DRM_TYPE = "WIDEVINE"

        const val DRM_TYPE_HEADER_KEY = "drm-type"
    }

    /**
     * Carries the Avod config the screen uses to set up its ad loader; only getAdConfig fills it.
     */
    private val _initAdLoader = SingleLiveEvent<Avod>()
    val initAdLoader: LiveData<Avod> = _initAdLoader

    private val _showMonetizationErrorDialog = MutableLiveData<Boolean>()
    val showMonetizationErrorDialog: LiveData<Boolean> = _showMonetizationErrorDialog

    /**
     * Computed on the first read and then cached for the ViewModel's lifetime, so a purchase or
     * subscription made afterwards is not seen here. runBlocking holds the calling thread until
     * the checks finish. Because of the short-circuit, getMediaUserInfo is only called when
     * isSubscribed returns false.
     */
    private val isContentAvailable by lazy {
        runBlocking {
            isSubscribed() || getMediaUserInfo()?.isPurchased == true
        }
    }

    /**
     * A null Auto URL makes getMediaItem return null before any access check starts.
     */
    private fun getUrl() = episode.mediaFiles?.Auto

    /**
     * Season monetization wins whenever the current season has one, even if the media's own
     * monetization differs.
     */
    private fun getMonetization(): Monetization? {
        return currentSeason?.monetization ?: media.monetization
    }

    /**
     * An avod block in the monetization is posted straight away. Otherwise the config is fetched
     * on the IO dispatcher, which is why postValue is used. SUCCESS with null data and ERROR both
     * fall back to getDefaultAvod, while any other status posts nothing.
     */
    fun getAdConfig() {
        val monetization = getMonetization()
        if (monetization?.avod != null) {
            _initAdLoader.postValue(monetization.avod)
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                val res = settingsRepository.getAdConfig()
                if (res.status == Status.SUCCESS) {
                    if (res.data != null) {
                        _initAdLoader.postValue(res.data)
                    } else {
                        _initAdLoader.postValue(getDefaultAvod())
                    }
                } else if (res.status == Status.ERROR) {
                    _initAdLoader.postValue(getDefaultAvod())
                }
            }
        }
    }

    fun getMediaItem(): MediaItem? {
        Timber.tag("MediaSource").d("encrypted = ${episode.encrypted}")
        val mediaURL = getUrl() ?: return null
        val mediaUri = Uri.parse(mediaURL)

        // Shows the monetization error dialog when the content is neither free nor paid for
        viewModelScope.launch {
            // The checks run in order. An episode that is FVOD-typed with its fvod flag set
            // returns early, as does AVOD in the episode's paid types or in the season or media
            // paid types. After that, an avod block means nothing is shown. With both tvod and
            // svod, the dialog appears only when the item is neither purchased nor subscribed to.
            // With only tvod it appears when not purchased, and with only svod when not
            // subscribed. For example, tvod alone with getMediaUserInfo returning null shows the
            // dialog.
            if (!unlocked) {
                if (episode.hasPaidTypes(ContentPaidType.FVOD) && episode.monetization?.fvod == true) {
                    return@launch
                }
                if (episode.monetization?.contentPaidTypes?.any { it == ContentPaidType.AVOD } == true) {
                    return@launch
                } else if (getMonetization()?.contentPaidTypes?.any { it == ContentPaidType.AVOD } == true) {
                    return@launch
                }

                if (getMonetization()?.avod != null) {
                    //show ad
                } else if (getMonetization()?.tvod != null &&
                    getMonetization()?.svod != null
                ) {
                    if (getMediaUserInfo()?.isPurchased == true) {
                    } else {
                        if (isSubscribed().not())
                            _showMonetizationErrorDialog.value = true
                    }
                } else if (getMonetization()?.tvod != null) {
                    if (getMediaUserInfo()?.isPurchased == true) {
                    } else
                        _showMonetizationErrorDialog.value = true
                } else if (getMonetization()?.svod != null) {
                    if (isSubscribed().not())
                        _showMonetizationErrorDialog.value = true
                }

            }
        }

        // Only an explicit true counts as encrypted; a null flag builds a clear media item. The
        // license URL combines the media id and the current item id, and the headers carry the
        // Bearer token and the Widevine DRM type.
        return if (episode.encrypted == true) {
            val drmLicenseUrl =
                getLicenceUrl(media.id, getItemId())
            val drmHttpDataSourceFactoryParams =
                mapOf(
                    getAuthKey() to getAuthToken(),
                    DRM_TYPE_HEADER_KEY to DRM_TYPE
                )
            PlayerUtil.buildMediaItem(
                mediaUri,
                drmLicenseUrl,
                drmHttpDataSourceFactoryParams
            )
        } else {
            PlayerUtil.buildMediaItem(mediaUri)
        }
    }

    /**
     * svod entries with a null id are dropped; the result is null when there is no svod list at
     * all.
     */
    fun getSubscriptionIds(): ArrayList<String>? {
        return getMonetization()?.svod?.mapNotNull {
            it.id
        }?.let { ArrayList(it) }
    }

    /**
     * Returns true only for a 403 HTTP response inside a DRM session failure. Other response codes
     * and other causes return false.
     */
    fun isDRMError(error: PlaybackException): Boolean {
        if (error.cause is DrmSession.DrmSessionException) {
            val dr = error.cause as DrmSession.DrmSessionException
            if (dr.cause is HttpDataSource.InvalidResponseCodeException) {
                val httpErr = dr.cause as HttpDataSource.InvalidResponseCodeException
                Timber.d("onPlayerError, httpErr.responseCode = ${httpErr.responseCode}")
                if (httpErr.responseCode == HttpURLConnection.HTTP_FORBIDDEN) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * The season and episode indices come from the media entry matching this episode's id. For
     * example, a format of "S%dE%d" with indices 2 and 5 yields S2E5 followed by the quoted media
     * title.
     */
    fun getEpisodeTitle(seasonEpisodeStringFormat: String): String {
        val media1 = media.currentMediaItem(episode.id)
        val seasonEpisodeText =
            String.format(seasonEpisodeStringFormat, media1?.seasonIndex, media1?.episodeIndex)
        return String.format("%s \"%s\"", seasonEpisodeText, media.title)
    }

    suspend fun getUserID(): Long? {
        return accountHelper.getUser()?.id
    }

    /**
     * The entity JSON gives the receiver the movie id, locale, user id, even-rounded position and
     * episode id. Title and description fall back to fixed placeholder strings when null.
     * Credentials get the raw token without the Bearer prefix.
     */
    fun getChromeMedia(currentPosition: Long?, userId: Long?): MediaLoadRequestData {
        val movies = media

        val mediaEntity = JSONObject()
        mediaEntity.put("movieId", movies.id)
        mediaEntity.put("locale", accountHelper.getLanguage()?.locale)
        mediaEntity.put("userId", userId)
        mediaEntity.put(
            "time",
            getCurrentPosition(currentPosition)
        )
        mediaEntity.put("episodeId", getItemId())

        val movieMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)

        movieMetadata.putString(
            MediaMetadata.KEY_SUBTITLE,
            movies.description ?: "description"
        )
        movieMetadata.putString(MediaMetadata.KEY_TITLE, movies.title ?: "title")
        movies.image?.getThumbnailUrl()?.let {
            movieMetadata.addImage(WebImage(Uri.parse(it)))
        }

        val mediaInfo = MediaInfo.Builder(movies.id.toString())
            .setEntity(mediaEntity.toString())
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setMetadata(movieMetadata)
            .build()

        return MediaLoadRequestData.Builder()
            .setMediaInfo(mediaInfo)
            .setAutoplay(true)
            .setCredentials(accountHelper.getToken())
            .build()
    }

    /**
     * Returns false when the monetization has no svod list, when the request is not SUCCESS, when
     * data is null, or when any exception is thrown. For example, svod ids [7, 9] and owned plans
     * [3, 9] return true because plan 9 matches.
     */
    suspend fun isSubscribed(): Boolean {
        try {
            val mediaSvodId = getMonetization()?.svod ?: return false
            val res = subscriptionRepo.getMySubscriptionsResource()
            Timber.tag(TAG).d("VideoPlayer, getMySubscriptionPlans, status = ${res.status}")
            if (res.status == Status.SUCCESS) {
                Timber.tag(TAG).d("VideoPlayer, getMySubscriptionPlans, data = ${res.data}")
                res.data?.filter {
                    mediaSvodId.map { it.id }.contains(it.subscriptionPlanId)
                }?.let {
                    return it.isNotEmpty()
                }
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e("VideoPlayer, getMySubscriptionPlans, error = $e")
        }

        return false
    }

    // Rounds an odd position up to the next even value
    private fun getCurrentPosition(currentPosition: Long?): Long {
        return currentPosition?.let { if (it % 2 != 0L) it + 1 else it } ?: 0
    }

    /**
     * avod or an fvod flag make the media playable at once. Only otherwise is unlocked or
     * isContentAvailable consulted, and the first read of isContentAvailable may block.
     */
    fun isMediaPlayable(): Boolean {
        return if (getMonetization()?.avod != null) {
            true
        } else{
            if (getMonetization()?.fvod == true) {
                true
            } else
                unlocked || isContentAvailable
        }

    }

    /**
     * When the current item is playable, this returns true without looking at the next episode.
     * Otherwise the next episode in the current season must carry the FVOD or AVOD paid type. No
     * season, an empty list, an id that is not found, or a current item that is last all give
     * false.
     */
    fun isNextEpisodeAvailable(): Boolean {
        if (isMediaPlayable()) return true
        val season = currentSeason ?: return false
        val episodeList = season.episodes ?: emptyList()

        val currentEpisodeIndex = episodeList.indexOfFirst { it.id == getItemId() }

        if (currentEpisodeIndex == -1 || currentEpisodeIndex >= episodeList.lastIndex) return false
        val episode = episodeList[currentEpisodeIndex + 1]
        return episode.hasPaidTypes(ContentPaidType.FVOD) || episode.hasPaidTypes(ContentPaidType.AVOD)
    }

    private fun getAuthKey() = AUTH_HEADER_KEY

    private fun getAuthToken() = "$AUTH_TOKEN_TYPE${accountHelper.getToken()}"

    /**
     * The episode_id query parameter receives the id from getItemId, the same id sent in the Cast
     * entity.
     */
    private fun getLicenceUrl(id: Long, episodeId: Long) =
        apiUrl("https://api.streaming.example/medias/$id/license?episode_id=$episodeId")

}
