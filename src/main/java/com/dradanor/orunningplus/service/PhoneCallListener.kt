package com.dradanor.orunningplus.service

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.NotificationBean
import com.dradanor.orunningplus.bean.NotificationDate
import com.dradanor.orunningplus.config.NotificationConstants
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.ThemeColorHelper
import com.vicpin.krealmextensions.queryFirst
import org.greenrobot.eventbus.EventBus

/**
 * The phone's call state for the watch: a ringing call goes to the watch as a call message (the
 * caller's contact name, else the number) when the call row of the notification screen is on; the
 * end of that call clears it (PHONE_STATE_IDLE).
 */
class PhoneCallListener(private var context: Context?) : PhoneStateListener() {

    /** A call message is on the watch (the idle state reported on registering ends no call). */
    private var calling = false

    fun setContext(context: Context?) {
        this.context = context
    }

    override fun onCallStateChanged(state: Int, phoneNumber: String?) {
        AppLogger.log("PhoneCallListener state $state")
        when (state) {
            TelephonyManager.CALL_STATE_RINGING -> {
                // A missing record counts as on, as the notification screen shows it.
                calling = NotificationBean().queryFirst { equalTo("pkg", ColorUtils.getDialPackage()) }?.isOpen != false
                val number = phoneNumber ?: ""
                val caller = ThemeColorHelper.getContactName(context ?: OSportApplciation.getContext(), number)
                if (calling) EventBus.getDefault().post(
                    MessageEvent(NotificationConstants.notificationDate, NotificationDate(CALL_PACKAGE, null, caller, number))
                )
            }
            TelephonyManager.CALL_STATE_IDLE -> {
                if (calling) EventBus.getDefault().post(MessageEvent("PHONE_STATE_IDLE"))
                calling = false
            }
        }
    }

    companion object {
        /** The package a call message comes under (the phone's call screen). */
        const val CALL_PACKAGE = "com.android.incallui"
    }
}
