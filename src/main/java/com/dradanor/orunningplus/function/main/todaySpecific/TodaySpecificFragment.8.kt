package com.dradanor.orunningplus.function.main.todaySpecific

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.BOBean
import com.dradanor.orunningplus.bean.BPBean
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.function.main.today.mvp.IcTodayPresenter
import com.dradanor.orunningplus.function.main.today.mvp.IcTodayView
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.view.HomePageBPVIew
import com.dradanor.orunningplus.view.LinChart.SleepLineChartData
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.vicpin.krealmextensions.query
import java.util.ArrayList
import java.util.Date

class TodaySpecificFragment : BaseFragment(), IcTodayView {
    private var presenter: IcTodayPresenter? = null
    private var selectedDate: Date = Date()
    private var sleepChartData: MutableList<SleepLineChartData> = ArrayList<SleepLineChartData>()
    private var bloodPressureBeans: MutableList<BPBean?> = ArrayList()

    override fun showHeartRate(bean: HeartRateBean?, first: Int, second: Int) {
        val heartCard: FrameLayout? = view?.findViewById<CardView>(R.id.cv_heart)
        // This only acts while the card is GONE, so an already visible card is never hidden here.
        if (heartCard != null && heartCard.visibility == View.GONE) {
            if (hasHeartRateData && heartRateSupported) {
                view?.findViewById<CardView>(R.id.cv_heart)?.visibility = View.VISIBLE
                // Mark the heart rate card as shown in the stored layout flags
                specificModel = setBitFlag(true, 0, specificModel)
                // The updated flag is persisted so the card stays shown on later launches.
                SpHelper.put("SPECIFIC_MODEL", specificModel)
            } else {
                view?.findViewById<CardView>(R.id.cv_heart)?.visibility = View.GONE
            }
        }
        if (bean != null) {
            // The bean update is posted to the UI thread, so this method may be called from a
            // background thread.
            activity?.runOnUiThread(HeartRateUpdateRunnable(bean, this))
        }
    }

    fun showLastBloodPressure(date: Date) {
        val bpList = BPBean().query(DayQuery(date))
        // The time shown is that of the reading with the highest systolic value. An empty list
        // falls through to "00:00".
        val bpBean = bpList.maxByOrNull { it.sbp }
        if (bpBean != null) {
            val time = DateUtils.formatHourMinute(bpBean.date)
            requireView().findViewById<ThemeTextView>(R.id.tv_last_bp_time).text = time
        } else {
            requireView().findViewById<ThemeTextView>(R.id.tv_last_bp_time).text = "00:00"
        }
        // The same list instance is refilled and handed to the view each time, rather than
        // replaced.
        bloodPressureBeans.clear()
        bloodPressureBeans.addAll(bpList)
        requireView().findViewById<HomePageBPVIew>(R.id.av_specific_bp).setBPData(bloodPressureBeans)
    }

