/*
 * Fullscreen dialog that hosts the player for the details fragment. It leaves the fragment's
 * fullscreen mode and the player's fullscreen state on back press.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.app.Dialog
import android.content.Context

class FullscreenDialog(
    context: Context,
    private val fragment: DetailsFragment
) : Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
    override fun onBackPressed() {
        // The fragment's fullscreen state is cleared before the default back handling runs, so the
        // fragment and player do not stay in fullscreen once the dialog goes.
        if (fragment.isFullscreen) {
            fragment.closeFullscreenDialog()
            fragment.playerView?.closeFullScreen()
        }
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }
}
