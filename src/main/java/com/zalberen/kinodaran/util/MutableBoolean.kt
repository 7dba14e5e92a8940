package com.zalberen.kinodaran.util

/**
 * A boolean holder whose getAndSet is atomic.
 */
class MutableBoolean(@Volatile var value: Boolean) {

    @Synchronized
    fun getAndSet(newValue: Boolean): Boolean {
        val old = value
        value = newValue
        return old
    }
}
