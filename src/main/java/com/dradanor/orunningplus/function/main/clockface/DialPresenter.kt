package com.dradanor.orunningplus.function.main.clockface

/**
 * Loads the installable dials of the bound watch for a [DialView].
 */
interface DialPresenter {
    fun attachView(view: DialView)
    fun detachView()
    fun loadDials()
}
