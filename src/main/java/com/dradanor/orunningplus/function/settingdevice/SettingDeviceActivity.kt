/*
 * Shows the device settings screen with one switch for the 12-hour time format. The switch starts
 * from the stored IS_12HOURFORMAT preference, and changes are passed to the shared
 * TimeFormatListeners.INSTANCE object.
 */
package com.dradanor.orunningplus.function.settingdevice

import android.view.View

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity

import kotlinx.android.synthetic.main.activity_setting_device.*

import com.dradanor.orunningplus.function.settingdevice.TimeFormatListeners
import com.dradanor.orunningplus.utils.SpHelper

class SettingDeviceActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_setting_device
    }

    override fun initView() {
        // The fallback is DEFAULT_VALUE == 1, which is false because DEFAULT_VALUE is 0. So the
        // switch starts unchecked until the preference has been stored as true.
        sb_timesystem.setChecked(SpHelper.getBoolean("IS_12HOURFORMAT",DEFAULT_VALUE ==1))
        sb_timesystem.setOnCheckedChangeListener(TimeFormatListeners.INSTANCE)
        var titleString: String =
            OSportApplciation.getContext().getResources().getString(R.string.settings_device_set)
        initToolbar(titleString, true)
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
