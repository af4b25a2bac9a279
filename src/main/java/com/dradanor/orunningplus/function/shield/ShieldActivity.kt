/*
 * Shows a warning screen that names a company passed in the launching intent and highlights that
 * name inside a formatted tip; the OK button ends the whole process. All work happens in initView:
 * it reads the two extras, builds the tip only when both are present, then recolors the toolbar,
 * text, back icon and background from the inherited themeColor and getBackGroundColorLists.
 */
package com.dradanor.orunningplus.function.shield

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.function.shield.CompanyLinkSpan
import com.dradanor.orunningplus.function.shield.TipClickListener
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.ThemeManager
import kotlinx.android.synthetic.main.activity_shield.*

class ShieldActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_shield
    }

    override fun initInfo() {
    }


    override fun initView() {
        initToolbar(getString(R.string.shield_warning), false)
        // The extra is reversed character by character, so "abc" is shown as "cba"; a missing
        // extra gives null and skips the tip.
        val company = intent.getStringExtra("CompanyName")?.reversed()
        val companyUrl = intent.getStringExtra("CompanyUrl")
        AppLogger.log("initView  CompanyName ${company}  CompanyUrl  $companyUrl")
        // Without both values, tv_message keeps its layout text and gets no click listener.
        if (!company.isNullOrEmpty() && !companyUrl.isNullOrEmpty()) {
            val tip = String.format(getString(R.string.shield_tip), company)
            tv_message.apply {
                // Bounds come from the first occurrence of the name in the formatted tip; e.g. tip
                // "Made by cba." gives start 8 and exclusive end 11.
                val start = tip.indexOf(company)
                val end = start + company.length
                AppLogger.log("tip $tip   url  $company  start $start  end  $end")
                val spanStr = SpannableString(tip)
                // All three spans share one range, so link, underline and blue cover exactly the
                // company name.
                spanStr.setSpan(CompanyLinkSpan(this@ShieldActivity, company), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spanStr.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spanStr.setSpan(ForegroundColorSpan(Color.BLUE), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                text = spanStr
            }
            tv_message.setOnClickListener(TipClickListener(this, companyUrl))
        }
        btn_ok.setOnClickListener {
            // Kills the app's own process; System.exit(0) follows as a second way to end it.
            android.os.Process.killProcess(android.os.Process.myPid())
            System.exit(0)
        }
        //根据主题颜色设置界面颜色
        if (themeColor?.globalTextColor!=null) {
            // The toolbar is recolored unless the theme is "white" and ThemeManager reports light
            // mode.
            val isOldTheme=ThemeManager.getInstance().isLightMode()
            if(!(themeColor?.themeName=="white"&&isOldTheme)){
                //更换toolbar的背景颜色
                val navBackColor = themeColor?.navBackColor
                // An empty color falls back to R.color.white; a non-empty malformed string makes
                // Color.parseColor throw IllegalArgumentException.
                toolbar.setBackgroundColor(if (TextUtils.isEmpty(navBackColor)){resources.getColor(R.color.white)} else Color.parseColor(navBackColor))
                //更换标题栏字体的颜色
                val navTextColor = themeColor?.navTextColor
                toolbar_title.setTextColor(if (TextUtils.isEmpty(navTextColor)){resources.getColor(R.color.white)} else Color.parseColor(navTextColor))
            }

            tv_message.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            btn_ok.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))

            // Exactly two colors give a left-to-right gradient; any other count uses only the
            // first entry, and getOrNull passes null for an empty list.
            if (getBackGroundColorLists()?.size == 2) {// 两个颜色时使用渐变
                var gradientColors: IntArray =intArrayOf(ColorUtils.parseColor(getBackGroundColorLists()?.get(0)),ColorUtils.parseColor(getBackGroundColorLists()?.get(1)))
                var gradient = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors)
                ll_shield_bgk.background = gradient
            } else {
                ll_shield_bgk.setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))

            }
        }

        // The back icon is tinted for every theme except "white", even when globalTextColor is
        // null.
        if (themeColor?.navImageColor!=null && themeColor?.themeName!="white") {
            //修改图标 非白色的
            val navImageColor = themeColor?.navImageColor
            iv_back.setColorFilter(if (TextUtils.isEmpty(navImageColor)){resources.getColor(R.color.white)} else Color.parseColor(navImageColor))
        }

    }

    override fun initData() {
    }

    override fun onClick(v: View) {
    }

    companion object {
        const val defaultZero = 0
    }
}
