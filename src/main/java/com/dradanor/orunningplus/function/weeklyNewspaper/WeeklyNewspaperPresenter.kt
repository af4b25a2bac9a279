/*
 * Builds three weekly-report bar charts from bar entries supplied by the caller, and holds the
 * state they share. attachView must run first: it stores the view, creates the model, fills date
 * with seven weekday labels ordered by a saved preference, and loads themeColor from the saved
 * theme. Each show method builds one data set from the map's "map" list and applies styling and
 * animation to the given chart. It labels the x axis by mapping bar positions 1 to 7 onto date,
 * and it applies themeColor's global text colour, when present, to value text, axis text, axis
 * lines and left-axis grid.
 */
package com.dradanor.orunningplus.function.weeklyNewspaper

import android.graphics.Color
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarEntry
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.DataColorBean

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.SpHelper

class WeeklyNewspaperPresenter : WeeklyNewspaperContract.Presenter {
    /**
     * Set by attachView and cleared by detachView; getHeadPortrait reaches the view through a safe
     * call, so it does nothing while detached.
     */
    var mView: WeeklyNewspaperContract.View? = null
    var mModel:  WeeklyNewspaperModel? = null
    /**
     * Loaded from the saved theme in attachView; while it is null, every themed colour branch in
     * the show methods is skipped and the charts keep their default colours, apart from the white
     * legend text.
     */
    var themeColor: DataColorBean? =null
    /**
     * Weekday labels for the x axis, filled by attachView. The list is only appended to and never
     * cleared, so each attachView call adds seven more labels, and the show methods pass its size
     * to setLabelCount.
     */
    val date = ArrayList<String>()
    /**
     * Clears only the view and model; date and themeColor stay in place, so a later attachView
     * appends to the labels already held.
     */
    override fun detachView() {
        mView = null
        mModel = null
    }
    override fun getHeadPortrait(s: String) {
        mView?.showHeadPortrait("12")

    }