    fun showBloodOxygenChart(boList: List<BOBean>) {
        val entryList: MutableList<BarEntry> = ArrayList()
        val colors: MutableList<Int> = ArrayList()
        for (bean in boList) {
            // Each reading with a date overwrites the time label, so the label ends up showing the
            // last dated reading in boList.
            bean.date?.let { date ->
                val time = DateUtils.formatHourMinute(date)
                requireView().findViewById<ThemeTextView>(R.id.tv_last_bo_time).text = time
            }
            // x: minutes of the day / 10, y: missing percentage below 100, drawn downwards
            val f1 = (DateUtils.getHour(bean.date) * 60).toFloat() +
                    DateUtils.getMinute(bean.date)
            val f = (100-bean.bloodOxygen).toFloat()
            // X is the minute of the day divided by 10 and Y is the negated shortfall from 100%,
            // so bars hang down from zero. For example, a 96% reading at 14:30 gives x = 870 / 10
            // = 87 and y = -4.
            entryList.add(BarEntry(f1 / 10, -f))
            // Readings of 90% or above are drawn green and lower ones yellow. The colour list
            // follows entry order, one colour per bar.
            if(bean.bloodOxygen>=90){
                colors.add(ContextCompat.getColor(OSportApplciation.getContext2(), R.color.distance_deep_green))
            }else{
                colors.add(ContextCompat.getColor(OSportApplciation.getContext2(), R.color.colorLyellow))
            }
        }
        val boChart = view?.findViewById<BarChart>(R.id.bc_specific_bo)
        if (boChart != null) {
            boChart.setTouchEnabled(false)

            // Once the chart has data, the first set is updated in place. Both the data and the
            // chart are notified so the axis bounds are recomputed for the new values.
            if (boChart.data != null && boChart.data.getDataSetCount() > 0) {
                val set = boChart.data.getDataSetByIndex(0) as BarDataSet
                set.setValues(entryList)
                boChart.data.notifyDataChanged()
                boChart.notifyDataSetChanged()
            } else {
                val set = BarDataSet(entryList, "")
                set.setColors(colors)
                val dataSets = ArrayList<IBarDataSet>()
                dataSets.add(set)
                val data = BarData(dataSets)
                data.setValueTextSize(10f)
                data.barWidth = .5f
                boChart.setData(data)
            }
            val barData = boChart.data as BarData
            for (set in barData.dataSets) set.setDrawIcons(false)
            boChart.animateXY(1000, 1000)
            boChart.invalidate()
            styleBarChart(boChart)
        }
    }

    fun setupHeartChart(
        s: String,
        chart: LineChart,
        entryList: MutableList<Entry>,
        valueColor: Int
    ) {
        val hrSet = LineDataSet(entryList, "")
        hrSet.setColor(valueColor)
        hrSet.setCircleColor(valueColor)
        hrSet.setLineWidth(1f)
        hrSet.setDrawFilled(true)
        chart.setDrawBorders(false)
        hrSet.setDrawCircles(false)
        hrSet.setFillColor(valueColor)
        hrSet.setFillAlpha(70)
        hrSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        val xAxis: XAxis = chart.getXAxis()
        val yAxis = chart.getAxisLeft()
        chart.getDescription().setEnabled(false)
        yAxis.setLabelCount(1)
        yAxis.setDrawLabels(false)
        yAxis.setDrawGridLines(false)
        yAxis.setAxisLineColor(0)
        yAxis.enableAxisLineDashedLine(5f, 5f, 0f)
        // "heart" gets a fixed 50–200 range. Every other value of s gets a fixed 34–41 range.
        if (s == "heart") {
            yAxis.setAxisMinimum(50f)
            yAxis.setAxisMaximum(200f)
        } else {
            yAxis.setAxisMinimum(34f)
            yAxis.setAxisMaximum(41f)
        }

        xAxis.setTextColor(0)
        if (getglobalTextColor1() != "") {
            if (isCustomTheme || isChartExpanded) {
                val marginTopColor = getHomeCellBackColor1()
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
                // stored theme colours must be valid colour strings.
                yAxis.setTextColor(if (marginTopColor == "" && TextUtils.isEmpty(marginTopColor)) R.color.white else Color.parseColor(marginTopColor))
                val textColor10 = getglobalTextColor1()
                yAxis.setGridColor(if (textColor10 == "" && TextUtils.isEmpty(textColor10)) R.color.white else Color.parseColor(textColor10))
                val textColor11 = getglobalTextColor1()
                yAxis.setAxisLineColor(if (textColor11 == "" && TextUtils.isEmpty(textColor11)) R.color.white else Color.parseColor(textColor11))
            } else {
                yAxis.setTextColor(ContextCompat.getColor(OSportApplciation.getContext2(), R.color.white))
                yAxis.setGridColor(ContextCompat.getColor(OSportApplciation.getContext2(), R.color.toolbarTextTitle))
                yAxis.setAxisLineColor(ContextCompat.getColor(OSportApplciation.getContext2(), R.color.white))
            }
        }
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        chart.getAxisRight().setEnabled(false)
        chart.getLegend().setEnabled(false)
        xAxis.setDrawGridLines(true)
        xAxis.setDrawAxisLine(false)
        xAxis.setAxisMinimum(-0.1f)
        xAxis.enableGridDashedLine(2f, 4f, 0f)
        if (getglobalTextColor1() != "") {
            if (isCustomTheme || isChartExpanded) {
                val textColor10 = getglobalTextColor1()
                xAxis.setTextColor(if (textColor10 == "" && TextUtils.isEmpty(textColor10)) R.color.white else Color.parseColor(textColor10))
                val textColor11 = getglobalTextColor1()
                xAxis.setAxisLineColor(if (textColor11 == "" && TextUtils.isEmpty(textColor11)) R.color.white else Color.parseColor(textColor11))
                val marginTopColor1 = getHomeCellBackColor1()
                chart.setBackgroundColor(if (marginTopColor1 == "" && TextUtils.isEmpty(marginTopColor1)) R.color.white else Color.parseColor(marginTopColor1))
            } else {
                xAxis.setTextColor(ContextCompat.getColor(OSportApplciation.getContext2(), R.color.toolbarTextTitle))
                xAxis.setAxisLineColor(ContextCompat.getColor(OSportApplciation.getContext2(), R.color.toolbarTextTitle))
            }
        }
        chart.getDescription().setEnabled(false)
        val data = LineData(hrSet)
        data.setDrawValues(false)
        chart.data = data
        chart.invalidate()
        chart.animateX(1000)
        chart.setScaleEnabled(false)
        chart.setTouchEnabled(false)
        // These override the earlier setLabelCount(1) and setDrawLabels(false), so the chart ends
        // with two visible Y labels.
        yAxis.setLabelCount(2)
        yAxis.setDrawLabels(true)
        chart.setNoDataText(OSportApplciation.getContext2().resources.getString(R.string.heart_rate_nozone))
        // 144 is 1440 minutes / 10, matching x values that count 10-minute slots. The -0.1 minimum
        // keeps the first slot from being clipped.
        xAxis.setAxisMaximum(144f)
        xAxis.labelCount = 5
        xAxis.valueFormatter = TimeAxisFormatter()
    }


