/*
 * Logs whether a Google Fit authorization revoke succeeded: result 1 means success, and any other
 * value means failure.
 */
package com.dradanor.orunningplus.function.main.settings

import com.dradanor.orunningplus.utils.AppLogger

val revokeCallback:(Int) ->Unit = {
    if (it == 1) {
        AppLogger.log("Google Fit 取消授权成功")
    } else {
        AppLogger.log("Google Fit 取消授权失败")
    }

}
