/*
 * When invoked as a function, sets RESULT_CANCELED on the activity and finishes it.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.app.Activity.RESULT_CANCELED
import androidx.fragment.app.FragmentActivity

private class PlayerErrorCancelAction(private val activity: FragmentActivity) : () -> Unit {

    override fun invoke() {
        activity.setResult(RESULT_CANCELED)
        activity.finish()
    }
}
