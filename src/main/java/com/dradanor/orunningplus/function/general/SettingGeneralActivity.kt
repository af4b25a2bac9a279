/*
 * Builds the general settings screen. initView hides the AGPS and reset rows for the "DEVICE_2503"
 * device type and sets the toolbar title. It then hands taps on the about, AGPS and reset rows to
 * separate listener objects, each of which receives this activity.
 */
package com.dradanor.orunningplus.function.general

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.function.general.AboutClickListener
import com.dradanor.orunningplus.function.general.AgpsClickListener
import com.dradanor.orunningplus.function.general.ResetClickListener
import com.dradanor.orunningplus.manager.UserManager

class SettingGeneralActivity : BaseActivity() {

    /**
     * The layout must contain rl_about as a RelativeLayout and rl_agps and rl_reset as
     * LinearLayouts, because initView casts the views to exactly those types.
     */
    override fun getLayoutId() = R.layout.activity_setting_general

    override fun initView() {
        // DEVICE_2503 shows neither the AGPS nor the reset entry
        if (UserManager.getInstance().getDeviceInfo().deviceType=="DEVICE_2503") {
            (findViewById<View>(R.id.rl_agps) as LinearLayout).visibility = View.GONE
            (findViewById<View>(R.id.rl_reset) as LinearLayout).visibility = View.GONE
        }
        initToolbar(OSportApplciation.getContext().resources.getString(R.string.settings_general), true)
        (findViewById<View>(R.id.rl_about) as RelativeLayout)
            .setOnClickListener(AboutClickListener(this))
        (findViewById<View>(R.id.rl_agps) as LinearLayout)
            .setOnClickListener(AgpsClickListener(this))
        (findViewById<View>(R.id.rl_reset) as LinearLayout)
            .setOnClickListener(ResetClickListener(this))
    }

    override fun initData() {

    }

    override fun onClick(v: View) {

    }

    override fun initInfo() {

    }
}
