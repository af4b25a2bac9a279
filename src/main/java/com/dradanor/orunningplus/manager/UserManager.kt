package com.dradanor.orunningplus.manager

import com.dradanor.orunningplus.bean.DeviceInfo
import com.dradanor.orunningplus.bean.MenstruationBean
import com.dradanor.orunningplus.bean.UserInfo
import com.vicpin.krealmextensions.deleteAll
import com.vicpin.krealmextensions.queryAll
import com.vicpin.krealmextensions.queryFirst
import com.vicpin.krealmextensions.save
import io.realm.RealmQuery

/**
 * The user's records in the store: the profile and goals (UserInfo), the bound watch (DeviceInfo)
 * and the women's-health settings (MenstruationBean).
 *
 * The profile and the women's-health record are loaded once and handed out as the same object, so
 * the welcome pages can fill it in step by step; save writes it to the store and refresh drops it
 * so the next read loads the stored one. The watch record is read from the store on every call:
 * one row per watch, saved in place from several places; a bind stores its watch anew, so the
 * latest row is the watch bound last.
 */
class UserManager private constructor() {

    private var userInfo: UserInfo? = null
    private var menstruationBean: MenstruationBean? = null

    fun getUserInfo(): UserInfo =
        userInfo ?: (UserInfo().queryFirst() ?: UserInfo()).also { userInfo = it }

    /** Stores the profile as the only one. syncToWatch: every caller stores without sending. */
    fun saveUserInfo(userInfo: UserInfo, syncToWatch: Boolean) {
        UserInfo().deleteAll()
        userInfo.save()
        this.userInfo = userInfo
    }

    fun getDeviceInfo(): DeviceInfo = DeviceInfo().queryAll().lastOrNull() ?: DeviceInfo()

    /** MAC address of the bound watch, "" when none was ever bound. */
    fun getMacAddress(): String = getDeviceInfo().bleAddress

    fun getMenstruationBean(): MenstruationBean =
        menstruationBean ?: (MenstruationBean().queryFirst() ?: MenstruationBean()).also { menstruationBean = it }

    fun saveMenstruationBean(bean: MenstruationBean) {
        MenstruationBean().deleteAll()
        bean.save()
        menstruationBean = bean
    }

    fun refresh() {
        userInfo = null
        menstruationBean = null
    }

    companion object {
        private val instance = UserManager()

        @JvmStatic
        fun getInstance(): UserManager = instance

        /** Restricts the query to records of the bound watch: the given field holds its MAC address. */
        @JvmStatic
        fun isMine(query: RealmQuery<*>, field: String) {
            query.equalTo(field, instance.getMacAddress())
        }

        /** Runs the block that adds the MAC-address condition only while a watch is bound. */
        @JvmStatic
        fun macAddressQuery(block: () -> Unit) {
            if (instance.getDeviceInfo().isBind) block()
        }
    }
}
