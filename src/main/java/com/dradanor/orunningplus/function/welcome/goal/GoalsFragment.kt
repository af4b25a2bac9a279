/*
 * Shows the intro page of the welcome goals flow, with a skin button and a next button, both wired
 * to listeners that receive this fragment. initView marks the goals step in the progress header.
 * When navBackColor1 is non-empty, it recolors the page: dark theme first switches the background
 * to the first skin color and all texts to white. A non-empty global text color then overrides
 * those texts and sets the background to a gradient or a solid color.
 */
package com.dradanor.orunningplus.function.welcome.goal

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.function.welcome.goal.GoalsNextClickListener
import com.dradanor.orunningplus.function.welcome.goal.SkinGoalClickListener
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.ThemeManager
import kotlinx.android.synthetic.main.fragment_goals.*

class GoalsFragment : BaseFragment() {

    override fun lazyLoadData() {
    }

    companion object {
        private const val defaultIndex: Int = 0

    }

    // Captured once at construction; initView reads this stored value, not the live theme state.
    private val isLightTheme: Boolean

    init {
        isLightTheme = ThemeManager.getInstance().isLightMode()
    }

    ///设置页面自定义皮肤
    override fun initView() {

        // Both listeners get the fragment itself, so any navigation they do goes through this
        // page.
        btn_skin_goal.setOnClickListener(SkinGoalClickListener(this))
        iv_next.setOnClickListener(GoalsNextClickListener(this))

        // Same progress image as GoalsDistanceFragment, so the header shows the same step on both
        // goal pages.
        iv_progress.setImageResource(R.mipmap.progress_2_select)

        // Goals step uses textColor, and the other steps use bgGrayColor, until the skin block
        // below recolors them.
        tv_welcome_goals.setTextColor(textColor)
        tv_welcome_personal.setTextColor(bgGrayColor)
        tv_welcome_device.setTextColor(bgGrayColor)


        ///设置自定义皮肤的背景色

        if (navBackColor1 != "") {

            // Only in dark mode is the background replaced: white when the first skin entry is
            // empty or missing, otherwise that entry parsed with Color.parseColor.
            if (!isLightTheme) {


                fl_welcome_setmygoals_default.setBackgroundColor(
                    if (TextUtils.isEmpty(
                            backGroundColorLists?.getOrNull(
                                0
                            )
                        )
                    ) {
                        OSportApplciation.getContext().resources.getColor(R.color.white)
                    } else {
                        Color.parseColor(backGroundColorLists?.getOrNull(0))
                    }
                )

                // Every header and body text on the page is set to white, so the later global text
                // color block must repeat the same five views to override them.
                tv_welcome_setmygoals_title.setTextColor(
                    ContextCompat.getColor(
                        OSportApplciation.getContext(),
                        R.color.white
                    )
                )
                tv_welcome_setmygoals_default.setTextColor(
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

            // Checked after the dark-theme block, so it wins in both themes whenever a global text
            // color is set.
            if (getglobalTextColor1() != "") {

                tv_welcome_setmygoals_title.setTextColor(
                    ColorUtils.parseColor(
                        getglobalTextColor1()
                    )
                )
                tv_welcome_setmygoals_default.setTextColor(
                    ColorUtils.parseColor(
                        getglobalTextColor1()
                    )
                )
                tv_welcome_personal.setTextColor(
                    ColorUtils.parseColor(
                        getglobalTextColor1()
                    )
                )
                tv_welcome_goals.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
                tv_welcome_device.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))

                // Two colors, for example a list of a dark and a light entry, become a horizontal
                // gradient from the first to the second.
                if (backGroundColorLists?.size == 2) {
                    val linearGradient = GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        intArrayOf(
                            ColorUtils.parseColor(backGroundColorLists?.get(0)),
                            ColorUtils.parseColor(backGroundColorLists?.get(1))
                        )
                    )
                    fl_welcome_setmygoals_default.background = linearGradient

                } else {
                    // Otherwise only the first entry is used; getOrNull yields null for an empty
                    // list rather than throwing here.
                    fl_welcome_setmygoals_default
                        .setBackgroundColor(
                            ColorUtils
                                .parseColor(backGroundColorLists?.getOrNull(0))
                        )

                }

            }
        }
    }

    // Layout providing the views referenced through the synthetic imports.
    override fun getLayoutId(): Int = R.layout.fragment_goals

    override fun initInjector() {
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun viewResume() {
    }

}
