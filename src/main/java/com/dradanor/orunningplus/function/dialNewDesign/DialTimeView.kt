/*
 * Previews the dial's time digits with the fixed sample "08" and "30". They are either stacked in
 * two rows (vertical) or shown as "08:30" on one line (horizontal). onMeasure sizes the view from
 * the text paint, onSizeChanged notifies the owner, and onDraw paints from the view's left edge.
 * The owner sets inParentX and inParentY as the view's centre in its parent. getDialTimeModel then
 * combines that centre with the laid-out size to produce a glyph box, the colour, and the hour and
 * minute top-left points.
 */
package com.dradanor.orunningplus.function.dialNewDesign

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Size
import android.view.MotionEvent
import android.view.View

import com.dradanor.orunningplus.bean.DialTimeModel

import com.dradanor.orunningplus.view.CustomDialView.Direction
import com.dradanor.orunningplus.utils.AppLogger

class DialTimeView : View {

    constructor(mContext: Context) : super(mContext)
    constructor(mContext: Context, mAttributeSet: AttributeSet) : super(mContext, mAttributeSet)

    private var direction = Direction.Vertical

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Gap in pixels between the hour and minute rows in the vertical layout. onMeasure adds it to
     * the height, and the minute position includes it.
     */
    private val spacing = 10

    init {
        textPaint.textSize = 100f
        textPaint.color = Color.WHITE
        textPaint.style = Paint.Style.FILL
    }

    private var hideText = false

    private lateinit var funcSizeChange: () -> Unit
    var inParentX = 0
    var inParentY = 0

    private fun getLefTopPosition() = Point(inParentX - width / 2, inParentY - height / 2)

    /**
     * Size of one digit cell. In the vertical layout it is half the width, because the width is
     * one "08", by half of the height left after spacing: 112x160 gives 56x75. In the horizontal
     * layout it is one fifth of the width, one cell per character of "08:30", at full height.
     * Before layout the width and height are 0, so the vertical case returns (0, -5).
     */
    private fun getFontBox(): Size {
        if (direction == Direction.Vertical) {
            return Size(width / 2, (height - spacing) / 2)
        } else {
            val boxW = width / 5
            val boxH = height
            return Size(boxW, boxH)
        }
    }

    private fun getHourLeftTopP(): Point {
        return getLefTopPosition()
    }

