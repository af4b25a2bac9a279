/*
 * Stacks one HomeLinChartView per SleepLineChartData entry inside a LinearLayout, sizing each row
 * from the width passed to setData. setData stores the list, width and mode and removes any
 * existing children. addChartViews then builds and adds the rows, so setData must be called before
 * addChartViews. The one-argument constructor sets vertical orientation and calls addChartViews
 * while the list is still null, so it adds nothing.
 */
package com.dradanor.orunningplus.function.main.icTodaySpecific.linChart

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout

import com.dradanor.orunningplus.view.LinChart.SleepLineChartData

@SuppressLint("ViewConstructor")
class HomeLinChartLayout : LinearLayout {
    
    private var chartWidth = 0 // 屏幕方向宽度
    private var dataList: List<SleepLineChartData>? = null
    private var chartMode = 0 // 0=图表，1=表格

    /**
     * Measures the bounds of "M" at a 3dp text size (3 × density + 0.5, truncated) and returns
     * [width, height] in pixels.
     */
    private fun getTextWH(): IntArray {
        val out = IntArray(2)
        val rect = Rect()
        val paint = Paint()
        val size = (3.0f * resources.displayMetrics.density + 0.5f).toInt()
        paint.textSize = size.toFloat() // 字体大小
        paint.getTextBounds("M", 0, "M".length, rect)
        val width = rect.width()
        val height = rect.height()
        out[0] = width
        out[1] = height
        return out
    }

    /**
     * 设置数据并清空子视图
     */
    fun setData(dataList: List<SleepLineChartData>?, chartWidth: Int, chartMode: Int) {
        this.dataList = dataList
        this.chartWidth = chartWidth
        this.chartMode = chartMode
        removeAllViews()
    }

    /**
     * 子视图
     */
    fun addChartViews() {
        // A null or empty list leaves the layout with no children.
        if (dataList != null && dataList!!.isNotEmpty()) {
            if (chartMode == 0) {

                // 计算最长文字长度
                var maxLength = 10
                // maxLength starts at 10 and is raised to the length of the longest non-empty
                // sleepLatency.
                for (data in dataList!!) {
                    if (!TextUtils.isEmpty(data.sleepLatency)) {
                        if (maxLength <= data.sleepLatency!!.length) {
                            maxLength = data.sleepLatency!!.length
                        }
                    }
                }
                val wh = getTextWH()
                val textWidth = wh[0]
                val dp = (12f * resources.displayMetrics.density + 0.5f).toInt()
            }
            // This local shadows the field, so each view draws across the field width minus 200
            // px; for example, 1080 gives 880.
            val chartWidth = this.chartWidth - 200
            val innWidth = this.chartWidth - (10f * resources.displayMetrics.density + 0.5f).toInt()
            val height = (32f * resources.displayMetrics.density + 0.5f).toInt()
            // Rows span the field width less 10dp and are 32dp tall; at density 3 with width 1080
            // that is 1050 × 96 px. One params object is shared by every row except a table-mode
            // first row.
            val params = LayoutParams(innWidth, height, 1f)
            params.gravity = Gravity.CENTER
            for (i in dataList!!.indices) {
                val data = dataList!![i]
                val chartView =
                    HomeLinChartView(context)
                chartView.setChartWidth(chartWidth.toFloat())
                // Bar extents scale with the local width: for 880, every bottom is 184.8 and the
                // tops are 44, 123.2 and 44.
                chartView.mChartH1 = (chartWidth * .21f)
                chartView.mChartH2 = (chartWidth * .21f)
                chartView.mChartH3 = (chartWidth * .21f)

                chartView.mChartTop1 = (chartWidth * .05f)
                chartView.mChartTop2 = (chartWidth * .14f)
                chartView.mChartTop3 = (chartWidth * .05f)

                chartView.setSleepData(data)
                chartView.postInvalidate()

                // addView
                if (i == 0) {
                    // In table mode (chartMode 1), only the first row is 40dp tall instead of
                    // 32dp.
                    if (chartMode == 1) { // 表格模式
                        val innWidth1 = this.chartWidth - (10f * resources.displayMetrics.density + 0.5f).toInt()
                        val height1 = (40f * resources.displayMetrics.density + 0.5f).toInt()
                        val params1 = LayoutParams(innWidth1, height1, 1f)
                        params1.gravity = Gravity.CENTER
                        addView(chartView, params1)
                    } else {
                        addView(chartView, params)
                    }
                } else {
                    addView(chartView, params)
                }
            }
        }
    }

    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        addChartViews()
    } // 竖向

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
