/*
 * Holds the sleep line charts, one HomeLinChartView row per SleepLineChartData entry, stacked
 * inside this LinearLayout. setChartData stores the list, the available width and the mode, and
 * clears old rows; buildChart must be called after it to create the rows again. Each row gets a
 * drawing width and sleep-band heights derived from chartWidth. Its layout params are chartWidth
 * minus 10dp wide and 32dp tall, or 40dp for the first row in mode 1.
 */
package com.dradanor.orunningplus.function.main.todaySpecific.linChart

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.dradanor.orunningplus.view.LinChart.SleepLineChartData

/**
 * 图表Layout，计算好图表tab数量后，构造HomeLinChartView表格，并添加至此layout
 */
class HomeLinChartLayout : LinearLayout {
    var chartData: List<SleepLineChartData>? = null
    var chartWidth = 0
    /**
     * Mode 1 makes the first row 40dp tall instead of 32dp. Mode 0 also runs the sleepLatency
     * length scan in buildChart.
     */
    var chartMode = 0

    // 获取轴文字的宽度，高度
    private fun getTextWH(): IntArray {
        val wh = IntArray(2)
        val bounds = Rect()
        val paint = Paint()
        // The text size is 3dp converted to pixels and truncated: at density 3 that is
        // 3*3+0.5=9.5, so 9px. The bounds of a single "M" give the width at index 0 and the height
        // at index 1.
        paint.textSize = (context.resources.displayMetrics.density * 3f + 0.5f).toInt().toFloat()
        val date = "M"
        paint.getTextBounds(date, 0, date.length, bounds)
        wh[0] = bounds.width()
        wh[1] = bounds.height()
        return wh
    }

    /**
     * Only stores the inputs and drops the existing child views. Until buildChart runs, the layout
     * stays empty.
     */
    fun setChartData(chartData: List<SleepLineChartData>?, width: Int, mode: Int) {
        this.chartData = chartData
        chartWidth = width
        chartMode = mode
        removeAllViews()
    }

    fun buildChart() {
        val charts = chartData
        // Null or empty data leaves the layout with no children.
        if (charts == null || charts.isEmpty()) {
            return
        }
        // lengthBottom starts at 10 and only grows, up to the length of the longest non-empty
        // sleepLatency string. Shorter strings never lower it.
        var lengthBottom = 10
        if (chartMode == 0) { // 默认纵轴上的数字计算长度，现在是默认为时间，即'00:00'
            for (data in charts) {
                if (!TextUtils.isEmpty(data.sleepLatency) && lengthBottom <= data.sleepLatency!!.length) {
                    lengthBottom = data.sleepLatency!!.length
                }
            }
            val length = getTextWH()[0]
            val currentViewWidth =
                chartWidth - (context.resources.displayMetrics.density * 10f + 0.5f).toInt()
        }

        // 每个图表的绘制宽度比布局宽度少200
        val currentEachViewWidth = chartWidth - 200
        // This is the row's layout width. At density 3, 10dp is (30+0.5) truncated to 30, so
        // chartWidth 1000 gives 970.
        val currentViewWidth =
            chartWidth - (context.resources.displayMetrics.density * 10f + 0.5f).toInt()
        // One params instance is shared by every row except a first row in mode 1. It is 32dp tall
        // (96px at density 3), has weight 1 and is centred.
        val params: LayoutParams
        params =
            LayoutParams(
                currentViewWidth,
                (context.resources.displayMetrics.density * 32f + 0.5f).toInt(),
                1f
            )
        params.gravity = Gravity.CENTER

        var index = 0
        val length = charts.size
        while (index < length) {
            val sleepLineChartData = charts.get(index)
            val sleepLinkView = HomeLinChartView(context)
            val viewWidth = currentEachViewWidth.toFloat()
            sleepLinkView.chartWidth = viewWidth
            // The band geometry is a set of fractions of the drawing width. For width 800: H1=0,
            // H2=112, H3=168, top1=top2=40. top3 is set to H2, so the deep band starts at the same
            // y as the light band's bottom.
            val chartH1 = viewWidth * 0.00f
            sleepLinkView.mChartH1 = chartH1
            val chartH2 = viewWidth * 0.14f
            sleepLinkView.mChartH2 = chartH2
            sleepLinkView.mChartH3 = viewWidth * 0.21f
            val topDistance = viewWidth * 0.05f
            sleepLinkView.mChartTop2 = topDistance
            sleepLinkView.mChartTop1 = topDistance
            sleepLinkView.mChartTop3 = chartH2
            // mData is lateinit and onDraw reads it unconditionally, so it must be assigned before
            // the view is ever drawn.
            sleepLinkView.mData = sleepLineChartData
            sleepLinkView.postInvalidate()
            // Only the first row in mode 1 gets its own 40dp-tall params. Every other row uses the
            // shared params.
            if (index == 0) {
                if (chartMode == 1) {
                    val currentViewWidth1 = chartWidth -
                            (context.resources.displayMetrics.density * 10f + 0.5f).toInt()
                    val params1 =
                        LayoutParams(
                            currentViewWidth1,
                            (context.resources.displayMetrics.density * 40f + 0.5f).toInt(),
                            1f
                        )
                    params1.gravity = Gravity.CENTER
                    addView(sleepLinkView, params1)
                } else {
                    addView(sleepLinkView, params)
                }
            } else {
                addView(sleepLinkView, params)
            }
            index++
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    /**
     * Only this constructor sets vertical orientation. The buildChart call here returns at once,
     * because chartData is still null.
     */
    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        buildChart()
    }
}
