/*
 * Passes media requests to MediaRepository, and the category request to HomeRepository, usually
 * returning the repository's Resource unchanged. A few calls add side effects once the repository
 * reports Status.SUCCESS. Some log an analytics event built by AnalyticsEventFactory. Some post an
 * Event through HandlerMap so listeners refresh the seen list or My List. For list changes, the
 * data must also equal true. A failed or unconfirmed call skips both steps. Beyond the injected
 * repositories and analytics, no state is kept between calls.
 */
package com.zalberen.kinodaran.common.manager.impl

import com.zalberen.kinodaran.common.analytics.AnalyticsEventFactory
import com.zalberen.kinodaran.common.analytics.impl.AppAnalytics
import com.zalberen.kinodaran.common.data.network.dto.CastsMediaDetail
import com.zalberen.kinodaran.common.data.network.dto.RelatedMedias
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.MediaX
import com.zalberen.kinodaran.common.data.network.dto.media.userInfo.MediaUserInfo
import com.zalberen.kinodaran.common.data.network.dto.media.userInfo.VideoInfo
import com.zalberen.kinodaran.common.event.Event
import com.zalberen.kinodaran.common.event.HandlerMap
import com.zalberen.kinodaran.common.manager.MediaManager
import com.zalberen.kinodaran.common.models.CategoriesResult
import com.zalberen.kinodaran.common.models.MediaResult
import com.zalberen.kinodaran.common.models.PurchaseItem
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.common.repository.HomeRepository
import com.zalberen.kinodaran.common.repository.MediaRepository

import org.threeten.bp.Duration
import org.threeten.bp.temporal.ChronoUnit

import timber.log.Timber

