package com.dradanor.orunningplus.config

import com.dradanor.orunningplus.utils.ColorUtils

/**
 * Event types of the phone's notifications and messages passed on to the watch.
 */
object NotificationConstants {
    /** Package of the system messaging app; its messages reach the watch through SmsService. */
    const val SMS_PACKAGE_NAME = "com.android.mms"

    /** The key of the SMS switch: the notification screen's SMS row (the phone's messaging app, else the send-to action). */
    val SMS_PKG: String get() = ColorUtils.getSmsPackage()

    /** A text message read by SmsService, data a NotificationDate. */
    const val NOTIFICATION_EVENT = "NOTIFICATION_EVENT"

    /** A notification read by the listener service, data a NotificationDate. */
    const val BLUETOOTH_NOTIFICATION_MESSAGE = NOTIFICATION_EVENT

    /** What BleService hears for both (and for a ringing call): one event type for the watch. */
    const val notificationDate = NOTIFICATION_EVENT
}
