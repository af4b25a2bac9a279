/*
 * Draws a round button whose look follows a state number. Below STATE_DOWNLOADING it shows a grey
 * ring with a downward arrow; from there on, a green arc grows clockwise from the top as progress
 * rises. Setting progress moves a normal button to downloading, and any button to finished at 100.
 * reset returns it to an empty arrow, and every state change redraws.
 */
package com.dradanor.orunningplus.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A round send button: an arrow while idle, a ring filling with the progress (0-100) while a file
 * goes to the watch.
 */
class ArrowDownloadButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    /** 0 until a first file is had (the AGPS screen then fetches one first); [reset] makes it normal. */
    var currentState = 0
        set(value) {
            field = value
            invalidate()
        }

    var progress = 0f
        private set

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f
    }

    fun setProgress(progress: Int) {
        setProgress(progress.toFloat())
    }

    fun setProgress(progress: Float) {
        // Values outside 0..100 are clamped, so 130 draws a full ring and -5 an empty one.
        this.progress = progress.coerceIn(0f, 100f)
        // Only state 1 is moved on, so state 0 keeps showing the arrow until progress reaches 100.
        if (currentState == STATE_NORMAL) currentState = STATE_DOWNLOADING
        if (this.progress >= 100f) currentState = STATE_FINISH
        invalidate()
    }

    fun startAnimating() {
        currentState = STATE_DOWNLOADING
    }

    fun reset() {
        progress = 0f
        currentState = STATE_NORMAL
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke width is taken off the side so the stroke stays inside the view. For example,
        // a 100x80 view gets a 74 px ring whose box starts at left 13, top 3.
        val size = minOf(width, height) - paint.strokeWidth
        if (size <= 0) return
        val left = (width - size) / 2f
        val top = (height - size) / 2f
        val ring = RectF(left, top, left + size, top + size)
        paint.color = Color.LTGRAY
        canvas.drawOval(ring, paint)
        paint.color = Color.rgb(0x2E, 0x9C, 0x5A)
        if (currentState < STATE_DOWNLOADING) {
            val cx = ring.centerX()
            val arrow = Path().apply {
                // The shaft runs from a quarter of the size below the ring's top to a quarter
                // above its bottom. The head is two strokes, each a sixth of the size across and
                // up, meeting at the shaft's lower end.
                moveTo(cx, ring.top + size / 4)
                lineTo(cx, ring.bottom - size / 4)
                moveTo(cx - size / 6, ring.bottom - size / 4 - size / 6)
                lineTo(cx, ring.bottom - size / 4)
                lineTo(cx + size / 6, ring.bottom - size / 4 - size / 6)
            }
            canvas.drawPath(arrow, paint)
        } else {
            // The arc starts at -90 degrees (twelve o'clock); for example, progress 25 sweeps 90
            // degrees.
            canvas.drawArc(ring, -90f, 360f * progress / 100f, false, paint)
        }
    }

    companion object {
        const val STATE_NORMAL = 1
        const val STATE_DOWNLOADING = 2
        const val STATE_FINISH = 3
    }
}