class MediaManagerImpl(
    private val mediaRepository: MediaRepository,
    private val homeRepository: HomeRepository,
    private val analytics: AppAnalytics
) : MediaManager {

    /**
     * Carried by Event.UpdateMyList to mark where the change started: single-media add/remove
     * sends Details, bulk removal sends MyList.
     */
    enum class StackTop {
        Details, MyList
    }

    companion object {
        /**
         * A saved position within this many milliseconds of an item's end counts as finished
         * watching.
         */
        const val DURATION_END_TIME = 30_000L // ms
    }

    /**
     * Loads the media's full user info and looks up the continue-watching entry for itemId.
     * Returns null if the status is not SUCCESS, if data or continueWatchingInfo is null, or if
     * itemId is null.
     */
    override suspend fun getPosition(id: Long, itemId: Long?): VideoInfo? {
        val resource = mediaRepository.getMediaUserInfo(id)
        return when (resource.status) {
            Status.SUCCESS -> {
                resource.data
                    ?.continueWatchingInfo
                    ?.let { info -> itemId?.let { info.getVideoInfoById(it) } }
            }
            else -> null
        }
    }


    /**
     * Forwards straight to the repository; the page and page size are not checked here.
     */
    override suspend fun getCastsDetails(
        mediaId: Long,
        page: Int,
        horizontalPaginationSize: Int
    ): Resource<CastsMediaDetail> {
        return mediaRepository.getCastsDetails(mediaId, page, horizontalPaginationSize)
    }

    override suspend fun getMediaUserInfo(mediaId: Long): Resource<MediaUserInfo> {
        return mediaRepository.getMediaUserInfo(mediaId)
    }

    override suspend fun getRelatedMedias(mediaId: Long): Resource<List<RelatedMedias>> {
        return mediaRepository.getRelatedMedias(mediaId)
    }

    /**
     * A view event is logged only when data is non-null, whatever the status; the resource is
     * returned as received either way.
     */
    override suspend fun getMediaStaticInfo(mediaId: Long): Resource<MediaX?> {
        val resource = mediaRepository.getMediaInfo(mediaId)
        resource.data?.let {
            analytics.logEvent(
                event = AnalyticsEventFactory.mediaDetailsView(
                    it.id,
                    it.title
                )
            )
        }
        return resource
    }

    override suspend fun requestMyList(page: Int, size: Int): Resource<MediaResult?> {
        return mediaRepository.getMyList(page, size)
    }

    override suspend fun requestCategories(
        page: Int,
        verticalPaginationSize: Int,
        horizontalPaginationSize: Int
    ): Resource<CategoriesResult?> {
        return homeRepository.getCategories(
            page,
            verticalPaginationSize,
            horizontalPaginationSize
        )
    }

    /**
     * Stores the playback position, then classifies it against itemDuration. Example: a 100 s item
     * gives a cut-off of 100 000 − 30 000 = 70 000. A currentTime of 75 000 logs
     * removeContinueWatching, while 60 000 logs addContinueWatching. currentTime is compared as a
     * millisecond count. A null itemDuration always logs add. Nothing is returned, so callers
     * cannot see a failed save.
     */
    override suspend fun saveCurrentPosition(
        id: Long,
        title: String,
        itemId: Long,
        itemDuration: Duration?,
        currentTime: Double
    ) {
        Timber.i("saveCurrentPosition, mediaId: $id, itemId: $itemId, duration: $currentTime")
        // The save runs first; analytics and the seen-list event follow only on SUCCESS.
        val resource = mediaRepository.setContinueWatching(id, itemId, currentTime)
        if (resource.status == Status.SUCCESS) {
            if (itemDuration != null &&
                currentTime > itemDuration.minus(DURATION_END_TIME, ChronoUnit.MILLIS).toMillis()
            ) {
                analytics.logEvent(
                    event = AnalyticsEventFactory.removeContinueWatching(
                        id,
                        title
                    )
                )
            } else {
                analytics.logEvent(
                    event = AnalyticsEventFactory.addContinueWatching(
                        id,
                        title
                    )
                )
            }
            Timber.d("send(Event.UpdateSeenList)")
            // With the safe call, a missing handler means the event is silently dropped.
            HandlerMap.getHandlers(Event.UpdateSeenList::class)?.handleEvent(Event.UpdateSeenList)
        }
    }

    /**
     * Needs both SUCCESS and data == true; a null or false result skips analytics and the event
     * but is still returned to the caller.
     */
    override suspend fun addToMyList(mediaId: Long, title: String): Resource<Boolean?> {
        Timber.i("addToMyList, mediaId: $mediaId")
        val resource = mediaRepository.addToMyList(mediaId)
        if (resource.status == Status.SUCCESS && resource.data == true) {
            analytics.logEvent(
                event = AnalyticsEventFactory.addToMyList(
                    mediaId,
                    title
                )
            )

            // Listeners are told the change came from the details screen.
            HandlerMap.getHandlers(Event.UpdateMyList::class)
                ?.handleEvent(Event.UpdateMyList(StackTop.Details))
        }
        return resource
    }

    /**
     * Mirrors addToMyList, with the removal analytics event.
     */
    override suspend fun removeFromMyList(mediaId: Long, title: String): Resource<Boolean?> {
        Timber.i("removeFromMyList, mediaId: $mediaId")
        val resource = mediaRepository.removeFromMyList(mediaId)
        if (resource.status == Status.SUCCESS && resource.data == true) {
            analytics.logEvent(
                event = AnalyticsEventFactory.removeFromMyList(
                    mediaId,
                    title
                )
            )

            HandlerMap.getHandlers(Event.UpdateMyList::class)
                ?.handleEvent(Event.UpdateMyList(StackTop.Details))
        }
        return resource
    }

    /**
     * Plain pass-through; the vote string is logged and sent unvalidated.
     */
    override suspend fun addVote(mediaId: Long, vote: String): Resource<Boolean> {
        Timber.i("addVote, mediaId: $mediaId, vote: $vote")
        return mediaRepository.addVote(mediaId, vote)
    }

    override suspend fun removeVote(mediaId: Long): Resource<Boolean> {
        Timber.i("removeVote, mediaId: $mediaId")
        return mediaRepository.removeVote(mediaId)
    }

    /**
     * Bulk removal by ids. It logs no analytics and sends UpdateMyList tagged MyList, but only
     * when data is exactly true.
     */
    override suspend fun removeFromMyList(ids: List<Int>): Resource<Any?> {
        Timber.i("Removing from My List...")
        val resource = mediaRepository.removeFromMyList(ids)
        if (resource.status == Status.SUCCESS && resource.data == true) {
            HandlerMap.getHandlers(Event.UpdateMyList::class)
                ?.handleEvent(Event.UpdateMyList(StackTop.MyList))
        }
        return resource
    }

    /**
     * Unlike the other removals, this posts no event and logs no analytics, so listeners are not
     * refreshed here.
     */
    override suspend fun removeFromContinueWatchingList(mediaId: Int): Resource<Any?> {
        Timber.i("Removing from Continue Watching List...")
        return mediaRepository.removeFromContinueWatching(mediaId)
    }

    /**
     * The whole PurchaseItem is written to the log via its toString.
     */
    override suspend fun validatePurchase(purchaseItem: PurchaseItem): Resource<Boolean> {
        Timber.i("validatePurchase, purchaseItem: $purchaseItem")
        return mediaRepository.validatePurchase(purchaseItem)
    }
}
