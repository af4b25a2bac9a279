package com.dradanor.orunningplus.function.dialSelect

import com.dradanor.orunningplus.bean.ZdDialModel

/**
 * The custom dials made for the bound watch.
 */
interface DialCustomPresenter {
    /** Asks the watch for its dial slots again, so a design is sent to the slot it has now. */
    fun loadData()

    fun getDialList(): List<ZdDialModel>
}
