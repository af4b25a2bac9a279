/*
 * Lets the user view and change the time of day for the plan reminder and turn the reminder flag
 * on or off, saving both through SpHelper. The saved hour and minute are read when the activity is
 * created and shown as a label. They are also the starting selection of a two-column hour/minute
 * picker, whose submit handler writes the new values back and updates the label. initView colours
 * the toolbar, labels and reminder panel from the inherited theme data, and the picker reads the
 * colours resolved there. Toggling the switch saves the flag and at once rebuilds the home-screen
 * widget views, so its checked icon and step figures match.
 */
package com.dradanor.orunningplus.function.plan

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.getGlobalTextColor
import com.dradanor.orunningplus.bean.getHomeCellBackColor
import com.dradanor.orunningplus.bean.getNavBackColor
import com.dradanor.orunningplus.bean.getNavTextColor
import com.dradanor.orunningplus.bean.getNavImageColor
import com.dradanor.orunningplus.bean.getThemeName
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import kotlinx.android.synthetic.main.activity_plan_reminders.*

class PlanSettingRemindersActivity : BaseActivity() {
    private var selectedIndex: Int = 0
    private var unusedIndex: Int = 0
    // Text of the time label; this placeholder is overwritten in initView before the label is
    // first shown.
    private var reminderTime = "0:0"
    // Saved reminder hour, 8 when none is stored; together with reminderMinute it is both the
    // picker's starting selection and, after a submit, the newly saved value.
    private var reminderHour: Int = SpHelper.getInt("reminder_time_plan_hour", 8)

    private var reminderMinute: Int = SpHelper.getInt("reminder_time_plan_minute", 0)

    // Starts as a colour resource ID, not a colour; both branches in initView replace it and
    // dateTextColor with resolved colour ints before the picker can be opened.
    private var primaryColor: Int = R.color.colorPrimary
    private var dateTextColor: Int = R.color.white_date_text_color
    var planContent: String = OSportApplciation.getContext().resources.getString(R.string.plan_beginner_content)
    override fun getLayoutId(): Int {
        return R.layout.activity_plan_reminders
    }

    override fun initData() {

    }

    // Read once when the activity object is constructed, and used only to set the switch's initial
    // state.
    private var timeSwitchEnabled = SpHelper.getBoolean("setting_switch_time_plan", true)

    override fun initInfo() {
    }

