/*
 * Draws a horizontal progress bar as a custom View: a rounded background track, a fill whose width
 * is percent times the inner width, and an optional text label. init reads colors, percent and
 * flags from XML attributes and builds the three Paints that the setters later update before
 * calling invalidate. The setPercent overloads drive percent with a ValueAnimator whose every
 * update triggers a redraw, while setPercentNoAnimator sets it directly. onDraw works in
 * padding-translated coordinates and picks one of three fill shapes: a full pill at 100%, a
 * clipped pill in rounded mode, or, in flat mode, a left half-circle, a straight middle and a
 * right half-disc.
 */
package com.dradanor.osportplus.view.ktProgress

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.dradanor.osportplus.R

/**
 * 自定义flat模式progressBar
 *
 * -------------------------------
 * | fillColor：填充颜色   |
 * | backgroundColor：背景颜色           |
 * | flat:是否进度超过左侧大头高度后为直角型       |
 * ---------------------------------
 */
class ProgressBar : View {
    private lateinit var fillPaint: Paint
    private lateinit var backgroundPaint: Paint
    private lateinit var textPaint: Paint
    private var fillColor = 0
    private var backgroundColor = 0
    /**
     * Fraction of the inner width to fill. onDraw multiplies it by the width, so 1 means full, and
     * only setPercentNoAnimator clamps it to 0..1.
     */
    private var percent = 0f
    private var isFlat = false
    /**
     * Starts true for views built in code, but an XML-inflated view reads pbar_e_draw_text with a
     * default of false.
     */
    private var isDrawText = true
    private var drawText: String = "hello,word"
    private val rectF = RectF()

    constructor(context: Context?) : super(context) {
        init(context, null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context, attrs)
    }

    /**
     * Attributes are read only when both context and attrs are non-null. Otherwise the field
     * defaults stay, so both colors are transparent and nothing is drawn until a setter supplies a
     * color. The TypedArray is recycled in finally even if a read throws.
     */
    private fun init(context: Context?, attrs: AttributeSet?) {
        if (context != null && attrs != null) {
            var typedArray: TypedArray? = null
            try {
                typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressBar)

                percent = typedArray.getFloat(R.styleable.ProgressBar_pbar_d_percent, 0f)
                fillColor = typedArray.getColor(R.styleable.ProgressBar_pbar_b_fill_color, Color.TRANSPARENT)
                backgroundColor = typedArray.getColor(R.styleable.ProgressBar_pbar_a_background_color, Color.TRANSPARENT)
                isFlat = typedArray.getBoolean(R.styleable.ProgressBar_pbar_c_flat, false)
                isDrawText = typedArray.getBoolean(R.styleable.ProgressBar_pbar_e_draw_text, false)

            } finally {
                typedArray?.recycle()
            }
        }

        fillPaint = Paint()
        fillPaint.color = fillColor
        fillPaint.isAntiAlias = true

        backgroundPaint = Paint()
        backgroundPaint.color = backgroundColor
        backgroundPaint.isAntiAlias = true


