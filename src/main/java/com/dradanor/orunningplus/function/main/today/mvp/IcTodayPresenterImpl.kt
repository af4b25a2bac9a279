/*
 * Serves a today screen by running one loader per card for a day and pushing the results through
 * the nullable view, so calls made after detachView still query but show nothing. loadAllData runs
 * the loaders in a fixed order. Each loader queries its records with DayQuery (weight and ECG use
 * their own filters), derives the figures, stores the current values in the today fields, and
 * calls the view's show method and then setCardVisibility with the card's type. The today fields
 * keep the last loaded day's values until the next load overwrites them.
 */
package com.dradanor.orunningplus.function.main.today.mvp

import com.dradanor.orunningplus.bean.BOBean
import com.dradanor.orunningplus.bean.BPBean
import com.dradanor.orunningplus.bean.ECGBean
import com.dradanor.orunningplus.bean.FreshPressureBean
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.SleepBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.bean.TempBean
import com.dradanor.orunningplus.bean.WeightBean
import com.dradanor.orunningplus.function.main.todaySpecific.DayQuery
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.view.calendarNewView.MonthFragment
import com.vicpin.krealmextensions.query
import com.vicpin.krealmextensions.querySorted
import io.realm.Sort
import java.util.Calendar
import java.util.Date

/**
 * Reads the day's records of the bound watch from the store, as SyncManager writes them: the
 * day's step total (not the hourly step records), heart-rate, temperature, blood-oxygen,
 * blood-pressure, stress and weight readings, sleep segments plus one summary row per night dated
 * at waking, workouts. Each card's data is shown first, then whether the card shows (the page's
 * card choice decides there).
 */
class IcTodayPresenterImpl : IcTodayPresenter {
    private var view: IcTodayView? = null

    /**
     * Written by the loaders for the last loaded day, whichever day that was; 0 when that day had
     * no record, except weight, which falls back to the profile's weight.
     */
    override var todayStepCount = 0
    override var todayDistanceCount = 0
    override var todayCaloriesCount = 0
    override var todayHeartRateCurr = 0
    override var todayTempCurr = 0f
    override var todayBoCurr = 0
    override var todayWeightCurr = 0f
    /**
     * Read from preferences on each access, so a changed goal shows without a reload; 0 when none
     * is set.
     */
    override val todayWeightGoal: Float get() = SpHelper.getInt("weight_target", 0).toFloat()

    override fun attachView(view: IcTodayView) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

    override fun loadAllData(date: Date) {
        loadStep(date)
        loadHeartRate(date)
        loadSleep(date)
        loadTemp(date)
        loadBloodPressure(date)
        loadBloodOxygen(date)
        loadPressure(date)
        loadWeight(date)
        loadSport(date)
        loadMenstrual(date)
        // The ECG card gets the day's last record from the bound watch: records between startOf
        // and endOf are sorted by date, and rows of other addresses are skipped.
        val ecg = ECGBean().querySorted("date", Sort.ASCENDING) { between("date", startOf(date), endOf(date)) }
            .lastOrNull { it.macAddress == UserManager.getInstance().getMacAddress() }
        view?.showEcg(ecg)
    }

    override fun loadStep(date: Date) {
        // Rows marked isHistory are left out and the rest are summed into one bean; for example,
        // 1200 + 800 steps and 0.9 + 0.6 distance give 2000 steps and 1.5.
        val records = StepBean().query(DayQuery(date)).filter { !it.isHistory }
        val total = if (records.isEmpty()) null else StepBean(
            UserManager.getInstance().getMacAddress(), records.sumOf { it.step },
            records.map { it.distance }.sum(), records.map { it.calorie }.sum(), false, date
        )
        todayStepCount = total?.step ?: 0
        // the running plan's widget shows today's steps
        if (startOf(date) == startOf(Date())) SpHelper.put("setting_now_step", todayStepCount)
        // toInt truncates, so a distance of 1.5 is stored as 1 and 87.9 calories as 87.
        todayDistanceCount = (total?.distance ?: 0f).toInt()
        todayCaloriesCount = (total?.calorie ?: 0f).toInt()
        // An empty StepBean is still sent so the view's step data is replaced, and then the card
        // is hidden.
        view?.showStep(total ?: StepBean())
        view?.setCardVisibility(0, total != null)
    }

    override fun loadHeartRate(date: Date) {
        showHeartRate(HeartRateBean().querySorted("date", Sort.ASCENDING, DayQuery(date)))
    }

    override fun showHeartRate(list: List<HeartRateBean>) {
        // Zero readings are dropped before the latest, average and max are taken. The list must be
        // in ascending date order for lastOrNull to be the newest; loadHeartRate sorts it that
        // way.
        val readings = list.filter { it.heartrate > 0 }
        val latest = readings.lastOrNull()
        todayHeartRateCurr = latest?.heartrate ?: 0
        // Integer division: 70, 75 and 81 give 226 / 3 = 75, and an empty day gives 0 instead of
        // dividing by zero.
        val average = if (readings.isEmpty()) 0 else readings.sumOf { it.heartrate } / readings.size
        view?.showHeartRate(latest, average, readings.maxOfOrNull { it.heartrate } ?: 0)
        view?.showHeartRateList(readings.map { TodayCardItem(1, it) })
        view?.setCardVisibility(1, latest != null)
    }

