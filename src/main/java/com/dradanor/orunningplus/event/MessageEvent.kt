package com.dradanor.orunningplus.event

/**
 * What the screens, services and the device layer post on EventBus: the event type (one of the
 * constants in config, or a plain string), its payload and, for device messages, a second value.
 */
class MessageEvent(val type: Any?, val data: Any? = null, val extra: Any? = null) {
    override fun toString(): String = "MessageEvent(type=$type, data=$data, extra=$extra)"
}
