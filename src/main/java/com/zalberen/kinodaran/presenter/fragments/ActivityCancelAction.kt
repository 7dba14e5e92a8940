/*
 * When invoked as a no-argument function, sets RESULT_CANCELED on the wrapped activity and then
 * finishes it.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.app.Activity.RESULT_CANCELED
import androidx.fragment.app.FragmentActivity

private class ActivityCancelAction(private val activity: FragmentActivity) : () -> Unit {

    override fun invoke() {
        activity.setResult(RESULT_CANCELED)
        activity.finish()
    }
}
