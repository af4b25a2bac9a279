/*
 * Shows the calorie-goal step of the welcome flow. Previous and next clicks go to listeners that
 * hold this fragment, and a wheel offers calorie values to pick from. CaloriesWheelListener gets
 * the same list the adapter displays, so a selected index can be turned back into its value. The
 * header and step texts are then tinted from BaseFragment theme colours in two ordered blocks, and
 * the second block overrides the first.
 */
package com.dradanor.orunningplus.function.welcome.goal

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.UserInfo
import com.dradanor.orunningplus.view.PickerView.adapter.ArrayWheelAdapter
import com.dradanor.orunningplus.view.WheelView.view.WheelView

import com.dradanor.orunningplus.function.welcome.goal.CaloriesWheelListener
import com.dradanor.orunningplus.function.welcome.goal.NextClickListener
import com.dradanor.orunningplus.function.welcome.goal.PreviousClickListener
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.ThemeManager

import kotlinx.android.synthetic.main.fragment_calorices.*

class GoalsCaloricesFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_calorices
    }

    override fun lazyLoadData() {
    }

    // Fixed when the fragment instance is constructed, so a later theme change needs a new
    // instance.
    private val isLightMode = ThemeManager.getInstance().isLightMode()
    override fun viewResume() {
    }

    override fun initInjector() {
    }

    override fun initView() {
        //设置点击事件
        iv_previous.setOnClickListener(PreviousClickListener(this))
        iv_next.setOnClickListener(NextClickListener(this))

        // The goals step is highlighted with getTextColor while the personal and device steps are
        // grey, until the theme blocks below may recolour them.
        iv_progress.setImageResource(R.mipmap.progress_2_select)
        tv_welcome_goals.setTextColor(getTextColor())
        tv_welcome_personal.setTextColor(getBGGrayColor())
        tv_welcome_device.setTextColor(getBGGrayColor())
        // Builds 300 entries from "100" to "30000" in steps of 100, so index i holds (i + 1) *
        // 100.
        var list: MutableList<String> = ArrayList()
        for (i in 1..300) {
            list.add((i * 100).toString())
        }
        wv_one.setTextXOffset(10)
        wv_one.setLineSpacingMultiplier(2.toFloat())
        wv_one.dividerType = WheelView.DividerType.FILL
        wv_one.setTextColorCenter(getIconColor())
        // Index 35 starts the wheel on "3600", as (35 + 1) * 100 = 3600.
        wv_one.currentItem = 35
        wv_one.setLabel(getString(R.string.caloriesunit))
        wv_one.adapter = ArrayWheelAdapter(list)
        // The listener gets the same list object as the adapter, so the index it receives maps to
        // the string shown on the wheel.
        wv_one.setOnItemSelectedListener(CaloriesWheelListener(this, list))
        // No theme colours are applied unless a navigation back colour is set.
        if (getNavBackColor1() != ""){
            // Outside light mode the header is a flat first colour, white when empty, with white
            // texts.
            if (!isLightMode) {
                val firstColor = getBackGroundColorLists()?.getOrNull(0)
                fl_sport_detail_calories.setBackgroundColor(if (firstColor == "" || TextUtils.isEmpty(firstColor)) ContextCompat.getColor(OSportApplciation.getContext2(), R.color.white) else Color.parseColor(firstColor))
                tv_sport_detail_calories.setTextColor(ContextCompat.getColor(OSportApplciation.getContext2(), R.color.white))
                tv_welcome_personal.setTextColor(ContextCompat.getColor(OSportApplciation.getContext2(), R.color.white))
                tv_welcome_goals.setTextColor(ContextCompat.getColor(OSportApplciation.getContext2(), R.color.white))
                tv_welcome_device.setTextColor(ContextCompat.getColor(OSportApplciation.getContext2(), R.color.white))
            }
            // The global text colour overrides the white texts, so it must come after the
            // block above; two background colours give a left-to-right gradient, any other count the
            // first colour only.
            if (getglobalTextColor1() != ""){
                tv_sport_detail_calories.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
                tv_welcome_personal.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
                tv_welcome_goals.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
                tv_welcome_device.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
                if (getBackGroundColorLists()?.size == 2){
                    var drawable =
                        GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(ColorUtils.parseColor(getBackGroundColorLists()?.get(0)),ColorUtils.parseColor(getBackGroundColorLists()?.get(1))));
                    fl_sport_detail_calories.background = drawable
                }else{
                    fl_sport_detail_calories.setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)));
                }
            }
        }

    }

    // Taken from UserManager when the fragment instance is constructed, not when its view is
    // built.
    private val userInfo: UserInfo = UserManager.getInstance().getUserInfo()
    // 3600 is the value shown at the wheel's starting index 35.
    var defaultCalories: Float = 3600f

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
