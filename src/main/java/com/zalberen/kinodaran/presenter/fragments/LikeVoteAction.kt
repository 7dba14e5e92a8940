/*
 * Click action for the like button that toggles the user's like vote on a media item.
 */
package com.zalberen.kinodaran.presenter.fragments

internal class LikeVoteAction(private val fragment: DetailsFragment, private val mediaId: Long) :
    () -> Unit {
    override fun invoke() {
        // A press during a running vote request cancels it. Otherwise a second "LIKE" removes the
        // vote, and any other state, such as "DISLIKE" or none, sets "LIKE".
        if (fragment.voteRequestInProgress.get()) {
            fragment.vmDetails.cancelVoteJob()
        } else if (fragment.vmDetails.vote == "LIKE") {
            fragment.vmDetails.removeVote(mediaId)
        } else {
            fragment.vmDetails.addVote(mediaId, "LIKE")
        }
    }
}
