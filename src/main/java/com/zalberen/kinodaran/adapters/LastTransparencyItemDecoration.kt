package com.zalberen.kinodaran.adapters

import android.graphics.Canvas
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Fades the last visible child by how much of it lies inside the RecyclerView and keeps all other
 * children fully opaque.
 */
class LastTransparencyItemDecoration : RecyclerView.ItemDecoration() {

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        val layoutManager = parent.layoutManager

        // Managers other than LinearLayoutManager fall back to vertical here. They then return
        // early, because no last visible position is found.
        val orientation =
            (layoutManager as? LinearLayoutManager)?.orientation ?: RecyclerView.VERTICAL
        val childCount = parent.childCount
        var percentage: Int
        var alpha: Int
        var yAbove: Int
        var xAbove: Int

        val lastVisibleItemPosition =
            (layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: -1

        if (lastVisibleItemPosition == -1) return

        // Iterate through all the children of the RecyclerView
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i) ?: continue
            val childIndex = parent.getChildAdapterPosition(child)

            if (childIndex == lastVisibleItemPosition) {
                if (orientation == RecyclerView.VERTICAL) {
                    // Calculate how much of the item lies above the bottom edge of the RecyclerView
                    yAbove = parent.height - child.top
                    // For example, parent height 1000, child top 800 and height 400 give yAbove
                    // 200, so 127 and an alpha of about 0.5.
                    percentage = (255 * (yAbove.toFloat() / child.height)).toInt()
                } else { // HORIZONTAL
                    // Calculate how much of the item lies before the right edge of the RecyclerView
                    xAbove = parent.width - child.left
                    percentage = (255 * (xAbove.toFloat() / child.width)).toInt()
                }
                // Calculate the new alpha value between 1 (opaque) and 0 (transparent) based on the percentage
                alpha = percentage
                val newAlpha = alpha.toFloat() / 255
                // Set the new alpha value to the child view
                child.alpha = newAlpha
            } else {
                // Children are recycled, so a view faded earlier must be reset to opaque.
                child.alpha = 1F
            }
        }
    }
}
