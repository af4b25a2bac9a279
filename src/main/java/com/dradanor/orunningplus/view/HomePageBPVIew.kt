package com.dradanor.orunningplus.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.dradanor.orunningplus.bean.BPBean
import java.util.Calendar

/**
 * The day's blood-pressure readings on the home card and the BP detail page: one bar per reading
 * from diastolic to systolic, placed by its time of day (scale 40..200 mmHg).
 */
class HomePageBPVIew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val readings = mutableListOf<BPBean>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#E5484D")
        strokeCap = Paint.Cap.ROUND
    }

    /** The readings shown now. */
    val bpData: List<BPBean> get() = readings

    fun setBPData(list: List<BPBean?>) {
        readings.clear()
        list.filterNotNullTo(readings)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (readings.isEmpty() || width == 0 || height == 0) return
        paint.strokeWidth = width / 120f
        val calendar = Calendar.getInstance()
        for (bean in readings) {
            val date = bean.date ?: continue
            calendar.time = date
            val minute = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
            val x = paddingLeft + (width - paddingLeft - paddingRight) * minute / 1440f
            canvas.drawLine(x, yOf(bean.dbp), x, yOf(bean.sbp), paint)
        }
    }

    private fun yOf(value: Int): Float {
        val clamped = value.coerceIn(MIN, MAX)
        return height - paddingBottom - (height - paddingTop - paddingBottom) * (clamped - MIN) / (MAX - MIN).toFloat()
    }

    companion object {
        private const val MIN = 40
        private const val MAX = 200
    }
}
