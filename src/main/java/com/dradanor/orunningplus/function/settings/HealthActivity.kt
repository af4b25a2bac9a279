/*
 * Builds the health reminder menu with four rows: sedentary, drink, medicine and meeting. Each row
 * gets a click listener that is given this activity. openReminder starts ReminderSetActivity with
 * the chosen reminder type. The connected device's type decides which rows are shown. When the
 * current theme gives colours, the toolbar, back icon, labels and background are repainted from
 * them.
 */
package com.dradanor.orunningplus.function.settings

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.function.advanced.ReminderSetActivity

import kotlinx.android.synthetic.main.activity_health.*

import com.dradanor.orunningplus.function.settings.DrinkClickListener
import com.dradanor.orunningplus.function.settings.MeetingClickListener
import com.dradanor.orunningplus.function.settings.MedicineClickListener
import com.dradanor.orunningplus.function.settings.SedentaryClickListener
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.ThemeManager

class HealthActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_health
    }

    /**
     * The reminder type goes into the Intent extra "RemindType", so ReminderSetActivity must read
     * it under that same key.
     */
    fun openReminder(remindType: Int) {
        var intent = Intent(this, ReminderSetActivity::class.java)
        intent.putExtra("RemindType", remindType)
        startActivity(intent)
    }


    override fun initView() {
        val title = getString(R.string.healthy_remainder)
        initToolbar(title, true)
        ll_sedentary.setOnClickListener(SedentaryClickListener(this@HealthActivity))
        ll_drink.setOnClickListener(DrinkClickListener(this@HealthActivity))
        ll_medcine.setOnClickListener(MedicineClickListener(this@HealthActivity))
        ll_meeting.setOnClickListener(MeetingClickListener(this@HealthActivity))
        // Only DEVICE_ZH makes the medicine and meeting rows visible, and only DEVICE_POINTER
        // hides the drink row. DEVICE_OPLAYER, DEVICE_FITCLOUD and any other type keep the
        // layout's own visibility.
        when (UserManager.getInstance().getDeviceInfo().deviceType) {
            "DEVICE_ZH" -> {
                ll_medcine.setVisibility(View.VISIBLE)
                ll_meeting.setVisibility(View.VISIBLE)
            }
            "DEVICE_OPLAYER", "DEVICE_FITCLOUD" -> {
            }
            "DEVICE_POINTER" -> {
                ll_drink.setVisibility(View.GONE)
            }
        }
        // All toolbar, label and background theming depends on globalTextColor being non-null. If
        // it is null, none of that styling runs, even when the nav colours are set.
        if (getThemeColor()?.globalTextColor != null) {
            val isLightMode = ThemeManager.getInstance().isLightMode()
            // Only the "white" theme in light mode keeps the layout's own toolbar colours; every
            // other theme repaints the toolbar and title below.
            val whiteBackground = (getThemeColor()?.themeName == "white" && isLightMode)
            if (!whiteBackground) {
                // An empty or missing navBackColor falls back to white instead of being passed
                // to Color.parseColor.
                toolbar.setBackgroundColor(
                    if (!TextUtils.isEmpty(
                            getThemeColor()?.navBackColor
                        )
                    ) Color.parseColor(getThemeColor()?.navBackColor) else resources.getColor(
                        R.color.white
                    )
                )
                toolbar_title.setTextColor(
                    if (!TextUtils.isEmpty(
                            getThemeColor()?.navTextColor
                        )
                    ) Color.parseColor(getThemeColor()?.navTextColor) else resources.getColor(
                        R.color.white
                    )
                )
            }
            // globalTextColor is known to be non-null here because of the check above. Both labels
            // get the same colour.
            tv_heart.setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            tv_dnink.setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            // A gradient is only built when there are exactly two colours. For example, a list of
            // three colours goes to the else branch, and only its first entry is used as a flat
            // colour.
            if (getBackGroundColorLists() != null && getBackGroundColorLists()?.size == 2
            ) {
                val colors = intArrayOf(
                    ColorUtils.parseColor(getBackGroundColorLists()?.get(0)),
                    ColorUtils.parseColor(getBackGroundColorLists()?.get(1))
                )
                val gradientDrawable =
                    GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                ll_health_bgk.background = gradientDrawable
            } else {
                // This branch also runs when the list is null or empty, so getOrNull(0) then yields
                // null, which ColorUtils.parseColor turns into white.
                ll_health_bgk.setBackgroundColor(
                    ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0))
                )
            }
        }
        // This block does not depend on the globalTextColor check, so the back icon can be tinted
        // even when the rest of the theming is skipped.
        if (getThemeColor()?.navImageColor != null) {
            // The check here only looks at the theme name, unlike the toolbar check, which also
            // needs light mode. So a "white" theme in dark mode still repaints the toolbar but
            // never tints the back icon.
            if (getThemeColor()?.themeName != "white") {
                iv_back.setColorFilter(
                    if (!TextUtils.isEmpty(
                            getThemeColor()?.navImageColor
                        )
                    ) Color.parseColor(getThemeColor()?.navImageColor) else resources.getColor(
                        R.color.white
                    )
                )
            }
        }
    }

    override fun initData() {

    }

    override fun onClick(v: View) {

    }

    override fun initInfo() {

    }

    companion object{

        const val DEFAULT_VALUE = 0
    }

}
