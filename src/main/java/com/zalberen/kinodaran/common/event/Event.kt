/*
 * Closed set of signals passed through HandlerMap; most are data-free singletons, while
 * UpdateMyList carries a MediaManagerImpl stack position.
 */
package com.zalberen.kinodaran.common.event

import com.zalberen.kinodaran.common.manager.impl.MediaManagerImpl

sealed class Event {
    object ClosePipEvent: Event()
    object UserLeaveHintEvent: Event()
    object PlayerDestroyed: Event()
    object Purchased: Event()
    object DispatchTouchEvent: Event()
    /**
     * A class, not an object, so each send creates an instance holding its own StackTop.
     */
    class UpdateMyList(val stackTop: MediaManagerImpl.StackTop): Event()
    object UpdateSeenList: Event()
}
