package com.dradanor.orunningplus.view.LinChart

/**
 * One night on the sleep line chart: its segments in order, the total minutes and the start
 * time ("yyyy-MM-dd HH:mm:ss") of the first segment; null segments and start time draw an empty
 * chart.
 */
class SleepLineChartData(var dataList: List<SleepData>?, var value: Float, var sleepLatency: String?) {

    constructor(dataList: List<SleepData>?, totalMinute: Int, startTime: String?) :
        this(dataList, totalMinute.toFloat(), startTime)
}
