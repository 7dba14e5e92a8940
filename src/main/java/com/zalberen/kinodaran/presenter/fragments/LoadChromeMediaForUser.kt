/*
 * Builds Cast media from the player position and user id, then hands it to the Cast helper.
 */
package com.zalberen.kinodaran.presenter.fragments

internal fun ExoPlayerFragment.loadChromeMediaForUser(userId: Long?) {
    chromeCastHelper.loadData(
        vmPlayer.getChromeMedia(
            player?.currentPosition,
            userId
        )
    )
}
