/*
 * Styles a text view from XML attributes at inflation: the two-argument constructor reads a font
 * index, a color resource and a dp text size from the ThemeTextView styleable, then applies the
 * resolved color, the pixel size and a typeface. It also looks up a DataColorBean for the stored
 * theme number. The one- and three-argument constructors only call the superclass and apply none
 * of this styling. setTextColor2 sets a resolved color afterwards and returns the view for
 * chaining.
 */
package com.dradanor.orunningplus.view.them

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.DataColorBean
import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.utils.SpHelper

class ThemeTextView : AppCompatTextView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Filled by ColorData during inflation; stays null for views built with the other
     * constructors.
     */
    var themeColor: DataColorBean? = null
    var textFonts: Int = 0

    /**
     * Holds a color resource id, not a resolved color, so it is passed through ContextCompat
     * before being applied.
     */
    var textClor: Int = R.color.white_date_text_color

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // All seven typefaces are loaded from assets on every inflation, whichever one the
        // attribute picks.
        val face0: Typeface = Typeface.createFromAsset(context.assets, "fonts/ARLRDBD.ttf")
        val face1: Typeface = Typeface.createFromAsset(context.assets, "fonts/Helvetica.ttf")
        val face2: Typeface = Typeface.createFromAsset(context.assets, "fonts/HelveticaBold.ttf")
        val face3: Typeface = Typeface.createFromAsset(context.assets, "fonts/HelveticaLT65Medium.ttf")
        val face4: Typeface = Typeface.createFromAsset(context.assets, "fonts/HelveticaNarrow.ttf")
        val face5: Typeface = Typeface.createFromAsset(context.assets, "fonts/HelveticaNarrowBold.ttf")
        val face6: Typeface = Typeface.createFromAsset(context.assets, "fonts/HelveticaNarrowBoldOblique.ttf")
        val typeArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ThemeTextView)

        textFonts =
            typeArray.getInteger(R.styleable.ThemeTextView_own_fonts, 0)
        // This sets only themeColor and has no effect on the text color applied below.
        ColorData()
        textClor =
            typeArray.getResourceId(
                R.styleable.ThemeTextView_own_text_color_two,
                R.color.white_date_text_color
            )

        // The size attribute is read as a plain float in dp and converted to pixels below, so 20
        // on a density-2.0 screen gives 40 px.
        val textSize =
            typeArray.getFloat(R.styleable.ThemeTextView_own_text_size, 20f)
        typeArray.recycle()
        setTextColor(ContextCompat.getColor(getContext(), textClor))
        setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            dp2px(context, textSize)
        )
        // The font attribute selects one of the bundled typefaces or a system default
        when (textFonts) {
            // Indexes 7 to 9, and any value above 11, leave the inherited typeface unchanged.
            0 -> setTypeface(face0)
            1 -> setTypeface(face1)
            2 -> setTypeface(face2)
            3 -> setTypeface(face3)
            4 -> setTypeface(face4)
            5 -> setTypeface(face5)
            6 -> setTypeface(face6)
            10 -> setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL))//默认常规体
            11 -> setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD))//默认黑体
        }


    }

    fun ColorData() {
        // Falls back to theme number 2 when no value has been stored under THEME.
        val themeColor = SpHelper.getInt("THEME", 2)
        this.themeColor = DataColorRepository.getDataColor(themeColor)
    }

    fun dp2px(context: Context, dpVal: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpVal,
            context.resources.displayMetrics
        )
    }
    fun setText() {

    }
    fun setTextColor2(i:Int): AppCompatTextView {
        setTextColor(i)
        return this
    }
}
