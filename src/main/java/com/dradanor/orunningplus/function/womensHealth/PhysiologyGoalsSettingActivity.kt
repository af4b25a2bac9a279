/*
 * Shows and edits the women's health settings: the cycle summary, an on/off switch and goal rows
 * for cycle, preparation and pregnancy. initView registers on EventBus, applies the theme, fills
 * the cycle text, asks for location permissions and restores the switch and row state from
 * SpHelper. The pages share their state through SpHelper keys: "first_womens_health_button_open"
 * holds the switch, "first_selected_mode" picks which mode mark shows and "first_womens_health"
 * turns on the goal rows. Separate listener classes handle taps and switch changes. onGetEvent
 * reacts to events posted elsewhere, and onDestroy unregisters to match initView.
 */
package com.dradanor.orunningplus.function.womensHealth

import android.Manifest
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import androidx.core.content.ContextCompat
import android.view.View

import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.womensHealth.SettingBackClickListener
import com.dradanor.orunningplus.function.womensHealth.CycleClickListener
import com.dradanor.orunningplus.function.womensHealth.GoalsPrepareClickListener
import com.dradanor.orunningplus.function.womensHealth.PregnancyClickListener
import com.dradanor.orunningplus.function.womensHealth.WomensHealthSwitchListener
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.MenstruationBean

