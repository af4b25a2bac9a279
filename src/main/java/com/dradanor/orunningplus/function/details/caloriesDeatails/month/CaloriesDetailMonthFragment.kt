/*
 * Shows one month of per-day calorie records for the current device as a bar chart, with the month
 * total, the average per recorded day and the calorie goal. Data goes in one direction:
 * loadMonthData queries the records for the month of a date and fills the shared fields barEntries
 * and totalCalories, and updateChart then reads those fields to set up the chart and the text
 * labels. So loadMonthData must run before updateChart, which is the order used by both
 * lazyLoadData and the date selector's listener. A sticky "TodayDate" event, received while the
 * fragment is between onStart and onStop, moves selectedDate and the selector. Theme colors from
 * the base fragment are applied once in initView.
 */
package com.dradanor.orunningplus.function.details.caloriesDeatails.month

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.view.DateView.DateSelectView
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.vicpin.krealmextensions.query
import de.hdodenhof.circleimageview.CircleImageView
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.details.distanceDeatails.month.StepBeanQuery
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.ColorUtils
import kotlinx.android.synthetic.main.fragment_calories_deatail_month.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class CaloriesDetailMonthFragment :
    BaseFragment(),
    OnChartValueSelectedListener {
  /**
   * Reused list with one entry per stored day record: x is the day number and y is that day's
   * calories. It is cleared on each load and handed to the chart's data set as its values.
   */
  val barEntries = mutableListOf<BarEntry>()
  var totalCalories = 0f
  /**
   * Read once when the fragment is created, so the goal label keeps this value, while the axis
   * maximum in updateChart reads the goal again on each call.
   */
  val caloriesGoal = UserManager.getInstance().getUserInfo().caloriesGoal
  var selectedDate = Date()


  override fun getLayoutId(): Int = R.layout.fragment_calories_deatail_month

  override fun initInjector() {}

  override fun initView() {
    // A new date from the selector reloads that month and redraws the chart, in that order,
    // because updateChart only reads what loadMonthData stored.
    dsv_month.setListener(object : DateSelectView.onDateChageListener {
      override fun OnChage(date: Date) {
        this@CaloriesDetailMonthFragment.selectedDate = date
        loadMonthData(this@CaloriesDetailMonthFragment.selectedDate)

        updateChart()
      }
    })

    // Theming is applied only when a global text color is set; otherwise the layout's own colors
    // stay.
    if (getglobalTextColor1() != "") {
      tv_total_calories.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
      tv_calories.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
      tv_dail_goal_calories.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
      tv_goal_calories.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
      tv_calories_months.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
      tv_calories_goal_proportion.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))

      tv_calories_month2.setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
      tv_calories_month.setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
      dsv_month.findViewById<ThemeTextView>(R.id.tv_date_switch_today)
          .setTextColor(ColorUtils.parseColor(getnavTextColor1()))
      dsv_month.findViewById<ThemeTextView>(R.id.tv_date_switch_time)
          .setTextColor(ColorUtils.parseColor(getnavTextColor1()))

      // Two background colors give a left-to-right gradient. In any other case the first color is
      // used, and getOrNull gives null when the list is null or empty.
      if (backGroundColorLists != null && backGroundColorLists?.size == 2) {
        val drawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(
                ColorUtils.parseColor(backGroundColorLists?.get(0)),
                ColorUtils.parseColor(backGroundColorLists?.get(1))
            )
        )
        ll_calories_month.setBackground(drawable)
      } else {
        ll_calories_month.setBackgroundColor(ColorUtils.parseColor(
            backGroundColorLists?.getOrNull(
                0
            )
        ))
      }

    }

    if (getnavImageColor1() != "") {
      // Arrow tinting is skipped for the theme named "white". Inside, a null or empty nav color
      // falls back to the white color resource.
      if (themeColor?.themeName != "white") {
        dsv_month.findViewById<CircleImageView>(R.id.img_date_previous).setColorFilter(
            if (TextUtils.isEmpty(getnavImageColor1())) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(
                getnavImageColor1()
            )
        )
        dsv_month.findViewById<CircleImageView>(R.id.img_date_next).setColorFilter(
            if (TextUtils.isEmpty(getnavImageColor1())) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(
                getnavImageColor1()
            )
        )
      }

    }

  }

  /**
   * On the first load, selectedDate is the creation time unless a sticky event has already
   * replaced it.
   */
  override fun lazyLoadData() {
    loadMonthData(selectedDate)
    updateChart()
  }

  fun loadMonthData(date: Date) {
    // Totals are reset before the query, so a month with no records leaves 0 and an empty entry
    // list.
    totalCalories = 0f
    barEntries.clear()

    // 获取选中日期所在月的数据
    val items = StepBean().query(
        StepBeanQuery(
            UserManager.getInstance().getDeviceInfo().bleAddress,
            false, date
        )
    )

    // The sum is taken in double and then narrowed, so calories of 1.5 and 2.25 give 3.75.
    totalCalories = items.sumByDouble { it.calorie.toDouble() }.toFloat()


    items.forEach {
      // A record for day 5 with 320 calories becomes a bar at x=5 with a height of 320.
      barEntries.add(BarEntry(it.day.toFloat(), it.calorie))
    }
  }

  fun updateChart() {
    //初始化图表控件
    bc_calories_month_detail.apply {
      setOnChartValueSelectedListener(this@CaloriesDetailMonthFragment)
      setDrawBarShadow(false)
      setScaleXEnabled(false)
      setDrawValueAboveBar(true)
      description.isEnabled = false
      setMaxVisibleValueCount(24)
      setPinchZoom(false)
      setDrawGridBackground(false)
      //坐标轴设置
      val xAxis = bc_calories_month_detail.xAxis.apply {
        position = XAxis.XAxisPosition.BOTTOM
        setDrawGridLines(false)
        granularity = 1F
        setLabelCount(7)
        // With a bar width of 0.5, the range from -0.5 to 31.5 leaves half a unit of margin on
        // each side, so the bar for day 31 spans 30.75 to 31.25.
        axisMaximum = 31.5f
        axisMinimum = -0.5f
        textSize = textSize
      }
      if (getglobalTextColor1() != "") {
        xAxis.textColor = if (TextUtils.isEmpty(getglobalTextColor1())) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(
            getglobalTextColor1()
        )

        xAxis.axisLineColor = if (TextUtils.isEmpty(getglobalTextColor1())) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(
            getglobalTextColor1()
        )
      }

      axisLeft.apply {
        setLabelCount(10, false)
        setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        spaceTop = 10f
        axisMinimum = 0F
        // The scale is fixed at twice the current goal, so a goal of 500 gives an axis from 0 to
        // 1000, whatever the data.
        axisMaximum = UserManager.getInstance().getUserInfo().caloriesGoal * 2F
        enableGridDashedLine(5f, 5f, 0f)
      }

      if (getglobalTextColor1() != "") {
        axisLeft.textColor = if (TextUtils.isEmpty(getglobalTextColor1())) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(
            getglobalTextColor1()
        )

        // Grid and axis line colors read themeColor's globalTextColor directly, not through the
        // getter used for the label color.
        axisLeft.gridColor = if (TextUtils.isEmpty(themeColor?.globalTextColor)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(
            themeColor?.globalTextColor
        )
        axisLeft.axisLineColor = if (TextUtils.isEmpty(themeColor?.globalTextColor)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(
            themeColor?.globalTextColor
        )
      }
      axisRight.isEnabled = false
      legend.isEnabled = false
    }


    //设置数据
    val caloriesColor =
      ContextCompat.getColor(OSportApplciation.getContext(), R.color.red_heart_color)
    val mBarChart = bc_calories_month_detail
    // On later calls the existing data set keeps its color and width and only gets new values, and
    // both the data and the chart are notified. Color and bar width are set only when the data is
    // first built.
    if (mBarChart.data != null && mBarChart.data.dataSetCount > 0) {
      val set1 = mBarChart.data.getDataSetByIndex(0) as BarDataSet
      set1.values = barEntries
      mBarChart.data.notifyDataChanged()
      mBarChart.notifyDataSetChanged()
    } else {
      val set1 = BarDataSet(barEntries, "")
      set1.setColors(caloriesColor)
      val dataSets = ArrayList<IBarDataSet>()
      dataSets.add(set1)
      val data = BarData(dataSets)
      data.setValueTextSize(10f)
      data.barWidth = 0.5f
      mBarChart.data = data
    }
    // Value labels are turned off on every data set after either branch.
    for (set in mBarChart.data.dataSets) {
      set.setDrawValues(false)
    }
    mBarChart.animateXY(1000, 1000)
    mBarChart.invalidate()

    //初始化文字
    val df = DecimalFormat("0.00")
    // US symbols force a '.' decimal separator whatever the device locale, so 1234.5 shows as
    // "1234.50".
    df.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
    tv_calories.text = df.format(totalCalories)
    // The average is per recorded day, not per calendar day: 3000 calories over 10 records gives
    // 300. With no records this is 0/0, which is NaN, and toInt turns it into 0.
    val calories = totalCalories / barEntries.size
    val unit = OSportApplciation.getContext().resources.getString(R.string.caloriesunit)
    tv_calories_goal_proportion.text = "${calories.toInt()}$unit"
    tv_goal_calories.text = "$caloriesGoal"
  }

  override fun onStart() {
    super.onStart()
    // Registering in onStart means the last sticky event is delivered during registration.
    registerEventBus(this)
  }

  override fun onStop() {
    super.onStop()
    unRegisterEventBus(this)
  }

  /**
   * The handler runs on the posting thread. It sets the date and moves the selector, but does not
   * call loadMonthData itself.
   */
  @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
  fun onGetEvent(event: MessageEvent) {
    when (event.type) {
      "TodayDate" -> {
        // The cast expects a Date payload for this event type.
        selectedDate = event.data as Date
        dsv_month.setMonthTime(selectedDate)
      }

    }
  }

  /**
   * The chart reports selections here, but no selection changes anything.
   */
  override fun onValueSelected(e: Entry?, h: Highlight?) {
  }

  override fun onNothingSelected() {
  }

  override fun viewResume() {

  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
