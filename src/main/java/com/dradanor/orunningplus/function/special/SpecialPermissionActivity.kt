/*
 * Shows the special permission screen and applies the current theme to its toolbar, text, back
 * icon and background, all from initView. Colors come from the inherited themeColor and
 * getBackGroundColorLists; each empty color string falls back to R.color.white, while non-empty
 * strings go through Color.parseColor.
 */
package com.dradanor.orunningplus.function.special

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.utils.ThemeManager
import kotlinx.android.synthetic.main.activity_special_permission.*

class SpecialPermissionActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_special_permission
    }

    override fun initInfo() {
    }

    override fun initView() {
        initToolbar(getString(R.string.settings_special_permission), true)
        // Without a global text color, all toolbar, text and background theming is skipped and
        // layout colors stay.
        if (themeColor?.globalTextColor!=null) {
            val isLightMode=ThemeManager.getInstance().isLightMode()
            // The toolbar keeps its layout colors only when the white theme is used in light
            // mode.
            if(!(themeColor?.themeName=="white"&&isLightMode)){
                //更换toolbar的背景颜色
                val navBackColor = themeColor?.navBackColor
                // ContextCompat.getColor resolves the white fallback against this activity's
                // theme.
                toolbar.setBackgroundColor(if (TextUtils.isEmpty(navBackColor)){ContextCompat.getColor(this, R.color.white)} else Color.parseColor(navBackColor))
                //更换标题栏字体的颜色
                val navTextColor = themeColor?.navTextColor
                toolbar_title.setTextColor(if (TextUtils.isEmpty(navTextColor)){ContextCompat.getColor(this, R.color.white)} else Color.parseColor(navTextColor))
            }
            //更换字体的颜色
            val globalTextColor = themeColor?.globalTextColor
            tv_special.setTextColor(if (TextUtils.isEmpty(globalTextColor)){ContextCompat.getColor(this, R.color.white)} else Color.parseColor(globalTextColor))
            // Each gradient end is replaced by white when empty; e.g. ["", "#000000"] fades left
            // to right from white to black.
            if (getBackGroundColorLists()?.size == 2) {// 两个颜色时使用渐变
                val startColor = getBackGroundColorLists()?.get(0)
                val endColor = getBackGroundColorLists()?.get(1)
                var gradientColors: IntArray =intArrayOf(if (TextUtils.isEmpty(startColor)){ContextCompat.getColor(this, R.color.white)} else Color.parseColor(startColor),if (TextUtils.isEmpty(endColor)){ContextCompat.getColor(this, R.color.white)} else Color.parseColor(endColor))
                var gradient = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors)
                ll_special_bgk.background = gradient
            } else {
                // A null or empty list makes getOrNull yield null, which TextUtils.isEmpty treats
                // as empty, so the background turns white; with more than two colors only the
                // first is used.
                val bgColor = getBackGroundColorLists()?.getOrNull(0)
                ll_special_bgk.setBackgroundColor(if (TextUtils.isEmpty(bgColor)){ContextCompat.getColor(this, R.color.white)} else Color.parseColor(bgColor))
            }

        }

        // The tint applies whenever a nav image color exists and the theme is not "white",
        // independent of the check above.
        if (themeColor?.navImageColor!=null && themeColor?.themeName!="white") {
            //修改图标 非白色的
            val navImageColor = themeColor?.navImageColor
            iv_back.setColorFilter(if (TextUtils.isEmpty(navImageColor)){ContextCompat.getColor(this, R.color.white)} else Color.parseColor(navImageColor))
        }
    }

    override fun initData() {
    }

    override fun onClick(v: View) {
    }
}
