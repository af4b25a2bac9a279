package com.dradanor.orunningplus.function.details.bpDeatails

import java.util.Date

interface BPPresenter {
    fun attachView(view: BPView)

    /** Loads the bound watch's blood-pressure readings of the day of [date]. */
    fun loadBPData(date: Date)
}
