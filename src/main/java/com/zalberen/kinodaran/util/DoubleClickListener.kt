/*
 * Calls onDoubleClick when two clicks arrive less than 500 ms apart on the elapsedRealtime clock.
 */
package com.zalberen.kinodaran.util

import android.os.SystemClock
import android.view.View

class DoubleClickListener(private val onDoubleClick: () -> Unit) : View.OnClickListener {

    private var lastClickTime: Long = 0
    private val DOUBLE_CLICK_TIME_DELTA: Long = 500

    override fun onClick(v: View) {
        val clickTime = SystemClock.elapsedRealtime()
        if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA) {
            onDoubleClick()
        }
        // The timestamp updates on every click, so a third quick click fires again.
        lastClickTime = clickTime
    }
}
