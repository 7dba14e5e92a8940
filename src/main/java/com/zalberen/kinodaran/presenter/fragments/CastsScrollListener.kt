/*
 * Pages the cast list on the details screen. The endless scroll base class reports the next page,
 * and this listener asks the details view model to load that page for the current media.
 */
package com.zalberen.kinodaran.presenter.fragments

import androidx.recyclerview.widget.RecyclerView

import com.zalberen.kinodaran.test.PreCachingLayoutManager
import com.zalberen.kinodaran.util.EndlessRecyclerViewScrollListener

class CastsScrollListener(
    manager: PreCachingLayoutManager,
    private val fragment: DetailsFragment
) : EndlessRecyclerViewScrollListener(manager) {
    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
        // If the fragment has no arguments, no load is requested. A missing "arg_media_id" key
        // yields 0 from Bundle.getLong.
        fragment.arguments?.let {
            val mediaId = it.getLong("arg_media_id")
            fragment.vmDetails.loadCastsDetails(mediaId, page)
        }
    }

}
