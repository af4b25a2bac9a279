/*
 * Shows one sample dial element (an icon, a text value, or both) and sizes itself to fit them. The
 * layout is either vertical, with the icon above the text, or horizontal, with the icon left of
 * the text. setElementType picks a preset from the fixed list and then calls setDirection, which
 * requests layout. onMeasure derives the size from the decoded icon and the text bounds,
 * onSizeChanged notifies the size listener, and onDraw paints. The owner sets inParentX and
 * inParentY as the view's centre in its parent, and the position getters turn that centre into
 * top-left parent coordinates.
 */
package com.dradanor.orunningplus.function.dialNewDesign

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Size
import android.view.MotionEvent
import android.view.View

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.DialElementInfo

import com.dradanor.orunningplus.view.CustomDialView.Direction
import com.dradanor.orunningplus.constant.ElementType
import com.dradanor.orunningplus.utils.AppLogger

class DialElementView : View {
    constructor(mContext: Context) : super(mContext)
    constructor(mContext: Context, mAttributeSet: AttributeSet) : super(mContext, mAttributeSet)

    /**
     * The initial element is a DATE preset that is separate from the list below. After
     * setElementType finds a match, this field refers to the list entry itself, so later icon
     * changes alter that shared entry.
     */
    var currentElement = DialElementInfo(
        ElementType.DATE,
        2,
        icon = R.mipmap.dial_design_element_date,
        iconText = "6"
    )

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var direction = Direction.Vertical
    private val spacing = 15

    private val textBounds = Rect()

    init {
        textPaint.textSize = 55f
        textPaint.color = Color.WHITE
        textPaint.style = Paint.Style.FILL
    }

    private var hideText = false
    private var hideIcon = false

    /**
     * Preset catalogue. childCount 2 means icon plus text, and 1 means a single part: WEEK has
     * only text, while WEATHER and ELECTRICITY have only an icon.
     */
    private val elements = listOf(
        DialElementInfo(
            ElementType.DATE,
            2,
            icon = R.mipmap.dial_design_element_date,
            iconText = "6"
        ),

        DialElementInfo(
            ElementType.STEP,
            2,
            icon = R.mipmap.dial_design_element_step,
            iconText = "10000"
        ),

        DialElementInfo(
            ElementType.HEART_RATE,
            2,
            icon = R.mipmap.dial_design_element_hr,
            iconText = "089"
        ),

        DialElementInfo(
            ElementType.DISTANCE,
            2,
            icon = R.mipmap.dial_design_element_dis,
            iconText = "00.00"
        ),

        DialElementInfo(
            ElementType.CALORIES,
            2,
            icon = R.mipmap.dial_design_element_cal,
            iconText = "0100"
        ),

        DialElementInfo(
            ElementType.WEATHER,
            1,
            icon = R.mipmap.dial_design_element_weather
        ),
        DialElementInfo(
            ElementType.ELECTRICITY,
            1,
            icon = R.mipmap.dial_design_square_element_battery_pointer
        ),
        DialElementInfo(
            ElementType.WEEK,
            1,
            iconText = "SAT"
        )
    )

    /**
     * The view's centre in the parent's coordinates, written by the owner. Positions derived from
     * it also use the current width and height, so they only mean something after layout.
     */
    var inParentX = 0
    var inParentY = 0

    private lateinit var funcSizeChange: () -> Unit

    fun setSizeChangeListener(func: () -> Unit) {
        funcSizeChange = func
    }

    /**
     * For example, a centre of (200, 150) with a size of 100x80 gives a top-left of (150, 110).
     */
    private fun getLefTopPosition() = Point(inParentX - width / 2, inParentY - height / 2)


    fun drawIcon(canvas: Canvas) {
        if (!hideIcon) {
            val iconBitmap = currentElement.icon.loadBitmap()
            if (this.direction == Direction.Vertical) {
                // In the vertical layout the icon is centred horizontally and touches the top
                // edge.
                canvas.drawBitmap(iconBitmap, width / 2f - iconBitmap.width / 2f, 0f, textPaint)
            } else {
                canvas.drawBitmap(iconBitmap, 0f, height / 2f - iconBitmap.height / 2f, textPaint)
            }
        }
    }

    fun drawText(canvas: Canvas) {
        if (!hideText) {
            val text = currentElement.iconText
            val iconBitmap = currentElement.icon.loadBitmap()
            textPaint.getTextBounds(text, 0, text.length, textBounds)
            // Vertical text is centred on its bounds width, with its baseline on the bottom edge.
            // Horizontal text starts one icon width plus spacing from the left, with its baseline
            // placed so the bounds height is centred vertically.
            if (this.direction == Direction.Vertical) {
                canvas.drawText(
                    currentElement.iconText,
                    width / 2f - textBounds.width() / 2f,
                    height.toFloat(),
                    textPaint
                )
            } else {
                canvas.drawText(
                    currentElement.iconText,
                    iconBitmap.width.toFloat() + spacing,
                    height / 2f + textBounds.height() / 2f,
                    textPaint
                )
            }
        }
    }

    /**
     * Decodes the resource again on every call, so drawing, measuring and getTextPosition each
     * decode their own bitmap.
     */
    fun Int.loadBitmap(): Bitmap {
        return BitmapFactory.decodeResource(resources, this)
    }

    fun getDirection() = direction.ordinal

    fun setDirection(direction: Direction) {
        this.direction = direction
        // The battery pointer has its own image for the horizontal layout
        if (currentElement.type == ElementType.ELECTRICITY){
            if (direction == Direction.Vertical){
                currentElement.icon = R.mipmap.dial_design_square_element_battery_pointer
            }else{
                currentElement.icon = R.mipmap.dial_design_square_element_battary_pointer_1
            }
        }
        // A new icon or direction changes the measured size, which is why this requests layout
        // rather than only invalidating.
        requestLayout()
    }