    override fun initView() {
        // Picks the plan text by the stored goal index: 0 and 1 select their own strings, and
        // every other value falls to the competitive text.
        planContent =when (SpHelper.getInt("select_weeks_km_goals", 0)) {
            0 ->{
                OSportApplciation.getContext().resources.getString(R.string.plan_beginner_content1)
            }
            1 ->{
                OSportApplciation.getContext().resources.getString(R.string.plan_beginner_content2)
            }
            else ->{ OSportApplciation.getContext().resources.getString(R.string.plan_competitive_content1)

            }
        }
        // All theme colouring is skipped when the theme has no global text colour, and the toolbar
        // alone is left untouched in light mode with the "white" theme.
        if (themeColor?.globalTextColor != null) {
            if (!(ThemeManager.getInstance().isLightMode() && themeColor?.themeName == "white")) {
                //ToolBar背景色
                toolbar.setBackgroundColor(
                    if (TextUtils.isEmpty(themeColor?.navBackColor)) {
                        ContextCompat.getColor(this, R.color.white)
                    } else {
                        Color.parseColor(themeColor?.navBackColor)
                    }
                )
                //ToolBar文字色
                toolbar_title.setTextColor(
                    if (TextUtils.isEmpty(themeColor?.navTextColor)) {
                        ContextCompat.getColor(this, R.color.white)
                    } else {
                        Color.parseColor(themeColor?.navTextColor)
                    }
                )

            }

            //1.顶部保学按钮

            ttv_save.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_time_plan_setting_type.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_time_plan_setting_type3.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_time_end.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            // Exactly two background entries give a left-to-right gradient; any other count passes
            // only the first entry, or null when there is none, as a flat colour.
            if (backGroundColorLists?.size == 2) {
                val colors = intArrayOf(
                    ColorUtils.parseColor(
                        backGroundColorLists?.get(
                            0
                        )
                    ),
                    ColorUtils.parseColor(
                        backGroundColorLists?.get(
                            1
                        )
                    )
                )
                val drawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    colors
                )
                ll_remind_set.background = drawable
            } else {
                ll_remind_set.setBackgroundColor(
                    ColorUtils.parseColor(
                        backGroundColorLists?.getOrNull(
                            0
                        )
                    )
                )
            }
        }
        //ToolBar返回按钮颜色
        if (themeColor?.navImageColor != null) {
            if (themeColor?.themeName != "white") {
                iv_back.setColorFilter(
                    if (TextUtils.isEmpty(themeColor?.navImageColor)) {
                        ContextCompat.getColor(this, R.color.white)
                    } else {
                        Color.parseColor(themeColor?.navImageColor)
                    }
                )
            }
        }
        // The picker's divider and button colours come from the home-cell background colour, and
        // its centre text from the global text colour, with white for empty strings, or from app
        // defaults when the theme has no text colour.
        if (themeColor?.globalTextColor != null) {
            primaryColor =
                if (TextUtils.isEmpty(
                        themeColor?.homeCellBackColor
                    )
                )
                    ContextCompat.getColor(this, R.color.white) else
                    Color.parseColor(themeColor?.homeCellBackColor)
            dateTextColor =
                if (TextUtils.isEmpty(
                        themeColor?.globalTextColor
                    )
                )
                    ContextCompat.getColor(this, R.color.white) else
                    Color.parseColor(themeColor?.globalTextColor)
        } else {
            primaryColor = ContextCompat.getColor(this, R.color.colorPrimary)
            dateTextColor = ContextCompat.getColor(this, R.color.white_date_text_color)
        }
        // One pass fills both lists with two-digit text, so i = 7 adds "07" to each list and i =
        // 30 adds "30" to minutes only. A list index therefore equals the value it shows, which
        // lets saved hours and minutes serve directly as picker indices.
        val hours = ArrayList<String>()
        val minutes = ArrayList<String>()
        var i = 0
        while (i < 60) {
            if (i > 9) {
                minutes.add("$i")
            } else {
                minutes.add("0$i")
            }
            if (i < 24) {
                if (i > 9) {
                    hours.add("$i")
                } else {
                    hours.add("0$i")
                }
            }
            i++
        }
        // Pending selection shared by the picker's change and submit callbacks; it reaches storage
        // only on submit, so a cancelled pick leaves the saved time unchanged.
        var reminderHour1 = reminderHour
        var reminderMinute1 = reminderMinute

        val str_h: String = this@PlanSettingRemindersActivity.getString(R.string.time_unit_h)
        var str_m: String = this@PlanSettingRemindersActivity.getString(R.string.minuteshort)
        // The first label uses the stored integers unpadded, so 8 and 5 give "8", the hour unit,
        // "5", the minute unit, while a submit builds the label from the padded list entries.
        reminderTime = this.reminderHour.toString() + " " + str_h + " " + this.reminderMinute + " " + str_m
        this.tv_time_end.text = this.reminderTime
        rl_reminder_set_end.setOnClickListener {
            // The picker opens at the saved time; the submit handler saves the selection and keeps
            // it as the saved time.
            reminderHour1 = reminderHour
            reminderMinute1 = reminderMinute
            CustomMultitermOptionsPicker.builder()
                .provinceCyclic(false)
                .cityCyclic(false)
                .provinceLabel(str_h)
                .cityLabel(str_m)
                .setSelectedOption(hours, minutes, reminderHour, reminderMinute)
                .setTypeface(hours, minutes, Typeface.BOLD)
                .setDefaultTypeface(Typeface.BOLD)
                .setDividerRatio(0.5f)
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(this.primaryColor)
                .setContentTextSize(20)
                .setLabelTextSize(14)
                .setTitleBgColor(Color.WHITE)
                .setDividerColor(primaryColor)
                .setTextColorCenter(dateTextColor)
                .setSubmitColor(primaryColor)
                .setCancelColor(primaryColor)
                .setTitleText("")
                .setItemVisibleCount(5)
                .setOptionsSelectChangeListener { options1, hourIndex, minuteIndex ->
                    reminderHour1 = hourIndex
                    // The picker reports zero-based column positions, which equal the hour and
                    // minute values because both lists start at "00"; the first parameter is not
                    // read.
                    reminderMinute1 = minuteIndex
                }
                .setSubmitListener {
                    // Indices are mapped back to padded text, so hour index 7 and minute index 5
                    // put "07" and "05" in the label.
                    reminderTime = hours[reminderHour1] + " " + str_h + " " + minutes[reminderMinute1] + " " + str_m
                    tv_time_end.setText(reminderTime)
                    // These keys are the ones read into reminderHour and reminderMinute when the
                    // activity is next created.
                    SpHelper.put("reminder_time_plan_hour", reminderHour1)
                    SpHelper.put("reminder_time_plan_minute", reminderMinute1)
                    // Updating the fields makes the next opening of the picker start at the time
                    // just saved.
                    reminderHour = reminderHour1
                    reminderMinute = reminderMinute1
                }
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .setOutSideCancelable(true) //if false ,cann't dismiss by clicking outSide ; default is  true
                .build()
                .show()

        }

