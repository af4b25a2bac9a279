/*
 * Builds an advanced settings screen whose rows are shown or hidden from stored device flags, the
 * connected device's type, saved temperature records and a remote config value, then tinted with
 * the current theme colors. initView does all the setup in order: it reads preferences through
 * SpHelper, attaches one listener object per row (most receive this activity), applies generic
 * visibility rules, then lets the device-type branch override them, and finally applies theme
 * colors. After setup, onEvent re-runs the AGPS row rule on the main thread when an
 * "agps_device_support" message arrives. openReminderSettings opens the reminder screen only while
 * a device is connected.
 */
package com.dradanor.orunningplus.function.settings

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.TempBean
import com.dradanor.orunningplus.function.advanced.ReminderSetActivity
import com.vicpin.krealmextensions.query

import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.main.startSport.MacAddressRealmQuery
import com.dradanor.orunningplus.function.settings.WomensHealthClickListener
import com.dradanor.orunningplus.function.settings.AboutClickListener
import com.dradanor.orunningplus.function.settings.AgpsClickListener
import com.dradanor.orunningplus.function.settings.WakeClickListener
import com.dradanor.orunningplus.function.settings.DisplayClickListener
import com.dradanor.orunningplus.function.settings.TimeFormatClickListener
import com.dradanor.orunningplus.function.settings.InAppMessageCheckListener
import com.dradanor.orunningplus.function.settings.DisplayUnitClickListener
import com.dradanor.orunningplus.function.settings.HealthClickListener
import com.dradanor.orunningplus.function.settings.HourFormatCheckListener
import com.dradanor.orunningplus.function.settings.NotDisturbClickListener
import com.dradanor.orunningplus.function.settings.ContactClickListener
import com.dradanor.orunningplus.function.settings.UnitCheckListener
import com.dradanor.orunningplus.function.settings.FitCloudClickListener
import com.dradanor.orunningplus.function.settings.HeartClickListener
import com.dradanor.orunningplus.function.settings.LanguageClickListener
import com.dradanor.orunningplus.function.settings.TempClickListener
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeColorHelper
import com.dradanor.orunningplus.utils.ThemeManager

import kotlinx.android.synthetic.main.activity_system_set.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.dradanor.orunningplus.utils.ColorUtils

class SystemSetActivity : BaseActivity() {


