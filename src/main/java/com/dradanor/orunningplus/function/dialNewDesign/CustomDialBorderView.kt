/*
 * Draws a green outline around the dial preview. Its size comes from the device's real screen
 * height and from the dial shape in the first stored ZdDialInfo record. The init block fixes
 * dialSize, scaledWidth and screenType once, at construction. onMeasure turns those values into a
 * wrap-content size, and onDraw strokes either a rounded rectangle or a circle inside it.
 */
package com.dradanor.orunningplus.function.dialNewDesign

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager

import androidx.core.content.ContextCompat

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.ZdDialInfo
import com.vicpin.krealmextensions.queryFirst

import com.dradanor.orunningplus.utils.AppLogger

class CustomDialBorderView : View {

    var scaledWidth = 360
    var dialSize = 360
    var screenType = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Stroke thickness in pixels. onMeasure adds it twice, and the rectangle is inset by half of
     * it so the whole stroke stays inside the view.
     */
    private val strokeWidth = 12

    constructor(mContext: Context) : super(mContext)
    constructor(mContext: Context, mAttributeSet: AttributeSet) : super(mContext, mAttributeSet)

    init {
        val mWindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val mDisplayMetrics = DisplayMetrics()
        // Real metrics include the system bars, so the tiers below use the full panel height. For
        // example, a 1920-pixel panel gets 300.
        mWindowManager.defaultDisplay.getRealMetrics(mDisplayMetrics)
        val widthPixels = mDisplayMetrics.widthPixels
        val heightPixels = mDisplayMetrics.heightPixels
        AppLogger.log("手机实际分辨率 widthPixels: $widthPixels  heightPixels: $heightPixels")
        // Smaller screens get a smaller dial
        dialSize = when {
            heightPixels <= 1700 -> {
                260
            }
            heightPixels <= 2000 -> {
                300
            }
            else -> {
                360
            }
        }
        // queryFirst returns the first stored ZdDialInfo or null. The fallback only gets a fresh
        // id here and is not written back, so its dimensions are the record's defaults.
        val storedInfo = ZdDialInfo().queryFirst()
        val model = storedInfo ?: ZdDialInfo().apply { id = incrementaID() }
        // Keep the dial's aspect ratio at the chosen height
        scaledWidth = (model.dialWidth * (dialSize / model.dialHeight.toFloat())).toInt()
        screenType = model.screenType
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        // Only AT_MOST specs use the computed size, and they treat the numbers as half extents:
        // scaledWidth 257 gives 257*2+24 = 538 px. EXACTLY and UNSPECIFIED specs keep the parent's
        // size.
        val width = if (widthSpecMode == MeasureSpec.AT_MOST) {
            scaledWidth * 2 + strokeWidth * 2
        } else {
            widthSpecSize
        }
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)
        val height = if (heightSpecMode == MeasureSpec.AT_MOST) {
            dialSize * 2 + strokeWidth * 2
        } else {
            heightSpecSize
        }
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas != null) {
            paint.reset()
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth.toFloat()
            paint.color = ContextCompat.getColor(OSportApplciation.getContext(), R.color.icon_green_color)
            // Screen type 0 is a rounded square, anything else is round
            if(screenType==0){
                canvas.drawRoundRect(
                    RectF(
                        strokeWidth / 2f,
                        strokeWidth / 2f,
                        width - strokeWidth / 2f,
                        height - strokeWidth / 2f
                    ), 80f, 80f, paint
                )
            }else{
                // The radius is dialSize. With the AT_MOST height of dialSize*2+24, the outer edge
                // of the 12-pixel stroke sits 6 px inside the top and bottom edges.
                canvas.drawCircle(width/2f, height/2f,dialSize.toFloat(), paint)
            }
        }
    }
}
