/*
 * Draws one row of a sleep chart: five time labels along the bottom, two dashed horizontal guide
 * lines, and coloured bars laid left to right, one per sleep segment, starting at an x position
 * derived from sleepLatency. HomeLinChartLayout sets the width and the bar top and bottom fields
 * and calls setSleepData before adding the view. Because mData is lateinit, drawing before
 * setSleepData throws. Text and line colours are looked up from the saved theme on every draw, so
 * a theme change shows on the next invalidate.
 */
package com.dradanor.orunningplus.function.main.icTodaySpecific.linChart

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

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.DataColorBean
import com.dradanor.orunningplus.view.LinChart.SleepLineChartData

import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.SpHelper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale


/**
 * 每一项高度32dp，画每一天的时间
 */
class HomeLinChartView : View {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(
        context: Context?, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(
        context, attrs, defStyleAttr
    )

    /**
     * Read once at construction; this view keeps that value for its whole life.
     */
    private val isDark = ThemeManager.getInstance().isDarkMode()
    private var chartWidth = 0f
    /**
     * Bottom edges (y) of the bars for sleep types 0, 1 and 2; the matching mChartTop fields are
     * their top edges.
     */
    var mChartH1 = 0f
    var mChartH2 = 0f
    var mChartH3 = 0f

    var mChartTop1 = 0f
    var mChartTop2 = 0f
    var mChartTop3 = 0f

    private var paint: Paint? = null
    /**
     * Hold the extent picked for the current segment and keep their value between segments and
     * draws, so a sleepType other than 0–2 reuses the previous extent (and, within one draw, the
     * previous colour).
     */
    private var rectBottom = 0f
    private var rectTop = 0

    /**
     * startOffset minus 20 gives x = 60, where the bar run begins; this matches the left end of
     * the guide lines.
     */
    private val startOffset = 80
    /**
     * Only the first and last labels have text; the three empty slots still advance the x
     * position.
     */
    val y_title = arrayOf(
        "22:00", "", "", "", "08:00")
    var themeColor: DataColorBean? = null
    fun setChartWidth(chartWidth: Float) {
        this.chartWidth = chartWidth
    }

    private lateinit var mData: SleepLineChartData

    fun setSleepData(data: SleepLineChartData) {
        mData = data
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        /*主题色start*/
        val textPaint = Paint()
        var theme = DataColorRepository.getThemeColor(SpHelper.getInt("THEME", 2))
        themeColor = theme
        // With no globalTextColor, the paint keeps its default colour. Dark mode uses
        // globalTextColor, or white when it is empty. Light mode uses pickerview_topbar_title
        // unless the theme is named "black", which again uses globalTextColor.
        if (themeColor?.globalTextColor != null) {
            if (isDark) {//暗黑模式下深浅色切换
                var name = themeColor?.globalTextColor

                textPaint.color =
                    if (TextUtils.isEmpty(name)) resources.getColor(R.color.white) else Color.parseColor(
                        name
                    )
            } else {
                if (themeColor?.themeName != "black") {
                    textPaint.color =
                        OSportApplciation.getContext().getColor(com.dradanor.gojiactive.R.color.pickerview_topbar_title)
                } else {
                    var name = themeColor?.globalTextColor
                    textPaint.color =
                        if (TextUtils.isEmpty(name)) resources.getColor(R.color.white) else Color.parseColor(
                            name
                        )
                }
            }
        }
        /*主题色end*/

        val dp = (10f * resources.displayMetrics.density + 0.5f).toInt()
        textPaint.textSize = dp.toFloat() // 字体大小

        if (mData.sleepLatency != null) {
            val partCount: Int =
                mData.sleepLatency?.split("")?.size!!
            if (partCount > 1) {
                val sl = DataColorRepository.getSleepBeans(DateUtils.parseSleepLatency(mData.sleepLatency))
                if ((sl.size!= 0)) {
                    val sleep = sl.first()
                    if (sleep.sleepMode != 0) { // 更新时间
                        var tm =
                            DateUtils.parseTime(
                                "" + sleep.hour + ":" + sleep.minute,
                                SimpleDateFormat("HH:mm", Locale.getDefault())
                            )
                        tm += (sleep.subTime * 60 * 1000).toLong()
                        SimpleDateFormat("HH:mm")
                            .format(Date(tm))
                    } else {
                        String.format("%02d", sleep.hour)
                        String.format("%02d", sleep.minute)
                    }
                }
            }
        }

        // 画时间刻度
        var xStep = 10.0f
        var width =
            height.toFloat() - xStep
        // Labels are spaced a quarter of chartWidth apart with baseline height − 10. Rows taller
        // than 190 px use baseline height and a spacing 10 px narrower. For chartWidth 880 and
        // height 96, the labels sit at x 50, 270, 490, 710 and 930 on y 86.
        xStep = chartWidth / (y_title.size - 1)
        if (height > 190){
            xStep = chartWidth / (y_title.size - 1) - 10
        }
        if (height > 190){
            width = height.toFloat()
        }
        var xPos = 50.0f
        for (i in 0..4) {
            canvas.drawText(y_title[i], xPos, width, textPaint)
            xPos += xStep
        }
        /*主题色start*/
        theme = DataColorRepository.getThemeColor(SpHelper.getInt("THEME", 2))
        themeColor = theme
        //横线的颜色搞成灰色
        val paint = Paint(Paint.ANTI_ALIAS_FLAG) //消除锯齿
        // Line colour follows the text colour rules, but dark mode reads grayTextColor, and a null
        // grayTextColor falls back to gray_date_text_color.
        if (themeColor?.grayTextColor != null) {
            if (isDark) {//暗黑模式下深浅色切换
                var grey = themeColor?.grayTextColor
                paint.color =
                    if (TextUtils.isEmpty(grey)) resources.getColor(R.color.white) else Color.parseColor(
                        grey
                    )
            } else {
                if (themeColor?.themeName != "black") {
                    paint.color =
                        OSportApplciation.getContext().getColor(com.dradanor.gojiactive.R.color.pickerview_topbar_title)
                } else {
                    var grey = themeColor?.globalTextColor
                    paint.color =
                        if (TextUtils.isEmpty(grey)) resources.getColor(R.color.white) else Color.parseColor(
                            grey
                        )
                }
            }
        } else {
            paint.color = resources.getColor(com.dradanor.gojiactive.R.color.gray_date_text_color)
        }
        paint.strokeWidth = 0.1f
        // Dashes are 3 px on and 3 px off, starting at phase 0.
        paint.pathEffect = DashPathEffect(
            floatArrayOf(
                3f, 3f
            ), 0f
        )

        //画横线
        val v = this.height / 20
        val totalHeight = this.height
        // Charts narrower than 600 put the top line at y 0; wider ones put it at height/20 − 13,
        // for example 300/20 − 13 = 2. Both lines run from x 60 to width − 55, and the bottom line
        // sits 37 px above the bottom edge.
        if (chartWidth < 600f) {
            canvas.drawLine(
                60f, 0.0f, this.width.toFloat() - 55f, 0.0f, paint
            )
        } else {
            canvas.drawLine(
                60f,
                v.toFloat() - 13f, this.width.toFloat() - 55f, v.toFloat() - 13f, paint
            )
        }
        //画横线
        canvas.drawLine(
            60f, totalHeight.toFloat() - 37f, this.width.toFloat() - 55f, totalHeight.toFloat() - 37f, paint
        )

        val mWindowManager = OSportApplciation.getContext()
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        mWindowManager.defaultDisplay.getMetrics(outMetrics)
        val deviceH = outMetrics.heightPixels / 3 //屏幕高度的三分之一
        // Without a sleepLatency, only the labels and lines are drawn.
        if (mData.sleepLatency == null) return
        val partCount: Int =
            mData.sleepLatency?.split(" ")?.size!!
        // sleepLatency must split on a space into a day part and an H:mm-style time; the hour
        // parse throws if that part is not numeric.
        if (partCount > 1) {
            this.paint = Paint()
            val start =
                startOffset.toFloat() - 20f //起始点位置，控制时间轴开始位置
            val latencyParts =
                mData.sleepLatency!!.split(" ")
                    .toTypedArray()
            val dayHM =
                latencyParts[1].split(":").toTypedArray()

            val hh = Integer.valueOf(dayHM[0])
            val dayParts =
                mData.sleepLatency!!.split(" ")
                    .toTypedArray()
            val day = dayParts[0]
            var symbol = ""
            // Hours 21–23 measure from 22:00 on the same day; any other hour measures from 22:00
            // of the day returned by DateUtils.getPreviousDay.
            if (hh in 21..23) {
                symbol = day
            } else {
                symbol = DateUtils.getPreviousDay(day)
            }
            val startTimeOffsetPx = DateUtils.getMinutesBetween(
                "$symbol 22:00:00", mData.sleepLatency
            ).toFloat()
            // Equals chartWidth + 80 (for example, 960 for 880), the right limit for bars.
            val endPx =
                (chartWidth / 600f) * 5 * 120 + 80 //结束点的坐标
            var tempPx = start //起点的坐标开始
            // Only a positive offset moves the start, so a latency before 22:00 starts the bars at
            // x 60. Each offset unit is chartWidth/600 px: 90 with width 880 gives 60 + 132 = 192.
            if (startTimeOffsetPx > 0) {
                tempPx += chartWidth / 600f * startTimeOffsetPx
            }
            // mData.dataList must be non-null here; segments are laid end to end in list order.
            for (data in mData.dataList!!) {
                val sleepType = data.sleepType
                // Each known type picks its colour and its own vertical extent from the fields set
                // by the layout.
                when (sleepType) {
                    0 -> {
                        this.paint!!.color = OSportApplciation.getContext().getColor(com.dradanor.gojiactive.R.color.sleep_details_awake)
                        rectBottom = mChartH1
                        rectTop = mChartTop1.toInt()
                    }

                    1 -> {
                        this.paint!!.color = OSportApplciation.getContext().getColor(com.dradanor.gojiactive.R.color.sleep_details_light)
                        rectBottom = mChartH2
                        rectTop = mChartTop2.toInt()
                    }

                    2 -> {
                        this.paint!!.color = OSportApplciation.getContext().getColor(com.dradanor.gojiactive.R.color.sleep_details_deep)
                        rectBottom = mChartH3
                        rectTop = mChartTop3.toInt()
                    }
                }
                this.paint!!.isAntiAlias = true
                // Despite its name, this is the bar's horizontal length: sleepTypeTime ×
                // chartWidth/600, for example 30 × 880/600 = 44 px.
                val height =
                    ((chartWidth / 600f) * data.sleepTypeTime)
                val startPx2 = tempPx
                val endPx2 = tempPx + height
                tempPx = endPx2
                // A segment starting past endPx stops the loop. One that crosses endPx is cut at
                // endPx and then stops the loop, so nothing is drawn beyond the limit.
                if (startPx2 > endPx) {
                    break
                }
                if (endPx2 > endPx) {
                    canvas.drawRect(
                        startPx2,
                        rectTop.toFloat(),
                        endPx,
                        rectBottom,
                        this.paint!!
                    ) //绘制图形
                    break
                } else {
                    canvas.drawRect(
                        startPx2,
                        rectTop.toFloat(),
                        endPx2,
                        rectBottom,
                        this.paint!!
                    ) // 绘制图形
                }
            }
        }
    }
}