    /**
     * Draws the entries in the step_deep_yellow bar colour. showDistanceBarChart and
     * showCaloriesBarChart repeat these same steps and differ only in bar colour and, for
     * distance, the text shown for out-of-range labels.
     */
    override fun showBarChart(map: Map<String, List<BarEntry>>, barChart: BarChart) {
        // Only the list under the key "map" is charted; any other keys in the map are ignored.
        val set1 = BarDataSet(map["map"],"")
        set1.setColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.step_deep_yellow))

        val builder = BarData()
        builder.addDataSet(set1)

        // The chart holds this builder, which holds set1 itself, so the styling applied to set1
        // further down shows up in the drawn chart.
        barChart.data = builder
        val mDescription: Description = Description()
        mDescription.text = "柱状图"
        mDescription.isEnabled = false

        barChart.description = mDescription
        barChart.setScaleEnabled(false) //设置坐标轴缩小放大

        // The left axis draws its line, made dashed further down, while the x axis line is hidden.
        barChart.axisLeft.apply {
            setDrawAxisLine(true)
        }
        barChart.xAxis.apply {
            setDrawAxisLine(false)
        }

        barChart.setTouchEnabled(true)

        mDescription.isEnabled = true
        mDescription.text = "标题"
        barChart.setDrawBorders(false)

        // 绘制动画
        val easeInOutSine = Easing.EaseInOutSine
        // Both animation phases run for 1000 ms with the same sine ease, so the bars grow in
        // height and spread along x together.
        barChart.animateY(1000, easeInOutSine)
        barChart.animateX(1000, easeInOutSine)
        // This last switch decides the result: whatever the toggles above did, the description
        // ends hidden.
        barChart.description.isEnabled = false

        barChart.setScaleEnabled(false) //设置坐标轴缩小放大

        // Each bar draws its value as text at size 9; formLineWidth and formSize only shape a
        // legend form, and the legend below uses no form.
        set1.setDrawValues(true)

        set1.setValueTextSize(9f)
        set1.formLineWidth = 1f
        set1.formSize = 15f
        if (themeColor?.globalTextColor != null) {
            val textColor = themeColor?.globalTextColor
            // Color.parseColor throws IllegalArgumentException on a malformed or empty string, so
            // an empty or missing textColor takes the white fallback.
            set1.setValueTextColor(if (TextUtils.isEmpty(textColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(textColor))
        }

        // Form NONE hides the colour key; the legend text is fixed white whatever themeColor
        // holds.
        barChart.legend.apply {
            form = Legend.LegendForm.NONE
            textColor = Color.WHITE
        }
        val arr=ArrayList<IBarDataSet>();
        arr.add(set1)
        val data = BarData(arr)

        data.barWidth = 0.2f
        barChart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            // One label per entry of date, which means seven after a single attachView call.
            setLabelCount(date.size)
            setValueFormatter(object : ValueFormatter() {
                // Maps an x value to a weekday by index value minus one. For example, 1f gives
                // date[0] and 7f gives date[6]. Because toInt truncates, 2.9f still reads date[1].
                // Values such as 0f or 8f fall outside the list and give an empty label.
                override fun getFormattedValue(value: Float): String {
                    var a = ""
                    if ((value.toInt() - 1) >= 0 && (value.toInt() - 1) < date.size) {
                        a = date[value.toInt() - 1]
                    }

                    return a
                }


            }
            )
            // Axis text and axis line take the theme colour, or white when that colour string is
            // empty.
            if (themeColor?.globalTextColor != null) {
                val textColor = themeColor?.globalTextColor
                this.textColor = if (TextUtils.isEmpty(textColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(textColor)
                val textColor1 = themeColor?.globalTextColor
                axisLineColor =
                    if (TextUtils.isEmpty(textColor1)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(textColor1)
            }
        }


        // Only the left axis is shown.
        barChart.axisRight.apply {
            this.isEnabled=false
        }
        barChart.axisLeft.apply {
            // Values are drawn from a zero floor. The axis line is dashed with 10 drawn, 10 gap
            // and phase 0.
            setAxisMinimum(0F)
            enableAxisLineDashedLine(10f,10f,0f)

            setDrawZeroLine(false)
            // Unlike the x axis, the left axis also takes the theme colour for its grid lines.
            if (themeColor?.globalTextColor != null) {
                val textColor = themeColor?.globalTextColor
                this.textColor = if (TextUtils.isEmpty(textColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(textColor)
                val textColor1 = themeColor?.globalTextColor
                axisLineColor =
                    if (TextUtils.isEmpty(textColor1)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(textColor1)
                val textColor2 = themeColor?.globalTextColor
                gridColor = if (TextUtils.isEmpty(textColor2)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(textColor2)
            }

        }
    }

    /**
     * Same steps as showBarChart, using the distance_deep_green bar colour.
     */
    override fun showDistanceBarChart(map: Map<String, List<BarEntry>>, barChart: BarChart) {
        val set1 = BarDataSet(map["map"],"")
        set1.setColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.distance_deep_green))

        val builder = BarData()
        builder.addDataSet(set1)

        barChart.data = builder
        val mDescription: Description = Description()
        mDescription.text = "柱状图"
        mDescription.isEnabled = false

        barChart.description = mDescription
        barChart.setScaleEnabled(false) //设置坐标轴缩小放大

        barChart.axisLeft.apply {
            setDrawAxisLine(true)
        }
        barChart.xAxis.apply {
            setDrawAxisLine(false)
        }

        barChart.setTouchEnabled(true)

        mDescription.isEnabled = true
        mDescription.text = "标题"
        barChart.setDrawBorders(false)

        // 绘制动画
        val easeInOutSine = Easing.EaseInOutSine
        barChart.animateY(1000, easeInOutSine)
        barChart.animateX(1000, easeInOutSine)
        barChart.description.isEnabled = false

        barChart.setScaleEnabled(false) //设置坐标轴缩小放大

        barChart.legend.apply {
            form = Legend.LegendForm.NONE
            textColor = Color.WHITE
        }


        set1.setDrawValues(true)

        set1.setValueTextSize(9f)
        set1.formLineWidth = 1f
        set1.formSize = 15f
        if (themeColor?.globalTextColor != null){
            val textColor = themeColor?.globalTextColor
            set1.setValueTextColor(if (TextUtils.isEmpty(textColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(textColor))
        }


        val arr=ArrayList<IBarDataSet>();
        arr.add(set1)
        val data = BarData(arr)

        data.barWidth = 0.2f
        barChart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setLabelCount(date.size)
            setValueFormatter(object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // Out-of-range positions read "0" here, where the other two charts show an
                    // empty label.
                    var a = "0"
                    if ((value.toInt() - 1) >= 0 && (value.toInt() - 1) < date.size) {
                        a = date[value.toInt() - 1]
                    }

                    return a
                }


            }
            )
            if (themeColor?.globalTextColor != null) {
                val textColor = themeColor?.globalTextColor
                this.textColor = if (TextUtils.isEmpty(textColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(textColor)
                val textColor1 = themeColor?.globalTextColor
                axisLineColor =
                    if (TextUtils.isEmpty(textColor1)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(textColor1)
            }
        }


        barChart.axisRight.apply {
            this.isEnabled=false
        }
        barChart.axisLeft.apply {



            setAxisMinimum(0F)
            enableAxisLineDashedLine(10f,10f,0f)
            setDrawZeroLine(false)
            if (themeColor?.globalTextColor != null) {
                val textColor = themeColor?.globalTextColor
                this.textColor = if (TextUtils.isEmpty(textColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(textColor)
                val textColor1 = themeColor?.globalTextColor
                axisLineColor =
                    if (TextUtils.isEmpty(textColor1)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(textColor1)
                val textColor2 = themeColor?.globalTextColor
                gridColor = if (TextUtils.isEmpty(textColor2)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(textColor2)
            }

        }
    }

    /**
     * Same steps as showBarChart, using the calories_deep_red bar colour and an empty label for
     * out-of-range positions.
     */
    override fun showCaloriesBarChart(map: Map<String, List<BarEntry>>, barChart: BarChart) {
        val set1 = BarDataSet(map["map"],"")
        set1.setColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.calories_deep_red))

        val builder = BarData()
        builder.addDataSet(set1)

        barChart.data = builder
        val mDescription: Description = Description()
        mDescription.text = "柱状图"
        mDescription.isEnabled = false

        barChart.description = mDescription
        barChart.setScaleEnabled(false) //设置坐标轴缩小放大

        barChart.axisLeft.apply {
            setDrawAxisLine(true)
        }
        barChart.xAxis.apply {
            setDrawAxisLine(false)
        }

        barChart.setTouchEnabled(true)

        mDescription.isEnabled = true
        mDescription.text = "标题"
        barChart.setDrawBorders(false)

        // 绘制动画
        val easeInOutSine = Easing.EaseInOutSine
        barChart.animateY(1000, easeInOutSine)
        barChart.animateX(1000, easeInOutSine)
        barChart.description.isEnabled = false

        barChart.setScaleEnabled(false) //设置坐标轴缩小放大

        barChart.legend.apply {
            form = Legend.LegendForm.NONE
            textColor = Color.WHITE
        }


        set1.setDrawValues(true)

        set1.setValueTextSize(9f)
        set1.formLineWidth = 1f
        set1.formSize = 15f
        if (themeColor?.globalTextColor != null){
            val textColor = themeColor?.globalTextColor
            set1.setValueTextColor(if (TextUtils.isEmpty(textColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(textColor))
        }


        val arr=ArrayList<IBarDataSet>();
        arr.add(set1)
        val data = BarData(arr)

        data.barWidth = 0.2f
        barChart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setLabelCount(date.size)
            setValueFormatter(object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    var a = ""
                    if ((value.toInt() - 1) >= 0 && (value.toInt() - 1) < date.size) {
                        a = date[value.toInt() - 1]
                    }

                    return a
                }


            }
            )
            if (themeColor?.globalTextColor != null) {
                val textColor = themeColor?.globalTextColor
                this.textColor = if (TextUtils.isEmpty(textColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(textColor)
                val textColor1 = themeColor?.globalTextColor
                axisLineColor =
                    if (TextUtils.isEmpty(textColor1)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(textColor1)
            }
        }


        barChart.axisRight.apply {
            this.isEnabled=false
        }
        barChart.axisLeft.apply {


            setAxisMinimum(0F)
            enableAxisLineDashedLine(10f,10f,0f)
            setDrawZeroLine(false)
            if (themeColor?.globalTextColor != null) {
                val textColor = themeColor?.globalTextColor
                this.textColor = if (TextUtils.isEmpty(textColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(textColor)
                val textColor1 = themeColor?.globalTextColor
                axisLineColor =
                    if (TextUtils.isEmpty(textColor1)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(textColor1)
                val textColor2 = themeColor?.globalTextColor
                gridColor = if (TextUtils.isEmpty(textColor2)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(textColor2)
            }

        }
    }
    /** The contract hands any BaseView; the weekly report's is its View. */
    override fun attachView(view: BaseView) = attachView(view as WeeklyNewspaperContract.View)

    /**
     * Must run before any show method, because it supplies the date and themeColor they read; each
     * call also creates a fresh model.
     */
    fun attachView(mRootView: WeeklyNewspaperContract.View) {
        mView = mRootView
        mModel = WeeklyNewspaperModel()
        // "time_format_week" picks the first day of the week, as the report's bars run: 0 starts
        // on Sunday, 1 on Monday, and any other value, including the default 2, on Saturday.
        if (SpHelper.getInt("time_format_week", 2) !in 0..1) {
            date.add(ResourceHelper.getString(R.string.reminders_repeat_sat))
            date.add(ResourceHelper.getString(R.string.reminders_repeat_sun))
            date.add(ResourceHelper.getString(R.string.reminders_repeat_mon))
            date.add(ResourceHelper.getString(R.string.reminders_repeat_tue))
            date.add(ResourceHelper.getString(R.string.reminders_repeat_wed))
            date.add(ResourceHelper.getString(R.string.reminders_repeat_thu))
            date.add(ResourceHelper.getString(R.string.reminders_repeat_fri))
        } else {
            if (SpHelper.getInt("time_format_week", 2) === 0) {
                date.add(ResourceHelper.getString(R.string.reminders_repeat_sun))
                date.add(ResourceHelper.getString(R.string.reminders_repeat_mon))
                date.add(ResourceHelper.getString(R.string.reminders_repeat_tue))
                date.add(ResourceHelper.getString(R.string.reminders_repeat_wed))
                date.add(ResourceHelper.getString(R.string.reminders_repeat_thu))
                date.add(ResourceHelper.getString(R.string.reminders_repeat_fri))
                date.add(ResourceHelper.getString(R.string.reminders_repeat_sat))
            } else {
                date.add(ResourceHelper.getString(R.string.reminders_repeat_mon))
                date.add(ResourceHelper.getString(R.string.reminders_repeat_tue))
                date.add(ResourceHelper.getString(R.string.reminders_repeat_wed))
                date.add(ResourceHelper.getString(R.string.reminders_repeat_thu))
                date.add(ResourceHelper.getString(R.string.reminders_repeat_fri))
                date.add(ResourceHelper.getString(R.string.reminders_repeat_sat))
                date.add(ResourceHelper.getString(R.string.reminders_repeat_sun))
            }
        }
        // The theme id defaults to 2 when none is saved; the bean it maps to supplies the
        // globalTextColor used throughout the charts.
        val theme = SpHelper.getInt("THEME", 2)
        themeColor = DataColorRepository.getDataColor(theme)
    }


}