    /**
     * Scans the whole list. On a match it reapplies the current direction, so the battery icon
     * variant and the layout follow the new element. An unknown type leaves the element and the
     * size untouched.
     */
    fun setElementType(type: ElementType) {
        elements.forEach {
            if (it.type == type) {
                this.currentElement = it
                setDirection(direction)
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.run {

            // childCount decides which parts are drawn. With 2, both are drawn; otherwise WEEK
            // draws only its text and every other type only its icon.
            if (currentElement.childCount == 2) {
                drawIcon(canvas)
                drawText(canvas)
            } else {
                if (currentElement.type != ElementType.WEEK){
                    drawIcon(canvas)
                }else{
                    drawText(canvas)
                }
            }
        }
    }

    private lateinit var funcActionDown: (currentView: DialElementView) -> Unit

    fun setActionDownListener(func: (currentView: DialElementView) -> Unit) {
        funcActionDown = func
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val iconBitmap = currentElement.icon.loadBitmap()
        val tempBounds = Rect()

        // super.onMeasure has already set a default size. Each branch overrides it, and any type
        // not listed keeps that default.
        when (currentElement.type) {
            ElementType.DATE, ElementType.STEP, ElementType.HEART_RATE, ElementType.DISTANCE, ElementType.CALORIES -> {
                val text = currentElement.iconText
                textPaint.getTextBounds(text, 0, text.length, tempBounds)
                if (direction == Direction.Vertical) {
                    // Width is the wider of icon and text. The comparison uses the bounds width,
                    // but when the text wins it uses measureText, the advance width. For example,
                    // a 60-px icon and text measuring 150 give 150. Height is icon plus text
                    // bounds plus 15, so with bounds of 40 it is 60 + 40 + 15 = 115.
                    val width =
                        if (iconBitmap.width > tempBounds.width()) iconBitmap.width else textPaint.measureText(
                            text
                        ).toInt()
                    val height = iconBitmap.height + tempBounds.height() + spacing
                    setMeasuredDimension(width, height)
                } else {
                    // In the horizontal layout the icon, the 15-px gap and the text advance sit
                    // side by side. Height is the taller of the icon and the text bounds.
                    setMeasuredDimension(
                        iconBitmap.width + textPaint.measureText(text).toInt() + spacing,
                        maxOf(iconBitmap.height, tempBounds.height())
                    )
                }
            }
            ElementType.WEATHER, ElementType.ELECTRICITY -> {
                setMeasuredDimension(iconBitmap.width, iconBitmap.height)
            }
            ElementType.WEEK -> {
                val text = currentElement.iconText
                textPaint.getTextBounds(text, 0, text.length, tempBounds)
                // WEEK is text only, so its width is the text advance and its height the glyph
                // bounds.
                setMeasuredDimension(textPaint.measureText(text).toInt(), tempBounds.height())
            }
            else -> {
            }
        }

    }

    /**
     * Runs on every size change, including the first layout, so the owner can reposition using the
     * new size. If no listener was set, nothing happens.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (::funcSizeChange.isInitialized) {
            funcSizeChange.invoke()
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // ACTION_DOWN is only reported to the listener. The event still goes to View, and its
        // result decides whether the rest of the gesture reaches this view.
        if (event?.action == MotionEvent.ACTION_DOWN) {
            AppLogger.log("DialElementView 滑动事件：按下 -》")
            if (::funcActionDown.isInitialized) {
                funcActionDown.invoke(this)
            }
        }
        return super.onTouchEvent(event)
    }

    fun getFontColor() = textPaint.color

    fun setFontColor(fontColor: Int) {
        textPaint.color = fontColor
        // A colour change does not alter the size, so a redraw is enough.
        invalidate()
    }

    fun getFontSize(): Size {
        val textRect = Rect()
        // Measures only the first character, giving the size of one glyph; for STEP that is the
        // "1" of "10000".
        textPaint.getTextBounds(currentElement.iconText, 0, 1, textRect)
        return Size(textRect.width(), textRect.height())
    }

    /**
     * Returns the text anchor in parent coordinates. In the vertical layout it is the view's
     * horizontal centre at one icon height plus spacing below the top. In the horizontal layout it
     * is the text's centre x, and a y equal to the icon's middle minus half the text height.
     */
    fun getTextPosition(): Point {
        val textPosition = Point()
        val iconBitmap = currentElement.icon.loadBitmap()
        val lefTopPosition = getLefTopPosition()
        if (direction == Direction.Vertical) {
            textPosition.x = lefTopPosition.x + width / 2
            textPosition.y = lefTopPosition.y + iconBitmap.height + spacing
        } else {
            val textRect = Rect()
            val iconText = currentElement.iconText
            textPaint.getTextBounds(iconText, 0, iconText.length, textRect)
            // For example, a top-left of (150, 110), a 60x60 icon and 140x40 text give x =
            // 150+60+15+70 = 295 and y = 110+30-20 = 120.
            textPosition.x = lefTopPosition.x + iconBitmap.width + spacing + textRect.width() / 2
            textPosition.y = (lefTopPosition.y + iconBitmap.height / 2f - textRect.height() / 2f).toInt()
        }
        return textPosition
    }

    fun getIconPosition(): Point {
        // This is the view's top-left corner, not the drawn icon's corner, which is offset in the
        // vertical layout.
        return getLefTopPosition()
    }

    fun getTextColor() = textPaint.color
}
