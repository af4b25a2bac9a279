/*
 * A three-segment selector bar that inflates a layout with left, center and right text views and
 * colors them from the saved theme. Each tap reports the segment index (0, 1 or 2) to the
 * listener, then restyles all three segments. The tapped segment gets its *_green background and
 * colorprimary text, and the other two get gray backgrounds and colorblack text. themeColor() may
 * replace both colors while the bar is being built. Only the two-argument constructor inflates, so
 * with the one-argument constructor all three views stay null and every call on them does nothing.
 */
package com.dradanor.orunningplus.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.DataColorBean
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.utils.SpHelper

class SelectBar : RelativeLayout {

    /**
     * Receives the tapped segment index. When null, a tap only restyles the bar.
     */
    var onClickListener: OnClickListener? = null

    var themeColor: DataColorBean? = null

    val colorGreen = ContextCompat.getColor(
            OSportApplciation.getContext(),
            R.color.icon_green_color
    )
    /**
     * Default text color for the selected segment. themeColor() replaces it with navBackColor, or
     * with white when that field is empty.
     */
    var colorprimary = ContextCompat.getColor(
            OSportApplciation.getContext(),
            R.color.colorPrimary
    )
    /**
     * Default text color for unselected segments. themeColor() replaces it with globalTextColor,
     * or with white when that field is empty.
     */
    var colorblack = ContextCompat.getColor(OSportApplciation.getContext(), R.color.white_date_text_color)

    var left: ThemeTextView? = null
    var center: ThemeTextView? = null
    var reight: ThemeTextView? = null

    /**
     * This constructor does not inflate. A null context throws at the !! operator.
     */
    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attributeSet: AttributeSet) : super(context!!, attributeSet) {
        val view = inflate(context, R.layout.view_select_bar, this)
        left = view.findViewById(R.id.tv_left)
        center = view.findViewById(R.id.tv_center)
        reight = view.findViewById(R.id.tv_right)
        // Runs after the findViewById calls so the three views exist to receive colors. No segment
        // is highlighted until the first tap.
        themeColor()
        left?.setOnClickListener {
            // The listener runs before showView, so during the callback the bar still shows the
            // old selection.
            onClickListener?.onClick(0)
            showView(0)
        }
        center?.setOnClickListener {
            onClickListener?.onClick(1)
            showView(1)
        }
        reight?.setOnClickListener {
            onClickListener?.onClick(2)
            showView(2)
        }
    }

    /**
     * An id outside 0..2 matches no branch and leaves the styling unchanged.
     */
    private fun showView(id: Int) {

        when (id) {
            0 -> {
                left?.setBackgroundResource(
                        R.drawable.shape_button_left_green);
                left?.setTextColor2(colorprimary);
                center?.setBackgroundResource(
                        R.drawable.shape_button_line_gray);
                center?.setTextColor2(colorblack);
                reight?.setBackgroundResource(
                        R.drawable.shape_button_reight_gray);
                reight?.setTextColor2(colorblack);
            }
            1 -> {
                left?.setTextColor2(colorblack);
                reight?.setTextColor2(colorblack);
                center?.setTextColor2(colorprimary);
                left?.setBackgroundResource(
                        R.drawable.shape_button_left_gray);
                center?.setBackgroundResource(
                        R.drawable.shape_button_line_green);
                reight?.setBackgroundResource(
                        R.drawable.shape_button_reight_gray);
            }
            2 -> {
                left?.setBackgroundResource(
                    R.drawable.shape_button_left_gray);
                left?.setTextColor2(colorblack);
                center?.setBackgroundResource(
                    R.drawable.shape_button_line_gray);
                center?.setTextColor2(colorblack);
                reight?.setBackgroundResource(
                    R.drawable.shape_button_reight_green);
                reight?.setTextColor2(colorprimary);
            }
        }

    }

    fun ColorData() {
        // Theme index read from preferences, defaulting to 2 when none is stored.
        val themte = SpHelper.getInt("THEME", 2)
        // colors of the saved theme
        themeColor = DataColorRepository.getDataColor(themte)

    }

    fun themeColor() {
        ColorData()

        // White fallback for any theme field that is empty.
        val theme = ContextCompat.getColor(context, R.color.white)

        // When globalTextColor is null, the whole block is skipped and the resource colors stay.
        // When it is empty, all text becomes white. A string that Color.parseColor cannot read
        // throws IllegalArgumentException.
        if (themeColor?.globalTextColor != null) {
            left?.setTextColor(
                    if (TextUtils.isEmpty(themeColor?.globalTextColor)) theme
                    else Color.parseColor(themeColor?.globalTextColor)
            )
            center?.setTextColor(
                    if (TextUtils.isEmpty(themeColor?.globalTextColor)) theme
                    else Color.parseColor(themeColor?.globalTextColor)
            )
            reight?.setTextColor(
                    if (TextUtils.isEmpty(themeColor?.globalTextColor)) theme
                    else Color.parseColor(themeColor?.globalTextColor)
            )
            // A null or empty navBackColor counts as empty for TextUtils.isEmpty, so selected text
            // falls back to white.
            colorprimary =
                    if (TextUtils.isEmpty(themeColor?.navBackColor)) theme
                    else Color.parseColor(themeColor?.navBackColor)
            colorblack =
                    if (TextUtils.isEmpty(themeColor?.globalTextColor)) theme
                    else Color.parseColor(themeColor?.globalTextColor)
        }
    }

    /**
     * Stores this bar's own OnClickListener type rather than View's, and returns the bar so calls
     * can be chained.
     */
    fun setOnClickListener(onClickListener: OnClickListener?): RelativeLayout {
        this.onClickListener = onClickListener
        return this
    }

    interface OnClickListener {
        fun onClick(position: Int)
    }

    fun setText(leftText: String, centerText: String, reightText: String) {
        left?.text = leftText
        center?.text = centerText
        reight?.text = reightText
    }

    /**
     * Resolves the string IDs through the application context, not the view's own context.
     */
    fun setText(left: Int, center: Int, reight: Int) {
        this.left?.text = OSportApplciation.getContext().resources.getString(left)
        this.center?.text = OSportApplciation.getContext().resources.getString(center)
        this.reight?.text = OSportApplciation.getContext().resources.getString(reight)
    }
}
