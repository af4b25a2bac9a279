package com.dradanor.orunningplus.function.main.today.mvp

import com.dradanor.orunningplus.bean.HeartRateBean
import java.util.Date

/**
 * Loads a day's records of the bound watch for the today pages and hands them to the attached
 * IcTodayView. The pages call the same loads under several names (loadBO/loadBloodOxygen,
 * loadDay/loadTodayData/loadAllData, refreshX): those pass on to one load each.
 */
interface IcTodayPresenter {
    val todayStepCount: Int
    val todayDistanceCount: Float
    val todayCaloriesCount: Float
    val todayHeartRateCurr: Int
    val todayTempCurr: Float
    val todayBoCurr: Int
    val todayWeightCurr: Float
    val todayWeightGoal: Float

    fun attachView(view: IcTodayView)
    fun detachView()

    /** Every card of the day. */
    fun loadAllData(date: Date)
    fun loadDay(date: Date) = loadAllData(date)
    fun loadTodayData(date: Date) = loadAllData(date)

    fun loadStep(date: Date)
    fun loadHeartRate(date: Date)
    fun loadSleep(date: Date)
    fun loadTemp(date: Date)
    fun loadBloodPressure(date: Date)
    fun loadBloodOxygen(date: Date)
    fun loadPressure(date: Date)
    fun loadWeight(date: Date)
    fun loadSport(date: Date)
    fun loadMenstrual(date: Date)

    fun loadBP(date: Date) = loadBloodPressure(date)
    fun loadBO(date: Date) = loadBloodOxygen(date)
    fun getPressureData(date: Date) = loadPressure(date)
    fun refreshStep(date: Date) = loadStep(date)
    fun refreshHeartRate(date: Date) = loadHeartRate(date)
    fun refreshTemp(date: Date) = loadTemp(date)
    fun refreshBp(date: Date) = loadBloodPressure(date)
    fun refreshBo(date: Date) = loadBloodOxygen(date)

    /** Shows the latest of the given heart-rate readings with their average and maximum. */
    fun showHeartRate(list: List<HeartRateBean>)
}
