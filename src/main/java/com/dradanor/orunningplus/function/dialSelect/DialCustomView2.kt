package com.dradanor.orunningplus.function.dialSelect

/**
 * The custom dial screen of a dial slot.
 */
interface DialCustomView2 {
    fun bindPresenter(p: DialCustomPresenter)
}
