package com.dradanor.orunningplus.function.details.tempDeatails

import com.dradanor.orunningplus.bean.TempBean

interface TempView {
    /** The day's highest and lowest readings with their times, and the average, ready to show. */
    fun showSummary(maxTemp: String, maxTime: String, minTemp: String, minTime: String, avgTemp: String)

    fun showTemps(temps: List<TempBean>)
}
