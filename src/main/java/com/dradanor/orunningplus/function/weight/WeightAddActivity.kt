/*
 * Screen that lets the user add one weight record by picking a day, a time of day and a weight,
 * then saving it through Realm. Each picker writes into shared fields: the date picker writes
 * date, the time dialog writes selectedHour and selectedMinute, and the weight wheel writes
 * weightKg. The save handler reads only those fields. On opening, the time and weight are
 * prefilled from the newest stored record. The weight is always kept in kilograms and redrawn in
 * the stored unit by updateWeightText on resume and on a unit-change event. The event bus
 * registration made in initView is undone in onDestroy.
 */
package com.dradanor.orunningplus.function.weight

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.contrarywind.view.WheelView
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.WeightBean
import com.vicpin.krealmextensions.querySorted
import com.vicpin.krealmextensions.save
import com.dradanor.orunningplus.manager.UserManager

import io.realm.Sort

import kotlinx.android.synthetic.main.activity_weight_add.*

import com.dradanor.common.utils.DateFormatter
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.orunningplus.util.NumberUtil
import com.dradanor.orunningplus.utils.SpHelper

import java.util.ArrayList
import com.dradanor.orunningplus.event.MessageEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.dradanor.orunningplus.utils.DateUtils
import java.util.Date
import java.util.Calendar

class WeightAddActivity : BaseActivity() {
    /**
     * Starts as a resource id but initView replaces it with a resolved color int, which the
     * pickers use as their background color.
     */
    var cellBackColor = R.color.colorPrimary//引导背景色
    var textColor = R.color.white_date_text_color//引导的字色

    /**
     * Placeholder only; updateDate overwrites it with a real pattern before it is ever used for
     * formatting.
     */
    var dateFormat = "YYYY-MM-DD"
    /**
     * Nullable, starting at 0. They are overwritten from the newest record, so with no records the
     * time shows "00:00".
     */
    var minute: Int? = 0
    var hour: Int? = 0
    /**
     * The time the save handler writes. It is seeded from hour and minute and changed by the time
     * dialog's wheel.
     */
    var selectedHour: Int = 0
    var selectedMinute: Int = 0
    /**
     * Read once at construction. 1 means pounds, 2 means stones, and 0 or any other value means
     * kilograms, as updateWeightText branches. onGetEvent re-reads it.
     */
    var weightUnit = SpHelper.getInt("CURR_UNIT_WEIGHT", DEFAULT_INDEX)
    /**
     * The chosen day. Its time of day is replaced by selectedHour and selectedMinute when saving.
     */
    var date: Date = Date()
    /**
     * The value is in kilograms; the field shows it in the chosen unit.
     */
    var weightKg = 60f
    /**
     * Used only as the receiver of the query that finds the newest record.
     */
    var weightBean = WeightBean()

