package com.dradanor.orunningplus.function.main.today.mvp

import com.dradanor.orunningplus.bean.HeartRateBean
import java.util.Date

/**
 * Loads the records of a day for a today screen and hands them to its [IcTodayView]; keeps the
 * day's figures the screen passes on to the detail pages.
 */
interface IcTodayPresenter {
    val todayStepCount: Int
    val todayDistanceCount: Int
    val todayCaloriesCount: Int
    val todayHeartRateCurr: Int
    val todayBoCurr: Int
    val todayTempCurr: Float
    val todayWeightCurr: Float
    val todayWeightGoal: Float

    fun attachView(view: IcTodayView)

    fun detachView()

    /** Loads every card of the day of [date]. */
    fun loadAllData(date: Date)

    fun loadDay(date: Date) = loadAllData(date)

    fun loadTodayData(date: Date) = loadAllData(date)

    fun loadStep(date: Date)

    fun loadHeartRate(date: Date)

    fun loadTemp(date: Date)

    fun loadBP(date: Date)

    fun loadBO(date: Date)

    fun loadPressure(date: Date)

    fun loadWeight(date: Date)

    fun loadBloodPressure(date: Date) = loadBP(date)

    fun loadBloodOxygen(date: Date) = loadBO(date)

    fun getPressureData(date: Date) = loadPressure(date)

    fun refreshStep(date: Date) = loadStep(date)

    fun refreshHeartRate(date: Date) = loadHeartRate(date)

    fun refreshTemp(date: Date) = loadTemp(date)

    fun refreshBp(date: Date) = loadBP(date)

    fun refreshBo(date: Date) = loadBO(date)

    /** Shows the day's history heart rates [readings] on the view. */
    fun showHeartRate(readings: List<HeartRateBean>)
}
