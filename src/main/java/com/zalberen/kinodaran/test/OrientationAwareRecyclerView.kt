/*
 * Provides a RecyclerView that damps flings to three quarters of their velocity and declines to
 * intercept a drag along an axis its layout manager cannot scroll. A scroll listener keeps the
 * scrolling flag, and onInterceptTouchEvent reads it on ACTION_DOWN along with the stored down
 * position that later moves are measured from.
 */
package com.zalberen.kinodaran.test

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class OrientationAwareRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {
    private var lastY = 0f
    private var lastX = 0f
    private var scrolling = false


    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Dragging and settling both count as scrolling.
                scrolling = newState != SCROLL_STATE_IDLE
            }
        })
    }

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        return super.fling(velocityX * 3 / 4, velocityY * 3 / 4)
}

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        val manager = layoutManager ?: return super.onInterceptTouchEvent(e)
        when (e!!.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = e.x
                lastY = e.y

                // While a drag or settle is still in progress, the parent's intercept logic gets a
                // copy of this DOWN relabelled as UP, and its answer is returned; the copy is
                // recycled after use.
                if (scrolling) {
                    val motionEventUp = MotionEvent.obtain(e)
                    motionEventUp.action = MotionEvent.ACTION_UP
                    val intercepted = super.onInterceptTouchEvent(motionEventUp)
                    motionEventUp.recycle()
                    return intercepted
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val curX = e.x
                val dx = Math.abs(curX - lastX)
                val curY = e.y
                val dy = Math.abs(curY - lastY)
                // The larger offset from DOWN picks the axis. For example, dx 40 and dy 10 checks
                // horizontal scrolling, and ties also go horizontal.
                val canScroll = if (dy > dx) {
                    manager.canScrollVertically()
                } else {
                    manager.canScrollHorizontally()
                }
                if (!canScroll) return false
            }
        }
        return super.onInterceptTouchEvent(e)
    }

}
