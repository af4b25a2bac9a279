/*
 * Holds a response with a status code, a message and a list of dial entries, each giving a dial's
 * ids, name, size, preview path, file path and description.
 */
package com.dradanor.orunningplus.bean

class DialBean {
    var status: Int = 0
    var msg: String? = null
    var data: List<DataBean>? = null

    /**
     * A nested rather than inner class, so it holds no reference to a DialBean and can be created
     * alone.
     */
    class DataBean {
        var id: String? = null
        var adapterID: String? = null
        var dialName: String? = null
        var dialSize: String? = null
        var dialPreviewPath: String? = null
        var filePath: String? = null
        var appDescribe: String? = null

        override fun toString(): String {
            return "DataBean(id=$id, adapterID=$adapterID, dialName=$dialName, dialSize=$dialSize, dialPreviewPath=$dialPreviewPath, filePath=$filePath, appDescribe=$appDescribe)"
        }

    }

    override fun toString(): String {
        return "DialBean(status=$status, msg=$msg, data=$data)"
    }
}
