/*
 * In-process event bus: callers register lambdas per Event subclass, and send runs each lambda
 * stored under that class in registration order. Keys come from the reified type argument, so
 * dispatch follows the static type at the call site, not the event's runtime class.
 */
package com.zalberen.kinodaran.common.event

import kotlin.reflect.KClass

object HandlerMap {
    // Handlers per event type; public because the inline functions below access it
    val handlerMap = HashMap<KClass<out Event>, Handlers<out Event>>()

    inline fun <reified T : Event> register(noinline handler: (T) -> Unit) {
        val kClass = T::class
        // Entries added here pair T::class with a Handlers<T>, which is what makes the unchecked
        // cast hold.
        val handlers = if(handlerMap.containsKey(kClass))
            handlerMap[kClass] as Handlers<T>
        else {
            Handlers<T>().also {
                handlerMap[kClass] = it
            }
        }
        handlers.add(handler)
    }

    inline fun <reified T : Event> unregister(noinline handler: (T) -> Unit) {
        // Removal matches by equality, so the same lambda instance given to register must be
        // passed.
        getHandlers(T::class)?.remove(handler)
    }

    inline fun <reified T : Event> send(event: T) {
        // With nothing registered for T, the event is dropped silently.
        getHandlers(T::class)?.handleEvent(event)
    }

    fun <T : Event> getHandlers(event: KClass<T>) = handlerMap[event] as Handlers<T>?

    class Handlers<T : Event> {
        // Keeps insertion order and ignores a handler added twice, so it runs once per event.
        private val backingList = LinkedHashSet<(T) -> Unit>()

        fun add(handler: (T) -> Unit) {
            backingList.add(handler)
        }

        fun remove(handler: (T) -> Unit) {
            backingList.remove(handler)
        }

        fun handleEvent(event: T) {
            backingList.forEach { it.invoke(event) }
        }
    }
}
