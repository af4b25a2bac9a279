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
 * What the today pages show for a day, as IcTodayPresenter hands it over. The pages name the same
 * callbacks differently (TodaySpecificFragment showX, TodayCircleFragment showX/showBP/showSport,
 * IcTodaySpecificFragment onXUpdated): each show call passes on to its other names, and a page
 * overrides the name it uses.
 */
interface IcTodayView {
    /** The day's step total (step, distance, calorie summed), null without records. */
    fun showStep(bean: StepBean?) = onStepUpdated(bean)
    fun onStepUpdated(value: StepBean?) {}

    /** The latest reading of the day, the day's average and its maximum. */
    fun showHeartRate(bean: HeartRateBean?, first: Int, second: Int) = onHeartRateUpdated(bean, first, second)
    fun onHeartRateUpdated(value: HeartRateBean?, status: Int, index: Int) {}

    /** The day's readings as one card item each. */
    fun showHeartRateList(heartRateData: List<TodayCardItem>) = showHistory(heartRateData)
    fun showHistory(data: List<TodayCardItem>) {}

    /** Minutes of the night that ended on the day: total, deep and light; null without a night. */
    fun showSleep(totalMinutes: Int?, deepMinutes: Int?, lightMinutes: Int?) = updateSleep(totalMinutes, deepMinutes, lightMinutes)
    fun updateSleep(value: Int?, status: Int?, index: Int?) {}

    /** The latest temperature and the day's lowest and highest. */
    fun showTemp(bean: TempBean, minTemp: Float, maxTemp: Float) = onTempUpdated(bean, minTemp, maxTemp)
    fun onTempUpdated(value: TempBean?, status: Float, index: Float) {}

    /** The latest blood pressure and its systolic and diastolic values. */
    fun showBloodPressure(curr: BPBean, index: Int, size: Int) = showBP(curr, index, size)
    fun showBP(curr: BPBean, todayBPCurr: Int, todayBPGoal: Int) = onBpUpdated(curr, todayBPCurr, todayBPGoal)
    fun onBpUpdated(curr: BPBean, status: Int, index: Int) {}

    /** The latest blood oxygen and the day's average. */
    fun showBO(bo: BOBean?, currValue: Int, averageValue: Int) {}

    /** The latest stress reading and its value. */
    fun showPressure(pressur: FreshPressureBean, value: Int) = onFreshPressureUpdated(pressur, value)
    fun onFreshPressureUpdated(pressur: FreshPressureBean, status: Int) {}
    fun onPressureListUpdated(list: MutableList<TodayCardItem>) {}

    /** The latest weight and its value in kg. */
    fun showWeight(weight: WeightBean, bean: Float) = onWeightUpdated(weight, bean)
    fun onWeightUpdated(weight: WeightBean, status: Float) {}

    fun showEcg(bean: ECGBean?) = showECG(bean)
    fun showECG(bean: ECGBean?) = onEcgUpdated(bean)
    fun onEcgUpdated(value: ECGBean?) {}

    /** The day's latest workout, null without one. */
    fun showSpecificSport(item: SportBean?) = showSport(item)
    fun showSport(sport: SportBean?) = onSportUpdated(sport)
    fun onSportUpdated(value: SportBean?) {}

    /** The cycle state of the day (first element: 1 period, 4 ovulation day, 5 fertile, 6 safe). */
    fun showMenstrualData(menstrualCycle: List<Any>) = showFemaleCycle(menstrualCycle)
    fun showFemaleCycle(bean: List<Any?>) = onListUpdated(bean.filterNotNull())
    fun onListUpdated(list: List<Any>?) {}

    /** Whether the card of a type (TodayCardItem types) has something to show. */
    fun setCardVisibility(position: Int, visibility: Boolean) = setItemVisible(position, visibility)
    fun setItemVisible(id: Int, isVisible: Boolean) = onItemChanged(id, isVisible)
    fun onItemChanged(item: Int, boolean: Boolean) {}
}
