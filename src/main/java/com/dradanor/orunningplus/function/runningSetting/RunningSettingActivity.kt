/*
 * Shows instructions for keeping the app running in the background and builds an intent that opens
 * the matching system settings page for the device's brand. initView compares Build.BRAND with the
 * brand constants in the companion object, in order. The matching branch picks either an explicit
 * ComponentName for a brand-specific settings activity or the standard application-details action
 * for this package, and appends that brand's tip strings to the text already in ttv_settingMethod.
 * The finished intent stays in the public settingIntent field, the two buttons get listeners built
 * with the activity, and the views are then recoloured from the theme's colour strings. Each
 * onResume rechecks the battery-optimisation exemption and restyles the whitelist button to match.
 */
package com.dradanor.orunningplus.function.runningSetting

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.view.them.ToolbarTextView

import com.dradanor.orunningplus.function.runningSetting.BackClickListener
import com.dradanor.orunningplus.function.runningSetting.WhitelistClickListener
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.ThemeManager

import kotlinx.android.synthetic.main.activity_running_setting.*

class RunningSettingActivity: BaseActivity(){

    // Built in initView and left in place after it. It is replaced by a launcher intent on the
    // harmony path, and that launcher intent may be null. It is public, so anything holding this
    // activity, such as the click listeners built from it, can read it.
    var settingIntent: Intent? = null
    // Stays null in every branch that uses the application-details action or the launcher intent.
    // When it is set, it is copied onto settingIntent once all brand branches have run.
    var settingComponent: ComponentName? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_running_setting
    }

    override fun initInfo() {

    }

    // The brand branches form a single if/else chain, so exactly one branch runs, and the final
    // else catches any brand not listed. Each branch decides the intent target and the tip text
    // together, so adding a brand means supplying both.
    override fun initView() {
        initToolbar(getString(R.string.settings_stability),true)
        // Build.BRAND is the brand string reported by the device. Matching ignores case, so a
        // device reporting "HUAWEI" or "huawei" matches huaweiBrand "Huawei".
        val manufacturer = Build.BRAND
        settingIntent = Intent()
        // The first check that matches wins. The order only matters if two constants could match
        // the same brand string, and none of the current ones can.
        if (meizuBrand.equals(manufacturer, ignoreCase = true)) {
            // unflattenFromString reads the "package/.Class" short form, where the leading dot
            // makes the class name relative to the package.
            settingComponent = ComponentName.unflattenFromString("com.meizu.safe/.permission.PermissionMainActivity")
            // The text from the layout is kept as a header, and the tips follow it after one
            // newline. Running this again on the same view would append the tips a second time.
            ttv_settingMethod.text =
                StringBuilder().apply {
                    append(ttv_settingMethod.text).append("\n")
                    append(getString(R.string.stability_oneplus_tip1))
                    append(getString(R.string.stability_oneplus_tip2))
                    append(getString(R.string.stability_oneplus_tip3))
                    append(getString(R.string.stability_oneplus_tip4))
                    append(getString(R.string.stability_oneplus_tip5))
                    append(getString(R.string.stability_oneplus_tip6))
                }.toString()
        }else if (oppoBrand.equals(manufacturer, ignoreCase = true)) {
            // API 26 and above use the first package name and older releases use the second, so a
            // device on API 25 gets the second component.
            settingComponent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ComponentName(
                    "com.coloros.safecenter",
                    "com.coloros.safecenter.startupapp.StartupAppListActivity"
                )
            } else {
                ComponentName(
                    "com.color.safecenter",
                    "com.color.safecenter.permission.startup.StartupAppListActivity"
                )
            }
            ttv_settingMethod.text =
                StringBuilder().apply {
                    append(ttv_settingMethod.text).append("\n")
                    append(getString(R.string.stability_oneplus_tip1))
                    append(getString(R.string.stability_oneplus_tip2))
                    append(getString(R.string.stability_oneplus_tip3))
                    append(getString(R.string.stability_oneplus_tip4))
                    append(getString(R.string.stability_oneplus_tip5))
                    append(getString(R.string.stability_oneplus_tip6))
                }.toString()
        }else if (vivoBrand.equals(manufacturer, ignoreCase = true)) {
            // The API 26 split matches the one above: API 26 and up open the first activity, and
            // anything older opens the second.
            settingComponent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ComponentName(
                    "com.vivo.permissionmanager",
                    "com.vivo.permissionmanager.activity.PurviewTabActivity"
                )
            } else {
                ComponentName(
                    "com.iqoo.secure",
                    "com.iqoo.secure.ui.phoneoptimize.SoftwareManagerActivity"
                )
            }
            // This branch and most below it separate each tip with a newline, so every tip ends up
            // on its own line under the header.
            ttv_settingMethod.text =
                StringBuilder().apply {
                    append(ttv_settingMethod.text).append("\n")
                    append(getString(R.string.stability_oneplus_tip1)).append("\n")
                    append(getString(R.string.stability_oneplus_tip2)).append("\n")
                    append(getString(R.string.stability_oneplus_tip3)).append("\n")
                    append(getString(R.string.stability_oneplus_tip4)).append("\n")
                    append(getString(R.string.stability_oneplus_tip5)).append("\n")
                    append(getString(R.string.stability_oneplus_tip6))
                }.toString()
        }else if (asusBrand.equals(manufacturer, ignoreCase = true)) {
            // These brands get no explicit component. The intent opens the system's details page
            // for this app through the standard settings action.
            settingIntent?.action= Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The URI takes the form package:<this app's package name>, which is the form the
            // application-details action expects in its data.
            settingIntent?.data= Uri.parse("package:$packageName")
            ttv_settingMethod.text =
                StringBuilder().apply {
                    append(ttv_settingMethod.text).append("\n")
                    append(getString(R.string.stability_oneplus_tip1)).append("\n")
                    append(getString(R.string.stability_oneplus_tip2)).append("\n")
                    append(getString(R.string.stability_oneplus_tip3)).append("\n")
                    append(getString(R.string.stability_oneplus_tip4)).append("\n")
                    append(getString(R.string.stability_oneplus_tip5)).append("\n")
                    append(getString(R.string.stability_oneplus_tip6))
                }.toString()
        }else if (lenovoBrand.equals(manufacturer, ignoreCase = true)) {
            settingIntent?.action= Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            settingIntent?.data= Uri.parse("package:$packageName")
            ttv_settingMethod.text =
                StringBuilder().apply {
                    append(ttv_settingMethod.text).append("\n")
                    append(getString(R.string.stability_oneplus_tip1)).append("\n")
                    append(getString(R.string.stability_oneplus_tip2)).append("\n")
                    append(getString(R.string.stability_oneplus_tip3)).append("\n")
                    append(getString(R.string.stability_oneplus_tip4)).append("\n")
                    append(getString(R.string.stability_oneplus_tip5)).append("\n")
                    append(getString(R.string.stability_oneplus_tip6))
                }.toString()
        }else if (nokiaBrand.equals(manufacturer, ignoreCase = true)) {
            settingIntent?.action= Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            settingIntent?.data= Uri.parse("package:$packageName")
            ttv_settingMethod.text =
                StringBuilder().apply {
                    append(ttv_settingMethod.text).append("\n")
                    append(getString(R.string.stability_oneplus_tip1)).append("\n")
                    append(getString(R.string.stability_oneplus_tip2)).append("\n")
                    append(getString(R.string.stability_oneplus_tip3)).append("\n")
                    append(getString(R.string.stability_oneplus_tip4)).append("\n")
                    append(getString(R.string.stability_oneplus_tip5)).append("\n")
                    append(getString(R.string.stability_oneplus_tip6))
                }.toString()
        }else if (xiaomiBrand.equals(manufacturer, ignoreCase = true)) {
            // This one component is used on every API level for this brand, with no version check.
            settingComponent = ComponentName(
                "com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity"
            )
            // This brand uses its own set of fifteen tip strings instead of the shared six.
            ttv_settingMethod.text =
                StringBuilder().apply {
                    append(ttv_settingMethod.text).append("\n")
                    append(getString(R.string.stability_xiaomi_tip1)).append("\n")
                    append(getString(R.string.stability_xiaomi_tip2)).append("\n")
                    append(getString(R.string.stability_xiaomi_tip3)).append("\n")
                    append(getString(R.string.stability_xiaomi_tip4)).append("\n")
                    append(getString(R.string.stability_xiaomi_tip5)).append("\n")
                    append(getString(R.string.stability_xiaomi_tip6)).append("\n")
                    append(getString(R.string.stability_xiaomi_tip7)).append("\n")
                    append(getString(R.string.stability_xiaomi_tip8)).append("\n")
                    append(getString(R.string.stability_xiaomi_tip9)).append("\n")
                    append(getString(R.string.stability_xiaomi_tip10)).append("\n")
                    append(getString(R.string.stability_xiaomi_tip11)).append("\n")
                    append(getString(R.string.stability_xiaomi_tip12)).append("\n")
                    append(getString(R.string.stability_xiaomi_tip13)).append("\n")
                    append(getString(R.string.stability_xiaomi_tip14)).append("\n")
                    append(getString(R.string.stability_xiaomi_tip15))
                }.toString()
        }else if (onePlusBrand.equals(manufacturer, ignoreCase = true)) {
            settingIntent?.action= Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            settingIntent?.data= Uri.parse("package:$packageName")
            ttv_settingMethod.text =
                StringBuilder().apply {
                    append(ttv_settingMethod.text).append("\n")
                    append(getString(R.string.stability_oneplus_tip1)).append("\n")
                    append(getString(R.string.stability_oneplus_tip2)).append("\n")
                    append(getString(R.string.stability_oneplus_tip3)).append("\n")
                    append(getString(R.string.stability_oneplus_tip4)).append("\n")
                    append(getString(R.string.stability_oneplus_tip5)).append("\n")
                    append(getString(R.string.stability_oneplus_tip6))
                }.toString()
        }else if (huaweiBrand.equals(manufacturer, ignoreCase = true)
            || novaBrand.equals(manufacturer, ignoreCase = true)
            || honorBrand.equals(manufacturer, ignoreCase = true)
        ) {
            // The huaweiBrand, novaBrand and honorBrand devices share this branch. It first probes
            // through reflection which system the device runs, and that choice decides both the
            // target and the tips.
            val classLoader: ClassLoader?
            var cls: Class<*>? = null
            var result: Any? = null
            var isHarmonyA = false
            // Any failure here is swallowed: a missing class, a missing method or an invoke error.
            // isHarmonyA then stays false, and the code falls through to the version-based
            // components below.
            try {
                cls = Class.forName("com.huawei.system.BuildEx")
                val invoker = cls.getMethod("getOsBrand")
                classLoader = cls.classLoader
                println("classLoader: $classLoader")
                // The method is invoked only when the class's loader has no parent. A class
                // reached through a loader that has a parent is skipped, and isHarmonyA stays
                // false.
                if (classLoader != null && classLoader.parent == null) {
                    result = invoker.invoke(cls)
                    // The returned object must equal the string "harmony" exactly, with matching
                    // case. Any other value, including null, leaves isHarmonyA false.
                    isHarmonyA = "harmony" == result
                }
            } catch (e: Exception) {
            }
            if (isHarmonyA) {
                // This replaces the empty Intent created above. getLaunchIntentForPackage returns
                // null when the package has no launchable activity, so settingIntent can be null
                // after this line.
                settingIntent = packageManager.getLaunchIntentForPackage("com.huawei.systemmanager")
                // The safe call skips the flags when the launch intent is null. settingComponent
                // is never set on this path, so the component step below leaves this intent
                // unchanged.
                settingIntent?.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                ttv_settingMethod.text =
                    StringBuilder().apply {
                        append(ttv_settingMethod.text).append("\n")
                        append(getString(R.string.stability_huawei_hm_tip1)).append("\n")
                        append(getString(R.string.stability_huawei_hm_tip2)).append("\n")
                        append(getString(R.string.stability_huawei_hm_tip3)).append("\n")
                        append(getString(R.string.stability_huawei_hm_tip4)).append("\n")
                        append(getString(R.string.stability_huawei_hm_tip5)).append("\n")
                        append(getString(R.string.stability_huawei_hm_tip6)).append("\n")
                        append(getString(R.string.stability_huawei_hm_tip7))
                    }.toString()
            } else {
                // The checks run from the newest API level down, so the first one that matches
                // wins. API 28+ and API 23–25 open the startupmgr list, API 26–27 open the
                // appcontrol activity, and anything below 23 opens the permission manager.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    settingComponent = ComponentName(
                        "com.huawei.systemmanager",
                        "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"
                    )
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    settingComponent = ComponentName(
                        "com.huawei.systemmanager",
                        "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"
                    )
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    settingComponent = ComponentName(
                        "com.huawei.systemmanager",
                        "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"
                    )
                } else {
                    settingComponent = ComponentName(
                        "com.huawei.systemmanager",
                        "com.huawei.permissionmanager.ui.MainActivity"
                    )
                }

                // The Android-path tips have eight strings, against seven on the harmony path.
                ttv_settingMethod.text =
                    StringBuilder().apply {
                        append(ttv_settingMethod.text).append("\n")
                        append(getString(R.string.stability_huawei_android_tip1)).append("\n")
                        append(getString(R.string.stability_huawei_android_tip2)).append("\n")
                        append(getString(R.string.stability_huawei_android_tip3)).append("\n")
                        append(getString(R.string.stability_huawei_android_tip4)).append("\n")
                        append(getString(R.string.stability_huawei_android_tip5)).append("\n")
                        append(getString(R.string.stability_huawei_android_tip6)).append("\n")
                        append(getString(R.string.stability_huawei_android_tip7)).append("\n")
                        append(getString(R.string.stability_huawei_android_tip8))
                    }.toString()
            }
        } else if (samsungBrand.equals(manufacturer, ignoreCase = true)) {
            // This brand uses the application-details action for this package like the generic
            // branches, but shows its own eight tip strings.
            settingIntent?.action= Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            settingIntent?.data= Uri.parse("package:$packageName")
            ttv_settingMethod.text =
                StringBuilder().apply {
                    append(ttv_settingMethod.text).append("\n")
                    append(getString(R.string.stability_samsung_tip1)).append("\n")
                    append(getString(R.string.stability_samsung_tip2)).append("\n")
                    append(getString(R.string.stability_samsung_tip3)).append("\n")
                    append(getString(R.string.stability_samsung_tip4)).append("\n")
                    append(getString(R.string.stability_samsung_tip5)).append("\n")
                    append(getString(R.string.stability_samsung_tip6)).append("\n")
                    append(getString(R.string.stability_samsung_tip7)).append("\n")
                    append(getString(R.string.stability_samsung_tip8))
                }.toString()
        }else {
            // Brands not listed fall back to the standard details page for this app.
            settingIntent?.action= Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // Uri.fromParts with a null fragment produces the same package:<name> URI as the
            // Uri.parse form used in the other branches.
            settingIntent?.data= Uri.fromParts("package", packageName, null)
            ttv_settingMethod.text =
                StringBuilder().apply {
                    append(ttv_settingMethod.text).append("\n")
                    append(getString(R.string.stability_oneplus_tip1)).append("\n")
                    append(getString(R.string.stability_oneplus_tip2)).append("\n")
                    append(getString(R.string.stability_oneplus_tip3)).append("\n")
                    append(getString(R.string.stability_oneplus_tip4)).append("\n")
                    append(getString(R.string.stability_oneplus_tip5)).append("\n")
                    append(getString(R.string.stability_oneplus_tip6))
                }.toString()
        }

        // Only branches that set settingComponent make the intent explicit. Branches that use the
        // action and data alone are not affected.
        if (settingComponent != null) {
            settingIntent?.component=settingComponent
        }

        // Both listeners are built with the activity instead of the intent itself. Any code
        // reading settingIntent through them sees the value that initView left behind.
        ttv_set_whitelist.setOnClickListener(WhitelistClickListener(this))
        ttv_set_back.setOnClickListener(BackClickListener(this))


        // All theme recolouring below runs only when the theme defines a global text colour. With
        // no text colour, the views keep their layout colours and only the back-icon tint further
        // down can still apply.
        val globalTextColor = themeColor?.globalTextColor

        if (globalTextColor != null) {
            // isLightMode is read once here and then used only in the toolbar check.
            var isLightMode = ThemeManager.getInstance().isLightMode()
            // The toolbar is recoloured unless the theme is named "white" in light mode.
            if (themeColor?.themeName != "white" || !isLightMode) {
                // The toolbar background uses the same fallback as the title: an empty or missing
                // navBackColor becomes WHITE, and any other value must parse.
                findViewById<RelativeLayout>(R.id.toolbar).setBackgroundColor(
                    if (TextUtils.isEmpty(themeColor?.navBackColor)) Color.WHITE else Color.parseColor(themeColor?.navBackColor)
                )
                // An empty or missing nav text colour resolves to WHITE. Any other value goes
                // through Color.parseColor and has to be valid.
                findViewById<ToolbarTextView>(R.id.toolbar_title).setTextColor(
                    if (TextUtils.isEmpty(themeColor?.navTextColor)) Color.WHITE else Color.parseColor(
                        themeColor?.navTextColor
                    )
                )
            }

            // This is overwritten again further down by the gradient or by the first entry of
            // backGroundColorLists, so the later call sets the final background.
            findViewById<LinearLayout>(R.id.ll_running_setting_bgk).setBackgroundColor(
                ColorUtils.parseColor(themeColor?.navBackColor)
            )

            // Every label, including the two buttons and the tips text, takes globalTextColor. The
            // three cards that follow are cast to GradientDrawable, so their layout backgrounds
            // must be shape drawables, or the cast throws.
            findViewById<TextView>(R.id.tv_running_setting_stability_eco_title).setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            findViewById<TextView>(R.id.tv_running_setting_stability_eco_message).setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            findViewById<TextView>(R.id.tv_running_setting_stability_battery_title).setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            findViewById<TextView>(R.id.tv_running_setting_stability_battery_message).setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            findViewById<TextView>(R.id.tv_running_setting_stability_background_permission_title).setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            findViewById<TextView>(R.id.tv_running_setting_stability_background_permission_message).setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            findViewById<TextView>(R.id.ttv_settingMethod).setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            findViewById<TextView>(R.id.ttv_set_whitelist).setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            findViewById<TextView>(R.id.ttv_set_back).setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))

            (findViewById<LinearLayout>(R.id.ll_running_setting)?.background as GradientDrawable).setColor(
                ColorUtils.parseColor(themeColor?.homeCellBackColor)
            )
            (findViewById<LinearLayout>(R.id.ll_running_setting2)?.background as GradientDrawable).setColor(ColorUtils
                .parseColor(themeColor?.homeCellBackColor))
            (findViewById<LinearLayout>(R.id.ll_running_setting3)?.background as GradientDrawable).setColor(ColorUtils
                .parseColor(themeColor?.homeCellBackColor))


            // Exactly two entries produce a left-to-right gradient, with the first colour on the
            // left. Any other size, a null list included, falls to the else branch.
            if (backGroundColorLists?.size == 2) {
                val GradientDrawableColors = intArrayOf(
                    //颜色顺序关系到渐变的渐变色的渐变顺序
                    ColorUtils.parseColor(backGroundColorLists?.get(0)),
                    ColorUtils.parseColor(backGroundColorLists?.get(1))
                )
                //第一个参数为渐变色的方向
                val GradientDrawableOrientation =
                    GradientDrawable.Orientation.LEFT_RIGHT
                // The constructor takes the direction first and then the colour array, and the
                // array order sets which colour is drawn where along that direction.
                val mGradientDrawable = GradientDrawable(
                    GradientDrawableOrientation,
                    GradientDrawableColors
                )
                findViewById<LinearLayout>(R.id.ll_running_setting_bgk).setBackground(
                    mGradientDrawable!!
                )
            } else {
                // getOrNull(0) yields null for an empty or null list instead of throwing, and that
                // null goes straight into ColorUtils.parseColor. A list of three or more uses only
                // its first colour.
                findViewById<LinearLayout>(R.id.ll_running_setting_bgk).setBackgroundColor(
                    ColorUtils.parseColor(backGroundColorLists?.getOrNull(0))
                )
            }

        }

        // The back-icon tint is checked on its own, apart from the globalTextColor block. It
        // applies whenever navImageColor is set and the theme is not named "white", whatever the
        // light-mode state.
        if (themeColor?.navImageColor != null) {
            if (themeColor?.themeName != "white") {
                findViewById<ImageView>(R.id.iv_back).setColorFilter(
                    if (TextUtils.isEmpty(
                            themeColor?.navImageColor
                        )
                    ) Color.WHITE else Color.parseColor(
                        themeColor?.navImageColor
                    )
                )
            }
        }
    }

    // The tint is set on every resume, so the button reflects any change the user made in system
    // settings before coming back.
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onResume() {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // Below API 23 the check short-circuits to true, so isIgnoringBatteryOptimizations is only
        // called on API 23 and above.
        val hasIgnored = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || powerManager.isIgnoringBatteryOptimizations(packageName)
        //  判断当前APP是否有加入电池优化的白名单
        if (hasIgnored) {
            // Setting the background to null removes the red oval, so an exempted app shows a
            // plain label with the enabled text.
            ttv_set_whitelist.setBackground(null)
            ttv_set_whitelist.text = getString(R.string.stability_have_open)
        } else  {
            // The drawable is loaded with the application context. The !! throws if the resource
            // cannot be resolved.
            ttv_set_whitelist.background = ContextCompat.getDrawable(OSportApplciation.getInstance(), R.drawable.oval_red)!!
            ttv_set_whitelist.text = getString(R.string.stability_fast_setting)
        }
        // super.onResume runs after the button has been updated.
        super.onResume()
    }

    override fun initData() {

    }

    override fun onClick(v: View) {
    }

    // The brand strings only take part in case-insensitive comparisons, so their mixed
    // capitalisation does not affect matching.
    companion object {
        const val DEFAULT_FLAG = 0
        private val huaweiBrand = "Huawei"
        private val novaBrand = "nova"
        private val xiaomiBrand = "xiaomi"
        private val samsungBrand = "samsung"
        private val onePlusBrand = "OnePlus"
        private val lenovoBrand = "lenovo"
        private val asusBrand = "asus"
        private val oppoBrand = "oppo"
        private val vivoBrand = "vivo"
        private val nokiaBrand = "nokia"
        private val honorBrand = "HONOR"
        private val meizuBrand = "Meizu"
    }

}
