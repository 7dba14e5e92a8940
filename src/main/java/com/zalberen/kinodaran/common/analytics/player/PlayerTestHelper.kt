/*
 * Replays a scripted action list one call at a time. Each call consumes the current action and
 * waits for it if it is Play or Pause. It then announces the following action through cb. Consumed
 * and announced actions are flagged isExecute on the original list.
 */
package com.zalberen.kinodaran.common.analytics.player

import java.util.LinkedList

import kotlinx.coroutines.delay

import timber.log.Timber

class PlayerTestHelper(private val logActions: List<Action>) {

    private val actions = LinkedList(logActions)

    suspend fun prepareNextAction(
        cb: (PlayerTestActionType, Long) -> Unit
    ) {
        // With an empty queue the call returns at once and cb is not invoked.
        val currentAction = actions.poll() ?: return
            updateOriginIsExecuted(currentAction, true)
        // Only play and pause wait for their duration before the next action
        val waitDur= when (currentAction.type) {
            PlayerTestActionType.Play -> {
                currentAction.duration
            }
            PlayerTestActionType.Pause -> {
                currentAction.duration
            }
            PlayerTestActionType.Forward -> {
                0L

            }
            PlayerTestActionType.Backward -> {
                0L

            }
            PlayerTestActionType.Kill ->{
                0L
            }

        }


        // Durations count seconds, so Play 10 suspends 10 000 ms; a zero duration skips the delay.
        if (waitDur != 0L) delay(waitDur*1000)

        // The next action is only peeked, so the following call consumes it. As a result cb never
        // receives the list's first action, and the call that consumes the last action returns
        // without cb.
        val nextAction = actions.peek() ?: return
            updateOriginIsExecuted(nextAction, true)
            Timber.tag(PLAYER_TEST_LOG_TAG).d(
                "action = ${currentAction.type}, dur = ${currentAction.duration} | " +
                        "next action = ${nextAction.type}, dur = ${nextAction.duration} ",
            )
            cb.invoke(nextAction.type, nextAction.duration)
    }

    /**
     * Data-class equality covers duration, type and isExecute, so two otherwise identical steps
     * are told apart only by their flag.
     */
    private fun updateOriginIsExecuted(action: Action, isExecuted: Boolean) {
        val origin = logActions.firstOrNull {
           action == it
        }
        origin?.isExecute = isExecuted
    }

    companion object {
        const val PLAYER_TEST_LOG_TAG = "player_test_log"
    }

}
