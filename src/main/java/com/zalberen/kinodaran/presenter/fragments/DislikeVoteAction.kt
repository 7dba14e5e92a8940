/*
 * Click action for the dislike button that toggles the user's dislike vote on a media item.
 */
package com.zalberen.kinodaran.presenter.fragments

internal class DislikeVoteAction(private val fragment: DetailsFragment, private val mediaId: Long) :
    () -> Unit {
    override fun invoke() {
        // A press while a vote request is running cancels that request instead of starting
        // another. Example: current vote "LIKE", no request running → addVote(id, "DISLIKE").
        // Current vote "DISLIKE" → removeVote.
        if (fragment.voteRequestInProgress.get()) {
            fragment.vmDetails.cancelVoteJob()
        } else if (fragment.vmDetails.vote == "DISLIKE") {
            fragment.vmDetails.removeVote(mediaId)
        } else {
            fragment.vmDetails.addVote(mediaId, "DISLIKE")
        }
    }
}
