package com.dradanor.orunningplus.function.details.sleepDetails.month

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.view.DateView.DateSelectView
import kotlinx.android.synthetic.main.fragment_sleep_deatail_month.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import java.util.Date

/**
 * The sleep of one month: a bar per night (light plus deep sleep, in hours, x = day of month) and
 * the average night, counted over the nights the watch recorded.
 */
class SleepDetailMonthFragment : BaseFragment() {
    private val barEntries = ArrayList<BarEntry>()
    private var averageSleep = 0
    private var averageDeep = 0
    private var averageLight = 0
    var selectedDate: Date = Date()

    override fun getLayoutId(): Int = R.layout.fragment_sleep_deatail_month

    override fun initInjector() {
    }

    override fun initView() {
        dsv_month.setMonthTime(selectedDate)
        dsv_month.setListener(object : DateSelectView.onDateChageListener {
            override fun OnChage(date: Date) {
                selectedDate = date
                loadMonthData()
                refreshChart()
            }
        })
        // Under a theme the date and the figures take its text colour on the painted page.
        if (getglobalTextColor1() != "") for (id in intArrayOf(R.id.tv_date_switch_time, R.id.tv_date_switch_today, R.id.tv_sleep, R.id.tv_deep_time, R.id.tv_light_time))
            requireView().findViewById<TextView>(id).setTextColor(getTextColor())
    }

    override fun lazyLoadData() {
        loadMonthData()
        refreshChart()
    }

    override fun viewResume() {
    }

    fun loadMonthData() {
        barEntries.clear()
        val calendar = Calendar.getInstance().apply { time = selectedDate }
        val days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        var nights = 0
        var light = 0
        var deep = 0
        for (dayOfMonth in 1..days) {
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            val total = DataColorRepository.getSleepTotal(calendar.time) ?: continue
            nights++
            light += total.light
            deep += total.deep
            barEntries.add(BarEntry(dayOfMonth.toFloat(), (total.light + total.deep) / 60f))
        }
        averageLight = if (nights > 0) light / nights else 0
        averageDeep = if (nights > 0) deep / nights else 0
        averageSleep = if (nights > 0) (light + deep) / nights else 0
    }

    fun refreshChart() {
        bc_sleep_month_detail.description.isEnabled = false
        bc_sleep_month_detail.legend.isEnabled = false
        bc_sleep_month_detail.axisRight.isEnabled = false
        bc_sleep_month_detail.xAxis.position = XAxis.XAxisPosition.BOTTOM
        bc_sleep_month_detail.xAxis.axisMinimum = -0.5f
        bc_sleep_month_detail.xAxis.axisMaximum = 31.5f
        val set = BarDataSet(ArrayList(barEntries), "")
        set.setColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.yellow_sleep_color))
        set.setDrawValues(false)
        val data = BarData(set)
        data.barWidth = 0.5f
        bc_sleep_month_detail.data = data
        bc_sleep_month_detail.invalidate()

        tv_sleep.text = hoursText(averageSleep)
        tv_deep_time.text = hoursText(averageDeep)
        tv_light_time.text = hoursText(averageLight)
    }

    /** 450 minutes shows as "07 h 30 min". */
    private fun hoursText(minutes: Int): String =
        "%02d %s %02d %s".format(minutes / 60, getString(R.string.time_unit_h), minutes % 60, getString(R.string.minuteshort))

    /** The day picked on the home page (sticky, so it arrives when this page registers). */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    fun onGetEvent(event: MessageEvent) {
        if (event.type == "TodayDate") {
            selectedDate = event.data as Date
            view?.let { dsv_month.setMonthTime(selectedDate) }
        }
    }

    override fun onStart() {
        super.onStart()
        registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        unRegisterEventBus(this)
    }
}
