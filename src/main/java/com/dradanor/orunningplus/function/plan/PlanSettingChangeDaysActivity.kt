/*
 * Activity showing seven weekday labels, a back icon and a plan-created row, and all of its work
 * happens in initView because the other hooks are empty. initView first colors the toolbar,
 * labels, weekday row and page background from themeColor and backGroundColorLists, then picks
 * planContent from a stored goal index. Every weekday listener gets this activity plus one shared
 * tinted drawable, and the plan-created listener gets a mutable int ref that starts at -1.
 * isBitSet and setBitValue read and write one bit of an int.
 */
package com.dradanor.orunningplus.function.plan

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.getGlobalTextColor
import com.dradanor.orunningplus.bean.getNavImageColor
import com.dradanor.orunningplus.function.plan.MonDayClickListener
import com.dradanor.orunningplus.function.plan.PlanCreatedClickListener
import com.dradanor.orunningplus.function.plan.SatDayClickListener
import com.dradanor.orunningplus.function.plan.SunDayClickListener
import com.dradanor.orunningplus.function.plan.ThuDayClickListener
import com.dradanor.orunningplus.function.plan.FriDayClickListener
import com.dradanor.orunningplus.function.plan.WedDayClickListener
import com.dradanor.orunningplus.function.plan.TueDayClickListener
import com.dradanor.orunningplus.function.plan.BackClickListener
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.activity_plan_change_days.*

