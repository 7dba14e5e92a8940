package com.zalberen.kinodaran.util

import android.os.CountDownTimer

/**
 * Counts down millisInFuture, calling onTick every countDownInterval and onFinish at the end;
 * cancel() stops it and start() counts the full time again.
 */
abstract class CountDownTimerWithPause(millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval)
