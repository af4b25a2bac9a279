/*
 * Loads the selected day's history heart-rate records and draws them as a line chart inside
 * TodaySpecificFragment. The Realm query runs on the IO dispatcher, sorted ascending by date, and
 * stores its result in the passed Ref. Later steps read that Ref once withContext returns. The
 * fragment's text views and its shared heartEntries list are then rebuilt from scratch, and
 * setupHeartChart plots the list.
 */
package com.dradanor.orunningplus.function.main.todaySpecific

import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.vicpin.krealmextensions.querySorted
import io.realm.Sort
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.common.utils.DateFormatter

//根据选择的时间，向数据库中查找心率数据，并显示
suspend fun TodaySpecificFragment.loadHeartRateChart(hrs: Ref.ObjectRef<List<HeartRateBean>?>) {

    // The query runs off the caller's thread. Views are touched only after withContext has
    // returned.
    withContext(Dispatchers.IO) {

        // HistoryHeartRateQuerySorted reads fragment.selectedDate when the query runs. This keeps
        // only isHistory records for that day.
        hrs.element = HeartRateBean().querySorted(
            "date",
            Sort.ASCENDING,
            HistoryHeartRateQuerySorted(this@loadHeartRateChart)
        )


    }
    AppLogger.log("查询的结果===${hrs.element}")
    if (hrs.element.isNullOrEmpty()) {
        // With no records, the labels reset to "00:00" and "0", and stale points from an earlier
        // date are dropped.
        requireView().findViewById<ThemeTextView>(R.id.tv_last_hr_time).setText("00:00")
        requireView().findViewById<ThemeTextView>(R.id.tv_hr_line).setText("0")

        requireView().findViewById<LineChart>(R.id.lc_specific_hr).clear()
        heartEntries.clear()




    } else {
        val heartRateBeans = hrs.element!!

        // heartEntries is shared fragment state, so it must be emptied before refilling. Otherwise
        // points from the previous date would remain.
        heartEntries.clear()
        requireView().findViewById<ThemeTextView>(R.id.tv_last_hr_time).setText("00:00")
        requireView().findViewById<ThemeTextView>(R.id.tv_hr_line).setText("0")
        // The card shows the day's latest reading with its time.
        for (entry in heartRateBeans) {
            requireView().findViewById<ThemeTextView>(R.id.tv_hr_line).setText(entry.heartrate.toString())

            val date = entry.date
            // Every pass overwrites both labels with the list's last element. The list is sorted
            // ascending, so that element is the day's latest reading.
            if (heartRateBeans.isNotEmpty()) {
                val last = heartRateBeans.last()
                requireView().findViewById<ThemeTextView>(R.id.tv_last_hr_time).setText(this.timeFormatData(last.date))

                requireView().findViewById<ThemeTextView>(R.id.tv_hr_line).setText(last.heartrate.toString())
            }


            // For example, a reading at 14:35 gives 14*60+35 = 875. The x value becomes 87.5,
            // which TimeAxisFormatter multiplies back by 10.
            val minuteOfDay = DateFormatter.hour(date) * 60 + DateFormatter.minute(date)


            heartEntries.add(
                Entry(
                    minuteOfDay.toFloat() / 10, entry.heartrate.toFloat()
                )
            )

        }

    }

    (AppLogger.log("输出entries==￥" + heartEntries))

    // This runs on both branches. On the empty branch it receives an empty list.
    setupHeartChart(
        "heart", requireView().findViewById<LineChart>(R.id.lc_specific_hr),
        heartEntries, ContextCompat.getColor(OSportApplciation.getContext(), R.color.red_heart_color)
    )

    // After setup, an empty entry list calls clear() on the chart again, covering both the empty query
    // and the case of no points.
    if (heartEntries.isEmpty()) {
        requireView().findViewById<LineChart>(R.id.lc_specific_hr)?.clear()
    }


}
