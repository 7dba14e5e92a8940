/*
 * Collects ad UI actions until cancelled and passes each one to handleAdAction.
 */
package com.zalberen.kinodaran.presenter.fragments

private suspend fun ExoPlayerFragment.observeAdActions() {
    adUIManager.adActions.collect {
        handleAdAction(it)
    }
}
