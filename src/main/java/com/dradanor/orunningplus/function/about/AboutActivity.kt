/*
 * Shows the app's about screen: the installed version name, a date line, themed toolbar, text and
 * background colours, and a hidden gesture on the logo. mHits keeps the uptime timestamps of the
 * last five logo taps as a sliding window. When the oldest of those taps is at most DELAY_MILLIS
 * older than the newest, the screen opens LogActivity and finishes itself. All of the work happens
 * in initView. initData, initInfo and onClick are empty.
 */
package com.dradanor.orunningplus.function.about

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ThemeColorHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import kotlinx.android.synthetic.main.activity_about.*
import com.dradanor.orunningplus.utils.ColorUtils

class AboutActivity : BaseActivity() {

    companion object {
        /**
         * Passed as the flags argument to getPackageInfo and used as the index of the oldest tap
         * in mHits.
         */
        private const val ZERO = 0
    }

    private val COUNTS = 5

    /**
     * 计数
     */
    private val mHits = LongArray(5)

    /**
     * Width in milliseconds of the window that all five taps must fall into.
     */
    private val DELAY_MILLIS = 1000L

    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun initData() {

    }

    override fun initView() {

        // If the package manager cannot find this package, the version part is left empty and the
        // label ends with " : ".
        tv_about_version.text = "${getString(R.string.about_version)} : ${
            try {
                packageManager.getPackageInfo(
                    packageName,
                    ZERO
                ).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            }

        }"
        // The date text comes from ThemeColorHelper and is wrapped in parentheses.
        tv_about_date.text = "(" + ThemeColorHelper.getAboutDate(this) + ')'

        initToolbar(getString(R.string.settings_about), true)

        val themeName: String = ThemeColorHelper.currentPackage(OSportApplciation.getContext())
        // Under the theme package named here the logo gets no listener, so tapping it never
        // reaches the log screen.
        if (themeName != "com.dradanor.silvercrestwatch") {
            rl_logo.setOnClickListener {
                // Each tap shifts every timestamp one slot left, dropping the oldest, then stores
                // the new tap in the last slot. Example: taps at 10000, 10200, 10400, 10600 and
                // 10900 ms give 10000 >= 10900 - 1000, so the log screen opens. If the first tap
                // had been at 9800, then 9800 < 9900 and nothing happens.
                for (i in 0..mHits.size - 2) {
                    mHits[i] = mHits[i + 1]
                }
                mHits[mHits.size - 1] = SystemClock.uptimeMillis()
                if (mHits[ZERO] >= mHits[mHits.size - 1] - DELAY_MILLIS) {
                    startActivity(Intent(this@AboutActivity, LogActivity::class.java))
                    finish()
                }
            }
        }


        val dataColorBean = themeColor
        // Colours are applied only when the screen has theme data with a global text colour.
        // Otherwise the layout's own colours stay.
        dataColorBean?.run {
            if (globalTextColor != null) {
                var isLightMode: Boolean = ThemeManager.getInstance().isLightMode()
                // The white theme in light mode keeps the default toolbar colours; every other
                // case repaints the toolbar and its title.
                if (getThemeColor()?.themeName == "white" && isLightMode) {
                } else {
                    toolbar.setBackgroundColor(
                        if (TextUtils.isEmpty(
                                navBackColor
                            )
                        ) {
                            // An empty navBackColor falls back to the white colour resource. A
                            // non-empty value must be a string that Color.parseColor accepts,
                            // otherwise that call throws IllegalArgumentException.
                            ContextCompat.getColor(this@AboutActivity, R.color.white)
                        } else {
                            Color.parseColor(navBackColor)
                        }
                    )
                    toolbar_title.setTextColor(
                        if (TextUtils.isEmpty(
                                navTextColor
                            )
                        ) {
                            ContextCompat.getColor(this@AboutActivity, R.color.white)
                        } else {
                            Color.parseColor(navTextColor)
                        }
                    )
                }
                // All three text lines share the theme's gray text colour.
                tv_about.setTextColor(ColorUtils.parseColor(grayTextColor))
                tv_about_date.setTextColor(ColorUtils.parseColor(grayTextColor))
                tv_about_version.setTextColor(ColorUtils.parseColor(grayTextColor))

                // Exactly two background colours make a left-to-right gradient. Any other count
                // uses only the first entry, and getOrNull passes null when the list is empty or
                // absent.
                if (getBackGroundColorLists() != null && getBackGroundColorLists()?.size == 2) {
                    val gradientDrawable = GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        intArrayOf(
                            ColorUtils.parseColor(
                                getBackGroundColorLists()?.get(
                                    0
                                )
                            ),
                            ColorUtils.parseColor(
                                getBackGroundColorLists()?.get(
                                    1
                                )
                            )
                        )
                    )
                    ll_about_bgk.background = gradientDrawable
                } else {
                    ll_about_bgk.setBackgroundColor(
                        ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0))
                    )
                }
            }
        }

        // The back arrow is tinted from navImageColor unless the theme is named white. An empty
        // navImageColor tints it with the white resource.
        if (getThemeColor()
                ?.navImageColor != null && getThemeColor()?.themeName != "white"
        ) {
            iv_back.setColorFilter(
                if ((TextUtils.isEmpty(
                        getThemeColor()
                            ?.navImageColor
                    )).not()
                ) {
                    Color.parseColor(getThemeColor()?.navImageColor)
                } else ContextCompat.getColor(this, R.color.white)
            )
        }

    }

    override fun initInfo() {

    }

    override fun onClick(v: View) {

    }

    /**
     * The lifecycle overrides only add a log line after calling the superclass.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppLogger.log("onDestroy")
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("onResume")
    }

    override fun onStop() {
        super.onStop()
        AppLogger.log("onStop")
    }
}
