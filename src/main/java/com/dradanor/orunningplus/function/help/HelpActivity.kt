/*
 * Builds the help screen, which has a toolbar, three tappable rows for FAQ, feedback and
 * diagnostics, an optional notice about issue fixes, and colours taken from the current theme. All
 * the work happens in initView, while initInfo, initData and onClick stay empty. Each row's
 * listener is given this activity.
 */
package com.dradanor.orunningplus.function.help

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.utils.ThemeColorHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.dradanor.orunningplus.view.them.ToolbarTextView
import com.dradanor.orunningplus.utils.ColorUtils

class HelpActivity : BaseActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_help
    }

    override fun initInfo() {
    }


    override fun initData() {
    }

    override fun initView() {
        initToolbar(getString(R.string.settings_help), true)
        findViewById<RelativeLayout>(R.id.rl_faq).setOnClickListener(FaqClickListener(this))
        findViewById<RelativeLayout>(R.id.rl_feed).setOnClickListener(FeedbackClickListener(this))
        findViewById<RelativeLayout>(R.id.rl_diagnostics).setOnClickListener(DiagnosticsClickListener(this))
        // The fix notice is made visible only when the config value is exactly the string "1". Any
        // other value, including null, leaves the visibility set by the layout.
        var fixConfigValue = ThemeColorHelper.getConfigValue("issue_fix_promise_display")
        if ("1" == fixConfigValue) {
            findViewById<ThemeTextView>(R.id.ttv_fix).visibility = View.VISIBLE
        }
        //主题
        val themeColorData = getThemeColor()
        // Recolouring runs only when globalTextColor is non-null, and that same colour is applied
        // to all four help texts below.
        if (themeColorData?.globalTextColor != null) {
            var isLightMode = ThemeManager.getInstance().isLightMode()
            // Toolbar colours are skipped only for the "white" theme while light mode is on.
            if (getThemeColor()?.themeName != "white" || !isLightMode) {
                findViewById<RelativeLayout>(R.id.toolbar).setBackgroundColor(
                    if(TextUtils.isEmpty(getThemeColor()?.navBackColor)){
                        resources.getColor(R.color.white)}else{
                    Color.parseColor(getThemeColor()?.navBackColor)
                })
                findViewById<ToolbarTextView>(R.id.toolbar_title).setTextColor(
                  if(TextUtils.isEmpty(getThemeColor()?.navTextColor)){
                      resources.getColor(R.color.white)
                  }else{
                      Color.parseColor(getThemeColor()?.navTextColor)
                  })

            }
            findViewById<ThemeTextView>(R.id.tv_help).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            findViewById<ThemeTextView>(R.id.tv_help2).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            // ttv_fix is recoloured whether or not the config made it visible.
            findViewById<ThemeTextView>(R.id.ttv_fix).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            findViewById<ThemeTextView>(R.id.tv_help_diagnostics).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            // Two background colours give a left-to-right gradient on rl_help_bgk. Any other count
            // uses the first entry, or null when the list is empty or missing, as a single flat
            // colour.
            if ((getBackGroundColorLists()?.size)==2){
                val colors = intArrayOf(ColorUtils.parseColor(getBackGroundColorLists()?.get(0)), ColorUtils.parseColor(getBackGroundColorLists()?.get(1)))
                val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                findViewById<RelativeLayout>(R.id.rl_help_bgk).background = gradientDrawable
            }else{
                findViewById<RelativeLayout>(R.id.rl_help_bgk).setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.firstOrNull()))
            }
        }
        // The back arrow's tint depends only on navImageColor being non-null and the theme not
        // being "white". Unlike the toolbar block above, light mode is not checked here.
        if (getThemeColor()?.navImageColor!=null){
            if (getThemeColor()?.themeName != "white"){
                findViewById<ImageView>(R.id.iv_back).setColorFilter(  if(TextUtils.isEmpty(getThemeColor()?.navImageColor)){
                    resources.getColor(R.color.white)}else{
                    Color.parseColor(getThemeColor()?.navImageColor)
                }
                )
            }
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(BackClickListener(this))
    }

    override fun onClick(v: View) {
    }
}
