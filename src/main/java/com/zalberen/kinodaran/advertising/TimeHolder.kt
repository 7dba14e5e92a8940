/*
 * Adds up time and spends it down, clamping at zero.
 */
package com.zalberen.kinodaran.advertising

class TimeHolder {
    var time = 0L
        private set

    fun add(time: Long) {
        val spentTime = this.time
        this.time = spentTime + time
    }

    /**
     * Returns true once the total reaches zero: holding 300, spending 500 leaves 0 and returns
     * true.
     */
    fun spent(time: Long): Boolean {
        val result = (this.time - time).run {
            if (this < 0) 0L
            else this
        }
        this.time = result
        return result == 0.toLong()
    }
}
