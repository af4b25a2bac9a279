package com.dradanor.orunningplus.config

/**
 * Event type of a message for the watch: data is the message name ("FIND_DEVICE" ...), extra its
 * value. BleService hands it to the device layer.
 */
object DeviceMessage {
    const val DEVICE_MESSAGE = "DEVICE_MESSAGE"
}
