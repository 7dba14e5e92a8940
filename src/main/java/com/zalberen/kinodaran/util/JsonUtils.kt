/*
 * Converts between JSON strings and objects through a Moshi instance that Koin injects on first
 * use.
 */
package com.zalberen.kinodaran.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object JsonUtils: KoinComponent {
    private val moshi: Moshi by inject()

    /**
     * Null input returns null. Otherwise an adapter for classOfT is built on each call.
     */
    fun <T> fromJson(json: String?, classOfT: Class<T>): T? {
        json?.let {
            val jsonAdapter: JsonAdapter<T> = moshi.adapter(classOfT)
            return jsonAdapter.fromJson(json)
        } ?: return null
    }

    fun toJson(obj: Any): String {
        // The adapter for Any serializes obj according to its runtime class.
        val jsonAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java)
        return jsonAdapter.toJson(obj)
    }
}