        iv_back.setOnClickListener {
            finish()
        }
        ttv_save.setOnClickListener {
            finish()
        }
        // The initial state is set before the listener is attached, so restoring it neither stores
        // the flag again nor rebuilds the widget.
        tb_time_setting_switch.isChecked = timeSwitchEnabled
        tb_time_setting_switch.setOnCheckedChangeListener { view, isChecked ->
            run {
                SpHelper.put("setting_switch_time_plan",isChecked)
                // updateAppWidget with a ComponentName replaces the views of every placed widget
                // of MyAppWidgetProvider, so each field shown there is set again here, not just
                // the checked icon.
                val appWidgetManager = AppWidgetManager.getInstance(this)
                val updateViews = RemoteViews(OSportApplciation.getContext().packageName, R.layout.app_ni_function)
                val component = ComponentName(this,MyAppWidgetProvider::class.java)
                // Reads back the value just stored, so the icon is visible exactly when the switch
                // is now checked.
                updateViews.setViewVisibility(R.id.iv_task_checked,if (SpHelper.getBoolean("setting_switch_time_plan",true)) View.VISIBLE else View.INVISIBLE)
                // -1 means no step count has been stored, and both widget figures then show a
                // dash.
                if (SpHelper.getInt("setting_now_step", -1) != -1) {
                    updateViews.setTextViewText(
                        R.id.tv_step_nums,
                        SpHelper.getInt("setting_now_step", 0).toString()
                    )
                    // Distance is the step count divided by 1330 and is never shown below 1.0:
                    // 2660 steps gives "2.0", while 400 steps gives about 0.3 and is raised to
                    // "1.0". The one-decimal format uses the device's default locale.
                    var distance: Float = (SpHelper.getInt("setting_now_step", 0) * 1f) / 1330f
                    if (distance < 1.0f) {
                        distance = 1.0f
                    }
                    updateViews.setTextViewText(
                        R.id.tv_now_km,
                        String.format("%.1f", distance)
                    )
                } else {
                    updateViews.setTextViewText(
                        R.id.tv_step_nums,
                        "-"
                    )
                    updateViews.setTextViewText(
                        R.id.tv_now_km,
                        "-"
                    )
                }
                appWidgetManager.updateAppWidget(component, updateViews)
            }}
    }

    companion object {
        private const val DEFAULT_VALUE = 0

    }

    // Tests bit i of length: with length = 5 (binary 101) and i = 2 the shift gives 1, so the
    // result is true, while i = 1 gives 2, whose low bit is 0, so the result is false.
    private fun isBitSet(i: Int, length: Int): Boolean {
        return length shr i and 1 == 1
    }

    override fun onClick(v: View) {

    }
}
