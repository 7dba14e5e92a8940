/*
 * Drives paging of a RecyclerView. On each scroll it finds the last visible position from the
 * layout manager it was built with. When that position comes within visibleThreshold of the item
 * count, it calls the subclass's onLoadMore with the next page number. The loading flag blocks
 * further requests until the item count grows. resetState must be called when the list is replaced
 * so page and count tracking restart.
 */
package com.zalberen.kinodaran.util

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class EndlessRecyclerViewScrollListener : RecyclerView.OnScrollListener {
    private var visibleThreshold = 5
    private var currentPage = 0
    private var previousTotalItemCount = 0
    private var loading = true
    var startingPageIndex = 0
    private lateinit var mLayoutManager: RecyclerView.LayoutManager

    constructor(layoutManager: GridLayoutManager) {
        mLayoutManager = layoutManager
        // The threshold is scaled to whole rows: with 3 spans it becomes 15 items.
        visibleThreshold *= layoutManager.spanCount
    }

    constructor(layoutManager: LinearLayoutManager) {
        mLayoutManager = layoutManager
    }

    constructor(layoutManager: StaggeredGridLayoutManager) {
        mLayoutManager = layoutManager
        visibleThreshold *= layoutManager.spanCount
    }

    @Suppress("NAME_SHADOWING")
    private fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
        var maxSize = 0
        var i = 0
        for (lastVisibleItemPosition in lastVisibleItemPositions) {
            if (i == 0) {
                maxSize = lastVisibleItemPosition
            } else if (lastVisibleItemPosition > maxSize) {
                maxSize = lastVisibleItemPosition
            }
            i++
        }
        return maxSize
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        // Callbacks with no movement, such as those raised after layout, are ignored.
        if (dx == 0 && dy == 0) return
        val totalItemCount = mLayoutManager.itemCount
        val mLayoutManager = mLayoutManager
        var lastVisibleItemPosition = 0
        when (mLayoutManager) {
            is StaggeredGridLayoutManager -> {
                var lastVisibleItemPositions: IntArray? = null
                val lastPositions = mLayoutManager.findLastVisibleItemPositions(lastVisibleItemPositions)
                lastVisibleItemPosition = getLastVisibleItem(lastPositions)
            }
            is GridLayoutManager -> {
                lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition()
            }
            is LinearLayoutManager -> {
                lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition()
            }
        }

        // Loading is considered finished once the item count has grown
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }
        // Example with threshold 5: total 20 and last visible 16 gives 21 > 20, so page 1 is
        // requested and loading stays true until the count exceeds 20. The adapter must hold more
        // items than the threshold, which keeps short lists from paging.
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount && view.adapter!!.itemCount > visibleThreshold) {
            currentPage++
            onLoadMore(currentPage, totalItemCount, view)
            loading = true
        }
    }

    fun resetState() {
        // startingPageIndex is public, so callers can set the page that counting restarts from.
        currentPage = startingPageIndex
        previousTotalItemCount = 0
        loading = true
    }

    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView)
}
