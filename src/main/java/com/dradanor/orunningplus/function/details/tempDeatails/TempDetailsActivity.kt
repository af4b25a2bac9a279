/*
 * Shows one day of body temperature readings as a list and a line chart, with highest, lowest and
 * average figures. The activity attaches a presenter and asks it to load data for the selected
 * date, then receives the results back through showSummary and showTemps. The date selector
 * triggers a reload whenever the day changes. showTemps places each reading at its ten-minute slot
 * of the day and converts the chart values to Fahrenheit when the unit setting asks for it. Theme
 * colours tint the toolbar, background, date selector and summary texts, falling back to white
 * when a colour string is empty.
 */
package com.dradanor.orunningplus.function.details.tempDeatails

import android.graphics.Color
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.TempBean
import com.dradanor.orunningplus.view.DateView.DateSelectView
import com.dradanor.orunningplus.view.them.ThemeTextView

import de.hdodenhof.circleimageview.CircleImageView

import kotlinx.android.synthetic.main.activity_temp_details.*

import com.dradanor.orunningplus.function.details.tempDeatails.TempPresenter
import com.dradanor.orunningplus.function.details.tempDeatails.TempPresenterImpl
import com.dradanor.orunningplus.function.details.tempDeatails.TempView
import com.dradanor.orunningplus.function.details.tempDeatails.TimeAxisFormatter
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager

import java.util.Date

class TempDetailsActivity : BaseActivity(), TempView {

