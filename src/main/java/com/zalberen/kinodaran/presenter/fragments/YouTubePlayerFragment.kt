package com.zalberen.kinodaran.presenter.fragments

/**
 * Fast-forward step; file-private, so it is visible only within this file.
 */
private const val FAST_FORWARD_DELTA = 10
