/*
 * Drops any click that comes within 800 ms of the previous click and passes every other click to
 * onSingleClick.
 */
package com.zalberen.kinodaran.presenter

import android.os.SystemClock
import android.view.View

abstract class OnSingleClickListener : View.OnClickListener {

    private companion object {
        const val MIN_CLICK_INTERVAL: Long = 800
    }

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val currentClickTime = SystemClock.uptimeMillis()
        val elapsedTime = currentClickTime - lastClickTime
        // The time is stored even for dropped clicks, so tapping steadily every 500 ms keeps every
        // tap after the first ignored.
        lastClickTime = currentClickTime

        if (elapsedTime > MIN_CLICK_INTERVAL) {
            onSingleClick(v)
        }
    }

    abstract fun onSingleClick(v: View)
}
