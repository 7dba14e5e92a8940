package com.zalberen.kinodaran.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts spacing between items. In a linear list showLeft and showRight also add it before the first
 * and after the last item; in a grid columns are spaced evenly and rows get spacing below.
 */
class SpaceItemDecoration(
    private val spacing: Int,
    private val showLeft: Boolean,
    private val showRight: Boolean = showLeft
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            val spanCount = layoutManager.spanCount
            val column = (view.layoutParams as GridLayoutManager.LayoutParams).spanIndex
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            outRect.bottom = spacing
            return
        }
        val start = if (position == 0 && showLeft) spacing else 0
        val end = if (position < state.itemCount - 1 || showRight) spacing else 0
        if ((layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.VERTICAL) {
            outRect.top = start
            outRect.bottom = end
        } else {
            outRect.left = start
            outRect.right = end
        }
    }
}
