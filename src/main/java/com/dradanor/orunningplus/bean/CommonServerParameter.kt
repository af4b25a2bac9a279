/*
 * Collects device and app identifiers and turns them into the string map sent with server
 * requests. Most fields are set by the caller, while Bluetooth address, Bluetooth name and
 * language are recomputed from the user manager and locale each time valueMap is read; the two
 * Bluetooth getters also overwrite btAddress and btdevice, so reading the map changes this
 * object's equality and copies.
 */
package com.dradanor.orunningplus.bean

import com.dradanor.orunningplus.OSportApplciation

import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.LocaleUtils

import java.util.HashMap
import com.dradanor.orunningplus.utils.ThemeColorHelper

/**
 * 通用服务器请求参数
 */
data class CommonServerParameter(
    var androidId: String = "",//UUID
    var phoneModel: String = "",//手机型号
    var phoneOsVersion: String = "",//手机系统版本
    var btAddress: String = "",//蓝牙地址
    var btdevice: String = "",//蓝牙名字
    var fiId: String = "",//FIID
    var clientType: String = "1",//clientType
) {
    val btAddress2: String
        get() {
            // Strips colons and upper-cases, so aa:bb:01 becomes AABB01.
            val adress = UserManager.getInstance()
                .getDeviceInfo().bleAddress.replace(":", "")
                .uppercase()
            btAddress = adress
            return adress
        }

    val btDevice: String
        get() {
            var btDevice = (UserManager.getInstance().getDeviceInfo().bleName ?: "").uppercase()
            // Removes all whitespace after upper-casing; a null name gives an empty string, and My
            // Band 2 becomes MYBAND2.
            btDevice = btDevice.replace("\\s".toRegex(), "")
            btdevice = btDevice
            return btDevice
        }

    val lang: String
        get() {
            var language = LocaleUtils.current().language
            if (language == "us") {
                language = "en"
            }
            // Only the part before the first underscore is returned, so zh plus CN yields zh_CN
            // and then zh.
            language += '_' + LocaleUtils.current().country
            val list = language.split("_")
            AppLogger.log("当前手机语言代码：$language")
            return if (list.isNotEmpty()) list[0] else "en"
        }

    val valueMap: HashMap<String, String>
        get() {
            val map = HashMap<String, String>()
            map["UUID"] = androidId
            map["phoneModel"] = phoneModel
            map["phoneOSVersion"] = phoneOsVersion
            map["btaddress"] = btAddress2
            map["btdevice"] = btDevice
            map["FIID"] = fiId
            map["lang"] = lang
            map["clientType"] = clientType
            map["apppkg"] = ThemeColorHelper.currentPackage(OSportApplciation.getContext())
            map["appver"] =
                ThemeColorHelper.getVersionCode(OSportApplciation.getContext()).toString()

            return map
        }
}
