package com.dradanor.orunningplus.function.firmware

import com.dradanor.orunningplus.bean.FirmVersionBean
import com.dradanor.orunningplus.utils.AppLogger
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

/** The firmware server's answer to an update report (ts: when it was sent, in seconds). */
class FirmwareVersionConsumer(private val ts: Ref.LongRef) : Consumer<FirmVersionBean> {
    override fun accept(bean: FirmVersionBean) {
        AppLogger.log("firmware report answered after " + (System.currentTimeMillis() / 1000 - ts.element) + " s: " + bean)
    }
}
