/*
 * Wraps a Kotlin function as a LiveData Observer.
 */
package com.zalberen.kinodaran.presenter.fragments

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>,
    FunctionAdapter {
    override fun onChanged(value: T) {
        function(value as T)
    }

    /**
     * Equality and hash code follow the wrapped function, so two wrappers around the same function
     * are equal. This lets a lookup for one wrapper match an observer registered with another.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun getFunctionDelegate(): Function<*> = function as Function<*>
}