class PlanSettingChangeDaysActivity :
    BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_plan_change_days
    }

    // One flag per weekday, each starting false, and nothing in this class changes them after
    // construction.
    var selectedSun = false
    var selectedMon = false
    var selectedTue = false
    var selectedWed = false
    var selectedThu = false
    var selectedFri = false
    var selectedSat = false
    override fun initData() {
    }

    override fun initInfo() {
    }

    override fun onClick(v: View) {
    }

    override fun initView() {
        // Theming runs only when a global text color is present, and with none the views keep
        // their layout colors.
        val textColors = themeColor?.globalTextColor
        if (textColors != null) {
            // In light mode with the theme named white, the toolbar and its title keep their
            // layout colors, but the labels below are still recolored.
            if (ThemeManager.getInstance().isLightMode() && (themeColor?.themeName == "white")) {

            } else {
                // An empty or missing color falls back to white;
                // any other value must be a parseable color string or parseColor throws.
                toolbar.setBackgroundColor(if (TextUtils.isEmpty(themeColor?.navBackColor))ContextCompat.getColor(this, R.color.white) else Color.parseColor(themeColor?.navBackColor));
                toolbar_title. setTextColor(if (TextUtils.isEmpty(themeColor?.navTextColor))ContextCompat.getColor(this, R.color.white) else Color.parseColor(themeColor?.navTextColor));
            }
            tv_add_rcpcat.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_reminder_add_repeat_sun.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_reminder_add_repeat_mon.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            // The weekday row takes the cell background color, not the text color.
            ll_week_day.setBackgroundColor(ColorUtils.parseColor(themeColor?.homeCellBackColor))
            tv_reminder_add_repeat_tue.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_reminder_add_repeat_wed.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_reminder_add_repeat_thu.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_reminder_add_repeat_fri.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_reminder_add_repeat_sat.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            val colorLists = backGroundColorLists
            // Exactly two colors give a left-to-right gradient; otherwise only the first color is
            // used, so a null or empty list passes null on.
            if (colorLists != null && colorLists.size == 2) {
                val drawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(ColorUtils.parseColor(backGroundColorLists?.get(0)),ColorUtils.parseColor(backGroundColorLists?.get(1)))
                )
                rl_plan_change_days.background = drawable
            } else {
                rl_plan_change_days.setBackgroundColor(ColorUtils.parseColor(backGroundColorLists?.getOrNull(0)))
            }
        }
        // The back icon is tinted only when a nav image color exists and the theme is not named
        // white, and an empty value tints it white.
        val imageColor = themeColor?.navImageColor
        if (imageColor != null) {
            if (themeColor?.themeName != "white") {
                iv_back.setColorFilter(if (TextUtils.isEmpty(themeColor?.navImageColor))ContextCompat.getColor(this, R.color.white) else Color.parseColor(themeColor?.navImageColor));
            }
        }

        iv_back.setOnClickListener(BackClickListener(this))
        // The !! throws if the drawable cannot be loaded; this one instance is tinted once and
        // shared by all seven weekday listeners, so a change one listener makes to it shows for
        // all.
        val checkedICan = ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.reminder_custom_select)!!
        // A missing key yields DEFAULT_WEEKS, so 0 and absent both give beginner content 1, 1
        // gives beginner content 2, and any other value, negatives included, gives the competitive
        // text.
        planContent = when (SpHelper.getInt("select_weeks_km_goals", DEFAULT_WEEKS)) {
            0 -> {
                OSportApplciation.getContext().getString(R.string.plan_beginner_content1)
            }
            1 -> {
                OSportApplciation.getContext().getString(R.string.plan_beginner_content2)
            }
            else -> {
                OSportApplciation.getContext().getString(R.string.plan_competitive_content1)
            }
        }
        // Tinting happens before any listener is attached, so every weekday listener receives the
        // already tinted drawable.
        checkedICan.setTint(
            ContextCompat.getColor(
                OSportApplciation.getContext(),
                R.color.remind_repeat_selected
            )
        )

        tv_reminder_add_repeat_sun.setOnClickListener(
            SunDayClickListener(
                this@PlanSettingChangeDaysActivity,
                checkedICan
            )
        )
        tv_reminder_add_repeat_mon.setOnClickListener(
            MonDayClickListener(
                this@PlanSettingChangeDaysActivity,
                checkedICan
            )
        )
        tv_reminder_add_repeat_tue.setOnClickListener(
            TueDayClickListener(
                this@PlanSettingChangeDaysActivity,
                checkedICan
            )
        )
        tv_reminder_add_repeat_wed.setOnClickListener(
            WedDayClickListener(
                this@PlanSettingChangeDaysActivity,
                checkedICan
            )
        )
        tv_reminder_add_repeat_thu.setOnClickListener(
            ThuDayClickListener(
                this@PlanSettingChangeDaysActivity,
                checkedICan
            )
        )
        tv_reminder_add_repeat_fri.setOnClickListener(
            FriDayClickListener(
                this@PlanSettingChangeDaysActivity,
                checkedICan
            )
        )
        tv_reminder_add_repeat_sat.setOnClickListener(
            SatDayClickListener(
                this@PlanSettingChangeDaysActivity,
                checkedICan
            )
        )

        // Wrapped in a ref so the listener can read and update the plan type after initView
        // returns, starting from -1.
        val planType = Ref.IntRef()
        planType.element = -1

        ll_plan_created.setOnClickListener(
            PlanCreatedClickListener(
                planType,this@PlanSettingChangeDaysActivity, 0
            )
        )
    }

    // 判断 set 的第 bit 位是否为 1
    fun isBitSet(bit: Int, set: Int): Boolean {
        // Shift first, then mask: for bit 2 and set 5 (binary 101), 5 shr 2 is 1 and 1 and 1 is 1,
        // so the result is true, while bit 1 gives 2 and 1 = 0, false.
        return set shr bit and 1 == 1
    }

    // 根据 bit 置位或清除 origin 的第 shift 位
    fun setBitValue(bit: Boolean, shift: Int, origin: Int): Int {
        // Setting bit 3 in 5 gives 5 or 8 = 13, and clearing bit 2 in 5 gives 5 and not 4 = 1; the
        // shift uses only its low five bits, so a shift of 32 acts on bit 0.
        return if (bit) origin or (1 shl shift) else origin and (1 shl shift).inv()
    }
    // Construction-time default that initView overwrites from the stored goal index.
    var planContent =
        OSportApplciation.getContext().getString(R.string.plan_beginner_content)

    companion object {
        // Fallback goal index when select_weeks_km_goals is absent, which selects beginner content
        // 1.
        const val DEFAULT_WEEKS = 0
    }
}
