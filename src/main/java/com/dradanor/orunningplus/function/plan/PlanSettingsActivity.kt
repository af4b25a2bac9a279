/*
 * Shows the plan settings screen. It applies the same theme colouring as the reminder screen to
 * the toolbar, labels and settings panel, and binds the plan switch to the stored
 * "setting_switch_plan" flag. Taps on the reminder row, the plan-end row and the back arrow, and
 * changes of the switch, are handed to separate listener objects that each receive this activity.
 */
package com.dradanor.orunningplus.function.plan

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.getGlobalTextColor
import com.dradanor.orunningplus.bean.getNavBackColor
import com.dradanor.orunningplus.bean.getNavTextColor
import com.dradanor.orunningplus.bean.getNavImageColor
import com.dradanor.orunningplus.bean.getThemeName
import com.dradanor.orunningplus.function.plan.PlanBackClickListener
import com.dradanor.orunningplus.function.plan.PlanEndClickListener
import com.dradanor.orunningplus.function.plan.PlanReminderEndClickListener
import com.dradanor.orunningplus.function.plan.PlanSwitchListener
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import kotlinx.android.synthetic.main.activity_plan_setting.*

class PlanSettingsActivity : BaseActivity() {
    // Read when the activity object is constructed, defaulting to off; it only sets the switch's
    // initial state.
    private var switchEnabled = SpHelper.getBoolean("setting_switch_plan",false)

    var planContent: String = OSportApplciation.getContext().resources.getString(R.string.plan_beginner_content)
    override fun getLayoutId() = R.layout.activity_plan_setting

    override fun initView() {
        // Goal index 0 and 1 select their own plan texts; every other stored value selects the
        // competitive text.
        planContent = when (SpHelper.getInt("select_weeks_km_goals", 0)) {
            0 -> {
                OSportApplciation.getContext().resources.getString(R.string.plan_beginner_content1)
            }
            1 -> {
                OSportApplciation.getContext().resources.getString(R.string.plan_beginner_content2)
            }
            else -> {
                OSportApplciation.getContext().resources.getString(R.string.plan_competitive_content1)

            }
        }
        // Each listener is constructed with this activity as its only argument.
        rl_reminder_set_end.setOnClickListener(PlanReminderEndClickListener(this))
        rl_plan_end.setOnClickListener(PlanEndClickListener(this))
        iv_back.setOnClickListener( PlanBackClickListener(this))
        // Theme colouring is skipped entirely without a global text colour, and the toolbar keeps
        // its layout colours in light mode with the "white" theme; empty toolbar colour strings
        // fall back to white.
        if (themeColor?.globalTextColor != null) {
            if (!(ThemeManager.getInstance().isLightMode() && themeColor?.themeName == "white")) {
                //ToolBar背景色
                toolbar.setBackgroundColor(
                    if (TextUtils.isEmpty(themeColor?.navBackColor)) {
                        resources.getColor(R.color.white)
                    } else {
                        Color.parseColor(themeColor?.navBackColor)
                    }
                )
                //ToolBar文字色
                toolbar_title.setTextColor(
                    if (TextUtils.isEmpty(themeColor?.navTextColor)) {
                        resources.getColor(R.color.white)
                    } else {
                        Color.parseColor(themeColor?.navTextColor)
                    }
                )

            }

            tv_time_setting_type2.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_time_setting_type3.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_time_setting_type.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            // Two background entries give a left-to-right gradient on the panel; any other count
            // passes just the first entry, or null when there is none, as a flat colour.
            if (backGroundColorLists?.size == 2) {
                val colors = intArrayOf(
                    ColorUtils.parseColor(
                        backGroundColorLists?.get(0)
                    ),
                    ColorUtils.parseColor(
                        backGroundColorLists?.get(1)
                    )
                )
                val drawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    colors
                )
                ll_remind_plan_set.setBackground(drawable)
            } else {
                ll_remind_plan_set.setBackgroundColor(
                    ColorUtils.parseColor(backGroundColorLists?.getOrNull(0))
                )
            }
        }
        //ToolBar返回按钮颜色
        if (themeColor?.navImageColor != null) {
            // Under the "white" theme the back arrow keeps its untinted look, and an empty image
            // colour string tints it white.
            if (
                themeColor?.themeName != "white"
            ) {
                iv_back.setColorFilter(
                    if (TextUtils.isEmpty(themeColor?.navImageColor)) {
                        resources.getColor(R.color.white)
                    } else {
                        Color.parseColor(themeColor?.navImageColor)
                    }
                )
            }

        }
        // Assigned before the listener is attached, so restoring the stored state does not reach
        // PlanSwitchListener.
        tb_time_setting_switch.isChecked = switchEnabled
        tb_time_setting_switch.setOnCheckedChangeListener(PlanSwitchListener(this))
    }

    companion object {
        private const val DEFAULT_VALUE = 0

    }

    // True when bit i of length is 1: length = 6 (binary 110) gives true for i = 1, because 6 shr
    // 1 is 3, and false for i = 0, because 6 is even.
    private fun isBitSet(i: Int, length: Int): Boolean {
        return length shr i and 1 == 1
    }

    override fun initData() {

    }

    override fun initInfo() {
    }

    override fun onClick(v: View) {
    }


}