    private fun getMinuteLefTopP(): Point {
        val lefTopPosition = getLefTopPosition()
        val textPoint = Point()
        // In the vertical layout the minute row starts one digit-bounds height plus spacing below
        // the hour row. This matches onDraw putting the second baseline on the bottom edge.
        if (direction == Direction.Vertical) {
            val textRect = Rect()
            textPaint.getTextBounds("08", 0, "08".length, textRect)
            val textHeight = textRect.height()
            textPoint.x = lefTopPosition.x
            textPoint.y = lefTopPosition.y + textHeight + spacing
        } else {
            // Minutes start after "08:" in the horizontal layout
            textPoint.x = (lefTopPosition.x + width / 5f * 3).toInt()
            textPoint.y = lefTopPosition.y
        }
        return textPoint
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas != null) {
            // This point stays at (0, 0), so every string starts at the view's left edge.
            val textPosition = PointF()
            AppLogger.log("宽： ${width}  高：${height}")
            if (direction == Direction.Vertical) {
                if (!hideText) {
                    val text = "08"
                    val textRect = Rect()
                    textPaint.getTextBounds(text, 0, text.length, textRect)
                    val textHeight = textRect.height()
                    // The baseline sits at the digit height, so the top of the digits lands near
                    // the top edge. "30" then has its baseline on the bottom edge, which leaves
                    // the spacing gap between the rows.
                    canvas.drawText(text, textPosition.x, textHeight.toFloat(), textPaint)

                    canvas.drawText(
                        "30",
                        textPosition.x,
                        height.toFloat(),
                        textPaint
                    )
                }
            } else {
                if (!hideText) {
                    val hourTextWidth = textPaint.measureText("08")
                    val colonTextWidth = textPaint.measureText(":")

                    // All three strings share the bottom edge as their baseline. The colon and the
                    // minutes are placed by the cumulative advance widths.
                    canvas.drawText("08", textPosition.x, height.toFloat(), textPaint)
                    canvas.drawText(
                        ":",
                        textPosition.x + hourTextWidth,
                        height.toFloat(),
                        textPaint
                    )

                    canvas.drawText(
                        "30",
                        textPosition.x + hourTextWidth + colonTextWidth,
                        height.toFloat(),
                        textPaint
                    )
                }else{
                    // When hideText is set, only the separator is drawn, at the same x it has in
                    // the full string.
                    val hourTextWidth = textPaint.measureText("08")
                    canvas.drawText(
                        ":",
                        textPosition.x + hourTextWidth,
                        height.toFloat(),
                        textPaint
                    )
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // In the vertical layout the width is one "08", and the height is two digit-bounds heights
        // plus spacing. In the horizontal layout the width is the advance of "08:30" and the
        // height is its glyph bounds.
        val measureWidth = if (direction == Direction.Vertical) {
            textPaint.measureText("08")
        } else {
            val width = textPaint.measureText("08:30")
            AppLogger.log("measureWidth " + width)
            width
        }.toInt()

        val measureHeight = if (direction == Direction.Vertical) {
            val textRect = Rect()
            textPaint.getTextBounds("08", 0, "08".length, textRect)
            textRect.height() * 2 + spacing
        } else {
            val textRect = Rect()
            textPaint.getTextBounds("08:30", 0, "08:30".length, textRect)
            AppLogger.log("measureHeight  ${textRect.height()}")
            textRect.height()
        }

        setMeasuredDimension(measureWidth, measureHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        AppLogger.log("DialTimeView onSizeChanged !!!!")
        if (::funcSizeChange.isInitialized) {
            funcSizeChange.invoke()
        }
    }

    fun setSizeChangeListener(func: () -> Unit) {
        funcSizeChange = func
    }

    private lateinit var funcActionDown: (currentView: DialTimeView) -> Unit

    fun setActionDownListener(func: (currentView: DialTimeView) -> Unit) {
        funcActionDown = func
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Only ACTION_DOWN is forwarded. The listener receives this view, so one listener can
        // serve several views.
        if (event?.action == MotionEvent.ACTION_DOWN) {
            AppLogger.log("DialElementView 滑动事件：按下 -》")
            if (::funcActionDown.isInitialized) {
                funcActionDown.invoke(this)
            }
        }
        return super.onTouchEvent(event)
    }

    fun getDirection() = direction.ordinal

    fun setDirection(direction: Direction) {
        this.direction = direction
        // Direction changes the measured size, so layout is requested.
        requestLayout()
    }

    fun getFontColor() = textPaint.color

    fun setTintColor(color: Int) {
        textPaint.color = color
        invalidate()
    }

    fun setFontSize(fontSize: Int) {
        // Only changes the paint. Nothing is remeasured or redrawn until something else requests
        // layout or invalidates.
        textPaint.textSize = fontSize.toFloat()
    }

    fun getFontSize(): Int {
        return textPaint.textSize.toInt()
    }

    /**
     * Reads width, height, inParentX and inParentY, so it must run after layout and after the
     * owner has set the centre. The model gets the glyph box, the colour, the hour point (the
     * view's top-left) and the minute point, in that order.
     */
    fun getDialTimeModel(): DialTimeModel {
        val hourLeftTopP = getHourLeftTopP()
        val minuteLefTopP = getMinuteLefTopP()
        val fontColor = getFontColor()
        val fontSize = getFontBox()
        return DialTimeModel(
            fontSize,
            fontColor,
            hourLeftTopP,
            minuteLefTopP
        )
    }
}
