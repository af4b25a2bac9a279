/*
 * Shows the stored date-format and week-format choices, each marked by a single visible check
 * icon, and optionally repaints the screen from the current theme. initView reads two integers
 * from SpHelper and makes exactly one icon visible in each group. It then gives each of the seven
 * option rows and the back button its own listener object built around this activity. Only when
 * the theme supplies a global text colour does it recolour the toolbar, section headers, option
 * texts, page background and back arrow from themeColor and backGroundColorLists. The other
 * overridden hooks are empty, so all behaviour sits in initView and the listener classes.
 */
package com.dradanor.orunningplus.function.settings

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.dradanor.orunningplus.view.them.ToolbarTextView
import com.dradanor.orunningplus.function.settings.BackClickListener
import com.dradanor.orunningplus.function.settings.UnitClickListener1
import com.dradanor.orunningplus.function.settings.UnitClickListener2
import com.dradanor.orunningplus.function.settings.UnitClickListener3
import com.dradanor.orunningplus.function.settings.UnitClickListener4
import com.dradanor.orunningplus.function.settings.UnitClickListener5
import com.dradanor.orunningplus.function.settings.UnitClickListener6
import com.dradanor.orunningplus.function.settings.UnitClickListener7
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager

class TimeFormatActivity : BaseActivity() {
    override fun initData() {
    }

    override fun getLayoutId(): Int {
        // This layout must contain every id looked up in initView, because the lookups there are
        // used without null checks and a missing view would throw.
        return R.layout.activity_time_format
    }

    override fun initInfo() {
    }

    companion object {
        const val DEFAULT_FORMAT = 0
    }