import kotlinx.android.synthetic.main.activity_physiology_goals_setting.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PhysiologyGoalsSettingActivity : BaseActivity() {

    /**
     * Starts true and is set false only by the "event_first_menstrual_cycle_back" event when the
     * stored switch flag is off.
     */
    var switchOn = true

    /**
     * Read once when the activity is built; showCycle asks UserManager again each time, so later
     * changes do not reach this field.
     */
    var menstruationBean: MenstruationBean = UserManager.getInstance().getMenstruationBean()


    override fun getLayoutId(): Int {
        return R.layout.activity_physiology_goals_setting
    }

    override fun initInfo() {
    }

    override fun initData() {
    }

    override fun onClick(v: View) {
    }

    override fun initView() {
        registerEventBus(this)
        // The theme colours are applied only when the theme has a global text colour.
        themeColor?.globalTextColor?.let { _ ->
            rl_title_goals.setBackgroundColor(ColorUtils.parseColor(themeColor?.navBackColor))
            toolbar_setting_title.setTextColor(ColorUtils.parseColor(themeColor?.navTextColor))
            tv_view_motion.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_view_motion_cycle.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_view_motion_prepare.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_view_motion1.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_view_motion_cycle2.setTextColor(ColorUtils.parseColor(themeColor?.grayTextColor))

            // Two background colours give a left-to-right gradient; any other count uses the first
            // entry as a solid colour.
            if (backGroundColorLists!=null&&backGroundColorLists!!.size==2){
                var gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, kotlin.intArrayOf(ColorUtils.parseColor(backGroundColorLists?.get(0)),ColorUtils.parseColor(backGroundColorLists?.get(1))))
                ll_view_motion_setting_bgk.background = gradientDrawable
            }else {
                ll_view_motion_setting_bgk.setBackgroundColor(ColorUtils.parseColor(backGroundColorLists?.getOrNull(0)))

            }

        }
        themeColor.let {
            if (it?.navImageColor != null) {
                // The back icon is tinted only when navImageColor is set and the theme is not
                // named "white". An empty colour string falls back to white.
                if (themeColor?.themeName != "white") {
                    themeColor?.let {
                        val navImageColor = it.navImageColor
                        iv_menstrual_cycle_setting_back.setColorFilter(if (!TextUtils.isEmpty(navImageColor)) Color.parseColor(navImageColor) else ContextCompat.getColor(this, R.color.white))
                    }
                }
            }
        }

        showCycle()
        //权限
        checkPermission(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))
        // Both branches leave the switch showing the stored flag, and a missing key reads as
        // false.
        val first = SpHelper.getBoolean("first_womens_health_button_open", false)
        if (first == false) {
            sb_voice_setting.setChecked(false)
        } else {
            sb_voice_setting.setChecked(SpHelper.getBoolean("first_womens_health_button_open", false))
        }

        val id = R.string.physiological_menstruation_setting
        with(OSportApplciation.getContext().resources.getString(id)) {
            toolbar_setting_title.text = this
        }
        iv_menstrual_cycle_setting_back.setOnClickListener(SettingBackClickListener(this))
        rl_setting_goals_prepare.setOnClickListener(GoalsPrepareClickListener(this)) //设置goals
        rl_setting_pregnancy.setOnClickListener(PregnancyClickListener(this)) //备孕设置
        rl_setting_goals_cycle.setOnClickListener(CycleClickListener(this)) //设置goals

        // Rows are enabled only after the first setup has been saved. If the switch flag is off,
        // the else branch below disables them again, so a closed switch wins.
        val IsClickState = SpHelper.getBoolean("first_womens_health", false)
        if (IsClickState) {
            updateGoalsViews()
        }


        // The listener is attached after the stored state has been applied, so restoring that
        // state is not reported to it.
        sb_voice_setting.setOnCheckedChangeListener(WomensHealthSwitchListener(this))
        //备孕和怀孕
        val Isopen = SpHelper.getBoolean("first_womens_health_button_open", false)
        if (Isopen) {
            // Mode "0" shows sb_voice2, "1" shows sb_voice3 and any other stored value shows
            // sb_voice4. Only the matching mark is made visible here.
            if (SpHelper.getString("first_selected_mode", "0") == "0") {
                sb_voice2.visibility = View.VISIBLE
            } else if (SpHelper.getString("first_selected_mode", "0") == "1") {
                sb_voice3.visibility = View.VISIBLE
            } else {
                sb_voice4.visibility = View.VISIBLE
            }
            return
        } else {
            // With the switch off, all three marks are hidden and none of the four rows responds
            // to taps.
            sb_voice2.visibility = View.GONE
            sb_voice3.visibility = View.GONE
            sb_voice4.visibility = View.GONE
            rl_setting_goals.setClickable(false)
            rl_setting_goals_cycle.setClickable(false)
            rl_setting_goals_prepare.setClickable(false)
            rl_setting_pregnancy.setClickable(false)
        }
    }


    /**
     * The cycle row's text: periodMenstruation fills "%s" and period fills "%d" by plain text
     * replacement, so the string is never run through a formatter.
     */
    fun showCycle() {
        // For example, periodMenstruation 5 and period 28 turn "%s" into "5" and "%d" into "28" in
        // the resource text.
        var oneCycle = UserManager.getInstance().getMenstruationBean().periodMenstruation
        var Menstruation = UserManager.getInstance().getMenstruationBean().period
        tv_view_motion_cycle2.setText(OSportApplciation.getContext().resources.getString(R.string.womensHealth_setting_cycleAndMenstrual).replace("%s", oneCycle.toString()).replace("%d", Menstruation.toString()))
    }

    /**
     * Enables the goal rows, shows the mark of the selected mode and recolors the row texts.
     */
    fun updateGoalsViews() {
        rl_setting_goals.setClickable(true)
        rl_setting_goals_cycle.setClickable(true)
        rl_setting_goals_prepare.setClickable(true)
        rl_setting_pregnancy.setClickable(true)
        // This uses the same mode-to-mark mapping as initView. Marks are only made visible here,
        // never hidden.
        if (SpHelper.getString("first_selected_mode", "0") == "0") {
            sb_voice2.visibility = View.VISIBLE
        } else if (SpHelper.getString("first_selected_mode", "0") == "1") {
            sb_voice3.visibility = View.VISIBLE
        } else {
            sb_voice4.visibility = View.VISIBLE
        }
        // Without a colour theme the rows keep the page's own text colours, as in initView.
        if (themeColor?.globalTextColor == null) return
        // For each row, an empty theme colour falls back to white and a non-empty one is parsed
        // with Color.parseColor.
        tv_view_motion_cycle.setTextColor(if (TextUtils.isEmpty(themeColor?.globalTextColor)) ContextCompat.getColor(this, R.color.white) else Color.parseColor(themeColor?.globalTextColor))
        tv_view_motion_cycle2.setTextColor(if (TextUtils.isEmpty(themeColor?.grayTextColor)) ContextCompat.getColor(this, R.color.white) else Color.parseColor(themeColor?.grayTextColor))
        tv_view_motion_prepare.setTextColor(if (TextUtils.isEmpty(themeColor?.globalTextColor)) ContextCompat.getColor(this, R.color.white) else Color.parseColor(themeColor?.globalTextColor))
        tv_view_motion1.setTextColor(if (TextUtils.isEmpty(themeColor?.globalTextColor)) ContextCompat.getColor(this, R.color.white) else Color.parseColor(themeColor?.globalTextColor))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters to match the registerEventBus call made in initView.
        unregisterEventBus(this)
    }

    /**
     * MAIN delivery runs this handler on the UI thread, so it can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {
        // "event_first_menstrual_cycle" comes after the first setup is saved and enables the rows;
        // "event_change_menstrual_cycle" after the cycle settings change.
        when (event.type) {
            "event_first_menstrual_cycle" -> {
                showCycle()
                updateGoalsViews()
            }
            "event_change_menstrual_cycle" -> showCycle()
            "event_first_menstrual_cycle_back" -> {
                // The switch is cleared only when the stored flag is still false; if it is true,
                // nothing changes.
                val first = SpHelper.getBoolean("first_womens_health_button_open", false)
                if (first == false) {
                    switchOn = false
                    sb_voice_setting.setChecked(false)
                }
            }
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
