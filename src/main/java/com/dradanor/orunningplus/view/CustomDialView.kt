/*
 * Draws a red circle with two lines of time text across its middle, plus an icon and caption that
 * follow the finger. On each ACTION_MOVE, borderSentry pulls the touch point back inside the
 * allowed radius. getViewCenterPoint then turns it into the top-left corner kept in iconX and
 * iconY, and the view redraws. Each onDraw runs drawElement, which rewrites elementSize and
 * bitmapRadius, so the next move is clamped and offset using the element as last drawn.
 */
package com.dradanor.orunningplus.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Size
import android.view.MotionEvent
import android.view.View

import com.dradanor.gojiactive.R

import com.dradanor.orunningplus.utils.AppLogger

import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * @Description 自定义 Canvas View
 */
class CustomDialView : View{

    // 表盘控件长宽
    private val w = 360
    /**
     * w is also the radius of the drawn circle; under an AT_MOST measure spec each is doubled to
     * 720 px.
     */
    private val h = 360

    // 画笔颜色
    private val color = Color.RED

    // 画笔实例
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 表盘元素位置信息
    private val elementLocations = ArrayList<PointF>()

    /**
     * Set by drawElement; it stays 0x0 until the first draw, so until then getViewCenterPoint
     * applies no offset.
     */
    private var elementSize = Size(0,0)

    // 触摸移动后的图标位置
    private var iconX = 0f
    /**
     * iconX and iconY are the top-left corner of the bitmap, not its centre.
     */
    private var iconY = 0f

    private val bitmap: Bitmap = BitmapFactory.decodeResource(resources, R.mipmap.sleep_title)
    /**
     * Starts as half the bitmap's diagonal and becomes half the whole element's once drawn;
     * borderSentry subtracts it so the element's corners stay inside.
     */
    private var bitmapRadius = 0f

    constructor(mContext: Context) : super(mContext) {
        paint.color = color
        bitmapRadius = sqrt(bitmap.width.toDouble().pow(2) + bitmap.height.toDouble().pow(2)).toFloat() / 2
        AppLogger.log("CustomDialView constructor -》1")
    }

    constructor(mContext: Context, mAttributeSet: AttributeSet) : super(mContext, mAttributeSet){
        paint.color = color
        bitmapRadius = sqrt(bitmap.width.toDouble().pow(2) + bitmap.height.toDouble().pow(2)).toFloat() / 2
        AppLogger.log("CustomDialView constructor -》2")
    }

    /**
     * 边界哨兵
     * @param p PointF 指定坐标，判断是否越界
     * @param maxR 位置有效半径
     */
    private fun borderSentry(p: PointF, center: PointF, maxR: Float): PointF{
        // Points within maxR - bitmapRadius are returned unchanged; others are moved onto that
        // circle along the same direction: centre (360,360), maxR 360 and bitmapRadius 40 turn
        // (760,360) into (680,360).
        val r = sqrt((p.x-center.x).pow(2) + (p.y-center.y).pow(2))
        if(r <= (maxR-bitmapRadius)){
            return p
        }else{
            val x = center.x
            val y = center.y
            // 角度
            val atan = atan(((p.y-y)/(p.x-x)))
            // atan only spans -90 to 90 degrees, so points left of the centre flip the sign, e.g.
            // (0,360) becomes (40,360).
            val side = if(p.x-x < 0){-1f}else{1f}
            return PointF(x+ (maxR-bitmapRadius) * side * cos(atan),y+ (maxR-bitmapRadius) * side * sin(atan))
        }
    }

    enum class Direction {
        Horizontal,
        Vertical
    }

    private fun drawElement(canvas: Canvas, direction: Direction = Direction.Vertical, index: Int = -1){
        // 测试绘制 icon
        AppLogger.log("iconX：$iconX iconY：$iconY")
        canvas.drawBitmap(bitmap, iconX, iconY ,paint)

        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.color = Color.WHITE
        textPaint.textSize = 38F
        val bound = Rect()
        textPaint.getTextBounds("测试文本",0,4, bound)
        // The caption is centred under the bitmap, its baseline one text height below the bitmap's
        // bottom.
        canvas.drawText("测试文本", iconX + bitmap.width / 2f - bound.width()/2f, iconY + bitmap.height + bound.height() , textPaint)

        // Vertical stacks caption below icon (width is the wider, height the sum); Horizontal
        // swaps these roles.
        val eWidth: Int
        val eHeight: Int
        // 记录元素尺寸
        if(direction == Direction.Vertical){
            eWidth = if (bitmap.width > bound.width()) {bitmap.width} else {bound.width()}
            eHeight = bound.height() + bitmap.height
            elementSize = Size(eWidth,eHeight)
        }else{
            eWidth = bitmap.width+bound.width()
            eHeight = if (bitmap.height > bound.height()) {bitmap.height} else {bound.height()}
            elementSize = Size(eWidth,eHeight)
        }
        // The next ACTION_MOVE therefore keeps the caption inside the circle as well.
        bitmapRadius = getRadius(eWidth.toFloat(), eHeight.toFloat())
    }

