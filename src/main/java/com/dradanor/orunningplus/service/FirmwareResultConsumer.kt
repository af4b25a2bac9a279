package com.dradanor.orunningplus.service

import com.dradanor.orunningplus.bean.FirmVersionBean
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.SpHelper
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

/**
 * The server's answer to the firmware check: a newer version (needUpdate "true", as the older
 * generation reads it) is kept as pending and announced with its bean; otherwise the watch is up
 * to date.
 */
class FirmwareResultConsumer(private val service: BleService) : Consumer<FirmVersionBean> {
    override fun accept(bean: FirmVersionBean) {
        AppLogger.log("firmware check on $service: $bean")
        val newVersion = bean.data?.needUpdate == "true"
        SpHelper.put("firm_check_new_version", newVersion)
        EventBus.getDefault().post(
            if (newVersion) MessageEvent("FIRMWARE_NEW_VERSION_AVAILABLE", bean) else MessageEvent("FIRMWARE_NO_NEW_VERSION")
        )
    }
}
