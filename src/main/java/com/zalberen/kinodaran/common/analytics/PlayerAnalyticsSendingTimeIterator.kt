/*
 * Yields an interval schedule: fourteen preset values summing to 63, then 60 on every later call
 * until reset restores the full list.
 */
package com.zalberen.kinodaran.common.analytics

import java.util.LinkedList
import java.util.Queue

class PlayerAnalyticsSendingTimeIterator {
    private val logIntervals = listOf(
        1, 1, 1,
        3, 3, 3, 3, 3,
        5, 5, 5,
        10, 10, 10
    )
    private var logIntervalsQueue: Queue<Int> = LinkedList(logIntervals)
    fun moveToNext(): Int = logIntervalsQueue.poll() ?: MINUTE_IN_SECOND
    fun reset() { logIntervalsQueue = LinkedList(logIntervals) }

    private companion object {
        const val MINUTE_IN_SECOND = 60
    }
}
