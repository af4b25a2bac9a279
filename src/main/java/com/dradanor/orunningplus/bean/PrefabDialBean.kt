/*
 * Realm-stored record for one prefab dial, keyed by id. Every field defaults to null, so the class
 * has the no-argument constructor Realm needs to create empty instances.
 */
package com.dradanor.orunningplus.bean

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class PrefabDialBean(
    /**主键*/
    @PrimaryKey
    var id: String? = null,
    /**适配id*/
    var adapterID: String? = null,
    /**表盘名称*/
    var dialName: String? = null,
    /**表盘大小*/
    var dialSize: String? = null,
    /**表盘预览地址*/
    var dialPreviewPath: String? = null,
    /**表盘文件下载地址*/
    var filePath: String? = null,
    /**表盘描述*/
    var appDescribe: String? = null

) :
    RealmObject() {
    /**
     * Prints every stored field, with unset fields shown as "null".
     */
    override fun toString(): String {
        return "PrefabDialBean(id=$id, adapterID=$adapterID, dialName=$dialName, dialSize=$dialSize, dialPreviewPath=$dialPreviewPath, filePath=$filePath, appDescribe=$appDescribe)"
    }
}
