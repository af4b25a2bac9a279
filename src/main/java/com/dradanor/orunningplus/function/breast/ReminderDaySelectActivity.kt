/*
 * Shows three reminder-time rows and connects each row to its own click listener class. initView
 * applies the current theme to the toolbar, the three day labels, the background and the back
 * icon, then attaches the listeners. All three listeners receive the same Intent, aimed at
 * BreastDetectionActivity, together with this activity. What a row click actually does is decided
 * inside those listener classes.
 */
package com.dradanor.orunningplus.function.breast

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.utils.ThemeColorHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.orunningplus.utils.ColorUtils

class ReminderDaySelectActivity : BaseActivity() {
    val requestCode = 200

    override fun getLayoutId(): Int = R.layout.activity_reminder_day_select

    override fun initInfo() {

    }

    override fun initData() {

    }

    override fun onClick(v: View) {

    }

    override fun initView() {
        initToolbar(OSportApplciation.getContext().resources.getString(R.string.reminders_remind), true)
        val toolbar = findViewById<RelativeLayout>(R.id.toolbar)
        // Theming runs only when a theme is loaded with globalTextColor set. Text colours here go
        // through ColorUtils.parseColor, while the background and back icon use inline
        // empty-string checks with a white fallback.
        themeColor?.takeIf { it.globalTextColor != null }?.let {
            // In light mode with the theme named white, the toolbar, title and three day labels
            // keep their layout colours.
            if (ThemeManager.getInstance().isLightMode() && it.themeName == "white") {
                //白夜间模式
            } else {
                toolbar.setBackgroundColor(ColorUtils.parseColor(it.navBackColor))
                findViewById<TextView>(R.id.toolbar_title).setTextColor(
                    ColorUtils.parseColor(
                        it.navTextColor
                    )
                )
                findViewById<TextView>(R.id.tv_time_one_day).setTextColor(
                    ColorUtils.parseColor(
                        it.globalTextColor
                    )
                )
                findViewById<TextView>(R.id.tv_time_two_day).setTextColor(
                    ColorUtils.parseColor(
                        it.globalTextColor
                    )
                )
                findViewById<TextView>(R.id.tv_time_three_day).setTextColor(
                    ColorUtils.parseColor(
                        it.globalTextColor
                    )
                )

            }

            val bgColor = backGroundColorLists
            //整体背景如果是只有两个颜色值，默认是渐变
            val isGradient = bgColor != null && bgColor.size == 2
            if (isGradient) {
                // Each of the two gradient ends falls back to white when its entry is blank.
                val bgColorsList = intArrayOf(
                    if (TextUtils.isEmpty(bgColor?.get(0))) ContextCompat.getColor(this, R.color.white) else Color.parseColor(
                        bgColor?.get(0)
                    ),
                    if (TextUtils.isEmpty(bgColor?.get(1))) ContextCompat.getColor(this, R.color.white) else Color.parseColor(
                        bgColor?.get(1)
                    )
                )
                val gradientDrawable =
                    GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, bgColorsList)
                findViewById<LinearLayout>(R.id.ll_reminder_day).background = gradientDrawable
            } else {
                // getOrNull covers a null list, an empty list and a list with one entry. A blank
                // or missing first colour gives white.
                findViewById<LinearLayout>(R.id.ll_reminder_day).setBackgroundColor(
                    if (TextUtils.isEmpty(bgColor?.getOrNull(0))) ContextCompat.getColor(this, R.color.white) else Color.parseColor(
                        bgColor?.getOrNull(0)
                    )
                )


            }

            if (it.navImageColor != null) {
                // The back arrow stays untinted for the theme named white, and an empty
                // navImageColor means white.
                if (it.themeName != "white") {
                    findViewById<ImageView>(R.id.iv_back).setColorFilter(if (TextUtils.isEmpty(it.navImageColor)) ContextCompat.getColor(this, R.color.white) else Color.parseColor(
                        it.navImageColor
                    ))
                }
            }
        }
        // One Intent instance is shared by all three listeners rather than copied per row. Any
        // extras one listener sets on it stay there for the others.
        val intent = Intent(this@ReminderDaySelectActivity, BreastDetectionActivity::class.java)

        findViewById<RelativeLayout>(R.id.rl_time_1).setOnClickListener(
            TimeOneClickListener(
                intent,
                this@ReminderDaySelectActivity
            )
        )
        findViewById<RelativeLayout>(R.id.rl_time_2).setOnClickListener(
            TimeTwoClickListener(
                intent,
                this@ReminderDaySelectActivity
            )
        )
        findViewById<RelativeLayout>(R.id.rl_time_3).setOnClickListener(
            TimeThreeClickListener(
                intent,
                this@ReminderDaySelectActivity
            )
        )
    }

    companion object {
        const val DEFAULT_DAY = 0
    }
}
