/*
 * Shows a step-goal page in the welcome flow, with one wheel of targets from 3000 to 50000 in
 * steps of 1000 and the chosen value held in the public stepGoal field. The arrows and the wheel
 * report to listener objects that each receive this fragment, so stepGoal can be reached through
 * it. initView wires those listeners, fills and styles the wheel, then themes the title bar the
 * same way the sleep-goal page does. That theming runs only when getNavBackColor1 is non-empty: a
 * dark-mode pass sets white text, then a global text colour pass overrides it. The view itself is
 * inflated in onCreateView from the same layout that getLayoutId reports.
 */
package com.dradanor.orunningplus.function.welcome.goal

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.view.PickerView.adapter.ArrayWheelAdapter
import com.dradanor.orunningplus.view.WheelView.view.WheelView

import com.dradanor.orunningplus.function.welcome.goal.StepNextClickListener
import com.dradanor.orunningplus.function.welcome.goal.StepPreviousClickListener
import com.dradanor.orunningplus.function.welcome.goal.StepSelectListener
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.ThemeManager

import kotlinx.android.synthetic.main.fragment_goals_step.*

/**
 * 设置我的步数目标
 */

class GoalsStepFragment : BaseFragment() {

    // Evaluated once at construction, so later theme changes do not reach this instance.
    private val isLightMode: Boolean = ThemeManager.getInstance().isLightMode()
    private var userInfo = UserManager.getInstance().getUserInfo();
    // The 7000-step default is the wheel entry at index 4, which initView selects.
    var stepGoal:Int = 7000;
    companion object {
        const val INITIAL_VALUE:Int = 0;
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_goals_step
    }

    override fun initView() {
        iv_previous.setOnClickListener(StepPreviousClickListener(this@GoalsStepFragment))
        iv_next.setOnClickListener(StepNextClickListener(this@GoalsStepFragment))
        // Uses the same second-step progress image and label colours as the sleep page, marking
        // goals as the current stage.
        iv_progress.setImageResource(R.mipmap.progress_2_select)
        tv_welcome_goals.setTextColor(getTextColor())
        tv_welcome_personal.setTextColor(getBGGrayColor())
        tv_welcome_device.setTextColor(getBGGrayColor())
        val options1Items = java.util.ArrayList<String>()
        // i runs from 3 to 50, giving 48 entries from 3000 to 50000, and index k holds (k+3)*1000.
        var i: Int=3
        while(i<51){
            options1Items.add((i*1000).toString())
            i++
        }
        wv_one.setTextXOffset(10)
        wv_one.setLineSpacingMultiplier(2.0f)
        wv_one.setDividerType(WheelView.DividerType.FILL)
        wv_one.setTextColorCenter(getIconColor())
        // Index 4 holds (4+3)*1000 = 7000, matching the stepGoal default.
        wv_one.setCurrentItem(4);
        wv_one.setLabel(getString(R.string.welcome_setmysetp_title))
        wv_one.setAdapter(ArrayWheelAdapter(options1Items))
        // The listener receives the same list the adapter shows, so a selected index maps to its
        // step string.
        wv_one.setOnItemSelectedListener(StepSelectListener(this@GoalsStepFragment, options1Items))
        // With an empty getNavBackColor1, nothing below runs and the labels keep the colours set
        // above.
        if (getNavBackColor1() != "") {
            // Outside light mode the title bar takes the first background colour, or white when it
            // is empty, and the header labels turn white.
            if (!isLightMode) {
                val firstColor = getBackGroundColorLists()?.getOrNull(0)
                fl_welcome_setmysetp_title.setBackgroundColor(
                    if (TextUtils.isEmpty(firstColor)
                    ) ContextCompat.getColor(
                        OSportApplciation.getContext(),
                        R.color.white
                    ) else Color.parseColor(
                        firstColor
                    )
                )
                tv_welcome_setmysetp_title.setTextColor(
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
            // This runs after the block above, so a configured global text colour replaces
            // the white text applied there.
            if (getglobalTextColor1() != "") {
                tv_welcome_setmysetp_title.setTextColor(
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
                // A list of exactly two colours becomes a left-to-right gradient with the first
                // colour on the left. Any other size uses only the first colour, and getOrNull
                // gives null for an empty list instead of throwing.
                if (getBackGroundColorLists()?.size == 2) {
                    val topColor = ColorUtils.parseColor(
                        getBackGroundColorLists()?.get(
                            0
                        )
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
                    fl_welcome_setmysetp_title.background = mGradientDrawable
                } else {
                    fl_welcome_setmysetp_title.setBackgroundColor(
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
    // No data loading or resume work is done here, so the page depends only on initView and the
    // stepGoal default.
    override fun lazyLoadData() {
    }

    override fun viewResume() {
    }
    // Inflates the same layout that getLayoutId returns. attachToRoot is false because the
    // fragment manager adds the returned view to the container itself.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_goals_step, container, false)
    }

    override fun initInjector() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



}
