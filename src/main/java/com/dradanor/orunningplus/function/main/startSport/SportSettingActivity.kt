package com.dradanor.orunningplus.function.main.startSport

import android.view.View
import android.widget.RadioGroup
import android.widget.Switch
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.utils.SpHelper

/**
 * Settings of the phone-GPS workout: voice prompts on or off, which figures the workout screen
 * shows and speaks (distance, time, heart rate, calories), and the run's goal ("SPORT_GOAL_TYPE":
 * -1 none, 0 distance, 1 time, 2 calories) whose reaching is announced.
 */
class SportSettingActivity : BaseActivity() {
    private val switches = mapOf(
        R.id.sw_voice to "IS_VOICE_OPEN",
        R.id.sw_distance to "IS_SHOW_DISTANCE",
        R.id.sw_time to "IS_SHOW_TIME",
        R.id.sw_heart to "IS_SHOW_HEART",
        R.id.sw_calories to "IS_SHOW_CALORIES"
    )

    private val goals = mapOf(
        R.id.rb_goal_none to -1,
        R.id.rb_goal_distance to 0,
        R.id.rb_goal_time to 1,
        R.id.rb_goal_calories to 2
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
        val goalGroup = findViewById<RadioGroup>(R.id.rg_goal)
        val goal = SpHelper.getInt("SPORT_GOAL_TYPE", -1)
        goalGroup.check(goals.entries.firstOrNull { it.value == goal }?.key ?: R.id.rb_goal_none)
        goalGroup.setOnCheckedChangeListener { _, id -> SpHelper.put("SPORT_GOAL_TYPE", goals[id] ?: -1) }
    }

    override fun initData() {}

    override fun onClick(v: View) {}
}
