/*
 * Empty open base type that event classes such as ConfirmPhoneEvent extend; it holds no state.
 */
package com.zalberen.kinodaran.common.data.network.dto.sse

open class SseEvent {
}
