package com.dradanor.orunningplus.function.main.today.mvp

import com.dradanor.orunningplus.bean.BOBean
import com.dradanor.orunningplus.bean.BPBean
import com.dradanor.orunningplus.bean.ECGBean
import com.dradanor.orunningplus.bean.FreshPressureBean
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.bean.TempBean
import com.dradanor.orunningplus.bean.WeightBean

/**
 * What the today presenter hands its screen. The presenter calls the show... members; each
 * screen overrides the name it was written with, and every other name of the same callback
 * passes the call on to it.
 */
interface IcTodayView {

    fun showStep(step: StepBean?) = onStepUpdated(step)

    fun onStepUpdated(step: StepBean?) {}

    fun showHeartRate(heartRate: HeartRateBean?, average: Int, max: Int) = onHeartRateUpdated(heartRate, average, max)

    fun onHeartRateUpdated(heartRate: HeartRateBean?, average: Int, max: Int) {}

    /** The day's heart rate card items. */
    fun showHeartRateList(items: List<TodayCardItem>) = showHistory(items)

    fun showHistory(items: List<TodayCardItem>) {}

    fun showSleep(totalMinutes: Int?, deepMinutes: Int?, lightMinutes: Int?) = updateSleep(totalMinutes, deepMinutes, lightMinutes)

    fun updateSleep(totalMinutes: Int?, deepMinutes: Int?, lightMinutes: Int?) {}

    fun showTemp(temp: TempBean, min: Float, max: Float) = onTempUpdated(temp, min, max)

    fun onTempUpdated(temp: TempBean?, min: Float, max: Float) {}

    fun showBloodPressure(bp: BPBean, systolic: Int, diastolic: Int) = showBP(bp, systolic, diastolic)

    fun showBP(bp: BPBean, systolic: Int, diastolic: Int) = onBpUpdated(bp, systolic, diastolic)

    fun onBpUpdated(bp: BPBean, systolic: Int, diastolic: Int) {}

    fun showBO(bo: BOBean, current: Int, average: Int) {}

    fun showPressure(pressure: FreshPressureBean, current: Int) = onFreshPressureUpdated(pressure, current)

    fun onFreshPressureUpdated(pressure: FreshPressureBean, current: Int) {}

    /** The day's stress card items. */
    fun onPressureListUpdated(items: MutableList<TodayCardItem>) {}

    fun showWeight(weight: WeightBean, current: Float) = onWeightUpdated(weight, current)

    fun onWeightUpdated(weight: WeightBean, current: Float) {}

    fun showEcg(ecg: ECGBean?) = showECG(ecg)

    fun showECG(ecg: ECGBean?) = onEcgUpdated(ecg)

    fun onEcgUpdated(ecg: ECGBean?) {}

    fun showSport(sport: SportBean?) = showSpecificSport(sport)

    fun showSpecificSport(sport: SportBean?) = onSportUpdated(sport)

    fun onSportUpdated(sport: SportBean?) {}

    /** The female cycle figures: {mode, days, next date}. */
    fun showMenstrualData(cycle: List<Any>) = showFemaleCycle(cycle)

    fun showFemaleCycle(cycle: List<Any?>) {}

    /** Shows or hides card [card] (a TodayCardItem type). */
    fun setCardVisibility(card: Int, visible: Boolean) = setItemVisible(card, visible)

    fun setItemVisible(card: Int, visible: Boolean) = onItemChanged(card, visible)

    fun onItemChanged(card: Int, visible: Boolean) {}

    /** The cards of the day, in order. */
    fun onListUpdated(list: List<Any>?) {}
}
