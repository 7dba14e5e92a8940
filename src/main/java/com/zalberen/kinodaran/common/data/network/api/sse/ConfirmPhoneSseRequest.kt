/*
 * Opens a server-sent event stream that confirms a phone number and passes its events to
 * registered listeners. request builds a GET request carrying the code, cancels any stream still
 * open and opens a new one through the injected factory. One shared EventSourceListener maps each
 * event's type to a ConfirmPhoneEvent subclass and hands it, or a failure, to every listener in
 * the order they were added. Nothing is stored, so a listener added later misses earlier events.
 */
package com.zalberen.kinodaran.common.data.network.api.sse

import com.zalberen.kinodaran.common.di.apiUrl
import com.squareup.moshi.Moshi
import com.zalberen.kinodaran.common.data.network.dto.sse.confirmPhone.ConfirmPhoneEvent
import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import timber.log.Timber

class ConfirmPhoneSseRequest(
    moshi: Moshi,
    private val eventSourceFactory: EventSource.Factory
) {

    private companion object {
        private const val TAG = "SseRequestBuilder"
        private const val CODE_VERIFICATION = "CODE_VERIFICATION"
        private const val SUBSCRIPTION = "SUBSCRIPTION"
    }

    /**
     * Listeners are called in the order they were added, and a listener added twice is called
     * twice per event.
     */
    private var eventListeners: MutableList<SseEventListener<ConfirmPhoneEvent>>? = mutableListOf()

    /**
     * Stays null until request is first called.
     */
    private var currentEventSource: EventSource? = null


    /**
     * Each call cancels the previous event source and opens a new one, and all listeners added so
     * far receive events from it.
     */
    fun request(code: String) {
        currentEventSource?.cancel()
        currentEventSource = sseEventSource(code)
    }

    fun addConfirmPhoneEventListener(eventListener: SseEventListener<ConfirmPhoneEvent>) {
        eventListeners?.add(eventListener)
    }

    private fun sseEventSource(code: String): EventSource {
        return eventSourceFactory.newEventSource(buildSseRequest(code), eventSourceListener)
    }

    /**
     * Created with the instance, so it can read the constructor's moshi parameter. The same object
     * serves every stream, so a stream that is still open also reaches the listeners.
     */
    private val eventSourceListener = object : EventSourceListener() {
        override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
            super.onFailure(eventSource, t, response)
            eventListeners?.forEach {
                // Listeners get only the text of t inside the message. Neither the original
                // throwable nor the response is passed on.
                it.onFailure(IllegalStateException("onFailure: t: $t"))
            }
            Timber.tag(TAG).d("onFailure, listeners count = ${eventListeners?.size.toString()}, eventSource = $eventSource, t = $t, response = $response")
        }

        @Throws(IOException::class)
        override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
            super.onEvent(eventSource, id, type, data)
            Timber.tag(TAG).d("onEvent, listeners count = ${eventListeners?.size.toString()}, type = $type, data = $data")

            // The SSE event type picks the class the JSON data is parsed into. A null or unlisted
            // type goes to onFailure without parsing.
            when (type) {
                CODE_VERIFICATION -> {
                    val codeVerificationEvent =
                        moshi.adapter(ConfirmPhoneEvent.CodeVerificationEvent::class.java)
                            .fromJson(data)
                    eventListeners?.forEach {
                        it.onSuccess(codeVerificationEvent!!)
                    }
                }
                SUBSCRIPTION -> {
                    val subscriptionsEvent =
                        moshi.adapter(ConfirmPhoneEvent.SubscriptionsEvent::class.java)
                            .fromJson(data)

                    eventListeners?.forEach {
                        it.onSuccess(subscriptionsEvent!!)
                    }
                }
                else -> {
                    eventListeners?.forEach {
                        it.onFailure(IllegalStateException("Unknown event type: $type"))
                    }
                }
            }
        }
    }

    private fun buildSseRequest(code: String): Request {

        // For example, request("1234") yields ...confirm-phone?verification_code=1234. toHttpUrl
        // throws IllegalArgumentException if apiUrl returns a string that is not an http or https
        // URL.
        val httpUrl = apiUrl("https://api.service.example/users/confirm-phone")
        val url = httpUrl.toHttpUrl()
            .newBuilder()
            .addQueryParameter("verification_code", code)
            .build()
        val request = Request.Builder()
            .url(url)
            .addHeader("Content-Type", "text/event-stream")
            .addHeader("accept", "application/stream+json")
        return request.build()
    }
}
