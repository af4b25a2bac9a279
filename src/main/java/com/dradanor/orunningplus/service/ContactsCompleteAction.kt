package com.dradanor.orunningplus.service

import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.utils.SpHelper
import io.reactivex.functions.Action
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

/**
 * The contacts device list was read: the answer is kept for the screens, and announced when the
 * watch takes contacts (as BleService does with the remote-config list).
 */
class ContactsCompleteAction(private val isSupportContacts: Ref.BooleanRef) : Action {
    override fun run() {
        SpHelper.put("device_support_contact", isSupportContacts.element)
        if (isSupportContacts.element) {
            EventBus.getDefault().post(MessageEvent("contacts_device_support"))
        }
    }
}
