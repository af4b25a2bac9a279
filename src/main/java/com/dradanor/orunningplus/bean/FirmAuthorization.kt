/*
 * Response holder with a status code, message and remaining authorization count, which defaults to
 * -1.
 */
package com.dradanor.orunningplus.bean

class FirmAuthorization {
    // 主要通过此字段上判断是否请求成功
    var status = 0
    var msg: String? = null
    // 授权时,剩余的授权次数
    var time = -1

    override fun toString(): String {
        return "FirmAuthorization(status=$status, msg=$msg, time=$time)"
    }
}
