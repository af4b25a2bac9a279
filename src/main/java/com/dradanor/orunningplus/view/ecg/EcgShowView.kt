package com.dradanor.orunningplus.view.ecg

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * An ECG trace: the samples of a record ("12,15,9," as the watch delivers them) drawn as one
 * line scaled to the view's height. Mode 1 (the detail pages) also draws the paper grid; mode 0
 * (list rows and cards) draws the line alone.
 */
class EcgShowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var samples = IntArray(0)
    private var mode = 0
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.RED
        style = Paint.Style.STROKE
        strokeWidth = 2f
    }
    private val gridPaint = Paint().apply {
        color = Color.rgb(255, 200, 200)
        strokeWidth = 1f
    }

    /** Shows the samples of [data]; entries that are not numbers are skipped. */
    fun setData(data: String?, mode: Int) {
        samples = (data ?: "").split(",").mapNotNull { it.trim().toIntOrNull() }.toIntArray()
        this.mode = mode
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mode == 1) {
            val step = GRID_DP * resources.displayMetrics.density
            var x = 0f
            while (x <= width) { canvas.drawLine(x, 0f, x, height.toFloat(), gridPaint); x += step }
            var y = 0f
            while (y <= height) { canvas.drawLine(0f, y, width.toFloat(), y, gridPaint); y += step }
        }
        if (samples.size < 2) return
        val min = samples.minOrNull()!!
        val range = (samples.maxOrNull()!! - min).coerceAtLeast(1)
        val dx = width.toFloat() / (samples.size - 1)
        val path = Path()
        samples.forEachIndexed { i, v ->
            val y = height - (v - min).toFloat() / range * height
            if (i == 0) path.moveTo(0f, y) else path.lineTo(i * dx, y)
        }
        canvas.drawPath(path, linePaint)
    }

    companion object {
        private const val GRID_DP = 10
    }
}
