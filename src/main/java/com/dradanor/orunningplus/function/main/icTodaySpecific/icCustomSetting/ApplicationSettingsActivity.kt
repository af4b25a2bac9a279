/*
 * Builds the application settings screen and wires its rows to their actions. initView first
 * decides which rows are shown, using a remote config value, the package name, the connected
 * device's type and stored preferences. It then binds the two switches to SpHelper keys and
 * attaches one listener object per row, each built with this activity. Finally it recolors the
 * toolbar, the labels, the cell background and the back arrow from the current theme. Later, an
 * EventBus MessageEvent of type "agps_device_support" toggles the AGPS row from a stored flag,
 * while initInfo, initData and onClick stay empty.
 */
package com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import kotlinx.android.synthetic.main.activity_settings_application.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.dradanor.orunningplus.utils.ThemeColorHelper

class ApplicationSettingsActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_settings_application

    }

    override fun initInfo() {

    }

    @SuppressLint("WrongConstant")
    override fun initView() {
        val title = getString(R.string.newTypeSetting_app)
        initToolbar(title, true)
        val appName = ThemeColorHelper.currentPackage(OSportApplciation.getContext())
        val deviceInfo = UserManager.getInstance().getDeviceInfo()
        deviceInfo.bleAddress
        val fiamStatus = OSportApplciation.getRemoteConfig().getString("fiam_status")
        // changeOrder is true only when the remote string is non-empty and parses to 1; for
        // example "1" gives true, while "" short-circuits to false and hides the message row.
        val changeOrder = fiamStatus.isNotEmpty() && fiamStatus.toInt() == 1
        val packName = ThemeColorHelper.currentPackage(OSportApplciation.getContext())
        // When changeOrder is true but the package is the excluded one, no visibility is set here,
        // so the row keeps whatever visibility it already had.
        if (changeOrder) {
            if (packName != "com.dradanor.silvercrestwatch") {
                ll_in_message.visibility = View.VISIBLE
            }
        } else {
            ll_in_message.visibility = View.GONE
        }

        // Only DEVICE_FITCLOUD reveals the health row. The ZH, 2502 and 2503 branches and any
        // unlisted type change nothing.
        when (deviceInfo.deviceType) {
            "DEVICE_FUNDO" -> {
                clearDeviceSupportContact()
            }

            "DEVICE_OPLAYER" -> {
                clearDeviceSupportContact()
            }

            "DEVICE_ZH" -> {
            }

            "DEVICE_FITCLOUD" -> {
                ll_health_fitcloud.visibility = View.VISIBLE
                clearDeviceSupportContact()
            }

            "DEVICE_2502" -> {
            }

            "DEVICE_2503" -> {
            }

            "DEVICE_CRP" -> {
                clearDeviceSupportContact()
            }
        }
        // The switch shows the inverse of the stored flag: the default false displays as checked,
        // and turning the switch off stores true.
        sb_message.isChecked = !SpHelper.getBoolean("is_open_in_app_message", false)
        sb_message.setOnCheckedChangeListener { view, isChecked ->
            SpHelper.put("is_open_in_app_message", !isChecked)
        }


        ll_health_fitcloud.setOnClickListener(FitcloudClickListener(this))
        ll_agps.setOnClickListener(AgpsClickListener(this))

        //设置主题色color
        if (themeColor?.globalTextColor != null && (themeColor?.themeName != "white" || !ThemeManager.getInstance().isLightMode())) {
            toolbar.setBackgroundColor(if ((themeColor?.navBackColor == "") || TextUtils.isEmpty(themeColor?.navBackColor)) Color.WHITE else Color.parseColor(themeColor?.navBackColor))
            toolbar_title.setTextColor(if ((themeColor?.navTextColor == "") || TextUtils.isEmpty(themeColor?.navTextColor)) Color.WHITE else Color.parseColor(themeColor?.navTextColor))
        }
        if (themeColor?.globalTextColor != null) {
            //字体颜色
            tv_display11.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_display12.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_display13.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_display14.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_ic_display.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_ic_display2.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_ic_display3.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_ic_display_Time_format.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_ic_display4.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_ic_settings_special_permission.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_ic_display8.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_ic_settings_google_drive.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))

            //cell背景色
            if (backGroundColorLists != null && backGroundColorLists?.size == 2) {
                val colors = IntArray(2)
                colors[0] = ColorUtils.parseColor(backGroundColorLists?.get(0))
                colors[1] = ColorUtils.parseColor(backGroundColorLists?.get(1))
                val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                ll_ic_system_bgk.background = gradientDrawable
            } else {
                if (themeColor?.themeName != "") {
                    ll_ic_system_bgk.setBackgroundColor(ColorUtils.parseColor(backGroundColorLists?.getOrNull(0)))

                }
            }
        }

        //返回键颜色
        if (themeColor?.navImageColor != null) {
            // For the "white" theme the back icon keeps its default tint. Otherwise an empty
            // navImageColor falls back to white.
            if (themeColor?.themeName != "white") {
                iv_back.setColorFilter(if (TextUtils.isEmpty(themeColor?.navImageColor)) Color.WHITE else Color.parseColor(themeColor?.navImageColor))
            }
        }

        // When the customization flag is set, the display row is hidden, although its click
        // listener is still attached below.
        if (SpHelper.getBoolean("customization_ic", false)) {
            ll_ic_display.visibility = View.GONE
        }

        ll_ic_display.setOnClickListener(DisplayClickListener(this))
        ll_ic_language.setOnClickListener(LanguageClickListener(this))
        ll_ic_display_unit.setOnClickListener(DisplayUnitClickListener(this))
        ll_contact_linkman.setOnClickListener(ContactLinkmanClickListener(this))
        rl_ic_Time_format.setOnClickListener(TimeFormatClickListener(this))

        // The time format row is hidden for these two packages, but the 12-hour switch is still
        // initialized from storage below.
        if (appName == "com.dradanor.gojiactive" || appName == "com.dradanor.silvercrestwatch") {
            rl_ic_Time_format.visibility = View.GONE
        }

        // The switch reflects "IS_12HOURFORMAT", which defaults to false when nothing is stored.
        // Changes are handled by HourFormatCheckListener.
        sb_ic_hour.setChecked(SpHelper.getBoolean("IS_12HOURFORMAT", false))
        sb_ic_hour.setOnCheckedChangeListener(HourFormatCheckListener(this))

        rl_ic_settings_special_permission.setOnClickListener(SpecialPermissionClickListener(this))

        ll_ic_about.setOnClickListener(AboutClickListener(this))
        rl_ic_settings_google_drive.setOnClickListener(GoogleDriveClickListener(this))

        iv_back.setOnClickListener(BackClickListener(this))


    }



    override fun initData() {

    }

    override fun onClick(v: View) {

    }

    companion object {
        const val DEFAULT_INT = 0
    }

    fun clearDeviceSupportContact() {
        SpHelper.getBoolean("device_support_contact", false)
    }


    /**
     * Delivered on the main thread because the handler changes view visibility. Event types other
     * than "agps_device_support" are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        when (event.type) {
            "agps_device_support" -> {
                // The row is shown only when "device_support_agps" is stored as true, with a
                // missing value counting as false.
                if (SpHelper.getBoolean("device_support_agps", false)) {
                    ll_agps.visibility = View.VISIBLE
                } else {
                    ll_agps.visibility = View.GONE
                }
            }
        }
    }
}
