/*
 * Base RecyclerView view holder that resolves strings, colors and dimensions through its item
 * view's context, and builds a looping fade animation staggered by adapter position.
 */
package com.zalberen.kinodaran.adapters.core

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AlphaAnimation
import android.view.animation.LinearInterpolator

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

open class BaseVH(view: View) : RecyclerView.ViewHolder(view) {
    val context: Context get() = itemView.context

    fun getString(@StringRes id: Int): String {
        return context.getString(id)
    }

    fun getColor(@ColorRes id: Int): Int {
        return ContextCompat.getColor(context, id)
    }

    fun getDimension(@DimenRes id: Int): Float {
        return context.resources.getDimension(id)
    }

    /**
     * Fades between full and half opacity and back, forever; the start offset grows by 250 ms per
     * position, so position 4 starts after one second.
     */
    fun getAnimation(position: Int): AlphaAnimation {
        return AlphaAnimation(1f, 0.5f).apply {
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
            duration = 1000L
            startOffset = (position * 250).toLong()
        }
    }
}
