/*
 * Response holder for a firmware version query: a status and message, plus an optional nested
 * DataBean with the firmware id, version, update flag and file path.
 */
package com.dradanor.orunningplus.bean

class FirmVersionBean {
    // 主要通过此字段上判断是否请求成功
    var status = 0
    var msg: String? = null
    var data: DataBean? = null

    /**
     * All fields are nullable strings, including needUpdate, so callers must parse or compare it
     * as text.
     */
    class DataBean {
        var firmwareId: String? = null
        var version: String? = null
        var needUpdate: String? = null
        var filePath: String? = null

        override fun toString(): String {
            return "DataBean{" +
                    "firmwareId='" + firmwareId + '\'' +
                    ", version='" + version + '\'' +
                    ", needUpdate='" + needUpdate + '\'' +
                    ", filePath='" + filePath + '\'' +
                    '}'
        }
    }

    /**
     * Embeds data through DataBean's own toString, or "null" when no data is present.
     */
    override fun toString(): String {
        return "FirmVersionBean{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}'
    }
}
