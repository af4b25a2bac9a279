/*
 * Summarises one day of temperature readings for a view. loadData queries the readings with
 * DayQuery, oldest first, and hands the list to the view. It then sends either placeholders or the
 * highest, lowest and average readings, each formatted by text. attachView must come before
 * loadData, and after detachView the query still runs but nothing is shown.
 */
package com.dradanor.orunningplus.function.details.tempDeatails

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.TempBean
import com.dradanor.orunningplus.function.main.todaySpecific.DayQuery
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.vicpin.krealmextensions.querySorted
import io.realm.Sort
import java.util.Date
import java.util.Locale

/**
 * Reads one day's temperature readings, oldest first, and sums them up: highest and lowest with
 * their times and the average, in the unit "CURR_UNIT_TEMP" chooses (1 Fahrenheit, else Celsius).
 */
class TempPresenterImpl : TempPresenter {
    private var view: TempView? = null

    override fun attachView(view: TempView) {
        this.view = view
    }

    override fun loadData(date: Date) {
        val temps = TempBean().querySorted("date", Sort.ASCENDING, DayQuery(date))
        // The view is checked only after the query, so a detached presenter still reads the
        // database but then stops.
        val view = view ?: return
        view.showTemps(temps)
        if (temps.isEmpty()) {
            view.showSummary("--", "--:--", "--", "--:--", "--")
            return
        }
        // The list is known to be non-empty here, so these lookups cannot be null; on equal values
        // the first, and so earliest, reading is taken.
        val max = temps.maxByOrNull { it.temp }!!
        val min = temps.minByOrNull { it.temp }!!
        view.showSummary(
            text(max.temp), DateUtils.format(max.date, "HH:mm"),
            text(min.temp), DateUtils.format(min.date, "HH:mm"),
            text(temps.map { it.temp }.average().toFloat())
        )
    }

    /** 37.0 shows as "37.0 ℃", or as "98.6 ℉" in Fahrenheit. */
    private fun text(celsius: Float): String {
        val resources = OSportApplciation.getContext().resources
        return if (SpHelper.getInt("CURR_UNIT_TEMP", 0) == 1) {
            // Converts from Celsius: 36.5 gives 97.7. Locale.US keeps the decimal separator a dot
            // whatever the device language.
            String.format(Locale.US, "%.1f %s", celsius * 1.8f + 32, resources.getString(R.string.temp_fahrenheit_unit))
        } else {
            String.format(Locale.US, "%.1f %s", celsius, resources.getString(R.string.temp_unit))
        }
    }

    override fun detachView() {
        view = null
    }
}
