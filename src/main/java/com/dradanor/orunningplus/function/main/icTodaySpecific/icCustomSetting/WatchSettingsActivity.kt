/*
 * Builds the smart-watch settings screen; initView does all the work, while initInfo, initData and
 * onClick are empty. initView first colors the toolbar, the option labels, the back icon and the
 * find row's background from the current theme. It then shows or hides rows from SpHelper flags
 * and from the bound device's type. Finally it gives each row its own click listener, most of them
 * built with this activity. The find row instead posts a MessageEvent on the default EventBus, and
 * startActivityIfConnected opens a given activity only while DeviceManager reports a connection.
 */
package com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import androidx.core.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.dradanor.orunningplus.view.them.ToolbarTextView
import org.greenrobot.eventbus.EventBus
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting.AgpsClickListener
import com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting.BackClickListener
import com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting.CameraClickListener
import com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting.ContactClickListener
import com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting.DisturbClickListener
import com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting.FirmwareClickListener
import com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting.PointerClickListener
import com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting.ReminderClickListener
import com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting.ResetClickListener
import com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting.SportPushClickListener
import com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting.WakeUpClickListener
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.orunningplus.config.DeviceMessage

class WatchSettingsActivity : BaseActivity() {
    
    companion object {
        const val DEFAULT_INT = 0
    }
    
    override fun initInfo() {}
    
    /**
     * The IDs looked up in initView, such as toolbar, iv_back and the rl_ and ll_ rows, are
     * expected to exist in this layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_settings_watch
    }
    
    /**
     * Clicks never reach this method, because initView sets a separate listener on each row and on
     * the back icon.
     */
    override fun onClick(v: View) {
    }
    
    /**
     * Theming runs only when globalTextColor is non-null, but the visibility rules, title and
     * listeners below run for every theme, including when no theme color is set.
     */
    override fun initView() {
        // 设置主题颜色
        if (getThemeColor()?.globalTextColor != null) {
            // enable is true only for the "white" theme in light mode; in that case the toolbar
            // background and title keep their layout colors, and only the steps that follow are
            // themed.
            val enable = ThemeManager.getInstance().isLightMode() && getThemeColor()?.themeName == "white"
            if (!enable) {
                // An empty or null navBackColor falls back to white; any other value goes through
                // Color.parseColor, so it must be a color string that parseColor accepts, such as
                // "#RRGGBB".
                findViewById<RelativeLayout>(R.id.toolbar)
                    .setBackgroundColor(
                        if (TextUtils.isEmpty(getThemeColor()?.navBackColor)
                        ) ContextCompat.getColor(this, R.color.white)
                        else Color.parseColor(getThemeColor()?.navBackColor))
                
                // As with the background, an empty or null navTextColor gives white title text.
                findViewById<ToolbarTextView>(R.id.toolbar_title)
                    .setTextColor(
                        if (TextUtils.isEmpty(getThemeColor()?.navTextColor)
                        ) ContextCompat.getColor(this, R.color.white)
                        else Color.parseColor(getThemeColor()?.navTextColor))
            }
            
            // 设置各个选项的文字颜色
            findViewById<ThemeTextView>(R.id.tv_name_ic_settings_find).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            // Every label gets the same globalTextColor, which is non-null in this branch; how a
            // malformed value is handled is left to ColorUtils.parseColor.
            findViewById<ThemeTextView>(R.id.tv_name_ic_settings_camera).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            findViewById<ThemeTextView>(R.id.tv_name_ic_newTypeSetting_reminder).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            findViewById<ThemeTextView>(R.id.tv_name_ic_settings_wake_up).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            findViewById<ThemeTextView>(R.id.tv_name_ic_settings_disturb).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            findViewById<ThemeTextView>(R.id.tv_name_ic_settings_pointer).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            findViewById<ThemeTextView>(R.id.tv_name_ic_settings_sport_push).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            findViewById<ThemeTextView>(R.id.tv_name).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            findViewById<ThemeTextView>(R.id.tv_display12).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            findViewById<ThemeTextView>(R.id.tv_name_ic_settings_firmware).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            findViewById<ThemeTextView>(R.id.tv_ic_display11).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            
            // 设置寻找设备的背景色
            val backGroundColorLists = getBackGroundColorLists()
            // Exactly two entries give a left-to-right gradient with the first entry on the left,
            // e.g. ["#FF0000", "#0000FF"] shades from red at the left edge to blue at the right. A
            // list of one, three or more entries falls through to the solid-color branch, and each
            // gradient color comes from a fresh call to getBackGroundColorLists.
            if (backGroundColorLists != null && backGroundColorLists.size == 2) {
                val drawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, 
                    intArrayOf(
                        ColorUtils.parseColor(getBackGroundColorLists()?.get(0)), 
                        ColorUtils.parseColor(getBackGroundColorLists()?.get(1))
                    )
                )
                findViewById<RelativeLayout>(R.id.rl_settings_find_bgk).background = drawable
            } else if (getThemeColor()?.themeName != "") {
                // Reached when the list is null or does not hold two entries and themeName is
                // anything but "", including null. The row then gets one solid color from the
                // first entry, and ColorUtils.parseColor is handed null when the list is null or
                // empty.
                findViewById<RelativeLayout>(R.id.rl_settings_find_bgk)
                    .setBackgroundColor(
                        ColorUtils.parseColor(getBackGroundColorLists()?.firstOrNull())
                    )
            }
        }
        
