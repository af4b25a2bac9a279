/*
 * Shows a fixed introduction screen for the menstruation settings. initView colours the header and
 * two text lines from the inherited theme, sets the screen background, tints the back icon and
 * makes that icon close the screen. The other lifecycle hooks and onClick are left empty.
 */
package com.dradanor.orunningplus.function.womensHealth

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity

import kotlinx.android.synthetic.main.activity_menstruation_introduced.*

import com.dradanor.orunningplus.utils.ColorUtils

class MenstruationIntroducedActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_menstruation_introduced
    }

    override fun initInfo() {

    }

    override fun initData() {

    }

    override fun initView() {
        if (themeColor?.globalTextColor != null) {
            rl_title_introduced.setBackgroundColor(ColorUtils.parseColor(themeColor?.navBackColor))
            toolbar_setting_introduced_title.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_time_setting_introduced.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_time_setting_introduced2.setTextColor(ColorUtils.parseColor(themeColor?.grayTextColor))
            // The background is painted only when themeName is also set. Two listed colours make a
            // left-to-right gradient, and any other count gives a solid fill from the first entry,
            // or from null via getOrNull when the list is empty.
            if (themeColor?.themeName!= null) {
                if (themeColor?.backGroundColorLists?.size == 2) {
                    val colors = intArrayOf(ColorUtils.parseColor(backGroundColorLists?.get(0)),ColorUtils.parseColor(backGroundColorLists?.get(1)))
                    val gd = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                    rl_setting_introduced_bgk.background = gd
                } else {
                    rl_setting_introduced_bgk.setBackgroundColor(ColorUtils.parseColor(backGroundColorLists?.getOrNull(0)))
                }
            }
        }

        if(themeColor?.navImageColor != null){
            // The back icon follows the same rule as on the pregnancy screen: no tint under the
            // "white" theme, white for an empty navImageColor, and otherwise Color.parseColor of
            // that value.
            if(themeColor?.themeName != "white"){
                iv_menstrual_cycle_setting_introduced_back.setColorFilter(if(TextUtils.isEmpty(themeColor?.navImageColor)) Color.WHITE else Color .parseColor(themeColor?.navImageColor));
            }
        }
        // The title string is read through the application context's resources, not through
        // ResourceHelper.
        toolbar_setting_introduced_title.text =
            OSportApplciation.getContext().resources.getString(R.string.physiological_menstruation_setting)

        iv_menstrual_cycle_setting_introduced_back.setOnClickListener {
            this.finish()
        }

    }

    override fun onClick(v: View) {

    }
}