    private fun drawTimeText(canvas: Canvas, start: PointF = PointF(), textSize: Float = 220F){
        // 测试绘制 时间拆分文字
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.textSize = textSize
        paint.color = Color.WHITE
        paint.isFakeBoldText = true
        paint.style = Paint.Style.FILL
        paint.textAlign = Paint.Align.CENTER
        val bounds = Rect()
        paint.getTextBounds("08", 0, 2, bounds)
        // Both lines are centred horizontally, "08" with its baseline 20 px above the middle and
        // "30" one text height plus 20 px below it.
        canvas.drawText("08", width/2f, height/2f - 20 , paint)
        canvas.drawText("30", width/2f, height/2f + bounds.height() + 20, paint)
    }

    private fun getRadius(width: Float, height: Float): Float{
        // Half the diagonal, e.g. 60 by 80 gives 50.
        return sqrt(width.toDouble().pow(2) + height.toDouble().pow(2)).toFloat() / 2
    }

    /**
     * 获得View中心点坐标，单位px
     * @param size 控件自身的 Size
     * @param p 注意控件的 x,y 是控件的左上角
     * @return 控件中心点坐标
     */
    private fun getViewCenterPoint(size: Size, p: PointF) : PointF{
        // Subtracting half the size gives a top-left corner: size 100x60 at p (200,200) yields
        // (150,170), so an element drawn from there is centred on p.
        val x = size.width / 2f
        val y = size.height / 2f
        return PointF(p.x-x, p.y-y)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        AppLogger.log("开始绘制！！！")
        AppLogger.log("CustomDialView 宽：${this.width}, 高：${this.height}")
        canvas?.apply {
            // Later draws cover earlier ones, so the element sits on top of circle and text.
            drawCircle(( this@CustomDialView.width/2f), ( this@CustomDialView.height/2f), w.toFloat(), paint)

            drawTimeText(this)
            drawElement(this)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Replaces super's size: AT_MOST gives 720 px, EXACTLY and UNSPECIFIED keep the spec's
        // size.
        setMeasuredDimension(measureWidth(widthMeasureSpec),measureHeight(heightMeasureSpec))
    }

    private fun measureHeight(heightMeasureSpec: Int): Int {
        val measureSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        var measureSpecSize = MeasureSpec.getSize(heightMeasureSpec)
        measureSpecSize = if (measureSpecMode == MeasureSpec.AT_MOST){
            h*2
        }else{
            measureSpecSize
        }
        return measureSpecSize
    }

    private fun measureWidth(widthMeasureSpec: Int): Int {
        val measureSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        var measureSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        measureSpecSize = if (measureSpecMode == MeasureSpec.AT_MOST){
            w*2
        }else{
            measureSpecSize
        }
        return measureSpecSize
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {

        if(event != null){
            when(event.action) {
                MotionEvent.ACTION_DOWN -> {
                    AppLogger.log("滑动事件：按下 -》")
                }
                MotionEvent.ACTION_MOVE -> {
                    AppLogger.log("滑动事件：移动 -》${event.x} ${event.y}")
                    // 边界哨兵
                    val p = borderSentry(PointF(event.x, event.y), PointF(width/2f, height/2f), (min(width, height) / 2f))
                    val viewCenterPoint = getViewCenterPoint(elementSize,p)
                    iconX = viewCenterPoint.x
                    iconY = viewCenterPoint.y
                    invalidate()
                }
                MotionEvent.ACTION_UP -> {
                    AppLogger.log("滑动事件：移动 -》")
                }
            }

            // Runs for every non-null event, each move included.
            performClick()
        }

        // Returning true claims the gesture, so ACTION_MOVE events keep arriving after
        // ACTION_DOWN.
        return true
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }
}
