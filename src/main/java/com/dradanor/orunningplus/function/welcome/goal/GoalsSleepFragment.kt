/*
 * Shows a sleep-goal page in the welcome flow, where two wheels pick hours (1 to 12) and minutes
 * (0 to 59). The previous and next arrows and each wheel report to separate listener objects, and
 * every one of them receives this fragment, so the goal fields are public for them to reach.
 * initView does all the work once: it wires the listeners, fills and styles the wheels, then
 * themes the header. Theming runs only when getNavBackColor1 is non-empty. A dark-mode pass sets
 * white text and a solid header, then a global text colour pass overrides that text and replaces
 * the header background with a gradient or a solid colour.
 */
package com.dradanor.orunningplus.function.welcome.goal

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.view.PickerView.adapter.ArrayWheelAdapter
import com.dradanor.orunningplus.view.WheelView.view.WheelView

import com.dradanor.orunningplus.function.welcome.goal.SleepHourSelectListener
import com.dradanor.orunningplus.function.welcome.goal.SleepMinuteSelectListener
import com.dradanor.orunningplus.function.welcome.goal.SleepNextClickListener
import com.dradanor.orunningplus.function.welcome.goal.SleepPreviousClickListener
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.ThemeManager

import kotlinx.android.synthetic.main.fragment_goals_sleep.*

/**
 * 设置我的睡眠目标
 */
class GoalsSleepFragment : BaseFragment() {

    // Read once when the fragment object is constructed, so a theme change after that is not seen
    // by this instance.
    private val isLightMode: Boolean = ThemeManager.getInstance().isLightMode()
    private val userInfo = UserManager.getInstance().getUserInfo();
    // The default of 480 minutes is 8 h × 60, which agrees with sleepGoalHours "8",
    // sleepGoalMinutesPart "0" and the starting positions of both wheels in initView.
    var sleepGoalMinutes: Int = 1 * 480;
    // The hour and minute parts are kept as strings, in the same form as the wheel entries, beside
    // the combined minute count.
    var sleepGoalHours: String = "8";
    var sleepGoalMinutesPart: String = "0";
    companion object {
        const val INITIAL_VALUE:Int = 0;
    }

    // The synthetic view names used in initView, such as wv_one and fl_manage_sleep, are bound
    // from this layout.
    override fun getLayoutId(): Int {
        return R.layout.fragment_goals_sleep
    }

