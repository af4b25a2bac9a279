/*
 * Builds the wellness settings screen. initView first themes the toolbar, the row labels and the
 * header background from getThemeColor() and getBackGroundColorLists(). It then decides which rows
 * show and wires each row to the page it opens. Row visibility is settled in sequence from the
 * UserManager device info, SpHelper flags, stored TempBean records, remote-config keys and the
 * installed package name, so a later step can hide a row that an earlier step left visible. The
 * heart-rate and temperature rows both go through openReminder and differ only in the RemindType
 * they pass; the other rows start their own activities, and the back icon finishes this one.
 */
package com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import androidx.core.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.TempBean
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.dradanor.orunningplus.view.them.ToolbarTextView
import com.vicpin.krealmextensions.query
import com.dradanor.orunningplus.utils.ThemeColorHelper
import android.content.Intent
import com.dradanor.orunningplus.function.advanced.ReminderSetActivity
import com.dradanor.orunningplus.function.breast.BreastDetectionActivity
import com.dradanor.orunningplus.function.goal.GoalActivity
import com.dradanor.orunningplus.function.settings.HealthActivity
import com.dradanor.orunningplus.function.womensHealth.PhysiologyGoalsSettingActivity

class HealthSettingsActivity : BaseActivity() {

    init {
        UserManager.getInstance().getDeviceInfo()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun initView() {
            // Every theming step in this block, including the header background, is skipped when
            // the theme has no global text colour. The back-icon tint after the block is decided
            // on its own.
            if (getThemeColor()?.globalTextColor != null) {
                val isLightMode = ThemeManager.getInstance().isLightMode()
                // The toolbar is recoloured unless the theme is "white" and light mode is on.
                if (getThemeColor()?.themeName != "white" || !isLightMode) {
                    val navBackColor = getThemeColor()?.navBackColor
                    // An empty or null navBackColor falls back to the white colour resource; any
                    // other string goes to Color.parseColor. The title colour below follows the
                    // same rule.
                    findViewById<RelativeLayout>(R.id.toolbar).setBackgroundColor(
                            if (TextUtils.isEmpty(navBackColor)) ContextCompat.getColor(this, R.color.white) else Color.parseColor(
                                    navBackColor
                            )
                    )
                    //标题
                    val navTextColor = getThemeColor()?.navTextColor
                    findViewById<ToolbarTextView>(R.id.toolbar_title).setTextColor(
                            if (TextUtils.isEmpty(navTextColor)) ContextCompat.getColor(this, R.color.white) else Color.parseColor(
                                    navTextColor
                            )
                    )

                }
                // All six row labels take the same global text colour, each passed through
                // ColorUtils.parseColor.
                findViewById<ThemeTextView>(R.id.tv_name_ic_dailygoal).setTextColor(
                        ColorUtils.parseColor(
                                getThemeColor()?.globalTextColor
                        )
                )
                //名称
                findViewById<ThemeTextView>(R.id.tv_name_ic_settings_camera).setTextColor(
                        ColorUtils.parseColor(
                                getThemeColor()?.globalTextColor
                        )
                )
                findViewById<ThemeTextView>(R.id.tv_name_ic_healthy_remainder).setTextColor(
                        ColorUtils.parseColor(
                                getThemeColor()?.globalTextColor
                        )
                )
                findViewById<ThemeTextView>(R.id.tv_menstruation_novel_name).setTextColor(
                        ColorUtils.parseColor(
                                getThemeColor()?.globalTextColor
                        )
                )
                findViewById<ThemeTextView>(R.id.tv_breast_detection_remainder).setTextColor(
                        ColorUtils.parseColor(
                                getThemeColor()?.globalTextColor
                        )
                )

                findViewById<ThemeTextView>(R.id.tv_ic_display10).setTextColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.globalTextColor
                    )
                )


                // With exactly two background colours the header gets a left-to-right gradient
                // from the first colour to the second. Any other count falls through to a flat
                // fill.
                if (getBackGroundColorLists()

                        ?.size == 2
                ) {
                    val gradientDrawable = GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                            ColorUtils.parseColor(
                                            getBackGroundColorLists()
                                                    ?.get(0)
                                    ),
                            ColorUtils.parseColor(
                                            getBackGroundColorLists()
                                                    ?.get(1)
                                    )
                    )
                    )
                    findViewById<LinearLayout>(R.id.rl_dailygoal_bgk).background = gradientDrawable
                } else {
                    // The flat fill uses the first list entry and is skipped when the theme name
                    // is the empty string.
                    if (getThemeColor()?.themeName != ("")) {
                        findViewById<LinearLayout>(R.id.rl_dailygoal_bgk).setBackgroundColor(
                                ColorUtils.parseColor(
                                        getBackGroundColorLists()
                                                ?.firstOrNull()
                                )
                        )
                    }
                }


            }


            // The back icon is tinted only when navImageColor is non-null and the theme is not
            // "white". An empty value tints it with the white colour resource.
            if (getThemeColor()?.navImageColor != null) {
                val target = getThemeColor()?.themeName
                if (target != "white") {
                    val navImageColor = getThemeColor()?.navImageColor
                    findViewById<ImageView>(R.id.iv_back).setColorFilter(
                            if (!TextUtils.isEmpty(navImageColor)) Color.parseColor(
                                    navImageColor
                            ) else ContextCompat.getColor(this, R.color.white)
                    )
                }
            }




            // This device info is used later for the temperature lookup by BLE address and for the
            // device-type branches.
            val userConfig = UserManager.getInstance()
                    .getDeviceInfo()
            val isPointer: Boolean = userConfig.deviceType == "DEVICE_POINTER"

            val toolbarTitle = findViewById<ToolbarTextView>(R.id.toolbar_title)
            toolbarTitle?.let { it.text = OSportApplciation.getContext().resources.getString(R.string.newTypeSetting_activityWellness) }
        findViewById<RelativeLayout>(R.id.rl_ic_dailygoal).setOnClickListener {
            startActivity(Intent(this, GoalActivity::class.java))
        }

        // The heart-rate row can be hidden at three points: here when the stored flag is absent or
        // false, again for the tikkers package, and for DEVICE_2502 and DEVICE_2503. No step makes
        // it visible again.
        if (!SpHelper.getBoolean("device_support_hr", false)) {
            findViewById<RelativeLayout>(R.id.rl_ic_settings_hr).visibility = View.GONE
        }

        // Bit 3 of the stored function mask marks temperature support. For example, 8 (binary
        // 1000) shifts to 1, masks to 1 and goes to the else branch that shows the row; 7 shifts
        // to 0 and takes this branch.
        if ((SpHelper.getInt("oplayer_device_function", 0) shr 3) and 0x01 == 0) {
            //没有温度
            findViewById<RelativeLayout>(R.id.ll_ic_temp).visibility = View.GONE
            val bleAddress = userConfig.bleAddress
            // Even without the bit, the row is shown again if Realm holds any TempBean whose
            // macAddress matches the bound device's BLE address.
            val realmResults = TempBean().query {
                equalTo(
                        "macAddress",
                        bleAddress
                )
            }
            if (!realmResults.isEmpty()) {
                findViewById<RelativeLayout>(R.id.ll_ic_temp).visibility = View.VISIBLE
            }
        } else {
            findViewById<RelativeLayout>(R.id.ll_ic_temp).visibility = View.VISIBLE
        }


        findViewById<RelativeLayout>(R.id.rl_ic_settings_hr).setOnClickListener {
            openReminder(1)
        }


        //乳腺自检提醒（远程配置为空或为1时显示）
        val breastStatus = OSportApplciation.getRemoteConfig().getString("breast_selfexam_status")
        // The breast self-exam row is only ever made visible here. When the key holds a number
        // other than 1, its visibility is left as the layout sets it.
        if (breastStatus.isEmpty() || Integer.parseInt(breastStatus) == 1) {
            findViewById<RelativeLayout>(R.id.breast_detection_remainder).visibility = View.VISIBLE
        }

        findViewById<RelativeLayout>(R.id.ll_ic_temp).setOnClickListener {
            openReminder(6)
        }

        // The current package name comes from ThemeColorHelper; for "com.dradanor.tikkers" the
        // heart-rate row is hidden whatever the stored flag says.
        if (ThemeColorHelper.currentPackage(OSportApplciation.getContext()) == "com.dradanor.tikkers") {
            findViewById<RelativeLayout>(R.id.rl_ic_settings_hr).visibility = View.GONE
        }

        val cycleStatus = OSportApplciation.getRemoteConfig().getString("cycle_tracking_status")
        // Unlike the breast row, the cycle-tracking row is set either way: visible for an empty
        // value or 1, gone for any other number.
        if (cycleStatus.isEmpty() || Integer.parseInt(cycleStatus) == 1) {
            findViewById<RelativeLayout>(R.id.rl_settings_menstruation_novel).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.rl_settings_menstruation_novel).visibility = View.GONE
        }


        // DEVICE_2502 and DEVICE_2503 lose both the health-reminder and heart-rate rows. Other
        // device types keep whatever the earlier steps set.
        when (userConfig.deviceType) {

            "DEVICE_FITCLOUD" -> {
            }

            "DEVICE_2502" -> {
                findViewById<RelativeLayout>(R.id.rl_ic_healthy_remainder).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_ic_settings_hr).visibility = View.GONE
            }

            "DEVICE_2503" -> {
                findViewById<RelativeLayout>(R.id.rl_ic_healthy_remainder).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_ic_settings_hr).visibility = View.GONE
            }


        }

        // The health-reminder, breast-detection and cycle-tracking rows each start their own
        // activity with no extras. Their listeners are attached even when the row was hidden
        // above.
        findViewById<RelativeLayout>(R.id.rl_ic_healthy_remainder).setOnClickListener {
            startActivity(Intent(this, HealthActivity::class.java))
        }

        findViewById<RelativeLayout>(R.id.breast_detection_remainder).setOnClickListener {
            startActivity(Intent(this, BreastDetectionActivity::class.java))
        }

        findViewById<RelativeLayout>(R.id.rl_settings_menstruation_novel).setOnClickListener {
            startActivity(Intent(this, PhysiologyGoalsSettingActivity::class.java))
        }


        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
            return@setOnClickListener
        }
        when ((userConfig.deviceType)) {

            "DEVICE_FITCLOUD" -> {
            }


        }

    }


    override fun onClick(v: View) {

    }

    /** Opens the reminder page of the given RemindType (1 heart rate alarm, 6 temperature alarm). */
    fun openReminder(remindType: Int) {
        startActivity(Intent(this, ReminderSetActivity::class.java).putExtra("RemindType", remindType))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_settings_health
    }

    override fun initData() {

    }

    override fun initInfo() {
    }
}
