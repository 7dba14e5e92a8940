/*
 * Callback contract for typed server-sent events: either one parsed event or a failure.
 */
package com.zalberen.kinodaran.common.data.network.api.sse

import com.zalberen.kinodaran.common.data.network.dto.sse.SseEvent

interface SseEventListener<T:SseEvent> {

    fun onSuccess(event: T)

    fun onFailure(throwable: Throwable)
}
