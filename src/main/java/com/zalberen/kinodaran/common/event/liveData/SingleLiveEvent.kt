/*
 * One shared pending flag is raised by setValue and cleared by the first wrapped observer that
 * sees it, so later observers skip the value.
 */
package com.zalberen.kinodaran.common.event.liveData

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Delivers each set or posted value once, to one of its observers.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { if (pending.compareAndSet(true, false)) observer.onChanged(it) }
    }

    override fun setValue(value: T?) {
        // The flag is raised before super.setValue because that call dispatches to active
        // observers at once; postValue ends in setValue on the main thread, so it raises the flag
        // too.
        pending.set(true)
        super.setValue(value)
    }
}