    fun loadSleep(date: Date) {
        // the night that ended on this day: its summary row (not a subsection)
        val night = SleepBean().querySorted("date", Sort.ASCENDING, DayQuery(date)).lastOrNull { !it.subsection }
        if (night == null) {
            view?.showSleep(null, null, null)
        } else {
            // The total is light plus deep, e.g. 300 light and 120 deep minutes give 420.
            view?.showSleep(night.light + night.deep, night.deep, night.light)
        }
        view?.setCardVisibility(2, night != null)
    }

    override fun loadTemp(date: Date) {
        val readings = TempBean().querySorted("date", Sort.ASCENDING, DayQuery(date))
        val latest = readings.lastOrNull()
        todayTempCurr = latest?.temp ?: 0f
        // minOf and maxOf would throw on an empty list; the latest != null check rules that out.
        if (latest != null) view?.showTemp(latest, readings.minOf { it.temp }, readings.maxOf { it.temp })
        view?.setCardVisibility(5, latest != null)
    }

    override fun loadBP(date: Date) {
        // the reading whose time the card shows (the page's showLastBloodPressure: the highest
        // systolic)
        val reading = BPBean().query(DayQuery(date)).maxByOrNull { it.sbp }
        // maxByOrNull keeps the first of equal systolic values; with no reading the view gets no
        // show call, only the hidden card.
        if (reading != null) view?.showBloodPressure(reading, reading.sbp, reading.dbp)
        view?.setCardVisibility(8, reading != null)
    }

    override fun loadBO(date: Date) {
        val readings = BOBean().querySorted("date", Sort.ASCENDING, DayQuery(date)).filter { it.bloodOxygen > 0 }
        val latest = readings.lastOrNull()
        todayBoCurr = latest?.bloodOxygen ?: 0
        // The average is integer division over the non-zero readings, e.g. 97, 98 and 96 give 291
        // / 3 = 97. It only runs when latest exists, so the list is never empty.
        if (latest != null) view?.showBO(latest, todayBoCurr, readings.sumOf { it.bloodOxygen } / readings.size)
        view?.setCardVisibility(9, latest != null)
    }

    override fun loadPressure(date: Date) {
        val readings = FreshPressureBean().querySorted("date", Sort.ASCENDING, DayQuery(date))
        val latest = readings.lastOrNull()
        if (latest != null) view?.showPressure(latest, latest.pressureValue)
        // The list is sent even when empty, so the stress card's list is replaced on a day without
        // readings.
        view?.onPressureListUpdated(readings.map { TodayCardItem(16, it) }.toMutableList())
        view?.setCardVisibility(16, latest != null)
    }

    override fun loadWeight(date: Date) {
        val latest = WeightBean().querySorted("date", Sort.ASCENDING) {
            // Weight rows are matched by their year, month and day fields. Calendar.MONTH counts
            // from 0, hence the +1: March is 2 and is matched as 3.
            equalTo("year", calendar(date).get(Calendar.YEAR))
            equalTo("month", calendar(date).get(Calendar.MONTH) + 1)
            equalTo("day", calendar(date).get(Calendar.DAY_OF_MONTH))
        }.lastOrNull()
        // Without a record for the day, the profile's weight is used, converted to Float.
        todayWeightCurr = latest?.weightValue ?: UserManager.getInstance().getUserInfo().weight.toFloat()
        if (latest != null) view?.showWeight(latest, latest.weightValue)
        // the weight card shows the profile's weight until one is recorded, and leads to adding one
        view?.setCardVisibility(17, true)
    }

    fun loadSport(date: Date) {
        val latest = SportBean().querySorted("date", Sort.ASCENDING, DayQuery(date)).lastOrNull()
        view?.showSpecificSport(latest)
        view?.setCardVisibility(3, latest != null)
    }

    fun loadMenstrual(date: Date) {
        // the day's type as the cycle calendar's cells show it: 1 period, 2 ovulation day,
        // 3 fertile
        val cycle = UserManager.getInstance().getMenstruationBean()
        // The list holds at most one value. It is empty when no last period is stored or the day
        // has no type, and then card 15 is hidden.
        val states: List<Any> = listOfNotNull(cycle.lastTimeMenstruation?.let { MonthFragment.cycleDayType(date, it, cycle.periodMenstruation, cycle.period) })
        view?.showMenstrualData(states)
        view?.setCardVisibility(15, states.isNotEmpty())
    }

    private fun calendar(date: Date) = Calendar.getInstance().apply { time = date }

    private fun startOf(date: Date): Date = calendar(date).apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.time

    /**
     * One day is 86 400 000 ms; subtracting 1 gives 23:59:59.999 of the same day, so between()
     * covers the day without including the next midnight.
     */
    private fun endOf(date: Date): Date = Date(startOf(date).time + 86400000L - 1)
}
