/*
 * Starts playback of one episode from the details screen. It reads the media's static info and the
 * user's watch progress from the details view model, works out whether ads play, and passes
 * everything to the shared video player helper. Nothing starts unless the static info is loaded, a
 * current media item resolves, and the fragment is attached to an activity and context.
 */
package com.zalberen.kinodaran.presenter.fragments

import com.zalberen.kinodaran.common.data.network.dto.media.currentMediaItem
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.Episode
import com.zalberen.kinodaran.util.VideoPlayerUtils

internal class PlayEpisodeAction(
    private val fragment: DetailsFragment,
    private val episode: Episode,
    private val isFVOD: Boolean,
    private val isAVOD: Boolean
) : () -> Unit {
    override fun invoke() {
        // Without static info there is nothing to play, so the click is dropped.
        val data = fragment.vmDetails.mediaStaticInfo.value?.data ?: return
        val mediaUserInfo = fragment.vmDetails.userMediaInfo.value?.data
        val savedTime =
            mediaUserInfo?.continueWatchingInfo?.getVideoInfoById(episode.id)?.currentTime
        val lastSeenEpisodeId = mediaUserInfo?.continueWatchingInfo?.lastSeenEpisodeId
        // The item resolved from the last seen episode serves only as a guard: if none resolves,
        // playback does not start.
        val media = data.currentMediaItem(lastSeenEpisodeId)
        media ?: return
        if (fragment.activity == null) return
        fragment.context?.let {
            VideoPlayerUtils.handlePlayClick(
                it,
                data,
                episode,
                fragment.vmDetails.getMonetization(),
                savedTime ?: 0.0,
                // free content never shows ads; ad-supported content shows them unless both subscribed and purchased
                if (isFVOD) {
                    false
                } else if (isAVOD && (fragment.isSubscribed != true || fragment.isPurchased != true)) {
                    true
                } else {
                    fragment.withAds
                },
                fragment.unlocked,
                fragment.activityResultLauncher
            )
        }
    }
}
