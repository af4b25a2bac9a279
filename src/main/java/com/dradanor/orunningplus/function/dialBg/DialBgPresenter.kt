package com.dradanor.orunningplus.function.dialBg

/** The wallpapers a designer may put on its dial (drawable ids). */
interface DialBgPresenter {
    fun start()

    fun getDialBgList(): List<Int>
}
