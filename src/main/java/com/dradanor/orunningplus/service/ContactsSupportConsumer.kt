package com.dradanor.orunningplus.service

import com.dradanor.orunningplus.utils.AppLogger
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import kotlin.jvm.internal.Ref

/**
 * The list of watches that take contacts, as the server sends it: the watch is in it when its
 * platform code stands there in double quotes (as with the remote-config list).
 */
class ContactsSupportConsumer(
    private val deviceList: Ref.ObjectRef<String>,
    private val isSupportContacts: Ref.BooleanRef,
    private val platformCode: String?
) : Consumer<ResponseBody> {
    override fun accept(body: ResponseBody) {
        deviceList.element = body.string()
        isSupportContacts.element = deviceList.element.contains("\"" + platformCode + "\"")
        AppLogger.log("getFunDoSupportContacts: isSupportContacts = ${isSupportContacts.element}")
    }
}
