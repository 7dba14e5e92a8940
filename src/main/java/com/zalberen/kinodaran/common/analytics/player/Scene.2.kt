package com.zalberen.kinodaran.common.analytics.player

import java.util.LinkedList

/**
 * Each scene is an ordered list of actions, and every one ends with Kill carrying sleep 0. Keep
 * Kill last when adding actions so all scenes share that shape.
 */
val scenes: List<Scene> = listOf(
    Scene(name = "Scene 1", actions = LinkedList<Action>().apply {
        add(Action(sleep = 10, actionType = PlayerTestActionType.Play))
        add(Action(sleep = 10, actionType = PlayerTestActionType.Pause))
        add(Action(sleep = 5, actionType = PlayerTestActionType.Backward))
        add(Action(sleep = 10, actionType = PlayerTestActionType.Forward))
        add(Action(sleep = 13, actionType = PlayerTestActionType.Play))
        add(Action(sleep = 5, actionType = PlayerTestActionType.Pause))
        add(Action(sleep = 0, actionType = PlayerTestActionType.Kill))
    }),
    Scene(name = "Scene 2", actions = LinkedList<Action>().apply {
        add(Action(sleep = 15, actionType = PlayerTestActionType.Play))
        add(Action(sleep = 10, actionType = PlayerTestActionType.Forward))
        add(Action(sleep = 10, actionType = PlayerTestActionType.Play))
        add(Action(sleep = 5, actionType = PlayerTestActionType.Pause))
        add(Action(sleep = 10, actionType = PlayerTestActionType.Backward))
        add(Action(sleep = 10, actionType = PlayerTestActionType.Play))
        add(Action(sleep = 0, actionType = PlayerTestActionType.Kill))
    }),
    Scene(name = "Scene 3", actions = LinkedList<Action>().apply {
        add(Action(sleep = 60, actionType = PlayerTestActionType.Play))
        add(Action(sleep = 10, actionType = PlayerTestActionType.Pause))
        add(Action(sleep = 20, actionType = PlayerTestActionType.Forward))
        add(Action(sleep = 120, actionType = PlayerTestActionType.Play))
        add(Action(sleep = 20, actionType = PlayerTestActionType.Backward))
        add(Action(sleep = 100, actionType = PlayerTestActionType.Play))
        add(Action(sleep = 15, actionType = PlayerTestActionType.Pause))
        add(Action(sleep = 100, actionType = PlayerTestActionType.Play))
        add(Action(sleep = 10, actionType = PlayerTestActionType.Pause))
        add(Action(sleep = 120, actionType = PlayerTestActionType.Play))
        add(Action(sleep = 18, actionType = PlayerTestActionType.Pause))
        add(Action(sleep = 20, actionType = PlayerTestActionType.Forward))
        add(Action(sleep = 0, actionType = PlayerTestActionType.Kill))
    }),
    Scene(name = "Scene 4", actions = LinkedList<Action>().apply {
        add(Action(sleep = 9, actionType = PlayerTestActionType.Play))
        add(Action(sleep = 10, actionType = PlayerTestActionType.Pause))
        add(Action(sleep = 12, actionType = PlayerTestActionType.Forward))
        add(Action(sleep = 7, actionType = PlayerTestActionType.Backward))
        add(Action(sleep = 14, actionType = PlayerTestActionType.Play))
        add(Action(sleep = 1, actionType = PlayerTestActionType.Pause))
        add(Action(sleep = 12, actionType = PlayerTestActionType.Backward))
        add(Action(sleep = 0, actionType = PlayerTestActionType.Kill))
    }),
    Scene(name = "Scene 5", actions = LinkedList<Action>().apply {
        add(Action(sleep = 60, actionType = PlayerTestActionType.Play))
        add(Action(sleep = 48, actionType = PlayerTestActionType.Pause))
        add(Action(sleep = 37, actionType = PlayerTestActionType.Forward))
        add(Action(sleep = 369, actionType = PlayerTestActionType.Play))
        add(Action(sleep = 17, actionType = PlayerTestActionType.Backward))
        add(Action(sleep = 1360, actionType = PlayerTestActionType.Play))
        add(Action(sleep = 10, actionType = PlayerTestActionType.Pause))
        add(Action(sleep = 64, actionType = PlayerTestActionType.Backward))
        add(Action(sleep = 497, actionType = PlayerTestActionType.Play))
        add(Action(sleep = 4, actionType = PlayerTestActionType.Pause))
        add(Action(sleep = 12, actionType = PlayerTestActionType.Backward))
        add(Action(sleep = 19, actionType = PlayerTestActionType.Play))
        add(Action(sleep = 645, actionType = PlayerTestActionType.Play))
        add(Action(sleep = 46, actionType = PlayerTestActionType.Pause))
        add(Action(sleep = 58, actionType = PlayerTestActionType.Forward))
        add(Action(sleep = 10, actionType = PlayerTestActionType.Pause))
        add(Action(sleep = 15, actionType = PlayerTestActionType.Backward))
        add(Action(sleep = 0, actionType = PlayerTestActionType.Kill))
    }),
    Scene(name = "Scene 6", actions = LinkedList<Action>().apply {
        add(Action(sleep = 180, actionType = PlayerTestActionType.Play))
        add(Action(sleep = 0, actionType = PlayerTestActionType.Kill))
    })
)
