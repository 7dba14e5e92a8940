package com.zalberen.kinodaran.presenter.fragments

/**
 * Seek step in milliseconds: 10 * 1000 = 10000, i.e. ten seconds.
 */
private const val FAST_FORWARD_DELTA = 10 * 1000
