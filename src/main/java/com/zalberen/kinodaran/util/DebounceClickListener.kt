/*
 * Runs the action at most once per debounce period (2000 ms by default); with lastClickTime
 * starting at 0, the first click passes, and a second click 1500 ms later is dropped.
 */
package com.zalberen.kinodaran.util

import android.view.View

class DebounceClickListener(
    private val debouncePeriod: Long = 2000,
    private val action: (View) -> Unit
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        if ((currentTime - lastClickTime) >= debouncePeriod) {
            lastClickTime = currentTime
            action(view)
        }
    }
}
