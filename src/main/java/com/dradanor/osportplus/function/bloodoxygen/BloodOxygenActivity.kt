/*
 * Shows one day of blood-oxygen readings as a bar chart, with date labels and the day's highest
 * and lowest values. After the views are built, a BloodOxygenPresenter is created and started, and
 * it fills the screen through the View callbacks below. showData turns each FitCloudBO's time of
 * day into an x slot and its saturation into a negative bar height, then setData either updates
 * the chart's existing dataset or creates a new one. The axis formatters in initBarChartSetting
 * undo those two conversions for their labels, so both sides must change together.
 */
package com.dradanor.osportplus.function.bloodoxygen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import butterknife.ButterKnife

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.dradanor.osportplus.Exception.Slog
import com.dradanor.osportplus.R
import com.dradanor.osportplus.base.BaseActivity
import com.dradanor.osportplus.function.calendar.CalendarActivity
import com.dradanor.osportplus.utils.UIUtils
import com.dradanor.osportplus.utils.UtilTools

import data.greendao.bean.FitCloudBO

import kotlinx.android.synthetic.main.activity_blood_oxygen.*

import kotlin.math.floor

class BloodOxygenActivity : BaseActivity(), BloodOxygenContract.View {

    private var mPresenter: BloodOxygenContract.Presenter? = null