    /**
     * A missing "device_support_contact" key counts as false, so the contact row is hidden unless
     * support was stored. Several device-type branches in initView call this, so they all share
     * the same rule.
     */
    fun updateContactVisibility() {
        if (SpHelper.getBoolean("device_support_contact", false)) {
            ll_contact.visibility = View.VISIBLE
        } else {
            ll_contact.visibility = View.GONE
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_system_set

    override fun initData() {

    }


    override fun initInfo() {

    }

    /**
     * Step order matters: generic visibility rules run first and the device-type branch runs after
     * them, so a branch can undo an earlier result. For example, FITCLOUD hides the heart row even
     * when "device_support_hr" has just shown it.
     */
    override fun initView() {
        initToolbar(getString(R.string.settings_advanced), true)

        // A stored "CURR_UNIT" of 0 means metric and checks the switch. Any other value is treated
        // as imperial and rewritten as 1, so a stored 2 becomes 1 and the label reads imperial.
        sb_unit.isChecked = SpHelper.getInt("CURR_UNIT", 0) == 0
        if (SpHelper.getInt("CURR_UNIT", 0) == 0) {
            SpHelper.put("CURR_UNIT", 0)
            tv_unit.setText(R.string.display_metr)
        } else {
            SpHelper.put("CURR_UNIT", 1)
            tv_unit.setText(R.string.display_imperial)
        }
        val packageName = ThemeColorHelper.currentPackage(OSportApplciation.getContext2())
        // For these two package names the time-format row is hidden here, but its click listener
        // below is still attached.
        if (packageName == "com.dradanor.silvercrestwatch" || packageName == "com.dradanor.gojiactive"){
            rl_Time_format.visibility = View.GONE
        }
        ll_language.setOnClickListener(LanguageClickListener(this))
        ll_display.setOnClickListener(DisplayClickListener(this))
        ll_display_unit.setOnClickListener(DisplayUnitClickListener(this))
        ll_womens_health.setOnClickListener(WomensHealthClickListener(this))
        sb_unit.setOnCheckedChangeListener(UnitCheckListener(this))
        sb_hour.isChecked = SpHelper.getBoolean("IS_12HOURFORMAT", false)
       sb_hour.setOnCheckedChangeListener(HourFormatCheckListener(this))

        sb_message.isChecked = SpHelper.getBoolean("is_open_in_app_message", false)
        // Unlike the other rows, this listener is passed as an object itself and receives no
        // activity reference.
        sb_message.setOnCheckedChangeListener(InAppMessageCheckListener)
        ll_health_fitcloud.setOnClickListener(FitCloudClickListener(this))
        ll_heart.setOnClickListener(HeartClickListener(this))
        ll_temp.setOnClickListener(TempClickListener(this))
        ll_wake.setOnClickListener(WakeClickListener(this))
        rl_Time_format.setOnClickListener(TimeFormatClickListener(this))
        ll_notDis.setOnClickListener(NotDisturbClickListener(this))

        ll_contact.setOnClickListener(ContactClickListener(this))
        ll_health.setOnClickListener(HealthClickListener(this))
        ll_agps.setOnClickListener(AgpsClickListener(this))
        ll_about.setOnClickListener(AboutClickListener(this))

        // deviceInfo supplies both the BLE address used for the record queries and the deviceType
        // used by the branch further down.
        val deviceInfo = UserManager.getInstance().getDeviceInfo()

        val deviceaddress = deviceInfo.bleAddress

        // The temperature row becomes visible only when at least one TempBean is stored for this
        // device address. With no records, the row keeps whatever visibility the layout gives it.
        val tempRecords = TempBean().query(MacAddressRealmQuery(deviceaddress))
        if (tempRecords.isNotEmpty()) {
            ll_temp.visibility = View.VISIBLE
        }
        // The heart row depends only on this stored flag. It is shown when the flag is true and
        // never hidden at this step.
        val supportHr = SpHelper.getBoolean("device_support_hr", false)
        HeartRateBean().query(MacAddressRealmQuery(deviceaddress))
        if (supportHr) {
            ll_heart.visibility = View.VISIBLE
        }

        // the in-app message entry is switched on by remote config
        val fiamValue = OSportApplciation.getRemoteConfig().getString("fiam_status")
        // Only the value 1 turns the entry on. For example, "1" gives true, while "0" or an empty
        // string gives false and hides the row.
        val fiamStatus = if (fiamValue.isNotEmpty()) fiamValue.toInt() else 0
        val status = fiamStatus==1
        val packageNameIS = ThemeColorHelper.currentPackage(OSportApplciation.getContext2())
        // When the flag is on but the package is silvercrestwatch, neither branch changes the row,
        // so it keeps its layout visibility.
        if (status){
            if (packageNameIS != "com.dradanor.silvercrestwatch") {
                ll_in_message.visibility = View.VISIBLE
            }
        }else{
            ll_in_message.visibility = View.GONE

        }
        // Each branch below overrides the generic visibility set above. Unknown types, and
        // "DEVICE_ZH", change nothing.
        when(deviceInfo.deviceType){
            "DEVICE_FUNDO" ->{
                updateContactVisibility()
            }
            "DEVICE_FITCLOUD" ->{
                // FITCLOUD always shows its own health row and hides heart and temperature.
                // Do-not-disturb is hidden first and shown again only when "EXT_NOT_DISTURB" is
                // stored true.
                ll_health_fitcloud.visibility = View.VISIBLE
                ll_heart.visibility = View.GONE
                ll_temp.visibility = View.GONE
                ll_notDis.visibility = View.GONE
                if (SpHelper.getBoolean("EXT_NOT_DISTURB", false)) {
                    ll_notDis.visibility = View.VISIBLE
                }
                updateContactVisibility()
            }
            "DEVICE_CRP" ->{
                updateContactVisibility()

            }
            "DEVICE_ZH" ->{
            }
            "DEVICE_OPLAYER" ->{
                updateContactVisibility()
               // The AGPS row follows "device_support_agps" for this device type. onEvent applies
               // the same rule again later.
               if (SpHelper.getBoolean("device_support_agps", false)) {

                    ll_agps.visibility = View.VISIBLE
                }else{
                    ll_agps.visibility = View.GONE

                }

            }
            "DEVICE_2502","DEVICE_2503" ->{
                 // These two device types hide the heart, wake, do-not-disturb, hour-format,
                 // display-unit and health rows.
                 ll_heart.visibility = View.GONE
                ll_wake.visibility = View.GONE
                //勿扰
                ll_notDis.visibility = View.GONE
                //12 24小时
                ll_hour_formart.visibility = View.GONE
                //单位
                ll_display_unit.visibility = View.GONE
                ll_health.visibility = View.GONE
            }
            else ->{

            }
        }



          // The toolbar, label and background styling below runs only when the theme defines a
          // global text color. Each use calls getThemeColor() again instead of reusing dataInfo.
          val dataInfo =   getThemeColor()
          if (null != dataInfo?.globalTextColor) {
              val isLightMode = ThemeManager.getInstance().isLightMode()
              // A white theme in light mode keeps the default toolbar colors.
              val keepDefaultToolbar = getThemeColor()?.themeName.equals("white") && isLightMode
            if (!keepDefaultToolbar) {
                 val navBackColor = getThemeColor()?.navBackColor
                 // A null or empty nav color falls back to the white color resource. Otherwise the
                 // string is parsed, so "#FF0000" gives a red toolbar.
                 toolbar.setBackgroundColor(if (navBackColor.equals("") || TextUtils.isEmpty(
                         navBackColor
                     )
                 ) resources.getColor(com.just.agentweb.R.color.white) else Color.parseColor(
                     navBackColor))
                val navTextColor = getThemeColor()?.navTextColor
                toolbar_title.setTextColor(if (navTextColor.equals("") || TextUtils.isEmpty(
                        navTextColor
                    )
                ) resources.getColor(com.just.agentweb.R.color.white) else Color.parseColor(
                    navTextColor))
            }


              // All of these labels, and the women's health label, get the same global text color.
              tv_display_Time_format.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
              tv_display.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
              tv_display2.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
              tv_display3.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
              tv_display4.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
              tv_display5.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
              tv_display6.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
              tv_display7.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
              tv_display8.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
              tv_display9.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
              tv_display10.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
              tv_display11.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
              tv_display12.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
              tv_display13.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
              tv_display14.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
              tv_womens_health.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))

              val backGroundColorLists = getBackGroundColorLists()
              // Exactly two entries make a left-to-right gradient, so ["#112233", "#445566"] fades
              // from the first color into the second. Any other count falls through to a solid
              // color taken from the first entry, and only when the theme name is not empty.
              if (null != backGroundColorLists && backGroundColorLists.size == 2){
                  val colors = IntArray(2)
                  colors[0] = ColorUtils.parseColor(getBackGroundColorLists()?.get(0))
                  colors[1] = ColorUtils.parseColor(getBackGroundColorLists()?.get(1))
                  val gradientLeftRight = GradientDrawable(
                      GradientDrawable.Orientation.LEFT_RIGHT, colors)
                  ll_system_bgk.background = gradientLeftRight
              }else{
                  if (getThemeColor()?.themeName != "")
                      ll_system_bgk.setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
              }
          }

            // Tinting the back icon is a separate step from the globalTextColor check above. The
            // nested if without braces is the whole body of this if, so the tint applies only when
            // navImageColor is non-null and the theme is not "white". An empty color falls back to
            // white.
            if (null != getThemeColor()?.navImageColor)
                if(getThemeColor()?.themeName != "white") {
                    val navImageColor = getThemeColor()?.navImageColor
                    iv_back.setColorFilter(if (navImageColor.equals("") || TextUtils.isEmpty(navImageColor))
                        resources.getColor(com.just.agentweb.R.color.white) else Color.parseColor(navImageColor))
                }
    }

    /**
     * Row clicks are handled by the listener objects attached in initView, so this override does
     * nothing.
     */
    override fun onClick(v: View) {
    }
    fun openReminderSettings(type: Int) {
        // Starts ReminderSetActivity with the type in the "RemindType" extra only while
        // DeviceManager reports a connection. Otherwise it shows a not-connected toast.
        if (DeviceManager.getInstance().isConnected()) {
            val intent = Intent(this@SystemSetActivity, ReminderSetActivity::class.java).putExtra("RemindType", type)
            startActivity(intent)
        } else
            showToast(R.string.device_state_not_conn)
    }
    /**
     * EventBus delivers this on the main thread, so changing view visibility here is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {

        event.type.let {
            when (it) {


                "agps_device_support" -> {
                    // The handler rereads the stored flag rather than reading anything from the
                    // event. The flag must therefore be saved before the event is posted, or the
                    // row shows the old state.
                    if (SpHelper.getBoolean("device_support_agps", false)) {
                        ll_agps.visibility = View.VISIBLE
                    }else{
                        ll_agps.visibility = View.GONE

                    }
                }
                else -> {
                }
            }
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
