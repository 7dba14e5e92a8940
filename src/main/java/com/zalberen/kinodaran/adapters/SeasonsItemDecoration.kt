/*
 * Adds the spacing before every season item except the first: on top when a LinearLayoutManager is
 * vertical, on the left in every other case.
 */
package com.zalberen.kinodaran.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts spacing between season buttons only, none before the first or after the last.
 */
class SeasonsItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Position 0 is the first item, and NO_POSITION (-1) covers a view that has no adapter
        // position.
        if (position <= 0) return
        if ((parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.VERTICAL) {
            outRect.top = spacing
        } else {
            outRect.left = spacing
        }
    }
}
