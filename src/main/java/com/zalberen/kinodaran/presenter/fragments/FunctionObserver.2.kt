/*
 * Wraps a (T) -> Unit lambda as a LiveData Observer that forwards each value to it. Equality and
 * hash follow the wrapped function, so any Observer that is also a FunctionAdapter with an equal
 * functionDelegate compares equal.
 */
package com.zalberen.kinodaran.presenter.fragments

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(
        private val function: (T) -> Unit
): Observer<T>, FunctionAdapter {

    override val functionDelegate: Function<*> = function

    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        val thisFunction =
                functionDelegate
        val thatFunction =
                if (other is Observer<*> && other is FunctionAdapter) other.functionDelegate else null

        return thisFunction == thatFunction
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
