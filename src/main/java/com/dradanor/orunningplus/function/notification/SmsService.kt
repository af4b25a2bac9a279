/*
 * Receives SMS broadcasts, decodes each PDU in the extras using the intent's "format" value, and
 * joins their bodies into one text. On every pass it stores the originator through SpHelper,
 * resolves a sender name and reads the SMS switch from the Realm NotificationBean whose pkg is
 * SMS_PKG. If that switch is on, the last PDU posts one MessageEvent to the default EventBus
 * carrying the SMS package, the sender and the joined text.
 */
package com.dradanor.orunningplus.function.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.telephony.SmsMessage

import androidx.annotation.RequiresApi

import com.dradanor.orunningplus.bean.NotificationBean
import com.dradanor.orunningplus.bean.NotificationDate
import com.vicpin.krealmextensions.queryFirst

import com.dradanor.orunningplus.config.NotificationConstants
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeColorHelper

import org.greenrobot.eventbus.EventBus

class SmsService : BroadcastReceiver() {
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onReceive(context: Context, intent: Intent?) {
        AppLogger.log("短信接受  onReceive  $intent)")
        val stringBuilder = StringBuilder()
        val bundle = intent!!.extras
        val format = intent.getStringExtra("format")
        if (bundle != null) {
            // Each entry of the "pdus" extra is one raw PDU byte array, and a multipart message
            // arrives as several entries in a single broadcast.
            val pdus = bundle["pdus"] as Array<Any>
            for (pdu in pdus) {
                val sms = SmsMessage.createFromPdu(pdu as ByteArray, format)
                val originator = sms.originatingAddress
                // The bodies of all PDUs are joined; the whole text is posted once, with the last PDU.
                stringBuilder.append(sms.messageBody)//获得短信的内容

                // This key is rewritten on every pass, so after the loop it holds the originator
                // of the last PDU.
                SpHelper.put("first_sender", "$originator")

                val sender = ThemeColorHelper.getContactName(context, originator)
                AppLogger.log("SmsService  sender  $sender")
                AppLogger.log("SmsService  content  $stringBuilder")

                // The switch is looked up once per PDU; a missing record counts as on, as the
                // notification screen shows it.
                val smsBean = NotificationBean().queryFirst {
                    equalTo("pkg", NotificationConstants.SMS_PKG)
                }
                val isSMSOpen = smsBean?.isOpen ?: true
                AppLogger.log("短信开关：$isSMSOpen")
                // The check is an identity test against the final array element. With two PDUs,
                // the first pass only appends, and the second pass posts both bodies. When the
                // switch is off, the text is still built and logged, but nothing is posted.
                if (isSMSOpen && pdu === pdus.last()) {
                    EventBus.getDefault().post(
                        MessageEvent(
                            NotificationConstants.NOTIFICATION_EVENT,
                            NotificationDate(NotificationConstants.SMS_PKG,null,sender,stringBuilder.toString())
                        )
                    )
                }
            }
        }
    }
}