    var numberOfPoints = 1440

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blood_oxygen)
        ButterKnife.bind(this)

        // Runs before mPresenter is assigned, which is why the click listeners call it with a safe
        // call.
        initView()

        mPresenter = BloodOxygenPresenter(this)
        (mPresenter as BloodOxygenPresenter).createStart()
    }

    override fun initView() {
        initToolbarView()
        initBarChartSetting(chart_data_details)

        img_date_previous.setOnClickListener { mPresenter?.setDatePrevious() }
        img_date_next.setOnClickListener { mPresenter?.setDateNext() }
        img_date_calendar.setOnClickListener {
            val intent = Intent(this, CalendarActivity::class.java)
            // Request code 1000 tags the result coming back from CalendarActivity.
            startActivityForResult(intent, 1000)
        }
    }

    /**
     * 初始化标题栏.
     */
    private fun initToolbarView() {
        val toolbar = findViewById<View>(R.id.toolbar_connect) as Toolbar
        toolbar.title = ""
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.mipmap.back)

        findViewById<View>(R.id.img_toolbar_connect_scan).visibility = View.GONE
        (findViewById<View>(R.id.tv_toolbar_connect_title) as TextView).setText(R.string.str_main_bo)
    }

    override fun showTvDateToday(str: String) {
        tv_date_switch_today.text = str
    }

    override fun showTvDateWeek(str: String) {
        // An empty or missing week string hides the week label rather than showing blank text.
        if (UtilTools.isNullOrEmpty(str)) {
            tv_date_switch_week.visibility = View.GONE
        } else {
            tv_date_switch_week.visibility = View.VISIBLE
            tv_date_switch_week.text = str
        }
    }

    override fun showTvDateDay(str: String) {
        tv_date_switch_day.text = str
    }

    override fun showTvDateMonth(str: String) {
        tv_date_switch_month.text = str
    }

    override fun showTvDateYear(str: String) {
        tv_date_switch_year.text = str
    }

    override fun showData(list: List<FitCloudBO>) {
        Slog.d("showData  ${list.size}")

        val entries = ArrayList<BarEntry>()

        val colorInt = ArrayList<Int>()
        list.forEach {
            Slog.d("Bo  $it")
            // The value is minutes, not seconds: the time part after the first space is split on
            // colons and gives hour times 60 plus minute, so "14:35:00" gives 875. It throws if
            // dateTime has no space or the time has no colon.
            val secondsOfDay: Float = it.dateTime.split(" ")[1]
                .split(":")
                .let { item: List<String> -> item[0].toInt() * 60f + item[1].toInt() }
            // bars hang below zero by the drop from 100 %, one x slot per 10 minutes
            val value = -(100 - it.bloodOxygen).toFloat()
            // Dividing by 10 gives one x unit per ten minutes, so 875 becomes slot 87.5.
            val entry = BarEntry(secondsOfDay / 10, value)
            entries.add(entry)
            // Colors are added in the same order as entries, so index i of colorInt colors bar i;
            // readings of 90 or more get one color and lower readings the other.
            if (it.bloodOxygen >= 90)
                colorInt.add(UIUtils.getColor(R.color.ecg_line_clolor))
            else
                colorInt.add(UIUtils.getColor(R.color.detail_color1))
        }


        setData(chart_data_details, entries, colorInt)
    }

    override fun showMaxAndMinBO(maxBO: Int, minBo: Int) {
        ttv_bo_max.text = "$maxBO %"
        ttv_bo_min.text = "$minBo %"
    }


    override fun setPresenter(presenter: BloodOxygenContract.Presenter) {
        mPresenter = presenter
    }

    /**
     * 基础设置
     */
    private fun initBarChartSetting(barChart: BarChart?) {
        barChart?.apply {
            setDrawBarShadow(false)

            setDrawValueAboveBar(true)

            description.isEnabled = false

            setMaxVisibleValueCount(24)

            // scaling can now only be done on x- and y-axis separately
            setPinchZoom(false)

            setDrawGridBackground(false)

            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(false)
                granularity = 1f
                // The range from -0.5 to 144 holds the 144 ten-minute slots of a day, 0 to 143,
                // with half a slot of margin on the left.
                axisMinimum = -0.5f
                axisMaximum = 144f
                labelCount = 5
                valueFormatter = object : ValueFormatter() {
                    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                        // Reverses the division by 10: slot 87.5 gives 875 minutes, hour
                        // floor(875/60)=14, minute 35, label "14:35", with single-digit minutes
                        // padded to two digits.
                        val origin = value * 10
                        val hour = floor(origin / 60.0).toInt()
                        val min = "${(origin % 60).toInt()}".let { if (it.length < 2) "0$it" else it }
                        return "$hour:$min"
                    }
                }
            }

            axisLeft.apply {
                setLabelCount(10, false)
                setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                spaceTop = 10f
                // With the maximum at 0, the axis spans drops of 0 to 30 points, which means
                // saturation from 100 down to 70; lower readings fall outside the axis range.
                axisMinimum = -30f
                // This assignment replaces the count of 10 set a few lines above, so 5 labels are
                // requested.
                labelCount = 5

                axisMaximum = 0f
                enableGridDashedLine(5f, 5f, 0f)

                valueFormatter = object : ValueFormatter() {
                    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                        // Turns a drop back into a saturation, so -4 is shown as 96.
                        return "${(100 + value).toInt()}"
                    }
                }
            }

            axisRight.isEnabled = false
            legend.isEnabled = false
        }
    }

    fun setData(mBarChart: BarChart?, yVals1: List<BarEntry>, lineColorInt: List<Int>) {
        mBarChart?.apply {
            var set1: BarDataSet

            // An existing dataset is updated in place, and both the data and the chart are
            // notified so that axis bounds are recomputed.
            if (data != null && data.dataSetCount > 0) {
                set1 = data.getDataSetByIndex(0) as BarDataSet
                set1.values = yVals1
                set1.colors = lineColorInt
                data.notifyDataChanged()
                notifyDataSetChanged()

            } else {
                set1 = BarDataSet(yVals1, "")

                set1.colors = lineColorInt

                val dataSets = ArrayList<IBarDataSet>()
                dataSets.add(set1)

                val data = BarData(dataSets)
                data.setValueTextSize(10f)
                data.barWidth = 0.5f
                // Inside apply this resolves to BarChart.setData(BarData), not to this method,
                // because the argument types differ.
                setData(data)
            }

            // Runs after either branch, so value labels stay hidden even though they are set to
            // draw above the bars.
            for (set in data.dataSets) {
                set.setDrawValues(false)
            }

            animateXY(1000, 1000)
            invalidate()
        }
    }


}
