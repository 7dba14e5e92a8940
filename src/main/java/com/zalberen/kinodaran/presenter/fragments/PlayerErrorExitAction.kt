/*
 * Sets RESULT_OK on the fragment's activity and finishes it; does nothing when the fragment is
 * detached.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.app.Activity.RESULT_OK

private class PlayerErrorExitAction(private val fragment: ExoPlayerFragment) : () -> Unit {

    override fun invoke() {
        fragment.activity?.setResult(RESULT_OK)
        fragment.activity?.finish()
    }
}
