package com.zalberen.kinodaran.test

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PreCachingLayoutManager(context: Context, orientation: Int) :
    LinearLayoutManager(context, orientation, false) {
    private val defaultExtraLayoutSpace = 3000
    private var extraLayoutSpace = -1

    /**
     * You can set this to be what ever you want, or use the default 3000px. This is the
     * amount of extra view rendering pool that will be allotted.
     */
    fun setExtraLayoutSpace(extraLayoutSpace: Int) {
        this.extraLayoutSpace = extraLayoutSpace
    }

    @Deprecated("Deprecated in Java")
    override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
        // Zero or negative values, including the initial -1, fall back to 3000.
        return if (extraLayoutSpace > 0) {
            extraLayoutSpace
        } else defaultExtraLayoutSpace
    }

    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // Only IndexOutOfBoundsException is caught. Any other exception still propagates.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // layout errors from inconsistent data are ignored
        }
    }
}
