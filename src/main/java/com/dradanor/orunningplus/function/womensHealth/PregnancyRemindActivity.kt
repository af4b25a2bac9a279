/*
 * Lets the user choose one of four reminder lead times and saves the choice as an integer from 0
 * to 3 under the preference key "PREGNANCY_REMIND_TIME_DAY" through SpHelper. All the work happens
 * in initView. It first applies the theme's colours and tints the back arrow. It then wires four
 * option labels so that each tap shows only that option's check mark and writes its index. Finally
 * it reads the stored index to restore the matching check mark. The other lifecycle overrides do
 * nothing.
 */
package com.dradanor.orunningplus.function.womensHealth

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat

import com.just.agentweb.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.SpHelper

import kotlinx.android.synthetic.main.activity_pregnancy_remind_cycle.*

class PregnancyRemindActivity : BaseActivity() {

    // Fallback returned by SpHelper.getInt when nothing is stored yet, so the first visit shows
    // the first option ("none") as checked.
    companion object {
        const val defaultSelection = 0
    }

    override fun getLayoutId(): Int {
        return com.dradanor.gojiactive.R.layout.activity_pregnancy_remind_cycle
    }

    override fun initView() {
        // Theme styling runs only when the theme defines a global text colour; otherwise the
        // layout's own colours stay. The parsed colour is applied to all four option labels.
        if (getThemeColor()?.globalTextColor != null) {
            ColorUtils.parseColor(getThemeColor()?.globalTextColor)
                .also {
                    tv_none.setTextColor(it)
                    tv_day_before.setTextColor(it)
                    tv_days_before.setTextColor(it)
                    tv_weeks_before.setTextColor(it)
                    toolbar_title.setTextColor(
                        ColorUtils.parseColor(
                            getThemeColor()?.navTextColor
                        )
                    )
                    toolbar.setBackgroundColor(
                        ColorUtils.parseColor(
                            getThemeColor()?.navBackColor
                        )
                    )
                    // The "gray" theme gets a left-to-right gradient from the first two background
                    // entries. getOrNull yields null instead of throwing when the list is shorter,
                    // and ColorUtils.parseColor decides what that null becomes.
                    if (getThemeColor()?.themeName == "gray") {
                        val colors = intArrayOf(
                            ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)),
                            ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(1))
                        )
                        val gradientDrawable = GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            colors
                        )
                        rl_pregnancy_remind_bgk.background = gradientDrawable
                    } else {
                        // Every other theme gets a solid background from the first entry only.
                        rl_pregnancy_remind_bgk.setBackgroundColor(
                            ColorUtils.parseColor(
                                getBackGroundColorLists()?.getOrNull(0)
                            )
                        )
                    }
                }
        }

        if (getThemeColor()?.navImageColor != null) {
            // The back arrow is tinted only when a nav image colour exists and the theme is not
            // "white". An empty colour string falls back to the white colour resource; anything
            // else goes through Color.parseColor.
            if (getThemeColor()?.themeName != "white") {
                iv_back.setColorFilter(getThemeColor()?.navImageColor.let { if (TextUtils.isEmpty(it)) ContextCompat.getColor(this, R.color.white) else Color.parseColor(it) })
            }
        }

        toolbar_title.text = OSportApplciation.getContext().resources.getString(com.dradanor.gojiactive.R.string.reminders_remind)

        iv_back.setOnClickListener {
            this.finish()
        }

        // The stored indices follow the order of the labels: none is 0, day before is 1, days
        // before is 2, weeks before is 3. The restore chain below relies on the same numbers, so
        // change both together.
        tv_none.setOnClickListener {
            iv_select_1.visibility = View.VISIBLE
            iv_select_2.visibility = View.GONE
            iv_select_3.visibility = View.GONE
            iv_select_4.visibility = View.GONE
            // The choice is persisted as soon as the label is tapped; there is no separate save or
            // confirm step.
            SpHelper.put("PREGNANCY_REMIND_TIME_DAY", 0)
            AppLogger.log("PREGNANCY_REMIND_TIME_DAY"+0)

        }
        tv_day_before.setOnClickListener {
            iv_select_1.visibility = View.GONE
            iv_select_2.visibility = View.VISIBLE
            iv_select_3.visibility = View.GONE
            iv_select_4.visibility = View.GONE
            SpHelper.put("PREGNANCY_REMIND_TIME_DAY", 1)
            AppLogger.log("PREGNANCY_REMIND_TIME_DAY"+1)

        }
        tv_days_before.setOnClickListener {
            iv_select_1.visibility = View.GONE
            iv_select_2.visibility = View.GONE
            iv_select_3.visibility = View.VISIBLE
            iv_select_4.visibility = View.GONE
            SpHelper.put("PREGNANCY_REMIND_TIME_DAY", 2)
            AppLogger.log("PREGNANCY_REMIND_TIME_DAY"+2)

        }
        tv_weeks_before.setOnClickListener {
            iv_select_1.visibility = View.GONE
            iv_select_2.visibility = View.GONE
            iv_select_3.visibility = View.GONE
            iv_select_4.visibility = View.VISIBLE
            SpHelper.put("PREGNANCY_REMIND_TIME_DAY", 3)
            AppLogger.log("PREGNANCY_REMIND_TIME_DAY"+3)
        }

        // Mark the stored reminder time as selected
        if (SpHelper.getInt("PREGNANCY_REMIND_TIME_DAY", defaultSelection) == 0) {
            iv_select_1.visibility = View.VISIBLE
            iv_select_2.visibility = View.GONE
            iv_select_3.visibility = View.GONE
            iv_select_4.visibility = View.GONE
        } else if (SpHelper.getInt("PREGNANCY_REMIND_TIME_DAY", defaultSelection) == 1) {
            iv_select_1.visibility = View.GONE
            iv_select_2.visibility = View.VISIBLE
            iv_select_3.visibility = View.GONE
            iv_select_4.visibility = View.GONE
        } else if (SpHelper.getInt("PREGNANCY_REMIND_TIME_DAY", defaultSelection) == 2) {
            iv_select_1.visibility = View.GONE
            iv_select_2.visibility = View.GONE
            iv_select_3.visibility = View.VISIBLE
            iv_select_4.visibility = View.GONE
        } else {
            // Any stored value other than 0, 1 or 2 lands here. For example, a stored 3, or an
            // out-of-range 7, both show the weeks-before check mark.
            iv_select_1.visibility = View.GONE
            iv_select_2.visibility = View.GONE
            iv_select_3.visibility = View.GONE
            iv_select_4.visibility = View.VISIBLE
        }
    }

    // These hooks are empty because setup, listeners and restoring the selection all happen in
    // initView.
    override fun initInfo() {

    }

    override fun onClick(v: View) {

    }

    override fun initData() {

    }
}
