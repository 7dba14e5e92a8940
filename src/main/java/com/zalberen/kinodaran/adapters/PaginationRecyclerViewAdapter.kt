/*
 * Base for adapters that mix regular rows with a loading row, giving distinct view-type constants
 * and a bare holder for the loading view.
 */
package com.zalberen.kinodaran.adapters

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.zalberen.kinodaran.adapters.core.BaseRecyclerViewAdapter

abstract class PaginationRecyclerViewAdapter : BaseRecyclerViewAdapter<RecyclerView.ViewHolder>() {
    inner class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        const val LOAD_MORE_VIEW_TYPE = -3
        const val REGULAR_VIEW_TYPE = 0
    }
}
