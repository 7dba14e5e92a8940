/*
 * Sealed set of stages for a tracked process, each with a fixed state label; only the failed stage
 * carries an error.
 */
package com.zalberen.kinodaran.common.analytics

sealed class ProcessState(val param: String) {
    data object Attempt : ProcessState(param = "attempt")

    class Failed(val error: Error) : ProcessState(param = "failed")

    data object Succeeded : ProcessState(param = "succeeded")
}
