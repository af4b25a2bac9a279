package com.dradanor.orunningplus.function.details.stepDeatails.day

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.dradanor.common.utils.DateFormatter
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.manager.StepDateFilter
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.view.DateView.DateSelectView
import com.vicpin.krealmextensions.querySorted
import io.realm.Sort
import kotlinx.android.synthetic.main.fragment_step_deatail_day.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date

/**
 * The steps of one day: a bar per hour from the watch's hourly records, the day's total from its
 * newest day record, and that total as a share of the step goal.
 */
class StepDetailDayFragment : BaseFragment() {
    private var totalStep = 0
    private val barEntries = ArrayList<BarEntry>()
    var selectedDate: Date = Date()

    override fun getLayoutId(): Int = R.layout.fragment_step_deatail_day

    override fun initInjector() {
    }

    override fun initView() {
        dsv_day.setDayTime(selectedDate)
        dsv_day.setListener(object : DateSelectView.onDateChageListener {
            override fun OnChage(date: Date) {
                selectedDate = date
                loadDayData()
                refreshChart()
            }
        })
        // Under a theme the date and the figures take its text colour on the painted page.
        if (getglobalTextColor1() != "") for (id in intArrayOf(R.id.tv_date_switch_time, R.id.tv_date_switch_today, R.id.tv_step, R.id.tv_goal_step, R.id.tv_step_goal_proportion))
            requireView().findViewById<TextView>(id).setTextColor(getTextColor())
    }

    override fun lazyLoadData() {
        loadDayData()
        refreshChart()
    }

    override fun viewResume() {
    }

    /** Hourly records become one bar each (x = hour); the total is the newest day record's. */
    fun loadDayData() {
        totalStep = 0
        barEntries.clear()
        val address = UserManager.getInstance().getMacAddress()
        for (stepBean in StepBean().querySorted(StepBean::date.name, Sort.ASCENDING, StepDateFilter(address, true, selectedDate))) {
            barEntries.add(BarEntry(DateFormatter.getHourOfDay(stepBean.date), stepBean.step.toFloat()))
        }
        val days = StepBean().querySorted(StepBean::date.name, Sort.DESCENDING, StepDateFilter(address, false, selectedDate))
        if (days.isNotEmpty()) {
            totalStep = days.first().step
        }
    }

    fun refreshChart() {
        val stepGoal = UserManager.getInstance().getUserInfo().stepGoal
        bc_step_detail.description.isEnabled = false
        bc_step_detail.legend.isEnabled = false
        bc_step_detail.axisRight.isEnabled = false
        bc_step_detail.xAxis.position = XAxis.XAxisPosition.BOTTOM
        bc_step_detail.xAxis.axisMinimum = -0.5f
        bc_step_detail.xAxis.axisMaximum = 24f
        val set = BarDataSet(ArrayList(barEntries), "")
        set.setColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.yellow_progress_color))
        set.setDrawValues(false)
        val data = BarData(set)
        data.barWidth = 0.5f
        bc_step_detail.data = data
        bc_step_detail.invalidate()

        tv_step.text = totalStep.toString()
        tv_goal_step.text = stepGoal.toString()
        // 6000 of a goal of 8000 shows "75 %"; no goal shows no share.
        tv_step_goal_proportion.text = if (stepGoal > 0) "${totalStep * 100 / stepGoal} %" else "0 %"
    }

    /** The day picked on the home page (sticky, so it arrives when this page registers). */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    fun onGetEvent(event: MessageEvent) {
        if (event.type == "TodayDate") {
            selectedDate = event.data as Date
            view?.let { dsv_day.setDayTime(selectedDate) }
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
