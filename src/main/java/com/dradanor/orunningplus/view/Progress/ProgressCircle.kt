/*
 * Draws a ring-shaped progress gauge with an icon, a centre value and a bottom label, and animates
 * the fill and the centre text. init reads XML attributes or code defaults, builds the paints,
 * loads the saved theme through ColorData and caches per-channel colour differences in
 * refreshDelta. onDraw uses the current percent to choose one of three colour and position arrays
 * for a SweepGradient that starts at the top of the ring. It then paints half-disc caps inside
 * rectF, which onMeasure sizes. The setters change the shared colour arrays in place and call
 * invalidate, or requestLayout when the size must be measured again.
 */
package com.dradanor.orunningplus.view.Progress

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.DataColorBean

import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager

import java.math.RoundingMode
import java.text.DecimalFormat

import kotlin.math.floor

class ProgressCircle : View {
    /**
     * Fill fraction that onDraw reads. The animation in setPercent clamps values to 0..1, but init
     * leaves it at -1 when no value is given outside edit mode, and onDraw treats that as empty.
     */
    var percent = 0f
//    progress total progress
    private set
//    progress stroke width
    var strokeWidth = 0
        private set


    /**
     * Colour at the start of the fill, also used by startPaint for the start cap.
     */
    var startColor = 0
        private set

    /**
     * Colour at a full ring; a partial fill stops at a blend toward it, computed in
     * calculatePercentEndColor.
     */
    var endColor = 0
        private set

    /**
     * Track colour for the unfilled part, and for the whole ring when percent is 0 or below.
     */
    var defaultColor = 0
        private set


