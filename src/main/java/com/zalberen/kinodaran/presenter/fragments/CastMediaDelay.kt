/*
 * Waits two seconds, then starts loading the fragment's media onto the Cast device.
 */
package com.zalberen.kinodaran.presenter.fragments

import kotlinx.coroutines.delay

private suspend fun ExoPlayerFragment.castMediaAfterDelay() {
    delay(2 * 1000)
    loadChromeMedia()
}
