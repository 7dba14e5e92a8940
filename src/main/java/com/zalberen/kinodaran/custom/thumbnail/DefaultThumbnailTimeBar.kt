/*
 * Adds a scrub overlay to the media3 time bar. The scrub listener added in init feeds onScrub,
 * which stores the position, tells the ScrubbingChangeListener only when scrubbing starts or
 * stops, and invalidates. onDraw then asks the ThumbnailProvider for that position and places the
 * bitmap over it, using the duration kept by setDuration.
 */
package com.zalberen.kinodaran.custom.thumbnail

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.TimeBar

/**
 * A DefaultTimeBar that, while the user scrubs, draws the provider's thumbnail for the scrub
 * position just above the bar (the parents must not clip children) and reports scrubbing changes.
 */
class DefaultThumbnailTimeBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    DefaultTimeBar(context, attrs) {

    interface ScrubbingChangeListener {
        fun onScrubbingChanged(isScrubbing: Boolean)
    }

    private var thumbnailProvider: ThumbnailProvider? = null
    private var scrubbingChangeListener: ScrubbingChangeListener? = null
    private var isScrubbing = false
    private var scrubPosition = 0L
    private var durationMs = 0L
    /**
     * 160 and 8 are dp turned into pixels; at density 2 the thumbnail is 320 px wide with a 16 px
     * gap.
     */
    private val thumbnailWidth = 160 * resources.displayMetrics.density
    private val margin = 8 * resources.displayMetrics.density
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val rect = RectF()

    init {
        addListener(object : TimeBar.OnScrubListener {
            override fun onScrubStart(timeBar: TimeBar, position: Long) = onScrub(true, position)
            override fun onScrubMove(timeBar: TimeBar, position: Long) = onScrub(true, position)
            // Stop reports false whether or not the scrub was canceled.
            override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) = onScrub(false, position)
        })
    }

    fun setThumbnailUtils(provider: ThumbnailProvider) {
        thumbnailProvider = provider
    }

    fun setOnScrubbingChangeListener(listener: ScrubbingChangeListener) {
        scrubbingChangeListener = listener
    }

    override fun setDuration(duration: Long) {
        super.setDuration(duration)
        durationMs = duration
    }

    private fun onScrub(scrubbing: Boolean, position: Long) {
        // A start followed by many moves gives one listener call, not one per move.
        if (scrubbing != isScrubbing) {
            isScrubbing = scrubbing
            scrubbingChangeListener?.onScrubbingChanged(scrubbing)
        }
        scrubPosition = position
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A duration of zero or less also keeps the division below from running.
        if (!isScrubbing || durationMs <= 0) return
        val bitmap = thumbnailProvider?.getThumbnail(scrubPosition) ?: return
        val barWidth = width - paddingLeft - paddingRight
        // With width 420, padding 10 on each side and position 30 s of 120 s, barWidth is 400 and
        // x is 10 + 100 = 110.
        val x = paddingLeft + barWidth * scrubPosition.coerceIn(0, durationMs) / durationMs.toFloat()
        val height = thumbnailWidth * bitmap.height / bitmap.width
        // The thumbnail is centred on x but kept inside the view; if the view is narrower than the
        // thumbnail, left is 0.
        val left = (x - thumbnailWidth / 2).coerceIn(0f, (width - thumbnailWidth).coerceAtLeast(0f))
        rect.set(left, -margin - height, left + thumbnailWidth, -margin)
        canvas.drawBitmap(bitmap, null, rect, paint)
    }
}
