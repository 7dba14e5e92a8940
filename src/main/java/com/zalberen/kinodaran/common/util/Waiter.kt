/*
 * doWait suspends until doNotify is called. The replayed signal stays, so every later doWait
 * returns immediately.
 */
package com.zalberen.kinodaran.common.util

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first

class Waiter {

    private val _sharedFlow = MutableSharedFlow<Unit>(replay = 1)

    suspend fun doWait() {
        _sharedFlow.first()
    }

    fun doNotify() {
        _sharedFlow.tryEmit(Unit)
    }
}
