/*
 * Keeps at most one video playing in a RecyclerView feed and stops it once its item scrolls out of
 * sight. attachVideoPlayerAt prepares the player view of the item at an adapter position and
 * releases the previously used view's player. Scroll events then check whether that item is still
 * in range and at least MIN_LIMIT_VISIBILITY percent visible; if not, its media position and
 * progress go to RvAdapterContract and the player is released. currentPlayingVideoItemPos and
 * lastPlayerView are the shared state, with -1 and null meaning nothing plays, and scroll checks
 * run only after startObserving.
 */
package com.zalberen.kinodaran.util.player

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalberen.kinodaran.adapters.UpcomingAdapter

class RvPlayerHelper(
    private var recyclerView: RecyclerView,
    private val adapterContract: RvAdapterContract,
) {
    private var currentPlayingVideoItemPos = -1
    private var lastPlayerView: RvPlayerView? = null

    fun getCurrentPlayingVideoItemPos() = currentPlayingVideoItemPos

    fun startObserving() {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                onScrolled(recyclerView)
            }
        })
    }

    /**
     * Asking again for the playing position only resumes the existing player; a new position
     * prepares the new item's view, seeking to the given media position, and then releases the old
     * player, so the new one is set up before the old one goes.
     */
    fun attachVideoPlayerAt(pos: Int, position: Long) {
        if (currentPlayingVideoItemPos != pos) {
            currentPlayingVideoItemPos = pos
            // The item must be bound as a VideoFeedViewHolder, otherwise this non-safe cast
            // throws.
            val viewHolder =
                recyclerView.findViewHolderForAdapterPosition(pos) as UpcomingAdapter.VideoFeedViewHolder

            // If the holder at the new position carries the same player view as before, it is
            // neither prepared again nor released.
            if (lastPlayerView == null || lastPlayerView != viewHolder.customPlayerView) {
                viewHolder.customPlayerView.prepare(position, true)
                lastPlayerView?.removePlayer()
            }
            lastPlayerView = viewHolder.customPlayerView
        } else {
            lastPlayerView?.resume()
        }
    }

    fun savePositionAndReleasePlayer() {
        val timeSec = lastPlayerView?.position
        val progress = lastPlayerView?.getProgress()
        // A position is reported only while an item is tracked; progress is the view's percentage
        // truncated to Int.
        if (currentPlayingVideoItemPos != -1) {
            adapterContract.savePosition(currentPlayingVideoItemPos, timeSec, progress!!.toInt())
        }
        removePlayer()
    }

    /**
     * Releases the tracked player when its position is outside the visible range, its holder is
     * not found, or it is less than MIN_LIMIT_VISIBILITY percent visible. If the layout manager is
     * not a LinearLayoutManager both bounds are -1, so any real position falls outside -1..-1 and
     * is released; with nothing tracked, removePlayer just clears any leftover view.
     */
    private fun onScrolled(recyclerView: RecyclerView?) {
        val firstVisibleItemPosition = findFirstVisibleItemPosition()
        val lastVisibleItemPosition = findLastVisibleItemPosition()

        if (currentPlayingVideoItemPos != -1) {
            if ((currentPlayingVideoItemPos in firstVisibleItemPosition..lastVisibleItemPosition)) {
                val currentPlayingViewHolder =
                    recyclerView?.findViewHolderForAdapterPosition(currentPlayingVideoItemPos)
                if (currentPlayingViewHolder == null) {
                    savePositionAndReleasePlayer()
                } else {
                    val visibility = getVisiblePercentage(currentPlayingViewHolder)
                    if (visibility < MIN_LIMIT_VISIBILITY) {
                        savePositionAndReleasePlayer()
                    }
                }
            } else {
                savePositionAndReleasePlayer()
            }
        } else {
            removePlayer()
        }
    }

    private fun removePlayer() {
        currentPlayingVideoItemPos = -1
        lastPlayerView?.removePlayer()
        lastPlayerView = null
    }

    /**
     * Visible percentage is the overlap of the item's on-screen rectangle with the RecyclerView's
     * visible rectangle, divided by the item's area. Example: a 1000x600 item whose top 300 rows
     * lie above the list gives dx 1000, dy 300, so 300000 / 600000 * 100 = 50, which keeps
     * playing.
     */
    private fun getVisiblePercentage(viewHolder: RecyclerView.ViewHolder?): Float {
        val recyclerViewRect = Rect()
        recyclerView.getGlobalVisibleRect(recyclerViewRect)
        val location = IntArray(2)
        viewHolder!!.itemView.getLocationOnScreen(location)
        val x = location[0]
        val y = location[1]
        val view = Rect(
            x,
            y,
            x + viewHolder.itemView.width,
            y + viewHolder.itemView.height
        )
        val totalArea = ((view.right - view.left) * (view.bottom - view.top)).toFloat()
        // Clamping at 0 turns a missing overlap into zero visible width or height instead of a
        // negative value.
        val dx = 0.coerceAtLeast(
            view.right.coerceAtMost(recyclerViewRect.right) - view.left.coerceAtLeast(
                recyclerViewRect.left
            )
        )
        val dy = 0.coerceAtLeast(
            view.bottom.coerceAtMost(recyclerViewRect.bottom) - view.top.coerceAtLeast(
                recyclerViewRect.top
            )
        )

        val visibleWidth = dx.toFloat()
        val visibleHeight = dy.toFloat()

        return visibleHeight * visibleWidth / totalArea * 100
    }

    private fun findFirstVisibleItemPosition(): Int {
        val layoutManager = recyclerView.layoutManager
        return if (layoutManager is LinearLayoutManager) {
            layoutManager.findFirstVisibleItemPosition()
        } else {
            -1
        }
    }

    private fun findLastVisibleItemPosition(): Int {
        val layoutManager = recyclerView.layoutManager
        return if (layoutManager is LinearLayoutManager) {
            layoutManager.findLastVisibleItemPosition()
        } else {
            -1
        }
    }

    /**
     * Puts a bound VideoFeedViewHolder at that position back into the Prepare state; -1, unbound
     * positions and other holder types are ignored.
     */
    fun resetState(position: Int) {
        if (position != -1) {
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(position) as? UpcomingAdapter.VideoFeedViewHolder
            viewHolder?.playerState = UpcomingAdapter.MediaState.Prepare
        }
    }

    interface RvAdapterContract {
        fun savePosition(itemPosition: Int, mediaPosition: Long?, progress: Int)
    }

    companion object {
        /**
         * Percentage threshold compared against getVisiblePercentage.
         */
        const val MIN_LIMIT_VISIBILITY = 40
    }
}
