/*
 * Presenter that registers itself with its view when constructed and reads the current watch's
 * custom dials from Realm.
 */
package com.dradanor.orunningplus.function.dialSelect

import com.dradanor.orunningplus.bean.ZdDialModel
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.manager.UserManager
import com.vicpin.krealmextensions.query

class DialCustomPresenterImpl(view: DialCustomView2) : DialCustomPresenter {

    init {
        // Binding in init gives the view this presenter before any other method is called.
        view.bindPresenter(this)
    }

    override fun loadData() {
        // Without a connection, nothing is requested.
        if (DeviceManager.getInstance().isConnected()) DeviceManager.getInstance().syncDialVersion()
    }

    /**
     * Only dials whose macAddress matches the user's stored address are returned.
     */
    override fun getDialList(): List<ZdDialModel> =
        ZdDialModel().query { equalTo("macAddress", UserManager.getInstance().getMacAddress()) }
}