    override fun initView() {
        iv_previous.setOnClickListener(SleepPreviousClickListener(this@GoalsSleepFragment))
        iv_next.setOnClickListener(SleepNextClickListener(this@GoalsSleepFragment))
        // The second-step progress image is shown, with the goals label in the text colour and the
        // personal and device labels in gray, marking goals as the current stage.
        iv_progress.setImageResource(R.mipmap.progress_2_select)
        tv_welcome_goals.setTextColor(getTextColor())
        tv_welcome_personal.setTextColor(getBGGrayColor())
        tv_welcome_device.setTextColor(getBGGrayColor())
        //选项1
        val options1Items = java.util.ArrayList<String>()
        // Hours run from 1 to 12, so there are twelve entries and index k holds k+1; there is no
        // zero hour.
        var i: Int = 1
        while(i<13){
            options1Items.add((i).toString())
            i++
        }

        //选项2
        val options2Items = java.util.ArrayList<String>()
        // The minute wheel holds "0" to "59", 60 entries, so each index equals its minute value.
        var j: Int = 0
        while(j<60){
            options2Items.add((j).toString())
            j++
        }

        wv_one.setTextXOffset(10)
        wv_one.setLineSpacingMultiplier(2.0f)
        wv_one.setDividerType(WheelView.DividerType.FILL)
        wv_one.setTextColorCenter(getIconColor())
        // Index 7 holds "8" (7+1), matching the 8-hour default in sleepGoalHours.
        wv_one.setCurrentItem(7);
        wv_one.setLabel("h")
        wv_one.setAdapter(ArrayWheelAdapter(options1Items))
        // The listener receives the same list the adapter shows, so a selected index can be mapped
        // back to its hour string.
        wv_one.setOnItemSelectedListener(SleepHourSelectListener(this@GoalsSleepFragment, options1Items))
        wv_two.setTextXOffset(10)
        wv_two.setLineSpacingMultiplier(2.0f)
        wv_two.setDividerType(WheelView.DividerType.FILL)
        wv_two.setTextColorCenter(getIconColor())
        wv_two.setLabel("min")
        // Index 0 is "0" minutes, matching sleepGoalMinutesPart.
        wv_two.setCurrentItem(0)
        wv_two.setAdapter(ArrayWheelAdapter(options2Items))
        wv_two.setOnItemSelectedListener(SleepMinuteSelectListener(this@GoalsSleepFragment, options2Items))
        // When getNavBackColor1 returns an empty string, none of the theming below runs, and the
        // labels keep the colours set at the top of this method.
        if (getNavBackColor1() != "") {
            // Outside light mode the header takes the first background colour, or white when it is
            // empty, and its labels are drawn white.
            if (!isLightMode) {
                val firstColor = getBackGroundColorLists()?.getOrNull(0)
                fl_manage_sleep.setBackgroundColor(
                    if (TextUtils.isEmpty(firstColor)
                    ) ContextCompat.getColor(
                        OSportApplciation.getContext(),
                        R.color.white
                    ) else Color.parseColor(firstColor)
                )
                tv_manage_sleep.setTextColor(
                    ContextCompat.getColor(
                        OSportApplciation.getContext(),
                        R.color.white
                    )
                )
                tv_welcome_personal.setTextColor(
                    ContextCompat.getColor(
                        OSportApplciation.getContext(),
                        R.color.white
                    )
                )
                tv_welcome_goals.setTextColor(
                    ContextCompat.getColor(
                        OSportApplciation.getContext(),
                        R.color.white
                    )
                )
                tv_welcome_device.setTextColor(
                    ContextCompat.getColor(
                        OSportApplciation.getContext(),
                        R.color.white
                    )
                )
            }
            // This block runs after the block above, so a configured global text colour
            // overrides the white text set there for the same four labels.
            if (getglobalTextColor1() != "") {
                tv_manage_sleep.setTextColor(
                    ColorUtils.parseColor(
                        getglobalTextColor1()
                    )
                )
                tv_welcome_personal.setTextColor(
                    ColorUtils.parseColor(
                        getglobalTextColor1()
                    )
                )
                tv_welcome_goals.setTextColor(
                    ColorUtils.parseColor(
                        getglobalTextColor1()
                    )
                )
                tv_welcome_device.setTextColor(
                    ColorUtils.parseColor(
                        getglobalTextColor1()
                    )
                )
                // Exactly two background colours give a left-to-right gradient from the first
                // colour to the second. One, three or more colours fall to the else branch, which
                // uses only the first, and getOrNull yields null on an empty list instead of
                // throwing.
                if (getBackGroundColorLists()?.size == 2) {
                    val topColor = ColorUtils.parseColor(
                        getBackGroundColorLists()?.get(0)
                    )
                    val bottomColor = ColorUtils.parseColor(
                        getBackGroundColorLists()?.get(
                            1
                        )
                    )
                    //创建渐变
                    val colors = intArrayOf(topColor, bottomColor)
                    /*
                     * Orientation 决定该对象的渐变的方向
                     * colors 定义了该对象的渐变颜色数组
                     */
                    val mGradientDrawable = GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        colors
                    )
                    fl_manage_sleep.background = mGradientDrawable
                } else {
                    fl_manage_sleep.setBackgroundColor(
                        ColorUtils.parseColor(
                            getBackGroundColorLists()?.getOrNull(
                                0
                            )
                        )
                    )
                }
            }
        }
    }
    // These hooks do nothing here, so all page state comes from initView and the field defaults.
    override fun lazyLoadData() {
    }

    override fun viewResume() {
    }


    override fun initInjector() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
