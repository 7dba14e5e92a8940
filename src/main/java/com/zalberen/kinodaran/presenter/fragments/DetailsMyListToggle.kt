/*
 * Adds a media item to the user's list or removes it through the fragment's DetailsViewModel, or
 * cancels a request that is still running.
 */
package com.zalberen.kinodaran.presenter.fragments

import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.MediaX

/**
 *[DetailsFragment]
 */
class DetailsMyListToggle(
    private val fragment: DetailsFragment,
    private val media: MediaX
) : () -> Unit {
    override fun invoke() {
        toggleMyList()
    }

    fun toggleMyList() {
        // A tap while a request is in flight cancels that request instead of starting another.
        if (fragment.myListRequestInProgress.get()) {
            fragment.vmDetails.cancelMyListJob()
        } else {
            // When isInMyList is null, neither call is made.
            when (fragment.vmDetails.isInMyList) {
                true -> fragment.vmDetails.removeFromMyList(media.id, media.title)
                false -> fragment.vmDetails.addToMyList(media.id, media.title)
                else -> null
            }
        }
    }
}
