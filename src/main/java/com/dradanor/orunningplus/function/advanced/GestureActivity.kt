/*
 * Shows the wrist wake-up setting screen. initView sets the toolbar title, loads the switch state
 * from the "IS_WRIST" preference and attaches WristSwitchListener, then colors the toolbar, the
 * label, the background and the back icon from the inherited themeColor and backGroundColorLists.
 * Every color string falls back to the white resource when it is null or empty. Otherwise it goes
 * through Color.parseColor, which throws IllegalArgumentException on a string it cannot parse.
 */
package com.dradanor.orunningplus.function.advanced

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.dradanor.orunningplus.function.advanced.WristSwitchListener
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity
import kotlinx.android.synthetic.main.activity_gesture.*

class GestureActivity : BaseActivity() {
    companion object {
        const val ZERO_VALUE = 0
    }

    @JvmField
    var isActive = false
    override fun getLayoutId() = R.layout.activity_gesture

    override fun onClick(v: View) {

    }

    override fun initView() {
        initToolbar(getString(R.string.settings_wake_up), true)
        // The switch starts unchecked when the key has never been stored.
        sb_advanced_gesture_wrist.isChecked = SpHelper.getBoolean("IS_WRIST", false)
        sb_advanced_gesture_wrist.setOnCheckedChangeListener(WristSwitchListener(this))

        // The toolbar, label and background coloring all depend on globalTextColor being set,
        // while the back-icon tint below is checked on its own.
        if (themeColor?.globalTextColor != null) {
            //Global
            val currentTheme = ThemeManager.getInstance()
                    .isLightMode().let {
                        // This is true only when light mode is on and the theme name is "white",
                        // and in that case the toolbar keeps its layout colors. A null themeName
                        // compares unequal, so it counts as not white.
                        themeColor?.themeName.equals("white") && it
                    }
            if (!currentTheme) {
                toolbar.setBackgroundColor(
                    themeColor?.navBackColor.let { color ->
                        if (TextUtils.isEmpty(color)) resources.getColor(com.dradanor.gojiactive.R.color.white)
                        else Color.parseColor(color)
                    })
                // toolbar tv title
                toolbar_title.setTextColor(
                    themeColor?.navTextColor.let { color ->
                        if (TextUtils.isEmpty(color)) resources.getColor(com.dradanor.gojiactive.R.color.white)
                        else Color.parseColor(color)
                    }
                )
            }

            // GestureActivity 专属个性化设置
            tv_wrist.setTextColor(
                themeColor?.globalTextColor.let { color ->
                    if (TextUtils.isEmpty(color)) resources.getColor(com.dradanor.gojiactive.R.color.white)
                    else Color.parseColor(color)
                }
            )
            // Exactly two entries give a left-to-right gradient, for example ["#000000",
            // "#FFFFFF"] runs from black to white. Any other size, including null, falls to the
            // run branch.
            backGroundColorLists?.takeIf { it.size == 2 }
                ?.let {
                    val colors = intArrayOf(backGroundColorLists?.get(0).let { color ->
                        if (TextUtils.isEmpty(color)) resources.getColor(com.dradanor.gojiactive.R.color.white)
                        else Color.parseColor(color)
                    }, backGroundColorLists?.get(1).let { color ->
                        if (TextUtils.isEmpty(color)) resources.getColor(com.dradanor.gojiactive.R.color.white)
                        else Color.parseColor(color)
                    })
                    val gradientDrawable = android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT, colors)
                    ll_gesture_bgk.background = gradientDrawable
                }
                ?: run {
                    // getOrNull yields null for an empty or null list, so the background becomes
                    // plain white; with three entries only the first color is used.
                    ll_gesture_bgk.setBackgroundColor(backGroundColorLists?.getOrNull(0).let { color ->
                        if (TextUtils.isEmpty(color)) resources.getColor(com.dradanor.gojiactive.R.color.white)
                        else Color.parseColor(color)
                    })
                }
        }

        themeColor?.run {
            // The back arrow is tinted only when navImageColor is present and the theme is not
            // named "white".
            if (themeColor?.navImageColor == null) return@run
            if (!themeColor?.themeName.equals("white")) iv_back.setColorFilter(themeColor?.navImageColor.let { color ->
                if (TextUtils.isEmpty(color)) resources.getColor(com.dradanor.gojiactive.R.color.white)
                else Color.parseColor(color)
            })
        }
    }

    override fun initData() {
    }

    override fun initInfo() {
    }
}
