/*
 * Draws one sleep timeline on a canvas. Five time labels run from 22:00 to 08:00, with a dashed
 * line above and below them, and coloured rectangles mark the sleep stages. HomeLinChartLayout
 * sets the band fields and mData before the view draws. Text and line colours come from the theme
 * colour bean, which is looked up from the "THEME" preference on every draw. Each stage rectangle
 * starts where the previous one ended. The first one is shifted by the offset of sleepLatency from
 * 22:00, and the drawing stops at the right edge of the axis.
 */
package com.dradanor.orunningplus.function.main.todaySpecific.linChart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.DataColorBean
import com.dradanor.orunningplus.view.LinChart.SleepLineChartData
import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HomeLinChartView : View {
    var chartWidth = 0f
    var mChartTop1 = 0f
    var mChartTop2 = 0f
    var mChartTop3 = 0f
    var mChartH1 = 0f
    var mChartH2 = 0f
    var mChartH3 = 0f
    /**
     * isDark is read once, when the view is constructed. themeColor, in contrast, is fetched again
     * on every onDraw.
     */
    val isDark = ThemeManager.getInstance().isNightTheme()
    /**
     * Bars start at x = startOffset - 20 = 60 plus the time offset. The right limit is chartWidth
     * + startOffset.
     */
    val startOffset = 80
    val y_title = arrayOf("22:00", "00:30", "03:00", "05:30", "08:00")
    lateinit var mData: SleepLineChartData
    /**
     * These are fields, not locals, so a sleepType outside 0..2 reuses the band of the previous
     * entry, or even of the previous draw.
     */
    private var rectBottom = 0f
    private var rectTop = 0
    private var paint: Paint? = null
    var themeColor: DataColorBean? = null
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val paint = Paint()
        // The theme index comes from preferences and defaults to 2.
        var index = SpHelper.getInt("THEME", 2)
        themeColor = DataColorRepository.getDataColor(index)
        // The label colour is chosen here. Dark mode and the "black" theme parse globalTextColor,
        // using white if it is empty. Other themes use the picker title colour. If globalTextColor
        // is null, the paint keeps Paint's default black.
        if (themeColor?.globalTextColor != null) {
            if (isDark) {
                val colorStr = themeColor?.globalTextColor
                paint.color =
                    if (TextUtils.isEmpty(colorStr)) resources.getColor(R.color.white) else Color.parseColor(colorStr)
            } else {
                if (themeColor?.themeName == "black") {
                    val colorStr = themeColor?.globalTextColor
                    paint.color =
                        if (TextUtils.isEmpty(colorStr)) resources.getColor(R.color.white) else Color.parseColor(colorStr)
                } else {
                    paint.color = ContextCompat.getColor(
                        OSportApplciation.getInstance(),
                        com.dradanor.gojiactive.R.color.pickerview_topbar_title
                    )
                }
            }
        }
        paint.textSize = (context.resources.displayMetrics.density * 10f + 0.5f).toInt().toFloat()
        // This block works from the date key of sleepLatency and finally marks that date through
        // DateUtils.markSleepDate. Only the first parsed sleep bean is examined.
        if (mData.sleepLatency != null && mData.sleepLatency?.split("")?.size!! > 1) {
            val dataList = DataColorRepository.parseSleepBeans(DateUtils.toDateKey(mData.sleepLatency))
            if (dataList.isNotEmpty()) {
                val dataGroup = dataList.first()
                if (dataGroup.sleepMode != 0) {
                    val startTime = "${dataGroup.hour}:${dataGroup.minute}"
                    val startTimeMillis = DateUtils.parseTimeMillis(startTime, SimpleDateFormat("HH:mm", Locale.getDefault()))
                    // subTime is in minutes and is turned into milliseconds. For example, a 23:30
                    // start with subTime 90 gives an end of 01:00.
                    val endTime = dataGroup.subTime * 60000 + startTimeMillis
                    val endDate = Date(endTime.toLong())
                    val endTimeDisplay2 = SimpleDateFormat("HH:mm").format(endDate)
                } else {
                    val startHour = String.format("%02d", dataGroup.hour)
                    val startMinute = String.format("%02d", dataGroup.minute)
                }
                DateUtils.markSleepDate(DateUtils.toDateKey(mData.sleepLatency))
            }
        }
        // 时间刻度文字
        var yValue = 50f
        // By default the label baseline is 10px above the bottom and the labels are chartWidth/4
        // apart, starting at x=50. Views taller than 190px put the baseline at the bottom edge and
        // shrink the step by 10. For chartWidth 800 that is a 190px step instead of 200.
        var yDistance = height - 10f
        var xStep = chartWidth / 4
        if (height > 190) {
            yDistance = height.toFloat()
            xStep = chartWidth / 4 - 10
        }

        for (i in 0..4) {
            canvas.drawText(y_title[i], yValue, yDistance, paint)
            yValue += xStep
        }

        index = SpHelper.getInt("THEME", 2)
        themeColor = DataColorRepository.getDataColor(index)

        //draw 横线
        val dottedLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        // The dashed-line colour uses grayTextColor in dark mode, globalTextColor for the "black"
        // theme and the picker title colour otherwise. If grayTextColor is null it falls back to
        // gray_date_text_color.
        if (themeColor?.grayTextColor != null) {
            if (isDark) {
                val colorStr = themeColor?.grayTextColor
                dottedLinePaint.color =
                    if (TextUtils.isEmpty(colorStr)) resources.getColor(R.color.white) else Color.parseColor(
                        colorStr
                    )
            } else {
                if (themeColor?.themeName == "black") {
                    val colorStr = themeColor?.globalTextColor
                    dottedLinePaint.color =
                        if (TextUtils.isEmpty(colorStr)) resources.getColor(R.color.white) else Color.parseColor(
                            colorStr
                        )
                } else {
                    dottedLinePaint.color = ContextCompat.getColor(
                        OSportApplciation.getInstance(),
                        com.dradanor.gojiactive.R.color.pickerview_topbar_title
                    )
                }
            }
        } else {
            dottedLinePaint.color = resources.getColor(com.dradanor.gojiactive.R.color.gray_date_text_color)
        }
        dottedLinePaint.strokeWidth = 0.1f
        //设置虚线规则
        dottedLinePaint.pathEffect = DashPathEffect(floatArrayOf(3f, 3f), 0f)
        // startX is height/20 with integer division. For height 300 it is 15, so on wide charts
        // the top line is at y=2. Narrower charts (chartWidth < 600) draw the top line at y=0.
        val startX = height / 20
        val stopY = height

        if (chartWidth < 600.0f) {
            canvas.drawLine(60.0f, 0.0f, (width - 55).toFloat(), 0.0f, dottedLinePaint)
        } else {
            canvas.drawLine(60.0f, startX - 13.0f, (width - 55).toFloat(), startX - 13.0f, dottedLinePaint)
        }
        // The bottom dashed line is 37px above the bottom edge. Both lines span x=60 to width-55.
        canvas.drawLine(60.0f, stopY - 37.0f, (width - 55).toFloat(), stopY - 37.0f, dottedLinePaint)
        //图表绘制
        val wm = OSportApplciation.getInstance().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        val chartH = dm.heightPixels / 3
        // Bars are only drawn when sleepLatency has a space-separated date and time part. The hour
        // of the time part decides which evening the 22:00 axis origin belongs to.
        if (mData.sleepLatency != null && mData.sleepLatency?.split(" ")?.size!! > 1) {
            this.paint = Paint()
            var xValue = startOffset.toFloat() - 20
            val endHour =
                Integer.valueOf(
                    mData.sleepLatency!!.split(" ").toTypedArray()[1].split(":")
                        .toTypedArray()[0]
                )
            val chartTimeDate =
                mData.sleepLatency!!.split(" ").toTypedArray()[0]
            // An hour of 21 to 23 keeps the same date as the axis origin. Any other hour, for
            // example 01:15, uses the previous date at 22:00.
            val startDate = if (endHour in 21..23) chartTimeDate else DateUtils.previousDate(chartTimeDate)
            val dateStartTime = "$startDate 22:00:00"
            val chartAreaTemp =
                DateUtils.calcOffset(dateStartTime, mData.sleepLatency)
            if (chartAreaTemp > 0) {
                // Offsets map onto the axis at chartWidth/600 pixels each. With chartWidth 800 and
                // an offset of 90, xValue becomes 60 + 120 = 180.
                xValue += chartWidth / 600 * chartAreaTemp
            }
            // This equals chartWidth + startOffset, for example 880 when chartWidth is 800.
            val chartAreaEndTemp: Float =
                chartWidth / 600 * 5 * 120 +
                        startOffset
            for (data in mData.dataList!!) {
                // Type 0 is awake, 1 is light and 2 is deep. Each type sets a colour and the
                // vertical band from the layout's top and H values. Any other type keeps the
                // previous colour and band.
                when (data.sleepType) {
                    0 -> {
                        this.paint!!.color = ContextCompat.getColor(
                            OSportApplciation.getInstance(),
                            com.dradanor.gojiactive.R.color.sleep_details_awake
                        )
                        rectBottom = mChartH1
                        rectTop = mChartTop1.toInt()
                    }
                    1 -> {
                        this.paint!!.color = ContextCompat.getColor(
                            OSportApplciation.getInstance(),
                            com.dradanor.gojiactive.R.color.sleep_details_light
                        )
                        rectBottom = mChartH2
                        rectTop = mChartTop2.toInt()
                    }
                    2 -> {
                        this.paint!!.color = ContextCompat.getColor(
                            OSportApplciation.getInstance(),
                            com.dradanor.gojiactive.R.color.sleep_details_deep
                        )
                        rectBottom = mChartH3
                        rectTop = mChartTop3.toInt()
                    }
                }
                this.paint!!.isAntiAlias = true
                // This local shadows the field. this.chartWidth on the next line is the view's
                // width field, and this local is the entry's sleepTypeTime. For example, x 180
                // plus 30 units at width 800 gives an end of 220.
                val chartWidth: Float = data.sleepTypeTime
                val chartEnd = xValue + this.chartWidth / 600 * chartWidth
                // A bar that starts past the right limit ends the whole draw.
                if (xValue > chartAreaEndTemp) {
                    return
                }
                // A bar that crosses the limit is clipped to it, and no later entries are drawn.
                if (chartEnd > chartAreaEndTemp) {
                    canvas.drawRect(xValue, rectTop.toFloat(), chartAreaEndTemp, rectBottom, this.paint!!)
                    return
                }
                canvas.drawRect(xValue, rectTop.toFloat(), chartEnd, rectBottom, this.paint!!)
                // The next stage begins exactly where this one ended, so the bars form one
                // continuous strip.
                xValue = chartEnd
            }
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
}
