package com.zalberen.kinodaran.util

/**
 * A fragment on top of a back stack that wants Back first; true means it handled it.
 */
interface OnBackPressedListener {
    fun handleBackPress(): Boolean
}