    /**
     * Read once when the activity object is created, so a change made while it is open is not
     * picked up here.
     */
    private val isNightMode = SpHelper.getBoolean("IS_NIGHT", false)
    lateinit var mPresenter: TempPresenter
    private val isDarkTheme: Boolean = ThemeManager.getInstance().isNightTheme()
    var adapter: TempAdapter? = null
    /**
     * Chart points, rebuilt on every showTemps call; x is the ten-minute slot of the day and y is
     * the temperature.
     */
    var entries: MutableList<Entry> = mutableListOf()
    /**
     * Date whose readings are shown; taken from the TodayDate extra, then replaced by each
     * selection made in the date selector.
     */
    var currentDate: Date = Date()
    /**
     * Backing list handed to the adapter at creation; later data reaches the adapter through
     * setNewData.
     */
    var tempList: MutableList<TempBean> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_temp_details
    }

    override fun initData() {

        // The presenter keeps this view until detachView in onDestroy and reports back through
        // showSummary and showTemps for whatever date currentDate holds at this point.
        mPresenter = TempPresenterImpl()
        mPresenter.attachView(this)
        mPresenter.loadData(currentDate)
    }

    override fun initInfo() {

    }

    override fun initView() {

        // Falls back to the current time when no TodayDate extra was passed.
        val fetchLongEx = intent.getLongExtra("TodayDate", Date().time)
        currentDate = Date(fetchLongEx)
        dsv_day.setDayTime(currentDate)

        AppLogger.log(" currDate  $currentDate")

        initToolbar(getString(R.string.body_temperature), true)
        rv_Temp.setLayoutManager(LinearLayoutManager(this)) //设置布局方式，可以是线性、错列等
        adapter = TempAdapter(R.layout.item_temp, tempList) //传入数据模型列表
        adapter?.openLoadAnimation(4) // 打开加载动画
        rv_Temp.setAdapter(adapter)

        // Each day change stores the new date and reloads, so the list, chart and summary follow
        // the selected day.
        dsv_day.setListener(object : DateSelectView.onDateChageListener { // 接口回调监听
            override fun OnChage(date: Date) {
                currentDate = date
                mPresenter.loadData(currentDate)
            }
        })

        // Theme styling runs only when the theme defines a navigation background colour; otherwise
        // the layout keeps its default colours.
        if (null != getThemeColor()?.navBackColor) {
            val isLightMode = ThemeManager.getInstance().isLightMode()
            // The white theme in light mode keeps the default toolbar colours.
            if (!(getThemeColor()?.themeName == "white" && isLightMode)) {
                toolbar_title.setTextColor(
                    if (TextUtils.isEmpty(
                            getThemeColor()?.navTextColor
                        )
                    ) ContextCompat.getColor(this, R.color.white) else Color.parseColor(getThemeColor()?.navTextColor)
                )
                toolbar.setBackgroundColor(
                    if (TextUtils.isEmpty(
                            getThemeColor()?.navBackColor
                        )
                    ) ContextCompat.getColor(this, R.color.white) else Color.parseColor(getThemeColor()?.navBackColor)
                )
            }

            // Dark or night mode paints the background with the navigation colour. Otherwise the
            // first entry of the theme's background list is used, and a missing list or empty
            // first entry gives white.
            if (isDarkTheme || isNightMode) {
                ll_temp_bgk.setBackgroundColor(
                    if (TextUtils.isEmpty(
                            getThemeColor()?.navBackColor
                        )
                    ) ContextCompat.getColor(this, R.color.white) else Color.parseColor(getThemeColor()?.navBackColor)
                )
            } else {
                ll_temp_bgk.setBackgroundColor(
                    if (TextUtils.isEmpty(
                            getThemeColor()?.backGroundColorLists?.getOrNull(
                                0
                            )
                        )
                    ) ContextCompat.getColor(this, R.color.white) else Color.parseColor(getThemeColor()?.backGroundColorLists?.getOrNull(0))
                )
            }

            // 字体颜色 ==> ThemeTextView  都是实现了Api的控件: setTextColor
            dsv_day.findViewById<ThemeTextView>(R.id.tv_date_switch_today)
                .setTextColor(ColorUtils.parseColor(getThemeColor()?.navTextColor))

            dsv_day.findViewById<ThemeTextView>(R.id.tv_date_switch_time).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.navTextColor)
            )
            // The summary texts are tinted with either the gray or the global text colour of the
            // theme.
            tv_temp_lowest2.setTextColor(
                ColorUtils.parseColor(getThemeColor()?.grayTextColor)
            )
            tv_temp_lowest_time.setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            tv_temp_lowest.setTextColor(
                ColorUtils.parseColor(getThemeColor()?.grayTextColor)
            )
            tv_temp_highest2.setTextColor(
                ColorUtils.parseColor(getThemeColor()?.grayTextColor)
            )
            tv_temp_highest.setTextColor(
                ColorUtils.parseColor(getThemeColor()?.grayTextColor)
            )
            tv_temp_highest_time.setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            tv_temp_avg2.setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            tv_temp_avg.setTextColor(
                ColorUtils.parseColor(getThemeColor()?.grayTextColor)
            )
            tv_body_temp.setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
        }
        // The back arrow and the previous and next day buttons are tinted only for themes other
        // than white, which keeps its default icon colours.
        if (getThemeColor()?.navImageColor != null) {
            if (getThemeColor()?.themeName != "white") {
                iv_back.setColorFilter(
                    if (TextUtils.isEmpty(
                            getThemeColor()?.navImageColor
                        )
                    ) ContextCompat.getColor(this, R.color.white) else Color.parseColor(getThemeColor()?.navImageColor)
                )

                dsv_day.findViewById<CircleImageView>(R.id.img_date_previous)
                    .setColorFilter(
                        if (TextUtils.isEmpty(
                                getThemeColor()?.navImageColor
                            )
                        ) ContextCompat.getColor(this, R.color.white) else Color.parseColor(getThemeColor()?.navImageColor)
                    )
                dsv_day.findViewById<CircleImageView>(R.id.img_date_next)
                    .setColorFilter(
                        if (TextUtils.isEmpty(
                                getThemeColor()?.navImageColor
                            )
                        ) ContextCompat.getColor(this, R.color.white) else Color.parseColor(getThemeColor()?.navImageColor)
                    )
            }
        }
    }

    override fun onClick(v: View) {

    }

    override fun onDestroy() {
        super.onDestroy()

        // Detaching a lateinit presenter that was never assigned would throw, so detachView runs
        // only once initData has created it.
        if (::mPresenter.isInitialized) {
            mPresenter.detachView()
        }
    }

    /**
     * The presenter sends already formatted strings, and they are shown unchanged.
     */
    override fun showSummary(
        maxTemp: String,
        maxTime: String,
        minTemp: String,
        minTime: String,
        avgTemp: String
    ) {
        tv_temp_highest.text = maxTemp
        tv_temp_highest_time.text = maxTime
        tv_temp_lowest.text = minTemp
        tv_temp_lowest_time.text = minTime
        tv_temp_avg.text = avgTemp

    }


    /**
     * 单位x轴10分钟
     */
    override fun showTemps(temps: List<TempBean>) {
        AppLogger.log("showtempdate $temps")
        // The adapter gets the unconverted list and converts each row itself, while the chart
        // points are converted further down.
        adapter?.setNewData(temps)
        entries.clear()
        if (temps.isNotEmpty()) {
            temps.forEach {
                // x = (hour × 60 + minute) / 10, so a reading at 13:25 lands at 805 / 10 = 80.5
                // and one at midnight lands at 0.
                entries.add(Entry((DateUtils.getHour(it.date) * 60 + DateUtils.getMinute(it.date)).toFloat() / 10, it.temp))
            }
        }

        val axis = lc_temp.axisLeft
        axis.setLabelCount(10)
        axis.setDrawLabels(false)
        axis.setDrawGridLines(false)
        axis.enableGridDashedLine(5f, 5f, 0f)
        if (getThemeColor()?.globalTextColor != null) {
            axis.textColor = if (TextUtils.isEmpty(getThemeColor()?.globalTextColor)) ContextCompat.getColor(this, R.color.white)
            else Color.parseColor(getThemeColor()?.globalTextColor)
            axis.gridColor = if (TextUtils.isEmpty(getThemeColor()?.globalTextColor)) ContextCompat.getColor(this, R.color.white)
            else Color.parseColor(getThemeColor()?.globalTextColor)
            axis.axisLineColor = if (TextUtils.isEmpty(getThemeColor()?.globalTextColor)) ContextCompat.getColor(this, R.color.white)
            else Color.parseColor(getThemeColor()?.globalTextColor)
        }

        // The Fahrenheit range 95.9 to 104 is the Celsius range 35.5 to 40 under × 1.8 + 32; for
        // example, 40 × 1.8 + 32 = 104.
        if (SpHelper.getInt("CURR_UNIT_TEMP", 0) == 1) {
            // 摄氏度转华氏度
            for (i in 0 until entries.size) {
                val f = entries[i].getY()
                entries[i].setY(f*1.8f+32)
            }
            axis.setAxisMinimum(95.9f)
            axis.setAxisMaximum(104f)
        }else{
            axis.setAxisMinimum(35.5f)
            axis.setAxisMaximum(40f)
        }


        // The label is empty because the legend is disabled below.
        val lineDataSet = LineDataSet(entries, "")
        lineDataSet.setColor(Color.parseColor("#ff5500"))
        lineDataSet.setCircleColor(Color.parseColor("#ff5500"));
        lineDataSet.lineWidth = 1f;//设置线宽
        lineDataSet.setDrawCircles(true)
        lineDataSet.setDrawValues(true)
        lineDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
        val xAxis = lc_temp.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        lc_temp.axisRight.isEnabled = false//设置右边坐标轴不可见
        lc_temp.legend.isEnabled = false
        xAxis.setDrawGridLines(true)
        xAxis.setDrawAxisLine(false)
        // A minimum of -0.5 leaves half a slot before midnight, so a point at x = 0 does not sit
        // on the chart edge.
        xAxis.axisMinimum = -0.5f
        if (getThemeColor()?.globalTextColor != null) {
            xAxis.textColor = if (TextUtils.isEmpty(getThemeColor()?.globalTextColor)) ContextCompat.getColor(this, R.color.white)
            else Color.parseColor(getThemeColor()?.globalTextColor)
            xAxis.axisLineColor = if (TextUtils.isEmpty(getThemeColor()?.globalTextColor)) ContextCompat.getColor(this, R.color.white)
            else Color.parseColor(getThemeColor()?.globalTextColor)
        }
        lc_temp.description.isEnabled = false
        val lineData = LineData(lineDataSet)
        // Setting this on the data applies to every data set, so per-point value labels stay
        // hidden despite setDrawValues(true) on the set.
        lineData.setDrawValues(false)
        lc_temp.data = lineData


        lc_temp.invalidate()
        lc_temp.animateY(500)

        // 144 ten-minute slots cover the whole day (24 × 60 / 10), so the x range runs to the end
        // of the day whatever readings exist. It is set after invalidate and takes effect on the
        // chart's next redraw.
        xAxis.setAxisMaximum(144f)

        xAxis.labelCount = 5;
        // The formatter turns slot values into axis labels; about five labels are requested across
        // the day.
        xAxis.valueFormatter = TimeAxisFormatter()

    }


}
