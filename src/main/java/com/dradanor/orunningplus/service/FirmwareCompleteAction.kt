package com.dradanor.orunningplus.service

import com.dradanor.orunningplus.bean.CommonServerParameter
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.SpHelper
import io.reactivex.functions.Action

/**
 * The firmware check finished: its time is kept, so the next check waits out the shielding time.
 */
class FirmwareCompleteAction(private val service: BleService, private val parameter: CommonServerParameter) : Action {
    override fun run() {
        SpHelper.put("FIRM_CHECK_TIME", System.currentTimeMillis())
        AppLogger.log("firmware check done on $service for ${parameter.btDevice}")
    }
}