    override fun initView() {
        // The title string is read through the application context's resources rather than the
        // activity's own.
        findViewById<ToolbarTextView>(R.id.toolbar_title)?.text =
            OSportApplciation.getContext().resources.getString(R.string.settings_date_format)
        // The key defaults to 3 when unset. Values 0, 1 and 2 show icons 1 to 3; for example, a
        // stored 2 shows only iv_select_3. Every other value, including the unset default 3 or a
        // stray 7, falls to the else branch and shows iv_select_4. Each branch sets all four
        // icons, so exactly one is ever visible.
        if (SpHelper.getInt("time_format", 3) == 0) {
            findViewById<ImageView>(R.id.iv_select_1).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_select_2).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_select_3).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_select_4).visibility = View.GONE
        } else if (SpHelper.getInt("time_format", 3) == 1) {
            findViewById<ImageView>(R.id.iv_select_1).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_select_2).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_select_3).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_select_4).visibility = View.GONE
        } else if (SpHelper.getInt("time_format", 3) == 2) {
            findViewById<ImageView>(R.id.iv_select_1).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_select_2).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_select_3).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_select_4).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.iv_select_1).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_select_2).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_select_3).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_select_4).visibility = View.VISIBLE
        }

        // The week key defaults to 2. A stored 0 shows iv_select_5 and a 1 shows iv_select_6.
        // Anything else, such as unset, 2 or -1, shows iv_select_7, and every branch sets all
        // three icons.
        if (SpHelper.getInt("time_format_week", 2) == 0) {
            findViewById<ImageView>(R.id.iv_select_5).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_select_6).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_select_7).visibility = View.GONE
        } else if (SpHelper.getInt("time_format_week", 2) == 1) {
            findViewById<ImageView>(R.id.iv_select_5).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_select_6).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_select_7).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.iv_select_5).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_select_6).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_select_7).visibility = View.VISIBLE
        }

        // Each option row gets its own listener instance holding this activity, so tap handling
        // lives in those classes, not in onClick below.
        findViewById<ThemeTextView>(R.id.tv_unit_time).setOnClickListener(UnitClickListener1(this))

        findViewById<ThemeTextView>(R.id.tv_unit_time2).setOnClickListener(UnitClickListener2(this))

        findViewById<ThemeTextView>(R.id.tv_unit_time3).setOnClickListener(UnitClickListener3(this))

        findViewById<ThemeTextView>(R.id.tv_unit_time4).setOnClickListener(UnitClickListener4(this))

        findViewById<ThemeTextView>(R.id.tv_unit_time5).setOnClickListener(UnitClickListener5(this))

        findViewById<ThemeTextView>(R.id.tv_unit_time6).setOnClickListener(UnitClickListener6(this))

        findViewById<ThemeTextView>(R.id.tv_unit_time7).setOnClickListener(UnitClickListener7(this))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(BackClickListener(this))
        // Theming runs only when globalTextColor is non-null. Otherwise the colours defined in the
        // layout stay untouched, background included.
        if (themeColor?.globalTextColor != null) {
            val isLight = ThemeManager.getInstance().isLightMode()
            // The toolbar is skipped only when the theme name is exactly "white" and light mode is
            // on. A white theme in dark mode, or any other theme name in either mode, is
            // recoloured.
            if ("white" != themeColor?.themeName || !isLight) {
                // fall back to white when no navigation colour is configured
                findViewById<RelativeLayout>(R.id.toolbar).setBackgroundColor(
                    if (themeColor?.navBackColor == "" || TextUtils.isEmpty(
                            themeColor?.navBackColor
                        )
                    ) resources.getColor(com.just.agentweb.R.color.white) else Color.parseColor(themeColor?.navBackColor)
                )
                // The title text follows the same rule as the bar. A null or empty navTextColor
                // gives white; otherwise Color.parseColor is used, which throws
                // IllegalArgumentException on a string it cannot parse.
                findViewById<ToolbarTextView>(R.id.toolbar_title).setTextColor(
                    if (themeColor?.navTextColor == "" || TextUtils.isEmpty(
                            themeColor?.navTextColor
                        )
                    ) resources.getColor(com.just.agentweb.R.color.white) else Color.parseColor(themeColor?.navTextColor)
                )
            }
            // Both section header bars take navBackColor through ColorUtils.parseColor outside the
            // white/light-mode check. They are tinted even when the toolbar above is left alone.
            findViewById<RelativeLayout>(R.id.rl_unit_title).setBackgroundColor(
                ColorUtils.parseColor(
                    themeColor?.navBackColor
                )
            )
            findViewById<RelativeLayout>(R.id.rl_unit_title2).setBackgroundColor(
                ColorUtils.parseColor(
                    themeColor?.navBackColor
                )
            )

            // This option text, the six after it and both section titles share globalTextColor,
            // which the enclosing check has already found non-null.
            findViewById<ThemeTextView>(R.id.tv_unit_time).setTextColor(
                ColorUtils.parseColor(
                    themeColor?.globalTextColor
                )
            )

            findViewById<ThemeTextView>(R.id.tv_unit_time2).setTextColor(
                ColorUtils.parseColor(
                    themeColor?.globalTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_unit_time3).setTextColor(
                ColorUtils.parseColor(
                    themeColor?.globalTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_unit_time4).setTextColor(
                ColorUtils.parseColor(
                    themeColor?.globalTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_unit_time5).setTextColor(
                ColorUtils.parseColor(
                    themeColor?.globalTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_unit_time6).setTextColor(
                ColorUtils.parseColor(
                    themeColor?.globalTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_unit_time7).setTextColor(
                ColorUtils.parseColor(
                    themeColor?.globalTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_unit_title).setTextColor(
                ColorUtils.parseColor(
                    themeColor?.globalTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_unit_title2).setTextColor(
                ColorUtils.parseColor(
                    themeColor?.globalTextColor
                )
            )
            // Exactly two entries produce a horizontal gradient, with the first colour on the left
            // and the second on the right.
            if (backGroundColorLists != null && backGroundColorLists?.size == 2) {
                val drawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(
                        ColorUtils.parseColor(backGroundColorLists?.get(0)),
                        ColorUtils.parseColor(
                            backGroundColorLists?.get(1)
                        )
                    )
                )
                findViewById<LinearLayout>(R.id.ll_unit_format_bgk).background = drawable
            } else if (themeColor?.themeName != "") {
                // This runs when themeName is not the empty string, and a null name also passes.
                // The background becomes a solid fill of the first entry; a list of three colours
                // gives just the first one. getOrNull(0) hands null to ColorUtils.parseColor when
                // the list is null or empty.
                findViewById<LinearLayout>(R.id.ll_unit_format_bgk).setBackgroundColor(
                    ColorUtils.parseColor(
                        backGroundColorLists?.getOrNull(0)
                    )
                )
            }
            // The back arrow is tinted only when navImageColor is set and the theme is not
            // "white". Unlike the toolbar check, this ignores light mode, so a white theme in dark
            // mode gets a recoloured toolbar but an untinted arrow.
            if (themeColor?.navImageColor != null) {
                if ("white" != themeColor?.themeName) {
                    findViewById<ImageView>(R.id.iv_back).setColorFilter(
                        ColorUtils.parseColor(
                            themeColor?.navImageColor
                        )
                    )
                }
            }
        }
    }

    /**
     * Clicks on this screen go to the listener objects attached in initView, so nothing is handled
     * here.
     */
    override fun onClick(v: View) {
    }
}