        textPaint = Paint()
        // Text takes the background color as it is at this point; setBackgroundColor later changes
        // only backgroundPaint.
        textPaint.color = backgroundColor
        textPaint.textSize = 30f
    }


    fun setFillColor(fillColor: Int) {
        if (this.fillColor != fillColor) {
            this.fillColor = fillColor
            fillPaint.color = fillColor
            invalidate()
        }
    }

    /**
     * Overrides View's method without calling it, so the color reaches only backgroundPaint and
     * not the view's own background.
     */
    override fun setBackgroundColor(backgroundColor: Int) {
        if (this.backgroundColor != backgroundColor) {
            this.backgroundColor = backgroundColor
            backgroundPaint.color = backgroundColor
            invalidate()
        }
    }

    fun getFillColor(): Int {
        return fillColor
    }

    fun getBackgroundColor(): Int {
        return backgroundColor
    }

    fun getPercent(): Float {
        return percent
    }

    /**
     * Each call animates from 0 up to the target over 100 ms, so the bar restarts from empty
     * rather than moving from its current value. Each differing frame value is written to percent
     * and redrawn.
     */
    fun setPercent(percent: Float) {
        val va = ValueAnimator.ofFloat(0f, percent)
        va.duration = 100
        va.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator?) {
                val newFloat = animation?.animatedValue as Float
                if (this@ProgressBar.percent != newFloat) {
                    this@ProgressBar.percent = newFloat
                    invalidate()
                }

            }
        })
        va.start()
    }

    /**
     * Clamps to 0..1 before storing, so 1.4 becomes 1 and -0.2 becomes 0, and redraws only on a
     * change.
     */
    fun setPercentNoAnimator(percent: Float) {
        val newPercent = Math.max(0f, Math.min(1f, percent))
        if (this.percent != newPercent) {
            this.percent = newPercent
            invalidate()
        }
    }

    /**
     * Does not call invalidate, so the change appears at the next redraw.
     */
    fun isShowText(isShow: Boolean) {
        this.isDrawText = isShow
    }

    /**
     * Same as setPercent but runs over 5000 ms, and the label is replaced at once, before the
     * first animation frame.
     */
    fun setPercent(percent: Float, text: String) {
        val va = ValueAnimator.ofFloat(0f, percent)
        va.duration = 5000
        drawText = text
        va.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator?) {
                val newFloat = animation?.animatedValue as Float
                if (this@ProgressBar.percent != newFloat) {
                    this@ProgressBar.percent = newFloat
                    invalidate()
                }

            }
        })
        va.start()
    }

    fun setFlat(flat: Boolean) {
        if (this.isFlat != flat) {
            this.isFlat = flat
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val per = getPercent()

        // Matched by the restore in finally, which also undoes the unsaved clipRect of rounded
        // mode and runs on every early return.
        canvas.save()
        canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())

        // Example: a 40 px inner height and a 300 px inner width at percent 0.5 give halfHeight 20
        // and newWidth 150.
        val height = measuredHeight - paddingTop - paddingBottom
        val width = (measuredWidth - paddingLeft - paddingRight).toFloat()
        val newWidth = per * width
        val halfHeight = height / 2.toFloat()

        rectF.left = 0f
        rectF.top = 0f
        rectF.right = width
        rectF.bottom = height.toFloat()

        //绘制背景色
        if (this.backgroundColor != Color.TRANSPARENT) {
            canvas.drawRoundRect(
                rectF,
                halfHeight,
                halfHeight,
                backgroundPaint
            )
        }

        try {
            //绘制填充色
            if (this.fillColor != Color.TRANSPARENT && newWidth > 0) {

                // Exact float equality, reached when percent is exactly 1. The whole track is then
                // filled with the same pill as the background.
                if (newWidth == width) {
                    rectF.right = newWidth
                    canvas.drawRoundRect(
                        rectF,
                        halfHeight,
                        halfHeight,
                        fillPaint
                    )

                    if (isDrawText) {
                        // Still inside the translated canvas, so x is just halfHeight, while the
                        // later drawText adds the padding itself. The baseline sits 10 px below
                        // the vertical center.
                        canvas.drawText(drawText, halfHeight, halfHeight + 10, textPaint)
                    }
                    return
                }

                if (!isFlat) {
                    //画成圆角
                    if (newWidth <= 2 * halfHeight) {
                        //只需要画半圆
                        rectF.right = newWidth
                        // Fill shorter than the bar height: clipping to newWidth and drawing a
                        // full 2*halfHeight pill shows only a slice of the left cap. For example,
                        // newWidth 25 with halfHeight 20 shows 0..25 of a 0..40 circle.
                        canvas.clipRect(rectF)

                        rectF.right = 2 * halfHeight
                        canvas.drawRoundRect(
                            rectF,
                            halfHeight,
                            halfHeight,
                            fillPaint
                        )
                    } else {
                        //两端均为半圆角
                        rectF.right = newWidth
                        canvas.drawRoundRect(
                            rectF,
                            halfHeight,
                            halfHeight,
                            fillPaint
                        )
                    }
                } else {
                    //画成平的，即便超过高度的两倍也不变成全圆角
                    canvas.save()

                    //左侧最多画半圆
                    rectF.right = if (newWidth > halfHeight) halfHeight else newWidth
                    // Left cap: clipped to at most halfHeight, so with newWidth 150 and halfHeight
                    // 20 only the left half of the 0..40 circle is drawn. Its own save and restore
                    // keep this clip from hiding the later parts.
                    canvas.clipRect(rectF)

                    rectF.right = 2 * halfHeight
                    canvas.drawRoundRect(
                        rectF,
                        halfHeight,
                        halfHeight,
                        fillPaint
                    )

                    canvas.restore()

                    // Returns from onDraw, so the finally restore still runs and no label is drawn
                    // on this path.
                    if (newWidth <= halfHeight) {
                        return
                    }

                    // tempRight is where the right cap begins, 280 for a 300 px width. The
                    // straight middle runs from halfHeight to the smaller of newWidth and
                    // tempRight.
                    val tempRight = width - halfHeight
                    val miniRight: Float = if (newWidth > tempRight) tempRight else newWidth

                    rectF.left = halfHeight
                    rectF.right = miniRight
                    canvas.drawRect(rectF, fillPaint)

                    if (newWidth <= tempRight) {
                        return
                    }


                    //画后面的半段圆弧
                    rectF.left = tempRight - halfHeight
                    rectF.right = newWidth

                    // Clips from tempRight - halfHeight to newWidth, then draws the right half of
                    // the circle spanning width - 2*halfHeight to width, from -90 to 90 degrees.
                    // With newWidth 290, this shows the cap from 280 to 290.
                    canvas.clipRect(rectF)

                    rectF.right = width
                    canvas.drawArc(rectF, -90f, 180f, true, fillPaint)
                }
            }
        } finally {
            canvas.restore()
        }

        // Drawn after the canvas is restored, so padding is added to the coordinates by hand.
        if (isDrawText) {
            canvas.drawText(drawText, paddingLeft + halfHeight, paddingTop + halfHeight + 10, textPaint)
        }

    }
}