    fun setupWeightChart(weightChart: LineChart, entryList: MutableList<Entry>) {
        val weightSet = LineDataSet(entryList, "")
        weightSet.lineWidth = 3f
        weightSet.color = ContextCompat.getColor(OSportApplciation.getContext2(), R.color.gray_heart_color)
        weightSet.setCircleColor(ContextCompat.getColor(OSportApplciation.getContext2(), R.color.green_heart_color))
        weightSet.setDrawCircles(true)
        val xAxis: XAxis = weightChart.getXAxis()
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        weightChart.getAxisRight().setEnabled(false)
        weightChart.getLegend().setEnabled(false)
        xAxis.setDrawGridLines(true)
        xAxis.setDrawAxisLine(false)
        xAxis.setAxisMinimum(-0.5f)
        if (getglobalTextColor1() != "") {
            xAxis.setTextColor(if (getglobalTextColor1() == "" && TextUtils.isEmpty(getglobalTextColor1())) R.color.white else Color.parseColor(getglobalTextColor1()))
            xAxis.setAxisLineColor(if (getglobalTextColor1() == "" && TextUtils.isEmpty(getglobalTextColor1())) R.color.white else Color.parseColor(getglobalTextColor1()))
        }
        weightChart.getDescription().setEnabled(false)
        val yAxis = weightChart.getAxisLeft()
        yAxis.setLabelCount(10)
        yAxis.setDrawLabels(false)
        yAxis.setDrawGridLines(false)
        yAxis.enableAxisLineDashedLine(5f, 5f, 0f)

        // The stored weight unit picks the Y range: 0 gives 0–250, 2 gives 0–40, and any other
        // value gives 0–551.
        when (SpHelper.getInt("CURR_UNIT_WEIGHT", 0)) {
            0 -> {
                yAxis.setAxisMinimum(0f)
                yAxis.setAxisMaximum(250f)
            }
            2 -> {
                yAxis.setAxisMinimum(0f)
                yAxis.setAxisMaximum(40f)
            }
            else -> {
                yAxis.setAxisMinimum(0f)
                yAxis.setAxisMaximum(551f)
            }
        }

        if (getglobalTextColor1() != "") {
            yAxis.setTextColor(if (getnavTextColor1() == "" && TextUtils.isEmpty(
                    getnavTextColor1()
                )
            ) R.color.white else Color.parseColor(getnavTextColor1()))
            yAxis.setGridColor(if (getThemeColor()?.navTextColor == "" && TextUtils.isEmpty(
                    getThemeColor()?.navTextColor
                )
            ) R.color.white else Color.parseColor(getThemeColor()?.navTextColor))
            yAxis.setAxisLineColor(if (getThemeColor()?.navTextColor == "" && TextUtils.isEmpty(
                    getThemeColor()?.navTextColor
                )
            ) R.color.white else Color.parseColor(getThemeColor()?.navTextColor))
        }
        val data = LineData(weightSet)
        data.setDrawValues(false)
        weightChart.data = data
        weightChart.invalidate()
        weightSet.setCircleRadius(3f)
        weightChart.animateX(1000)
        weightChart.setScaleEnabled(false)
        weightChart.setTouchEnabled(false)
        weightChart.setNoDataText(
            OSportApplciation.getContext2()
                .getResources().getString(R.string.heart_rate_nozone)
        )
        val leftAxis = weightChart.getAxisLeft()
        // This replaces the earlier count of 10. MPAndroidChart clamps label counts below 2 up to
        // 2.
        leftAxis.setLabelCount(0)
        leftAxis.setDrawLabels(true)
        xAxis.setAxisMaximum(7f)
        // Granularity 1 keeps X labels on whole indices. The -0.5 minimum leaves half a slot
        // before index 0.
        xAxis.setGranularity(1f)
        xAxis.setAxisMinimum(-0.5f)
        xAxis.labelCount = 5
        xAxis.valueFormatter = WeightAxisFormatter()
    }

