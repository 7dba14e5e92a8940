package com.zalberen.kinodaran.presenter.fragments

private const val EXTRA_CONTROL_TYPE = "control_type"
private const val ACTION_STOPWATCH_CONTROL = "stopwatch_control"


/**
 * Control types (1–3) and request codes (4–7) use separate value ranges.
 */
private const val CONTROL_TYPE_REWIND = 1
private const val CONTROL_TYPE_START_OR_PAUSE = 2
private const val CONTROL_TYPE_FORWARD = 3

private const val REQUEST_REWIND = 4
private const val REQUEST_PAUSE = 5
private const val REQUEST_START = 6
private const val REQUEST_FORWARD = 7
