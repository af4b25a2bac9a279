/*
 * Callback that writes a fixed failure line or a fixed success line to AppLogger.logWriter; the
 * nullable error is never inspected.
 */
package com.dradanor.orunningplus.function.main.startSport

import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.OutputLogManager

class DeleteOutputLogCallback : OutputLogManager.Callback {
    override fun onError(error: OutputLogManager.Callback.Error?) {
        AppLogger.logWriter.log("输出删除失败")
    }

    override fun onSuccess() {
        AppLogger.logWriter.log("输出删除成功")
    }
}
