/*
 * Loads one month of the current user's workouts, newest first, filters them by sport type and
 * pushes the list and the text totals to the attached view. start() opens the current month with
 * every type. The type picker is built from the whole month, so types that the filter hides can
 * still be chosen.
 */
package com.dradanor.orunningplus.function.main.sport

import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.vicpin.krealmextensions.querySorted
import io.realm.Sort
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Reads the bound watch's stored workouts of one month and hands the list, the sport types found and the
 * month's totals (time, distance in the chosen unit, count, days with a workout, kcal) to the
 * view.
 */
class SportPresenterImpl : SportPresenter {
    private var view: SportView? = null

    override fun attachView(view: SportView) {
        this.view = view
    }

    override fun start() {
        loadSportList(Date(), 0)
    }

    override fun loadSportList(date: Date, sportType: Int) {
        val cal = Calendar.getInstance().apply { time = date }
        val year = cal.get(Calendar.YEAR)
        // Calendar months count from 0, so one is added to match the stored month; March gives 3.
        val month = cal.get(Calendar.MONTH) + 1
        val monthSports = SportBean().querySorted("date", Sort.DESCENDING) {
            UserManager.isMine(this, "macAddress")
            equalTo("year", year)
            equalTo("month", month)
        }
        // Type 0 keeps the whole month.
        val sports = if (sportType == 0) monthSports else monthSports.filter { it.model == sportType }
        // Checked after the query, so a detached presenter still reads Realm but shows nothing.
        val view = view ?: return
        view.buildSportModels(monthSports)
        view.showSportList(sports)

        var distance = sports.sumOf { it.distance.toDouble() }
        // Unit 1 scales the sum by the kilometre-to-mile factor; for example, 10.00 becomes 6.21.
        if (SpHelper.getInt("CURR_UNIT", 0) == 1) {
            distance *= 0.6213712
        }
        // Locale.US keeps a dot as the decimal mark whatever the phone's locale.
        val format = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
        // Counts distinct year-month-day triples, so two runs on one day count once.
        val days = sports.map { Triple(it.year, it.month, it.day) }.toSet().size
        // A negative sportTime counts as 0 before the times are summed and formatted.
        view.showTotals(
            DateUtils.formatDuration(sports.sumOf { it.sportTime.coerceAtLeast(0) }.toInt()),
            format.format(distance),
            sports.size.toString(),
            days.toString(),
            format.format(sports.sumOf { it.calories.toDouble() })
        )
    }

    override fun detachView() {
        view = null
    }
}
