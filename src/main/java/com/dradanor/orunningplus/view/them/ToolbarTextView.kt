/*
 * Applies toolbar text styling from XML at inflation: the two-argument constructor reads a font
 * index, a color resource and a dp text size from the ToolbarTextView styleable, then applies the
 * resolved color, the pixel size and one of seven bundled asset typefaces. The other constructors
 * only call the superclass and apply none of this. setTextColor2 sets a resolved color afterwards
 * and returns the view for chaining.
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

class ToolbarTextView : AppCompatTextView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
    var textFonts: Int = 0

    /**
     * Color resource id, defaulting to the toolbar title color when the attribute is absent.
     */
    var textClor: Int = R.color.toolbarTextTitle

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Each inflation loads all seven typefaces from assets even though only one is used.
        val face0: Typeface = Typeface.createFromAsset(context.assets, "fonts/ARLRDBD.ttf")
        val face1: Typeface = Typeface.createFromAsset(context.assets, "fonts/Helvetica.ttf")
        val face2: Typeface = Typeface.createFromAsset(context.assets, "fonts/HelveticaBold.ttf")
        val face3: Typeface = Typeface.createFromAsset(context.assets, "fonts/HelveticaLT65Medium.ttf")
        val face4: Typeface = Typeface.createFromAsset(context.assets, "fonts/HelveticaNarrow.ttf")
        val face5: Typeface = Typeface.createFromAsset(context.assets, "fonts/HelveticaNarrowBold.ttf")
        val face6: Typeface = Typeface.createFromAsset(context.assets, "fonts/HelveticaNarrowBoldOblique.ttf")
        val typeArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ToolbarTextView)

        textFonts =
            typeArray.getInteger(R.styleable.ToolbarTextView_toolbar_fonts, 0)

        textClor =
            typeArray.getResourceId(
                R.styleable.ToolbarTextView_toolbar_text_color_two,
                R.color.toolbarTextTitle
            )

        val textSize =
            typeArray.getFloat(R.styleable.ToolbarTextView_toolbar_text_size, 20f)
        typeArray.recycle()

        setTextColor(ContextCompat.getColor(getContext(), textClor))
        setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            dp2px(context, textSize)
        )
        // The font attribute selects one of the bundled typefaces
        when (textFonts) {
            // There are no system-font cases here, so any index outside 0 to 6 keeps the inherited
            // typeface.
            0 -> setTypeface(face0)
            1 -> setTypeface(face1)
            2 -> setTypeface(face2)
            3 -> setTypeface(face3)
            4 -> setTypeface(face4)
            5 -> setTypeface(face5)
            6 -> setTypeface(face6)
        }


    }

    /**
     * Scales a dp value by the display density, so 20 dp at density 3.0 becomes 60 px.
     */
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
