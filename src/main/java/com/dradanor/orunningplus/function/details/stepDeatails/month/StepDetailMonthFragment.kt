/*
 * Shows one month of steps for the bound watch. loadMonthData reads the records that StepBeanQuery
 * selects for the watch's address and selectedDate into barEntries, totalStep and recordDays, and
 * refreshChart then draws and prints those three fields, so the two always run in that order. They
 * run on the first lazy load, when the month picker changes and when the sticky "TodayDate" event
 * arrives while the view exists. The fragment listens on the event bus only between onStart and
 * onStop.
 */
package com.dradanor.orunningplus.function.details.stepDeatails.month

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.details.distanceDeatails.month.StepBeanQuery
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.view.DateView.DateSelectView
import com.vicpin.krealmextensions.query
import kotlinx.android.synthetic.main.fragment_step_deatail_month.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date

/**
 * The steps of one month: a bar per day from the watch's day records, the month's total and the
 * average of the days that have a record.
 */
class StepDetailMonthFragment : BaseFragment() {
    private var totalStep = 0
    private var recordDays = 0
    private val barEntries = ArrayList<BarEntry>()
    var selectedDate: Date = Date()

    override fun getLayoutId(): Int = R.layout.fragment_step_deatail_month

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
        if (getglobalTextColor1() != "") for (id in intArrayOf(R.id.tv_date_switch_time, R.id.tv_date_switch_today, R.id.tv_step, R.id.tv_step_goal_proportion, R.id.tv_goal_step))
            requireView().findViewById<TextView>(id).setTextColor(getTextColor())
    }

    override fun lazyLoadData() {
        loadMonthData()
        refreshChart()
    }

    override fun viewResume() {
    }

    fun loadMonthData() {
        // Cleared first so a new month's bars replace the old ones; totalStep and recordDays are
        // overwritten below.
        barEntries.clear()
        val stepBeans = StepBean().query(StepBeanQuery(UserManager.getInstance().getMacAddress(), false, selectedDate))
        totalStep = stepBeans.sumBy { it.step }
        // Counts the records returned, and this count divides the total for the average shown in
        // refreshChart.
        recordDays = stepBeans.size
        // The record's day becomes the x position, so day 15 with 8000 steps is a bar at x = 15.
        stepBeans.forEach { barEntries.add(BarEntry(it.day.toFloat(), it.step.toFloat())) }
    }

    fun refreshChart() {
        bc_step_month_detail.description.isEnabled = false
        bc_step_month_detail.legend.isEnabled = false
        bc_step_month_detail.axisRight.isEnabled = false
        bc_step_month_detail.xAxis.position = XAxis.XAxisPosition.BOTTOM
        // Bars are centred on their x with width 0.5, so a bar at x = 0 spans -0.25 to 0.25;
        // starting the axis at -0.5 keeps it fully visible.
        bc_step_month_detail.xAxis.axisMinimum = -0.5f
        bc_step_month_detail.xAxis.axisMaximum = 31f
        // Hands the chart a copy, so a later clear in loadMonthData does not empty the data set
        // the chart still holds.
        val set = BarDataSet(ArrayList(barEntries), "")
        set.setColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.yellow_progress_color))
        set.setDrawValues(false)
        val data = BarData(set)
        data.barWidth = 0.5f
        bc_step_month_detail.data = data
        bc_step_month_detail.invalidate()

        tv_step.text = totalStep.toString()
        // Integer average over the records: 50000 steps in 7 records shows 7142, and with no
        // records it shows 0 instead of dividing by zero.
        tv_step_goal_proportion.text = (if (recordDays > 0) totalStep / recordDays else 0).toString()
        tv_goal_step.text = UserManager.getInstance().getUserInfo().stepGoal.toString()
    }

    /** The day picked on the home page (sticky, so it arrives when this page registers). */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    fun onGetEvent(event: MessageEvent) {
        if (event.type == "TodayDate") {
            selectedDate = event.data as Date
            // Without a view only selectedDate is kept; initView and lazyLoadData read it once the
            // view exists.
            view?.let {
                dsv_month.setMonthTime(selectedDate)
                loadMonthData()
                refreshChart()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering on every start makes the bus deliver the sticky date again whenever the page
        // comes back.
        registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        unRegisterEventBus(this)
    }
}
