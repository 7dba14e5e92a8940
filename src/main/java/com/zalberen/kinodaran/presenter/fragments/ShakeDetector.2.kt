package com.zalberen.kinodaran.presenter.fragments

/**
 * Tag that labels this file's log output.
 */
private const val TAG = "CrossSignDetector"