    companion object{
        const val DEFAULT_INDEX = 0
        /** Event type posted when a weight has been saved. */
        const val WEIGHT_SAVE = "WEIGHT_SAVE"
    }
    override fun initView() {
        // Paired with unregisterEventBus in onDestroy; without it onGetEvent would never receive
        // unit changes.
        registerEventBus(this)
        //设置顶部背景
        themeColor?.run {
            // This block runs only when both a theme and its global text color are set; otherwise
            // the views keep their layout colors.
            globalTextColor?.run {
                // The navigation bar is recolored unless the app is in light mode with the "white"
                // theme. Blank navBackColor or navTextColor values fall back to white.
                if (!ThemeManager.getInstance().isLightMode() || themeColor?.themeName != "white") {
                    rl_reminders.setBackgroundColor(if (TextUtils.isEmpty(themeColor?.navBackColor)) {
                        ContextCompat.getColor(this@WeightAddActivity, R.color.white)
                    } else {
                        Color.parseColor(themeColor?.navBackColor)
                    })
                    toolbar_title.setTextColor(if (TextUtils.isEmpty(themeColor?.navTextColor)) {
                        ContextCompat.getColor(this@WeightAddActivity, R.color.white)
                    } else {
                        Color.parseColor(themeColor?.navTextColor)
                    })
                }
                tv_save.setTextColor(ColorUtils.parseColor(themeColor?.navTextColor))
                tv_time_date.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
                tv_sport_chart_time.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
                tv_sport_kg.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
               tv_time_date_start.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
                tv_sport_chart_start.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
                tv_kg_start.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
                // Exactly two background colors give a left-to-right gradient. Any other count
                // uses only the first entry as a flat color.
                if (backGroundColorLists != null && backGroundColorLists?.size == 2) {
                    val colors =
                        intArrayOf(
                            ColorUtils.parseColor(backGroundColorLists?.get(0)),
                            ColorUtils.parseColor(backGroundColorLists?.get(1))
                        )
                    val gradientDrawable =
                        GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                    sv_weight_bgk.background = gradientDrawable
                } else {
                    sv_weight_bgk.setBackgroundColor(
                        ColorUtils.parseColor(
                            backGroundColorLists?.getOrNull(
                                0
                            )
                        )
                    )
                }
            }
        }
        // The back arrow is tinted only when navImageColor is set and the theme is not "white".
        themeColor?.navImageColor?.run {
            if (themeColor?.themeName != "white") {
                iv_back.setColorFilter(if (TextUtils.isEmpty(themeColor?.navImageColor)) {
                    ContextCompat.getColor(this@WeightAddActivity, R.color.white)
                } else {
                    Color.parseColor(themeColor?.navImageColor)
                })
            }
        }
        updateDate(date)
        // Without a global text color the picker colors come from the app resources. Otherwise
        // blank theme values fall back to white.
        if (themeColor?.globalTextColor == null) {
            cellBackColor = ContextCompat.getColor(this, R.color.colorPrimary)//引导背景色
            textColor = ContextCompat.getColor(this, R.color.white_date_text_color)//引导的字色
        } else {
            cellBackColor = if (TextUtils.isEmpty(themeColor?.homeCellBackColor)) {
                ContextCompat.getColor(this, R.color.white)
            } else {
                Color.parseColor(themeColor?.homeCellBackColor)
            }
            textColor = if (TextUtils.isEmpty(themeColor?.globalTextColor)) {
                ContextCompat.getColor(this, R.color.white)

            } else {
                Color.parseColor(themeColor?.globalTextColor)
            }

        }

        iv_back.setOnClickListener {
            finish()
        }
        // Unit labels shown beside the hour and minute wheels of the time picker.
        val hourh =getString( R.string.time_unit_h)
        val minutesh = getString( R.string.minuteshort)
        val hourList = ArrayList<String>()
        val minuteList: MutableList<String> = ArrayList()
        val weightList = ArrayList<String>()

        // These become the weight wheel entries "30" to "120" in the shown unit.
        for (l in 30..120) {

            weightList.add(l.toString())
        }

        // One loop fills two lists. minuteList gets the minutes 00 to 59, and hourList gets the
        // hours 00 to 23. Both are zero-padded so that toInt() in the picker listener reads them
        // back as numbers.
        for (j: Int in 0..59) {
            if (j > 9) {
                minuteList.add("$j")
            } else {
                minuteList.add("0$j")

            }
            if (j < 24) {
                hourList.add(if (j > 9) "$j" else "0$j")
            }


        }
        // The picker's type array enables only the year, month and day columns, so picking changes
        // just the day. updateDate then shows it and stores it in date.
        tv_time_date_start.setOnClickListener {
            TimePickerBuilder(this, object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, v: View?) {
                    updateDate(date!!)
                }
            }).setItemVisibleCount(5)
                .setLineSpaceMultiplier(1.5f)
                .setTitleColor(if (TextUtils.isEmpty(getThemeColor()?.globalTextColor)) {
                    getColor(R.color.white)
                } else {
                    getThemeColor()?.globalTextColor!!.toColorInt()
                })
                .setTextColorCenter(if (TextUtils.isEmpty(getThemeColor()?.globalTextColor)) {
                    getColor(R.color.white)
                } else {
                    getThemeColor()?.globalTextColor!!.toColorInt()
                })
                .setContentTextSize(20)
                .setDividerColor(if (TextUtils.isEmpty(getThemeColor()?.globalTextColor)) {
                    getColor(R.color.white)
                } else {
                    getThemeColor()?.globalTextColor!!.toColorInt()
                })
                .setBgColor(cellBackColor).setTitleBgColor(cellBackColor).setCancelColor(textColor).setSubmitColor(textColor)
                .setDividerType(WheelView.DividerType.FILL).isAlphaGradient(true)
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(true)
                .build()
                .show()
        }
        tv_kg_start.setOnClickListener {
            // options1 indexes weightList, so index 30 is "60", meaning 60 kg.
            OptionsPickerBuilder(this@WeightAddActivity, OnOptionsSelectListener { options1, options2, options3, v ->
                tv_kg_start.text = if (weightUnit == 0) {
                    weightList[options1].toFloat().toString()
                } else {

                    // The wheel offers 30 to 120 kg. For pounds the choice is multiplied by 2.2
                    // and shown to one decimal, so 60 shows as "132.0".
                    NumberUtil.format(weightList[options1].toFloat() * 2.2f, "0.0").toString()
                }

                // weightKg keeps the chosen kilograms whatever unit the field shows, as the save
                // handler stores kilograms.
                weightKg = weightList[options1].toFloat()
                // Stones are shown in the "st.lb" style that updateWeightText writes.
                if (weightUnit == 2) updateWeightText()
            })
                    .setItemVisibleCount(5)
                    .setLineSpaceMultiplier(1.5f)
                    .setTitleColor(if (TextUtils.isEmpty(getThemeColor()?.globalTextColor)) {
                        getColor(R.color.white)
                    } else {
                        getThemeColor()?.globalTextColor!!.toColorInt()
                    })
                    .setSubmitColor(textColor)//确定按钮文字颜色
                    .setCancelColor(textColor)
                    .setDividerType(WheelView.DividerType.FILL)
                    .isAlphaGradient(true)
                    .setCancelText(resources.getString(R.string.cancel))
                    .setSubmitText(resources.getString(R.string.ok))
                    .setContentTextSize(20)
                    .setTextColorCenter(if (TextUtils.isEmpty(getThemeColor()?.globalTextColor)) {
                        getColor(R.color.white)
                    } else {
                        getThemeColor()?.globalTextColor!!.toColorInt()
                    })//设置选中项文字颜色
                    .setDividerColor(if (TextUtils.isEmpty(getThemeColor()?.globalTextColor)) {
                        getColor(R.color.white)
                    } else {
                        getThemeColor()?.globalTextColor!!.toColorInt()
                    }) // 设置分割线的颜色
                    .setBgColor(cellBackColor).setTitleBgColor(cellBackColor).setCancelColor(textColor).setSubmitColor(textColor)
                    .build<String>()
                    .apply {
                        setPicker(weightList)
                        show()

                    }
        }
        tv_save.setOnClickListener {
            // The record is dated on the chosen day at the chosen hour and minute.
            WeightBean().apply {
                    // A fresh bean is built each time, so every save inserts a record and never
                    // edits the prefilled one.
                    this.id = IncrementaID()
                    this.macAddress = UserManager.getInstance().getMacAddress()
                    this.weightValue = this@WeightAddActivity.weightKg
                    this.hour = selectedHour
                    this.minute = selectedMinute
                    // The picked day's calendar gets the chosen hour and minute with seconds set
                    // to 0. For example, the day picked plus 08:05 gives 08:05:00 on that day.
                    this.date = DateUtils.calendar(this@WeightAddActivity.date).apply {
                        set(Calendar.HOUR_OF_DAY, selectedHour)
                        set(Calendar.MINUTE, selectedMinute)
                        set(Calendar.SECOND, 0)
                    }.time
                    // year, month, day and week are derived from the combined date, so they always
                    // agree with it.
                    this.year = DateUtils.getYear(this.date)
                    this.month = DateUtils.getMonth(this.date)
                    this.day = DateUtils.getDay(this.date)
                    this.week = DateUtils.getWeekOfYear(this.date)

            }.save()
            // This re-query only feeds the log line with the number of stored records.
            var result = WeightBean().querySorted("date", Sort.DESCENDING) {}
            hiLogd("WeightBeannnnnaaa", "WeightBeannnnnaaa:${result.size}")
            event(WEIGHT_SAVE)
            finish()
        }
        // Records are sorted newest date first, so first() is the latest entry. Its hour, minute
        // and weight prefill the form; an empty table leaves 00:00 and 60 kg.
        var result = weightBean.querySorted("date", Sort.DESCENDING) {
        }
        if (result.isNotEmpty()) {
            hour = result.first().hour
            minute = result.first().minute
            weightKg = result.first().weightValue

        }
        when {
            // Each part is padded to two digits, so hour 7 and minute 5 show "07:05" while 14:30
            // stays "14:30".
            minute!! < 10 && hour!! < 10 -> {
                tv_sport_chart_start.text = "0$hour:0$minute"

            }
            minute!! < 10 && hour!! >= 10 -> {
                tv_sport_chart_start.text = "$hour:0$minute"
            }
            minute!! >= 10 && hour!! < 10 -> {
                tv_sport_chart_start.text = "0$hour:$minute"

            }
            else -> {
                tv_sport_chart_start.text = "$hour:$minute"

            }
        }

        // Seeding the saved time from the shown one means saving without opening the time dialog
        // stores the time on screen.
        selectedHour = hour!!
        selectedMinute = minute!!
        tv_sport_chart_start.setOnClickListener { BottomDialog.show(object : OnBindView<BottomDialog>(R.layout.dialog_sleep_cycle) {
            override fun onBind(dialog: BottomDialog, vv: View) {
                val dismiss = vv.findViewById<ImageView>(R.id.dismiss)
                val back = vv.findViewById<ImageView>(R.id.iv_back)
                val tv_cycles_sleep = vv.findViewById<TextView>(R.id.tv_cycles_start)
                val sv_cycle = vv.findViewById<LinearLayout>(R.id.sv_cycle)
                val custom = vv.findViewById<TextView>(R.id.tv_cc)
                // The picker row starts hidden. The label shows the current selection, e.g.
                // "08:05", until it is tapped.
                sv_cycle.visibility = View.GONE
                custom.text = String.format("%02d",selectedHour) + ":" + String.format("%02d",selectedMinute)
                // Tapping the label swaps it for the picker row and changes its text to the custom
                // string.
                custom.setOnClickListener {
                    sv_cycle.visibility = View.VISIBLE
                    custom.visibility = View.GONE
                    custom.text = getString(R.string.custom)
                }
                back.setOnClickListener {

                    // Closing by back restores the collapsed state and clears the picked text.
                    // selectedHour and selectedMinute keep any value already picked.
                    dialog.dismiss()
                    custom.visibility = View.VISIBLE
                    sv_cycle.visibility = View.GONE
                    tv_cycles_sleep.text = ""

                }

                dismiss.setOnClickListener { dialog.dismiss() }
                tv_cycles_sleep.setOnClickListener {

                    // options1 indexes hourList (00 to 23) and options2 indexes minuteList (00 to
                    // 59). Picking 8 and 5 sets selectedHour 8, selectedMinute 5 and both texts to
                    // "08:05" at once, before the dialog's save button is pressed.
                    val pvOptions = OptionsPickerBuilder(this@WeightAddActivity, OnOptionsSelectListener { options1, options2, options3, v ->
                        var hours = hourList[options1]
                        var minutes = minuteList[options2]
                        selectedHour = hours.toInt()
                        selectedMinute = minutes.toInt()
                        tv_sport_chart_start.text = "$hours:$minutes"
                        tv_cycles_sleep.text = "$hours:$minutes"
                    })
                            .setItemVisibleCount(5)
                            .setLineSpaceMultiplier(1.5f)
                            .setTitleColor(if (TextUtils.isEmpty(getThemeColor()?.globalTextColor)) {
                                getColor(R.color.white)
                            } else {
                                getThemeColor()?.globalTextColor!!.toColorInt()
                            })
                            .setSubmitColor(textColor)//确定按钮文字颜色
                            .setCancelColor(textColor)
                            .setDividerType(WheelView.DividerType.FILL)
                            .isAlphaGradient(true)
                            .setCancelText(resources.getString(R.string.cancel))
                            .setSubmitText(resources.getString(R.string.ok))
                            .setLabels(hourh, minutesh, "")
                            .setContentTextSize(20)
                            .setTextColorCenter(if (TextUtils.isEmpty(getThemeColor()?.globalTextColor)) {
                                getColor(R.color.white)
                            } else {
                                getThemeColor()?.globalTextColor!!.toColorInt()
                            })//设置选中项文字颜色
                            .setDividerColor(if (TextUtils.isEmpty(getThemeColor()?.globalTextColor)) {
                                getColor(R.color.white)
                            } else {
                                getThemeColor()?.globalTextColor!!.toColorInt()
                            }) // 设置分割线的颜色
                            .setBgColor(cellBackColor).setTitleBgColor(cellBackColor).setCancelColor(textColor).setSubmitColor(textColor)
                            .build<String>()
                    // The wheels are independent: hour and minute lists with no third column.
                    // show(it) anchors the picker to the tapped view.
                    pvOptions.setNPicker(hourList, minuteList, null)
                    pvOptions.show(it)

                }

                val sleepSave = vv.findViewById<TextView>(R.id.tv_cycles)


                // Rewrites the main time field from the selected values, padded as "%02d", then
                // closes the dialog.
                sleepSave.setOnClickListener {
                    tv_sport_chart_start.text =
                        String.format("%02d",selectedHour) + ":" + String.format("%02d",selectedMinute)
                    dialog.dismiss()
                }
            }

        })
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in initView, so this destroyed screen no longer receives
        // events.
        unregisterEventBus(this)
    }

    /** A unit chosen on the weight unit screen ("event_change_unit") shows the weight in it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {
        if (event.type == "event_change_unit") {
            // The unit is re-read from preferences because the changing screen only signals the
            // event type. The field is then redrawn from weightKg.
            weightUnit = SpHelper.getInt("CURR_UNIT_WEIGHT", DEFAULT_INDEX)
            updateWeightText()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the screen returns to the front, so the weight field always matches
        // weightKg in the current unit.
        updateWeightText()
    }

    /**
     * Shows the given day in the user's date order and stores it as the day the save handler uses.
     */
    fun updateDate(data: Date) {


        // The "time_format" preference picks the order: 0 is year-month-day, 1 is year-day-month,
        // 2 is month-day-year, and 3 (the default) or any other value is day-month-year.
        if (SpHelper.getInt("time_format", 3) == 0) {
            dateFormat = "yyyy-MM-dd"
        } else if (SpHelper.getInt("time_format", 3) == 1) {
            dateFormat = "yyyy-dd-MM"
        } else if (SpHelper.getInt("time_format", 3) == 2) {
            dateFormat = "MM-dd-yyyy"
        } else {
            dateFormat = "dd-MM-yyyy"
        }
        tv_time_date_start.text = DateFormatter.date2Str(data, dateFormat)

        this.date = data
    }

    /**
     * Redraws the weight value and unit label from weightKg for weightUnit; weightKg itself is
     * never changed here.
     */
    fun updateWeightText() {
        when (weightUnit) {
            1 -> {
                // Pounds use this factor with one decimal, so 60 kg gives about 132.28 lb and
                // shows "132.3".
                val weigh = weightKg * 2.2045856f
                val weightText = NumberUtil.format(weigh, "0.0")
                tv_sport_kg.text = OSportApplciation.getContext().resources.getString(R.string.lb)
                tv_kg_start.text = weightText.toString()

            }
            2 -> {
                // Whole stones come from (lb - leftoverLb) / 14, and leftover pounds are written
                // after the dot.
                val lb = weightKg * 2.2045856f
                // Remaining pounds after whole stones; shown as "st.lb"
                val leftoverLb = (lb % 14)
                if (leftoverLb.toString().toFloat() >= 9.5f || leftoverLb.toString().toFloat() <= -9.5f) {
                    // Two-digit remainders are put in the hundredths. For example, 68 kg is about
                    // 149.91 lb, which is 10 st with 9.91 left, giving 10.099 and shown as
                    // "10.10".
                    val stones = leftoverLb / 100 + (lb - leftoverLb) / 14

                    // A remainder between 9.5 and 11 pounds is forced to ".10", because rounding
                    // to two places would otherwise show anything from ".10" to ".11".
                    if (leftoverLb < 11) {
                        tv_kg_start.text = "${stones.toInt()}.10"

                    } else {
                        // From 11 to 13 leftover pounds the two-place format shows the remainder,
                        // e.g. 12.12 lb left over 10 st gives "10.12".
                        tv_kg_start.text = NumberUtil.format(stones, "0.00").toString()

                    }
                    // Past 13 leftover pounds the value rolls up to the next whole stone. For
                    // example, 69.5 kg is about 153.22 lb, which is 10 st with 13.22 left, and
                    // shows "11.0".
                    if (leftoverLb > 13) {
                        tv_kg_start.text = "${stones.toInt() + 1}.0"

                    }
                } else {
                    // Below 9.5 leftover pounds they fit in one decimal digit. For example,
                    // 60 kg is about 132.28 lb, which is 9 st and 6.28 lb over, and 6.28 / 10 + 9
                    // formats as "9.6".
                    val weightText = NumberUtil.format(leftoverLb / 10 + (lb - leftoverLb) / 14, "0.0")
                    tv_kg_start.text = weightText.toString()

                }


                tv_sport_kg.text = "st"

            }
            else -> {
                // Kilograms, and any unit value other than 1 or 2, show weightKg with one decimal,
                // e.g. "60.0".
                val weightText = NumberUtil.format(weightKg, "0.0")
                tv_sport_kg.text = OSportApplciation.getContext().resources.getString(R.string.kg)
                tv_kg_start.text = weightText.toString()
            }
        }
    }

    /**
     * Empty, like initInfo and onClick below; all setup and listeners are wired in initView.
     */
    override fun initData() {

    }

    override fun initInfo() {
    }

    override fun onClick(v: View) {
    }

    /**
     * The layout whose views the synthetic imports above refer to.
     */
    override fun getLayoutId() = R.layout.activity_weight_add
}
