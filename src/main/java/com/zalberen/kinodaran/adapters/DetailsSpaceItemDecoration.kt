/*
 * Adds spacing around items in a grid of spanCount columns, splitting each horizontal gap between
 * neighbouring cells so every column loses the same width.
 */
package com.zalberen.kinodaran.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DetailsSpaceItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean,
    private val includeVerticalPadding: Boolean = false
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view) // item position
        val column = position % spanCount // item column

        if (includeEdge) {
            // With spanCount 3 and spacing 30, columns 0 to 2 get left/right of 30/10, 20/20 and
            // 10/30, so the outer edges and every inner gap are 30.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount

            // Only the first row gets top spacing, while every row gets bottom spacing.
            if (includeVerticalPadding && position < spanCount) { // top edge
                outRect.top = spacing
            }
            outRect.bottom = spacing // item bottom
        } else {
            // The same split without outer edges: for three columns and spacing 30 this gives
            // 0/20, 10/10 and 20/0.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            // Without edges, top spacing goes on every row except the first.
            if (includeVerticalPadding && position >= spanCount) {
                outRect.top = spacing // item top
            }
        }
    }
}
