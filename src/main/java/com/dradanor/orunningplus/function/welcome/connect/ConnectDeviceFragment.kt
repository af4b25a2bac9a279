/*
 * Shows the device-connection step of the welcome flow. It sets the progress image to
 * progress_3_select and hands clicks on rl_conn and btn_skin_conn to listener objects that hold
 * this fragment. It then tints the header and step texts from theme colours read through
 * BaseFragment getters. initView does all the styling once, and later blocks overwrite text
 * colours set by earlier ones. onResume asks DeviceManager on each resume and calls
 * showWelecomNext when a device is connected.
 */
package com.dradanor.orunningplus.function.welcome.connect

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment

import com.dradanor.orunningplus.function.welcome.connect.RlConnClickListener
import com.dradanor.orunningplus.function.welcome.connect.SkinConnClickListener
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.ThemeManager

import kotlinx.android.synthetic.main.fragment_connect_device.*

class ConnectDeviceFragment : BaseFragment(){

    // Read once when the fragment instance is created, so a theme change after that is not seen
    // until a new instance is made.
    private val isLightMode = ThemeManager.getInstance().isLightMode()

    override fun getLayoutId(): Int {
        return R.layout.fragment_connect_device
    }

    override fun viewResume() {
    }

    override fun initInjector() {
    }

    override fun initView() {
        // Each listener gets this fragment so its click handling can call back into it.
        rl_conn.setOnClickListener(RlConnClickListener(this))
        btn_skin_conn.setOnClickListener(SkinConnClickListener(this))
        iv_progress.setImageResource(R.mipmap.progress_3_select)
        // The device step is coloured with getTextColor and the other two steps grey; the theme
        // blocks below may replace all three colours.
        tv_welcome_goals.setTextColor(getBGGrayColor())
        tv_welcome_personal.setTextColor(getBGGrayColor())
        tv_welcome_device.setTextColor(getTextColor())
        // No theme styling is applied when no navigation back colour is set, so the header keeps
        // whatever the layout defines.
        if (getNavBackColor1() != ""){
            // Outside light mode, the header takes a flat first background colour and all header
            // texts turn white, falling back to a white background when that colour is empty or
            // null.
            if (!isLightMode) {
                val firstColor = getBackGroundColorLists()?.getOrNull(0)
                fl_welcome_connect_notdevice.setBackgroundColor(if (firstColor == "" || TextUtils.isEmpty(firstColor)) ContextCompat.getColor(OSportApplciation.getContext2(), R.color.white) else Color.parseColor(firstColor))
                tv_welcome_connect_notdevice.setTextColor(ContextCompat.getColor(OSportApplciation.getContext2(), R.color.white))
                tv_seletedevice.setTextColor(ContextCompat.getColor(OSportApplciation.getContext2(), R.color.white))
                tv_welcome_personal.setTextColor(ContextCompat.getColor(OSportApplciation.getContext2(), R.color.white))
                tv_welcome_goals.setTextColor(ContextCompat.getColor(OSportApplciation.getContext2(), R.color.white))
                tv_welcome_device.setTextColor(ContextCompat.getColor(OSportApplciation.getContext2(), R.color.white))
            }
            // A global text colour overrides the white texts set above, so this block must stay
            // after the block above.
            if (getglobalTextColor1() != ""){
                tv_seletedevice.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
                tv_welcome_connect_notdevice.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
                tv_welcome_personal.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
                tv_welcome_goals.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
                tv_welcome_device.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
                // Exactly two background colours give a left-to-right gradient from the first to
                // the second; any other count uses only the first entry as a flat fill.
                if (getBackGroundColorLists()?.size == 2){
                    var drawable =
                        GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(ColorUtils.parseColor(getBackGroundColorLists()?.get(0)),ColorUtils.parseColor(getBackGroundColorLists()?.get(1))));
                    fl_welcome_connect_notdevice.background = drawable
                }else{
                    fl_welcome_connect_notdevice.setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)));
                }
            }
        }
    }

    override fun lazyLoadData() {
    }
    override fun onResume() {
        super.onResume()
        // Checked on every resume, not only in initView, so a connection made while this fragment
        // was in the background leads to showWelecomNext once it is shown again.
        if (DeviceManager.getInstance().isConnected()){
            showWelecomNext()
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
