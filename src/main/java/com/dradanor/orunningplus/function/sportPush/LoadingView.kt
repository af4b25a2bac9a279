/*
 * Draws a loading indicator as two stroked arcs: a wide background arc near the view's edge and a
 * shorter progress arc inset inside it. Colors and angles come from the CustomLoadingView styled
 * attributes read in init, which also starts a CountDownTimer that startTimer and stopTimer
 * replace or cancel. onMeasure squares the size and stores it in the private width and height
 * fields. onDraw sizes both arcs from those fields rather than from the view's laid-out bounds.
 */
package com.dradanor.orunningplus.function.sportPush

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Build
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View

import androidx.annotation.RequiresApi

import com.dradanor.orunningplus.R

class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context,attrs) {
    private var paint: Paint? = null
    private var duration = 1500
    private var width = 200
    private var height = 300
    private var arcColor = Color.BLACK
    private var progressColor = Color.BLACK
    private val baseStrokeWidth: Float = 15f
    private val strokeWidth: Float = 15f
    private var sweepAngle = 330F
    private var progressSweep = 60f
    private var offsetAngle = 105F
    private var startAngle = 105f
    private var countDownTimer: CountDownTimer? = null

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CustomLoadingView)
        // Attributes are read by styleable index. When one is absent, these defaults replace the
        // field initializers, so duration becomes 15000 ms rather than 1500 and the background
        // sweep becomes 300 degrees rather than 330.
        duration = ta.getInteger(2, 15000)
        //圆弧背景色
        arcColor = ta.getColor(4, Color.BLACK)
        //圆弧进度条颜色
        progressColor = ta.getColor(1, Color.BLACK)
        //圆弧背景角度
        sweepAngle = ta.getFloat(3, 300f)
        progressSweep = ta.getFloat(0, 60f)
        offsetAngle = ta.getFloat(5, 105f)
        ta.recycle()
        startTimer()
    }

    private fun startTimer(){
        countDownTimer?.run {
            cancel()
            onFinish()
            countDownTimer = null
        }
        // The timer runs for duration milliseconds with one-second ticks. Any earlier timer is
        // cancelled first, so a second call does not leave two timers running.
        countDownTimer = object : CountDownTimer(duration.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }
            override fun onFinish() {
            }
        }
        countDownTimer?.start()
    }

    private fun measureSize(measureSpec: Int, defaultSize: Int): Int {
        val mode = View.MeasureSpec.getMode(measureSpec)
        val size = View.MeasureSpec.getSize(measureSpec)
        // For example, a default of 200 with 150 available gives 150 under AT_MOST, 150 under
        // EXACTLY and 200 under UNSPECIFIED.
        var result = defaultSize
        when (mode) {
            View.MeasureSpec.AT_MOST -> {
                result = defaultSize.coerceAtMost(size)
            }
            View.MeasureSpec.UNSPECIFIED -> result = defaultSize
            View.MeasureSpec.EXACTLY -> result = size
            else -> result = 0
        }
        return result
    }
    fun stopTimer(){
        // This calls onFinish before cancelling, which is the reverse of the order in startTimer; the
        // callbacks are empty, so the order has no effect now.
        countDownTimer?.run {
            onFinish()
            cancel()
            countDownTimer = null
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // init paint
        paint = Paint()

        // draw background arc
        paint!!.run {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = baseStrokeWidth
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            color = arcColor
        }
        val backPath = Path()
        // The four-float addArc overload needs API 21, hence the RequiresApi mark. Angles run
        // clockwise from three o'clock, so starting at 105 with a 300 sweep ends at 45 and leaves
        // a 60-degree gap at the bottom. With a 200-pixel view the oval spans 10 to 190.
        backPath.addArc(10F, 10F, (width - 10).toFloat(), (height - 10).toFloat(), startAngle, sweepAngle)
        canvas.drawPath(backPath, paint!!)
        // Reset clears the background arc's settings so nothing carries over into the progress
        // arc.
        paint!!.reset()

        // draw progress arc
        paint!!.run {


            isAntiAlias = true
            style = Paint.Style.STROKE
            // Qualified because inside run the bare name strokeWidth is the Paint's own property,
            // which would assign it to itself.
            strokeWidth = this@LoadingView.strokeWidth
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            color = progressColor

        }
        // The oval is inset by 30 plus the stroke width, 45 pixels, so a 200-pixel view gives 45
        // to 155. The start is 360 minus 105, that is 255, and the negative sweep draws
        // counterclockwise, so a 60-degree sweep covers 255 down to 195.
        canvas.drawArc((30 + baseStrokeWidth), (30 + baseStrokeWidth), (width- (30 + baseStrokeWidth)), (height - (30 + baseStrokeWidth)),
                360 - startAngle,
                -progressSweep, false, paint!!)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        width = measureSize(widthMeasureSpec, width)
        height = measureSize(heightMeasureSpec, height)
        // The smaller side wins for both, so unconstrained defaults of 200 by 300 give 200 by 200.
        // The result is stored back into width and height, so it also becomes the default for the
        // next measure pass.
        if (height > width) {
            height = width
        } else {
            width = height
        }
        setMeasuredDimension(width, height)
    }
}