    private var bottomTextSize = 50f
    private var bottomText = "steps"
    private var iconId = R.mipmap.today_steps_big
    private var paint: Paint? = null
    /**
     * RGB channels of startColor and their differences from endColor, kept up to date by
     * refreshDelta for the colour interpolation.
     */
    private var startR = 0
    private var startG = 0
    private var startB = 0
    private var deltaR = 0
    private var deltaG = 0
    private var deltaB = 0
    /**
     * Blend colour at the current percent; endPaint uses it to paint the end cap.
     */
    private var percentEndColor = 0
    /**
     * Four gradient stops for a partial ring: start, blend, then the default colour twice. With
     * customPositions set to [0, p, p, 1], the colour changes sharply at p.
     */
    private lateinit var customColors: IntArray
    private lateinit var customPositions: FloatArray
    private lateinit var fullColors: IntArray
    private lateinit var emptyColors: IntArray
    private lateinit var extremePositions: FloatArray
    private lateinit var startPaint: Paint
    private lateinit var endPaint: Paint
    /**
     * When true and the ring is full, onDraw paints the end cap and skips the start cap, so the
     * seam at the top shows the end colour.
     */
    var isFootOverHead = false
        private set
    private var centerText = "0000"
    private var centerTextColor = 0
    private var centerTextSize = 100f
    private var textPaint: Paint? = null
    private var bottomTextPaint: Paint? = null
    /**
     * Theme loaded by ColorData during init; its text colours are applied only there.
     */
    var themeColor: DataColorBean? = null
    private set
    /**
     * Read once when the view is built, so later theme changes don't reach it.
     */
    val isRemoteThemeHomeCardColor: Boolean = ThemeManager.getInstance().isRemoteThemeHomeCardColor()
    /**
     * Every constructor hands off to init. Only the ones that pass attrs get XML values; the
     * others use code defaults.
     */
    constructor(context: Context?) : super(context) {
        init(context, null)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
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
     * Interpolates each channel linearly and keeps the integer part. Subtracting 0x1000000 sets
     * the alpha to 0xFF, because the Int wraps around. Example: start (255,0,0), end (255,255,0),
     * percent 0.5 gives G = 127, so the colour is 0xFFFF7F00. The alpha of the start and end
     * colours is ignored.
     */
    private fun calculatePercentEndColor(percent: Float) {
        percentEndColor = ((startR + deltaR * percent).toInt() shl 16) +
                ((startG + deltaG * percent).toInt() shl 8) +
                (startB + deltaB * percent).toInt() - 0x1000000
    }

    private fun init(context: Context?, attrs: AttributeSet?) {
        // This local shadows the field: 0.6 in the layout editor preview so the ring shows a fill,
        // -1 at runtime.
        var percent = if (isInEditMode) 0.6f else -1f
        // 18 dp converted to pixels and rounded by adding 0.5; at density 2 that is 36.5, which
        // becomes 36.
        val defaultStrokeWidth = (18 * resources.displayMetrics.density + 0.5f).toInt()
        if (context != null && attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressCircle)
            try {
                this.percent = typedArray.getFloat(R.styleable.ProgressCircle_pcircle_d_percent, percent)
                strokeWidth = typedArray.getDimension(
                    R.styleable.ProgressCircle_pcircle_f_stroke_width,
                    defaultStrokeWidth.toFloat()
                ).toInt()
                startColor = typedArray.getColor(
                    R.styleable.ProgressCircle_pcircle_e_start_color,
                    ContextCompat.getColor(OSportApplciation.getContext(), R.color.red_heart_color)
                )
                endColor = typedArray.getColor(
                    R.styleable.ProgressCircle_pcircle_b_end_color,
                    ContextCompat.getColor(OSportApplciation.getContext(), R.color.yellow_heart_color)
                )
                defaultColor = typedArray.getColor(
                    R.styleable.ProgressCircle_pcircle_a_default_color,
                    ContextCompat.getColor(OSportApplciation.getContext(), R.color.green_heart_color)
                )
                isFootOverHead = typedArray.getBoolean(R.styleable.ProgressCircle_pcircle_c_foot_over_head, false)
                // The icon falls back to the heart-rate image here, while the field default
                // (steps) survives only when attrs is null.
                iconId = typedArray.getResourceId(R.styleable.ProgressCircle_pcircle_g_icon, R.mipmap.today_heartrate_big)
                centerTextSize = typedArray.getDimension(R.styleable.ProgressCircle_pcircle_l_center_text_size, 80f)
                bottomTextSize = typedArray.getDimension(R.styleable.ProgressCircle_pcircle_i_bottom_text_size, 50f)
                // toString() on a missing attribute gives the text "null", not null, so
                // setCenterInt starts its animation from 0 until centre text is set.
                centerText = typedArray.getString(R.styleable.ProgressCircle_pcircle_j_center_text).toString()
                bottomText = typedArray.getString(R.styleable.ProgressCircle_pcircle_h_bottom_text).toString()
                centerTextColor = typedArray.getColor(R.styleable.ProgressCircle_pcircle_k_center_text_color, ContextCompat.getColor(OSportApplciation.getContext(), R.color.white_date_text_color))

            } finally {
                typedArray.recycle()
            }
        } else {
            // Without attrs, the text sizes, texts and icon keep their field defaults and
            // centerTextColor stays 0.
            strokeWidth = defaultStrokeWidth
            this.percent = percent
            startColor = ContextCompat.getColor(OSportApplciation.getContext(), R.color.red_heart_color)
            endColor = ContextCompat.getColor(OSportApplciation.getContext(), R.color.yellow_heart_color)
            defaultColor = ContextCompat.getColor(OSportApplciation.getContext(), R.color.green_heart_color)
        }
        paint = Paint()
        paint!!.isAntiAlias = true
        paint!!.strokeWidth = strokeWidth.toFloat()
        paint!!.style = Paint.Style.STROKE
        paint!!.strokeJoin = Paint.Join.ROUND
        paint!!.strokeCap = Paint.Cap.ROUND
        startPaint = Paint()
        startPaint.color = startColor
        startPaint.isAntiAlias = true
        startPaint.style = Paint.Style.FILL
        endPaint = Paint()
        endPaint.isAntiAlias = true
        endPaint.style = Paint.Style.FILL
        textPaint = Paint()
        textPaint!!.textAlign = Paint.Align.CENTER
        textPaint!!.style = Paint.Style.FILL
        textPaint!!.typeface = getTypeFace("fonts/ARLRDBD.ttf")
        // Must run before the checks below, which read themeColor.
        ColorData()
        // With a remote card theme, the centre text takes the theme's global text colour.
        // Otherwise only the "black" theme does, while the ring paint always gets centerTextColor.
        if (null != themeColor?.globalTextColor) {
            if (isRemoteThemeHomeCardColor) {
                val globalTextColor = themeColor?.globalTextColor
                // An empty or missing colour takes the white fallback; any other value goes to
                // Color.parseColor.
                centerTextColor = if (TextUtils.isEmpty(globalTextColor)) ContextCompat.getColor(
                    OSportApplciation.getContext(),
                    com.just.agentweb.R.color.white
                ) else Color.parseColor(
                    globalTextColor
                )
                textPaint!!.color = centerTextColor
            } else {
                if (themeColor?.themeName == "black") {
                    val globalTextColor = themeColor?.globalTextColor
                    centerTextColor = if (TextUtils.isEmpty(globalTextColor)) ContextCompat.getColor(
                        OSportApplciation.getContext(),
                        com.just.agentweb.R.color.white
                    ) else Color.parseColor(
                        globalTextColor
                    )
                    textPaint!!.color = centerTextColor
                }
                // The ring paint's colour is still used even though the shader set in onDraw
                // supplies the pixels, since its alpha scales the gradient.
                paint!!.color = centerTextColor
            }
        }
        textPaint!!.textSize = centerTextSize
        bottomTextPaint = Paint()
        bottomTextPaint!!.textAlign = Paint.Align.CENTER
        // The bottom label takes the theme's grey text colour (white if empty) only for a remote
        // card theme; every other case uses the fixed grey resource.
        if (null != themeColor?.grayTextColor) {
            if (isRemoteThemeHomeCardColor) {
                bottomTextPaint!!.setColor(
                    if (!TextUtils.isEmpty(
                            themeColor?.grayTextColor
                        )
                    ) Color.parseColor(themeColor?.grayTextColor) else ContextCompat.getColor(
                        OSportApplciation.getContext(),
                        com.just.agentweb.R.color.white
                    )
                )
            } else {
                bottomTextPaint!!.setColor(
                    ContextCompat.getColor(
                        OSportApplciation.getContext(),
                        R.color.gray_a_date_text_color
                    )
                )
            }
        } else {
            bottomTextPaint!!.setColor(
                ContextCompat.getColor(
                    OSportApplciation.getContext(),
                    R.color.gray_a_date_text_color
                )
            )
        }
        bottomTextPaint!!.style = Paint.Style.FILL
        bottomTextPaint!!.textSize = bottomTextSize
        // Replaces the typeface set earlier, so the centre text is drawn in this font.
        textPaint!!.typeface = getTypeFace("fonts/HelveticaLT65Medium.ttf")
        // Must run before any draw so that calculatePercentEndColor has the channel values.
        refreshDelta()
        // Slot 1 holds 0 until onDraw writes the blend colour for a partial fill.
        customColors = intArrayOf(startColor, percentEndColor, defaultColor, defaultColor)
        fullColors = intArrayOf(startColor, endColor)
        emptyColors = intArrayOf(defaultColor, defaultColor)
        customPositions = floatArrayOf(0.0f, 0f, 0f, 1.0f)
        extremePositions = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * Loads a font from the app assets; any failure logs the trace and falls back to the default
     * typeface instead of crashing init.
     */
    private fun getTypeFace(fontname: String): Typeface {
        var typeface: Typeface
        try {
            typeface = Typeface.createFromAsset(context.assets, fontname)
        } catch (e: Exception) {
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            e.printStackTrace()
        }
        return typeface
    }

    /**
     * Splits the colours into channels. Example: start 0xFF0000 and end 0xFFFF00 give startR 255
     * and deltaG 255, with the other deltas 0. Call it after every change to startColor or
     * endColor.
     */
    private fun refreshDelta() {
        startR = (startColor and 0xff0000) shr 16
        startG = (startColor and 0xff00) shr 8
        startB = startColor and 0xff
        deltaR = ((endColor and 0xff0000) shr 16) - startR
        deltaG = ((endColor and 0xff00) shr 8) - startG
        deltaB = (endColor and 0xff) - startB
    }

    /**
     * Reads the stored theme index (2 when none is saved) and looks up its colour set.
     */
    fun ColorData() {
        val c: Int = SpHelper.getInt("THEME", 2)
        themeColor = DataColorRepository.getDataColor(c)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val save = canvas.save()
        val x = measuredWidth / 2
        val y = measuredHeight / 2
        // Uses the width only, pulled in by half the stroke so that the stroke stays inside the
        // view horizontally.
        val outerRadius = measuredWidth / 2 - strokeWidth / 2
        val percentClamp = percent
        canvas.save()
        // A SweepGradient starts at 3 o'clock; turning the canvas by -90° puts position 0 at 12
        // o'clock. The next restore undoes this before the icon and text are drawn.
        canvas.rotate(-90f, x.toFloat(), y.toFloat())
        val colors: IntArray
        val positions: FloatArray
        // Example: percent 0.25 sets the stops to [0, .25, .25, 1], so the first quarter blends
        // from start to the partial colour and the rest is the default colour. Exactly 1 uses the
        // full start-to-end gradient; 0, -1 and anything above 1 show the plain track.
        if (percentClamp < 1.0f && percentClamp > 0.0f) {
            calculatePercentEndColor(percentClamp)
            customColors[1] = percentEndColor
            customPositions[1] = percentClamp
            customPositions[2] = percentClamp
            colors = customColors
            positions = customPositions
        } else if (percentClamp == 1.0f) {
            percentEndColor = endColor
            colors = fullColors
            positions = extremePositions
        } else {
            colors = emptyColors
            positions = extremePositions
        }
        val sweepGradient = SweepGradient(measuredWidth / 2f, measuredHeight / 2f, colors, positions)
        paint!!.shader = sweepGradient
        canvas.drawCircle(x.toFloat(), y.toFloat(), outerRadius.toFloat(), paint!!)
        canvas.restore()
        // The icon is centred horizontally at a quarter of the height, and the centre text
        // baseline sits half a text size below the middle.
        val decodeResource = BitmapFactory.decodeResource(resources, iconId)
        canvas.drawBitmap(
            decodeResource,
            x.toFloat() - decodeResource.width / 2,
            y / 2.toFloat() - decodeResource.height / 2,
            textPaint!!
        )
        canvas.drawText(centerText, x.toFloat(), y + centerTextSize / 2, textPaint!!)
        // The bottom label sits at three quarters of the height, shifted down by half its text
        // size.
        canvas.drawText(
            bottomText,
            x.toFloat(),
            y / 2.toFloat() + y.toFloat() + bottomTextSize / 2,
            bottomTextPaint!!
        )
        // rectF is a stroke-sized square at the top of the ring. drawArc from -90 through 180
        // fills its right half-disc, which rounds the end of the fill. Turning the canvas by
        // floor(360·p) − 1 degrees moves that cap to the end of the fill; p = 0.25 gives 89°.
        if (percentClamp > 0f) {
            if (percentClamp < 1.0f || isFootOverHead && percentClamp == 1.0f) {
                canvas.save()
                endPaint.color = percentEndColor
                canvas.rotate(
                    floor(360.0 * percentClamp).toInt() - 1f,
                    x.toFloat(),
                    y.toFloat()
                )
                canvas.drawArc(rectF, -90f, 180f, true, endPaint)
                canvas.restore()
            }
            if (!isFootOverHead || percentClamp < 1.0f) {
                canvas.save()
                // The left half-disc at the top, in the start colour, rounds the start of the
                // fill.
                canvas.drawArc(rectF, 90f, 180f, true, startPaint)
                canvas.restore()
            }
        }
        canvas.restoreToCount(save)
    }

    /**
     * Rebuilds the cap square, stroke-wide and centred horizontally at the top edge, from each new
     * measured width.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        rectF.left = measuredWidth / 2 - strokeWidth / 2f
        rectF.top = 0f
        rectF.right = (measuredWidth / 2).toFloat() + strokeWidth / 2f
        rectF.bottom = strokeWidth.toFloat()
    }

    /**
     * Initialised before any constructor body runs, so onMeasure and onDraw can use it.
     */
    private val rectF = RectF()

    /**
     * Every call animates from 0 to the target over 3 s. Values are clamped, so setPercent(1.4)
     * stops at 1 once the animation passes 1, and frames that don't change the value skip the
     * redraw.
     */
    fun setPercent(percent: Float) {
        val animator = ValueAnimator.ofFloat(0f, percent)
        animator.duration = 3000
        animator.addUpdateListener { valueAnimator: ValueAnimator? ->
            val percentClamp = (valueAnimator?.animatedValue as Float).coerceIn(0f, 1f)
            if (this.percent != percentClamp) {
                this.percent = percentClamp
                invalidate()
            }
        }
        animator.start()
    }

    /**
     * Starts from the current centre text parsed as a number (0 if parsing fails, with a log
     * entry) and animates to currX over 1 s. Each frame is shown with two decimals rounded half
     * up, so 3.14159 is shown as 3.14.
     */
    fun setCenterFloat(currX: Float): ProgressCircle {
        var progress = 0f
        try {
            progress = centerText.toFloat()
        } catch (e: Exception) {
            AppLogger.log(e.toString())
        }
        val finalProgress = progress
        val animator = ValueAnimator.ofFloat(finalProgress, currX)
        animator.duration = 1000
        animator.addUpdateListener { valueAnimator: ValueAnimator? ->
            val currX = valueAnimator?.animatedValue as Float
            // Compares with the start value, so only frames equal to it skip the update.
            if (progress != currX) {
                val s = DecimalFormat("0.00") //0表示必须要有的位数.#表示可有可无的位数
                s.roundingMode = RoundingMode.HALF_UP
                val renew = s.format(currX)
                centerText = renew
                invalidate()
            }
        }
        animator.start()
        return this
    }

    fun setCenterInt(currX: Int): ProgressCircle {
        // Starts from the whole part of the current centre text, or from 0 if it isn't a number,
        // such as after setCenterStr.
        val progress = centerText.toFloatOrNull()?.toInt() ?: 0
        val animator = ValueAnimator.ofInt(progress,currX)
        animator.duration = 1000
        animator.addUpdateListener { valueAnimator: ValueAnimator? ->
            val currX = valueAnimator?.animatedValue as Int
            // Only frames equal to the start value are skipped; every other frame rewrites the
            // text as a whole number.
            if (progress != currX) {
                centerText = currX.toString()
                invalidate()
            }
        }
        animator.start()
        return this
    }
    /**
     * Sets the text directly without animation; after this a later setCenterInt or setCenterFloat
     * starts from 0 unless the text is numeric.
     */
    fun setCenterStr(currX: String): ProgressCircle {
        centerText = currX
        invalidate()
        return this
    }

    /**
     * Sets only the bottom label.
     */
    fun setCenterAndBottom(bottomStr: String): ProgressCircle {
        bottomText = bottomStr
        invalidate()
        return this
    }

    fun setCenterAndBottomStr(centerStr: String,bottomStr: String): ProgressCircle {
        centerText = centerStr
        bottomText = bottomStr
        invalidate()
        return this
    }

    /**
     * The new icon appears on the redraw that setDefaultColor requests.
     */
    fun setIconAndColor(iconId: Int, defaultColor: Int): ProgressCircle {
        this.iconId = iconId
        setDefaultColor(defaultColor)
        return this
    }

    /**
     * Ignores an unchanged width. Otherwise it asks for a new layout so that onMeasure resizes
     * rectF for the caps.
     */
    fun setStrokeWidth(strokeWidth: Int) {
        if (this.strokeWidth != strokeWidth) {
            this.strokeWidth = strokeWidth
            paint!!.strokeWidth = strokeWidth.toFloat()
            requestLayout()
        }
    }

    /**
     * Also sets percent to 1, so the ring shows as full until a setPercent animation frame changes
     * it. refreshDelta keeps later blends consistent with the new start.
     */
    fun setStartColor(startColor: Int) {
        this.startColor = startColor
        percent = 1f
        refreshDelta()
        customColors[0] = startColor
        startPaint.color = startColor
        fullColors[0] = startColor
        invalidate()
    }

    /**
     * Like setStartColor, this forces a full ring and recomputes the deltas; endPaint takes the
     * new colour from percentEndColor on the next draw.
     */
    fun setEndColor(endColor: Int) {
        this.endColor = endColor
        percent = 1f
        refreshDelta()
        fullColors[1] = endColor
        invalidate()
    }

    /**
     * Writes into the arrays that onDraw passes to the gradient, so every empty or unfilled
     * segment changes on the next draw.
     */
    fun setDefaultColor(defaultColor: Int) {
        this.defaultColor = defaultColor
        customColors[2] = defaultColor
        customColors[3] = defaultColor
        emptyColors[0] = defaultColor
        emptyColors[1] = defaultColor
        invalidate()
    }

    /**
     * Redraws only when the flag actually changes.
     */
    fun setFootOverHead(footOverHead: Boolean) {
        if (isFootOverHead != footOverHead) {
            isFootOverHead = footOverHead
            invalidate()
        }
    }

    /**
     * Only stores the theme; the paints set up in init keep their colours and no redraw is
     * requested.
     */
    fun setThemeColor(themeColor: DataColorBean?) {
        this.themeColor = themeColor
    }
}