    fun setPermissionAnimation(isNoData: Boolean) {
        val animation: Animation?
        animation = if (isNoData) {
            val alphaAnimation = AlphaAnimation(1f, 0.0f)
            alphaAnimation.setDuration(800)
            alphaAnimation.setInterpolator(LinearInterpolator())
            alphaAnimation.setRepeatCount(Animation.INFINITE)
            alphaAnimation.setRepeatMode(Animation.REVERSE)
            alphaAnimation
        } else {
            val animationSet = AnimationSet(true)
            animationSet.cancel()
            animationSet.reset()
            animationSet
        }
        view?.findViewById<ImageView>(R.id.img_today_permission)
            ?.setAnimation(animation)
        if (isNoData) {
            requireView().findViewById<ImageView>(R.id.img_today_permission).visibility = View.VISIBLE
            // The click listener is only attached while the icon is shown for missing data.
            requireView().findViewById<ImageView>(R.id.img_today_permission).setOnClickListener(PermissionClickListener(this))
        } else {
            requireView().findViewById<ImageView>(R.id.img_today_permission).visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLogger.log("回调到fragment")
        // Only request code 1 with result code 2 is handled. That result must carry an Intent, or
        // data!! throws.
        if (1 == requestCode) {
            if (2 == resultCode) {
                val selectDate = data!!.getStringExtra("SELECT_DATE")
                // 在这里处理选中的日期
                val date = DateUtils.parseDate(selectDate, "yyyy-MM-dd")
                // An unparsable date leaves both the loaded data and selectedDate unchanged.
                if (date != null) {
                    loadDataForDate(date)
                    // selectedDate is updated only after loadDataForDate returns, so during the
                    // load it still holds the previous date.
                    selectedDate = date
                }
                AppLogger.log("接收到选择值 $selectDate")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // The event bus is unregistered when the fragment detaches, not when its view is
        // destroyed.
        unRegisterEventBus(this)
        if (this.presenter != null) {
            // The null check on the field guards the detach, and the call then goes through
            // getPresenter().
            this.getPresenter().detachView()
        }
    }
}
