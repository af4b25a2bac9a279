package com.dradanor.orunningplus.function.main.health

import java.util.Date

interface EcgPresenter {
    fun attachView(view: EcgView)

    /** Loads the bound watch's ECG records of the day of [date]. */
    fun loadEcgs(date: Date)

    fun detachView()
}
