/*
 * Defines fixed test scripts in the form PlayerTestHelper consumes. Each Scene pairs a display
 * name with an ordered action list, and every list ends in a zero-length Kill. Setting a scene on
 * PlayerAnalyticsWrapper puts its list into the log's actions. The wait totals below assume
 * PlayerTestHelper consumes every step, waiting only on Play and Pause.
 */
package com.zalberen.kinodaran.common.analytics.player

import java.util.LinkedList

data class Scene(
    val name: String,
    val actions: List<Action>
)

/**
 * These Action instances are created once for the process, so isExecute and expanded set during a
 * run stay set for later runs. Several scenes repeat identical steps (Play 10 twice in Scene 2,
 * Play 120 and Play 100 twice in Scene 3, Pause 10 twice in Scene 5), which matching can then
 * separate only by isExecute.
 */
val scenes: List<Scene> = listOf(
    Scene(name = "Scene 1", actions = LinkedList<Action>().apply {
        add(Action(duration = 10, type = PlayerTestActionType.Play))
        add(Action(duration = 10, type = PlayerTestActionType.Pause))
        add(Action(duration = 5, type = PlayerTestActionType.Backward))
        add(Action(duration = 10, type = PlayerTestActionType.Forward))
        add(Action(duration = 13, type = PlayerTestActionType.Play))
        add(Action(duration = 5, type = PlayerTestActionType.Pause))
        add(Action(duration = 0, type = PlayerTestActionType.Kill))
    }),
    Scene(name = "Scene 2", actions = LinkedList<Action>().apply {
        add(Action(duration = 15, type = PlayerTestActionType.Play))
        add(Action(duration = 10, type = PlayerTestActionType.Forward))
        add(Action(duration = 10, type = PlayerTestActionType.Play))
        add(Action(duration = 5, type = PlayerTestActionType.Pause))
        add(Action(duration = 10, type = PlayerTestActionType.Backward))
        add(Action(duration = 10, type = PlayerTestActionType.Play))
        add(Action(duration = 0, type = PlayerTestActionType.Kill))
    }),
    Scene(name = "Scene 3", actions = LinkedList<Action>().apply {
        add(Action(duration = 60, type = PlayerTestActionType.Play))
        add(Action(duration = 10, type = PlayerTestActionType.Pause))
        add(Action(duration = 20, type = PlayerTestActionType.Forward))
        add(Action(duration = 120, type = PlayerTestActionType.Play))
        add(Action(duration = 20, type = PlayerTestActionType.Backward))
        add(Action(duration = 100, type = PlayerTestActionType.Play))
        add(Action(duration = 15, type = PlayerTestActionType.Pause))
        add(Action(duration = 100, type = PlayerTestActionType.Play))
        add(Action(duration = 10, type = PlayerTestActionType.Pause))
        add(Action(duration = 120, type = PlayerTestActionType.Play))
        add(Action(duration = 18, type = PlayerTestActionType.Pause))
        add(Action(duration = 20, type = PlayerTestActionType.Forward))
        add(Action(duration = 0, type = PlayerTestActionType.Kill))
    }),
    Scene(name = "Scene 4", actions = LinkedList<Action>().apply {
        add(Action(duration = 9, type = PlayerTestActionType.Play))
        add(Action(duration = 10, type = PlayerTestActionType.Pause))
        add(Action(duration = 12, type = PlayerTestActionType.Forward))
        add(Action(duration = 7, type = PlayerTestActionType.Backward))
        add(Action(duration = 14, type = PlayerTestActionType.Play))
        add(Action(duration = 1, type = PlayerTestActionType.Pause))
        add(Action(duration = 12, type = PlayerTestActionType.Backward))
        add(Action(duration = 0, type = PlayerTestActionType.Kill))
    }),
    Scene(name = "Scene 5", actions = LinkedList<Action>().apply {
        add(Action(duration = 60, type = PlayerTestActionType.Play))
        add(Action(duration = 48, type = PlayerTestActionType.Pause))
        add(Action(duration = 37, type = PlayerTestActionType.Forward))
        add(Action(duration = 369, type = PlayerTestActionType.Play))
        add(Action(duration = 17, type = PlayerTestActionType.Backward))
        add(Action(duration = 1360, type = PlayerTestActionType.Play))
        add(Action(duration = 10, type = PlayerTestActionType.Pause))
        add(Action(duration = 64, type = PlayerTestActionType.Backward))
        add(Action(duration = 497, type = PlayerTestActionType.Play))
        add(Action(duration = 4, type = PlayerTestActionType.Pause))
        add(Action(duration = 12, type = PlayerTestActionType.Backward))
        // Two Play steps in a row: the helper waits 19 seconds, announces Play 645, and then waits
        // 645 seconds on the following call.
        add(Action(duration = 19, type = PlayerTestActionType.Play))
        add(Action(duration = 645, type = PlayerTestActionType.Play))
        add(Action(duration = 46, type = PlayerTestActionType.Pause))
        add(Action(duration = 58, type = PlayerTestActionType.Forward))
        add(Action(duration = 10, type = PlayerTestActionType.Pause))
        add(Action(duration = 15, type = PlayerTestActionType.Backward))
        add(Action(duration = 0, type = PlayerTestActionType.Kill))
    }),
    Scene(name = "Scene 6", actions = LinkedList<Action>().apply {
        add(Action(duration = 180, type = PlayerTestActionType.Play))
        add(Action(duration = 0, type = PlayerTestActionType.Kill))
    })
)
