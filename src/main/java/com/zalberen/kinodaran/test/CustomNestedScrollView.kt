/*
 * Provides a NestedScrollView whose flings start at three quarters of the requested velocity; for
 * example, 4000 becomes 3000.
 */
package com.zalberen.kinodaran.test

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class CustomNestedScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : NestedScrollView(context, attrs, defStyleAttr) {

    override fun fling(velocityY: Int) {
        super.fling(velocityY * 3 / 4)
    }
}
