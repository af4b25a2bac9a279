/*
 * Shows a fixed pregnancy-information screen. initView colours the title bar, the text and the
 * back icon from the inherited theme settings. It also fills in the title and four explanatory
 * lines from string resources, and makes the back icon close the screen. initInfo, initData and
 * onClick are empty, so all the work happens in initView and nothing is loaded or stored.
 */
package com.dradanor.orunningplus.function.womensHealth

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity

import kotlinx.android.synthetic.main.activity_menstruation_int_pregnancy.*

import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.ResourceHelper

class MenstruationIntPregnancyActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_menstruation_int_pregnancy
    }

    override fun initInfo() {

    }

    override fun initData() {

    }

    override fun initView() {

        // The whole theming block runs only when globalTextColor is set. The header then takes
        // navBackColor, the heading line takes globalTextColor and the four detail lines take
        // grayTextColor.
        if (themeColor?.globalTextColor != null) {
            rl_title_pregnancy.setBackgroundColor(ColorUtils.parseColor(themeColor?.navBackColor))
            toolbar_setting_pregnancy_title.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_time_setting_pregnancy.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_time_setting_pregnancy2.setTextColor(ColorUtils.parseColor(themeColor?.grayTextColor))
            tv_time_setting_pregnancy3.setTextColor(ColorUtils.parseColor(themeColor?.grayTextColor))
            tv_time_setting_pregnancy4.setTextColor(ColorUtils.parseColor(themeColor?.grayTextColor))
            tv_time_setting_pregnancy5.setTextColor(ColorUtils.parseColor(themeColor?.grayTextColor))

            // Exactly two entries give a left-to-right gradient from the first colour to the
            // second. Any other count, one or three alike, takes the else branch and paints only
            // the first entry. When the list is empty, getOrNull yields null instead of throwing.
            if (backGroundColorLists?.size == 2) {
                val colors = intArrayOf(
                    ColorUtils.parseColor(backGroundColorLists?.get(0)),
                    ColorUtils.parseColor(backGroundColorLists?.get(1))
                )
                val gd = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                rl_setting_pregnancy_bgk.background = gd
            } else {
                rl_setting_pregnancy_bgk.setBackgroundColor(
                    ColorUtils.parseColor(
                        backGroundColorLists?.getOrNull(
                            0
                        )
                    )
                )
            }


        }

        if (themeColor?.navImageColor != null) {
            // Under a theme named "white" the back icon keeps its own colour. Otherwise an empty
            // navImageColor tints it white, and a non-empty one goes through the platform
            // Color.parseColor, which throws on a string it cannot parse.
            if (themeColor?.themeName != "white") {
                iv_menstrual_cycle_setting_pregnancy_back.setColorFilter(if (TextUtils.isEmpty(
                        themeColor?.navImageColor
                    )
                ) Color.WHITE else Color.parseColor(
                    themeColor?.navImageColor
                )
                );
            }
        }

        toolbar_setting_pregnancy_title.text =
            ResourceHelper.getString(R.string.womensHealth_setting_pregnancySettings)

        iv_menstrual_cycle_setting_pregnancy_back.setOnClickListener {
            this.finish()
        }
        // Each detail line is its title resource and its content resource joined by a bare colon,
        // so a title "A" and content "B" read "A:B".
        tv_time_setting_pregnancy2.setText(ResourceHelper.getString(R.string.womensHealth_setting_pregnancyTimeTitle) + ":" + ResourceHelper.getString(R.string.womensHealth_setting_pregnancyTimeContent))
        tv_time_setting_pregnancy3.setText(ResourceHelper.getString(R.string.womensHealth_setting_firstTrimesterTitle) + ":" + ResourceHelper.getString(R.string.womensHealth_setting_firstTrimesterContent))
        tv_time_setting_pregnancy4.setText(ResourceHelper.getString(R.string.womensHealth_setting_secondTrimesterTitle) + ":" + ResourceHelper.getString(R.string.womensHealth_setting_secondTrimesterContent))
        tv_time_setting_pregnancy5.setText(ResourceHelper.getString(R.string.womensHealth_setting_thirdTrimesterTitle) + ":" + ResourceHelper.getString(R.string.womensHealth_setting_thirdTrimesterContent))

    }

    override fun onClick(v: View) {

    }
}
