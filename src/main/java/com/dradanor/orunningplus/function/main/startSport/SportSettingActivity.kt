package com.dradanor.orunningplus.function.main.startSport

import android.view.View
import android.widget.Switch
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.utils.SpHelper

/**
 * Settings of the phone-GPS workout: voice prompts on or off, and which figures the workout
 * screen shows and speaks (distance, time, heart rate, calories).
 */
class SportSettingActivity : BaseActivity() {
    private val switches = mapOf(
        R.id.sw_voice to "IS_VOICE_OPEN",
        R.id.sw_distance to "IS_SHOW_DISTANCE",
        R.id.sw_time to "IS_SHOW_TIME",
        R.id.sw_heart to "IS_SHOW_HEART",
        R.id.sw_calories to "IS_SHOW_CALORIES"
    )

    override fun getLayoutId(): Int = R.layout.activity_sport_setting

    override fun initInfo() {}

    override fun initView() {
        findViewById<View>(R.id.iv_back).setOnClickListener(BackClickListener(this))
        switches.forEach { (id, key) ->
            val switch = findViewById<Switch>(id)
            switch.isChecked = SpHelper.getBoolean(key, true)
            switch.setOnCheckedChangeListener { _, checked -> SpHelper.put(key, checked) }
        }
    }

    override fun initData() {}

    override fun onClick(v: View) {}
}
