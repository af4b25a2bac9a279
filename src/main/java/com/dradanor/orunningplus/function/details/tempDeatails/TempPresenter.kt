package com.dradanor.orunningplus.function.details.tempDeatails

import java.util.Date

interface TempPresenter {
    fun attachView(view: TempView)

    /** Loads the bound watch's temperature readings of the day of [date]. */
    fun loadData(date: Date)

    fun detachView()
}