        // 设置返回按钮颜色
        if (getThemeColor()?.navImageColor != null && getThemeColor()?.themeName != "white") {
            // The back icon is tinted only when navImageColor is non-null and the theme is not
            // "white"; an empty value tints it white, and any other value must be a string
            // Color.parseColor accepts. Unlike the toolbar check, this one ignores light mode, so
            // a "white" theme in dark mode themes the toolbar but leaves the icon untinted.
            findViewById<ImageView>(R.id.iv_back).setColorFilter(
                if (TextUtils.isEmpty(getThemeColor()?.navImageColor)
                ) ContextCompat.getColor(this, R.color.white)
                else Color.parseColor(getThemeColor()?.navImageColor)
            )
        }
        
        // 控制 AGPS 显示
        if (SpHelper.getBoolean("device_support_agps", false)) {
            // The AGPS and contact rows follow the same pattern: shown only when their SpHelper
            // flag is true, and hidden when it is false or was never stored, since the default is
            // false.
            findViewById<RelativeLayout>(R.id.ll_ic_settings_agps).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.ll_ic_settings_agps).visibility = View.GONE
        }
        
        // 控制联系人显示
        if (SpHelper.getBoolean("device_support_contact", false)) {
            findViewById<RelativeLayout>(R.id.ll_ic_contact).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.ll_ic_contact).visibility = View.GONE
        }
        
        // 指针设备隐藏部分选项
        if (UserManager.getInstance().getDeviceInfo().deviceType == "DEVICE_POINTER") {
            // For a device whose deviceType is "DEVICE_POINTER" these four rows are hidden; their
            // click listeners are still attached below, but a GONE view cannot be tapped. For any
            // other type they keep the visibility set in the layout.
            findViewById<RelativeLayout>(R.id.rl_ic_settings_firmware).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_ic_settings_disturb).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_ic_settings_reset).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_ic_newTypeSetting_reminder).visibility = View.GONE
        }
        
        // 设置标题
        val toolbarTitle = findViewById<ToolbarTextView>(R.id.toolbar_title)
        // The safe call makes the title step do nothing if the view is not found, instead of
        // failing.
        toolbarTitle?.let {
            it.text = OSportApplciation.getContext().resources.getString(R.string.newTypeSetting_smartWatch)
        }
        
        // 寻找设备
        findViewById<RelativeLayout>(R.id.rl_ic_settings_find).setOnClickListener {
            // The find row only posts an event on the bus, so nothing happens here unless a
            // subscriber for DeviceMessage.DEVICE_MESSAGE is registered.
            EventBus.getDefault().post(MessageEvent(DeviceMessage.DEVICE_MESSAGE, "FIND_DEVICE"))
        }
        
        // 相机控制
        findViewById<RelativeLayout>(R.id.rl_ic_settings_camera)
            .setOnClickListener(CameraClickListener(this))
        
        // 提醒设置
        findViewById<RelativeLayout>(R.id.rl_ic_newTypeSetting_reminder)
            .setOnClickListener(ReminderClickListener(this))
        
        // 抬腕亮屏
        findViewById<RelativeLayout>(R.id.rl_ic_settings_wake_up)
            .setOnClickListener(WakeUpClickListener(this))
        
        // 勿扰模式
        findViewById<RelativeLayout>(R.id.rl_ic_settings_disturb)
            .setOnClickListener(DisturbClickListener(this))
        
        // 重置设备
        findViewById<RelativeLayout>(R.id.rl_ic_settings_reset)
            .setOnClickListener(ResetClickListener(this))
        
        // 固件
        findViewById<RelativeLayout>(R.id.rl_ic_settings_firmware)
            .setOnClickListener(FirmwareClickListener(this))
        
        // 运动推送
        findViewById<RelativeLayout>(R.id.rl_ic_settings_sport_push).apply {
            // The sport push row is hidden unless "sport_push_support" is true, but its listener
            // is set either way.
            visibility = if (SpHelper.getBoolean("sport_push_support", false)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Inside apply, this refers to the row, so the activity has to be named explicitly for
            // the listener.
            setOnClickListener(SportPushClickListener(this@WatchSettingsActivity))
        }
        
        // 返回按钮
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(BackClickListener(this))
        
        // AGPS 设置
        findViewById<RelativeLayout>(R.id.ll_ic_settings_agps)
            .setOnClickListener(AgpsClickListener(this))
        
        // 联系人设置
        findViewById<RelativeLayout>(R.id.ll_ic_contact)
            .setOnClickListener(ContactClickListener(this))
        
        // 指针设置
        findViewById<RelativeLayout>(R.id.rl_ic_settings_pointer).apply {
            setOnClickListener(PointerClickListener(this@WatchSettingsActivity))
            if (SpHelper.getBoolean("POINTER_SUPPORT_NOT", false)) {
                visibility = View.VISIBLE
            }
            
            // This check decides the row's final visibility: it is hidden only when the device is
            // not "DEVICE_POINTER" and "POINTER_SUPPORT_NOT" is false or unset. For example, a
            // pointer device, or any device with the flag true, shows the row.
            if (UserManager.getInstance().getDeviceInfo().deviceType != "DEVICE_POINTER"
                && !SpHelper.getBoolean("POINTER_SUPPORT_NOT", false)
            ) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
            }
        }
    }
    
    /**
     * No data is loaded here; all setup happens in initView.
     */
    override fun initData() {}
    
    /**
     * 检查设备是否连接，如果连接则启动对应的Activity，否则提示未连接
     * @param targetClass 要启动的Activity类
     */
    fun startActivityIfConnected(targetClass: Class<out Activity>) {
        // The connection is checked at call time, so a connection lost after the screen opened
        // still yields the toast instead of starting targetClass.
        if (DeviceManager.getInstance().isConnected()) {
            // An explicit Intent with no extras is used, so targetClass receives no data from this
            // screen.
            startActivity(Intent(this, targetClass))
        } else {
            // On the not-connected path nothing is started and no retry follows; the message text
            // comes from the application context's resources.
            showToast(OSportApplciation.getContext().resources.getString(R.string.device_state_not_conn))
        }
    }
}
