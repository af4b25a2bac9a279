/*
 * Shows and edits one reminder, of the type passed in the "RemindType" extra, for the connected
 * device. initView looks up the stored RemindBean by the device's BLE address, the type and the
 * remind flag. It copies the bean's switch state, times and interval into fields and fills the
 * labels from them. It then builds the hour, minute and interval choice lists, trims them by
 * device type and reminder type, and hands them to click listeners that open pickers through
 * showOptionsPicker. An UPDATE_TYPE_REMIND event on the main thread reruns initView to reload the
 * page.
 */
package com.dradanor.orunningplus.function.advanced

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.RemindBean
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.ThemeManager
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.vicpin.krealmextensions.query
import kotlinx.android.synthetic.main.activity_reminder_set.*
import java.text.DecimalFormat
import java.util.Date
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReminderSetActivity : BaseActivity() {

    /**
     * Switch state and start/end times of the reminder being edited; they stay false and 0 until
     * initView finds a stored reminder.
     */
    private var open= false
    private var startHour= DEFAULT_VALUE
    private var startMinute= DEFAULT_VALUE
    private var endHour= DEFAULT_VALUE
    private var endMinute= DEFAULT_VALUE
    /**
     * Set from initView's query; stays null when nothing matches, and keeps its earlier value if a
     * later rerun finds no match.
     */
    private var remind: RemindBean?= null

    private val optionOne = 1
    private val optionTwo = 2
    var date = Date()
    /**
     * Interval in minutes as shown on the page; null hides the interval row. Inside initView a
     * local list and a lambda parameter reuse this name and shadow it.
     */
    private var interval:Int?=30
    private val hourUnit = OSportApplciation.getContext().resources.getString(R.string.time_unit_h)
    /**
     * Read from the application context when the activity object is built, and appended to the
     * interval text.
     */
    private var minuteUnit = OSportApplciation.getContext().resources.getString(R.string.minuteshort)


    // 0久坐, 1心率, 2喝水提醒, 3勿扰模式, 6体温, 8健康, 9吃药, 10会议
    private var remindType = 0

    // 获取标题背景色和字体色
    var primaryColor = R.color.colorPrimary
    // Activity has its own titleColor accessors: this resource id is kept under other JVM names.
    @get:JvmName("getTitleColorRes") @set:JvmName("setTitleColorRes")
    var titleColor = R.color.white_date_text_color

    var maxCount = 100
    private val weekDays = "1111111"

    override fun getLayoutId(): Int {
        return R.layout.activity_reminder_set
    }


    override fun initInfo() {

    }


    /**
     * Builds and shows a two-column picker whose selection goes to an OptionsSelectListener given
     * the picker id and the first two lists. The third column is passed as null, so options3Items
     * is not displayed. The picker is attached to the activity's content view and reads titleColor
     * and primaryColor at call time, so it uses the colors initView resolved at its end.
     */
    fun showOptionsPicker(title: String, picker: Int, options1Items: List<String>, options2Items: List<String>, options3Items: List<String>, option1: Int, option2: Int
                          ,label1 :String ,label2:String) {
        val unitHour = getString(R.string.time_unit_h)
        val unitMinute = getString(R.string.minuteshort)
        val pvOptions = OptionsPickerBuilder(this, OptionsSelectListener(picker, this,  options1Items, options2Items))
                .setTitleColor(titleColor)
                .setSubmitColor(iconColor)
                .setCancelColor(iconColor)
                .setTitleText(title)
                .setSubmitText(getString(R.string.ok))
                .setCancelText(getString(R.string.button_cancel))
                .setSelectOptions(option1, option2)
                .setLabels(label1,label2,null)
                .isCenterLabel(true)
                .setTextColorCenter(iconColor)
                .setDecorView(window.decorView.findViewById(android.R.id.content) as ViewGroup)
                .setTitleBgColor(primaryColor)
                .setBgColor(primaryColor)
                .build<String>()
        pvOptions.setPicker(options1Items, options2Items, null)
        pvOptions.show()
    }


    override fun initView() {
        // Read on every run, including event-driven reruns; a missing extra gives 0, the sedentary
        // type.
        remindType = intent.getIntExtra("RemindType", 0)


        // 保存事件监听
        ttv_save.setOnClickListener(SaveClickListener(this))
        // 开关事件监听
        tb_time_setting_switch.setOnCheckedChangeListener(SwitchCheckedListener(this))

        this.let {
            // Matches reminders of this type, with the remind flag set, for the current device's
            // BLE address; when several match, only the first is used.
            val remindBeans = RemindBean().query {
                equalTo("bleMac", UserManager.getInstance().getDeviceInfo().bleAddress)
                equalTo("remind", true)
                equalTo("type", remindType)
            }
            if (!remindBeans.isEmpty()) {
                remind = remindBeans.first()
                AppLogger.log("显示提醒信息   $remind")
                remind?.let {
                    open = it.open
                    // A null hour or minute on the stored bean falls back to DEFAULT_VALUE, so it
                    // shows as 00.
                    startHour = it.startHour ?: DEFAULT_VALUE
                    endHour = it.endHour ?: DEFAULT_VALUE

                    startMinute = it.startMinute ?: DEFAULT_VALUE
                    endMinute = it.endMinute ?: DEFAULT_VALUE
                    // Copied as it is, so a null Interval on the stored bean hides the interval
                    // row below.
                    interval = it.Interval
                }
                // The switch listener is registered above, so with CompoundButton's usual behavior
                // this assignment notifies it whenever the checked state actually changes.
                tb_time_setting_switch.isChecked = open

                // A stored reminder shows the simple block and hides the date row; without one,
                // both keep their layout visibility.
                ll_remind_simple.visibility = View.VISIBLE
                rl_date.visibility = View.GONE
            }
            // The page shows what Save sends: the stored reminder, or a new one's defaults (00:00,
            // 30 min). A null interval on the stored bean hides the interval row; otherwise the row
            // shows the value with the minute unit, e.g. 60 becomes "60 min".
            if (interval == null) {
                rl_interval.visibility = View.GONE
            } else {
                tv_time_interval.setText(interval.toString() +" "+ minuteUnit)
            }

            // 时间格式化
            val decimalFormat = DecimalFormat("00")
            // 开始和结束时间
            tv_time_start.setText(decimalFormat.format(startHour) + ":" + decimalFormat.format(startMinute))
            // DecimalFormat("00") pads each part to two digits, e.g. hour 7 and minute 5 give
            // "07:05".
            tv_time_end.setText(decimalFormat.format(endHour) + ":" + decimalFormat.format(endMinute))
        }

        var remindTitle = ""
        // Types with no branch here, such as 4, 5 or 7, leave the title empty. Do-not-disturb also
        // hides the interval row and shows its description text.
        when (remindType) {
            0 -> remindTitle = getString(R.string.settings_sedentary)
            1 -> remindTitle = getString(R.string.settings_hr)
            2 -> remindTitle = getString(R.string.settings_drinking)
            3 -> {
                remindTitle = getString(R.string.settings_disturb)
                rl_interval.visibility = View.GONE
                tv_disturb_describe.visibility = View.VISIBLE
            }
            6 -> remindTitle = getString(R.string.settings_temp)
            8 -> remindTitle = getString(R.string.setting_healthy)
            9 -> {remindTitle = getString(R.string.reminders_medicine)}
            10 -> {remindTitle = getString(R.string.reminders_meeting)}
        }

        //init dates
        val  options1Items = ArrayList<String>()
        val  options2Items = ArrayList<String>()
        val  interval = ArrayList<String>()

        // Default interval choices: i from 3 to 12 gives "30", "40" ... "120", ten entries.
        for (i in 3..12) {
            interval.add((i * 10).toString())
        }

        // One pass fills both columns: each i becomes a two-digit minute string, e.g. 7 gives
        // "07", and the first 24 values also become the hours "00" to "23".
        for (i in 0..59) {
            val minute = StringBuilder()

            if (i > 9)
                minute.append("")
            else
                minute.append("0")
            options2Items.add(minute.append(i).toString())
            if (i < 24) {
                val hour = if (i > 9) {
                    ""+i
                }else
                    "0${i}"
                options1Items.add(hour)
            }

        }
        tv_time_setting_type.setText(remindTitle)
        initToolbar(remindTitle, true)

        // Mutable int holders given to the interval listener; interval_min starts at 0 and is set
        // only from a stored interval below, and interval_max is not assigned in this method.
        val interval_min = Ref.IntRef()
        val interval_max = Ref.IntRef()

        val unitHour = getString(R.string.time_unit_h)
        var unitMinute = Ref.ObjectRef<String>()
        unitMinute.element= getString(R.string.minuteshort)
        // For this device type's sedentary reminder the minute label is blanked and the minute
        // list emptied, so the time pickers' second column has no entries.
        if(UserManager.getInstance().getDeviceInfo().deviceType=="DEVICE_OPLAYER"
            &&remindType==0){
            unitMinute.element=""
            options2Items.clear()
        }

        // Converts the stored interval into interval_min. On CRP devices the minutes are divided
        // by 60 and reduced by 1, e.g. 120 gives 1. On other devices 30 is subtracted, e.g. 120
        // gives 90. With no stored interval it stays 0.
        remind?.Interval?.let { interval ->
            if(UserManager.getInstance().getDeviceInfo().deviceType=="DEVICE_CRP" ){
                interval_min.element= interval/60-1
            }else{
                interval_min.element= interval - 30
            }

        }

        // The interval list is edited in place below, after this call, so the device-specific
        // choices go into the same list object handed to the listener here.
        tv_time_interval.setOnClickListener(IntervalClickListener(this,interval,interval_min,interval_max,unitMinute))
        tv_time_start.setOnClickListener(StartTimeClickListener(this, options1Items, options2Items, unitHour, unitMinute))
        tv_time_end.setOnClickListener(EndTimeClickListener(this, options1Items, options2Items, unitHour, unitMinute))

        val deviceType = UserManager.getInstance().getDeviceInfo().deviceType
        // On CRP and ZH devices, heart-rate hides the simple block. Sedentary hides it on CRP but
        // offers 60 to 240 in steps of 60 on ZH. Drinking gets the same 60 to 240 choices and
        // hides the end-time row. Medicine and meeting get 240, 360, 480 and 720.
        if(deviceType=="DEVICE_CRP"||deviceType=="DEVICE_ZH"){
            if(remindType ==1){
                ll_remind_simple.visibility = View.GONE
            }else if(remindType ==0){
                if(deviceType=="DEVICE_CRP") {
                    ll_remind_simple.visibility = View.GONE
                }else{
                    interval.clear()
                    interval.add("60")
                    interval.add("120")
                    interval.add("180")
                    interval.add("240")
                }
            }else if(remindType ==2){
                interval.clear()
                interval.add("60")
                interval.add("120")
                interval.add("180")
                interval.add("240")
                rl_reminder_set_end.visibility = View.GONE
            }else if(remindType ==9 || remindType ==10){
                interval.clear()
                interval.add("240")
                interval.add("360")
                interval.add("480")
                interval.add("720")
            }
        }

        // Pointer devices offer 30 to 240 in steps of 30 for both sedentary and heart-rate
        // reminders.
        if(deviceType=="DEVICE_POINTER"){
            if(remindType ==1){
                interval.clear()
                interval.add("30")
                interval.add("60")
                interval.add("90")
                interval.add("120")
                interval.add("150")
                interval.add("180")
                interval.add("210")
                interval.add("240")
            }else if(remindType ==0){
                interval.clear()
                interval.add("30")
                interval.add("60")
                interval.add("90")
                interval.add("120")
                interval.add("150")
                interval.add("180")
                interval.add("210")
                interval.add("240")
            }
        }

        // Theme styling runs only when the theme has a global text color. The toolbar is recolored
        // unless the theme is "white" in light mode, and any empty nav color falls back to white.
        if (themeColor?.globalTextColor != null) {
            val isLightMode =  ThemeManager.getInstance().isLightMode()
            if (themeColor?.themeName != "white"|| !isLightMode) {
                toolbar.setBackgroundColor(
                        if (TextUtils.isEmpty(themeColor?.navBackColor))
                            ContextCompat.getColor(this, R.color.white)
                        else
                            Color.parseColor(themeColor?.navBackColor))
                toolbar_title.setTextColor(
                        if (TextUtils.isEmpty(themeColor?.navTextColor))
                            ContextCompat.getColor(this, R.color.white)
                        else
                            Color.parseColor(themeColor?.navTextColor))
            }
            ttv_save.setTextColor(ColorUtils.parseColor(themeColor?.navTextColor))
            tv_time_setting_type.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_time_setting_type1.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_time_setting_type2.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_time_setting_type3.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_time_interval.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_time_start.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_time_end.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_disturb_describe.setTextColor(ColorUtils.parseColor(themeColor?.grayTextColor))

            // Two background colors give a left-to-right gradient. Any other count uses the first
            // color, or null when there is none, passed to ColorUtils.parseColor.
            if (getBackGroundColorLists()?.size == 2) {
                var orientation = GradientDrawable.Orientation.LEFT_RIGHT
                val colors = IntArray(2)
                colors[0] = ColorUtils.parseColor(getBackGroundColorLists()?.get(0))
                colors[1] = ColorUtils.parseColor(getBackGroundColorLists()?.get(1))
                val gd = GradientDrawable(orientation, colors)
                ll_remind_set.background = gd
            } else {
                ll_remind_set.setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
            }

        }
        if (themeColor?.navImageColor != null) {
            // The back icon is tinted for every theme except "white"; an empty nav image color
            // falls back to white.
            if (themeColor?.themeName != "white") {
                iv_back.setColorFilter(
                        if (TextUtils.isEmpty(themeColor?.navImageColor))
                            ContextCompat.getColor(this, R.color.white)
                        else
                            Color.parseColor(themeColor?.navImageColor))
            }
        }

        // Replaces the resource ids the two fields start with by resolved color ints. This runs
        // after the listeners are set, but pickers open only on a later click and read these
        // fields at that point.
        if (themeColor?.globalTextColor != null) {
            primaryColor = if (TextUtils.isEmpty(themeColor?.homeCellBackColor))
                ContextCompat.getColor(this, R.color.white)
            else
                Color.parseColor(themeColor?.homeCellBackColor)
            titleColor = if (!TextUtils.isEmpty(themeColor?.globalTextColor))
                Color.parseColor(themeColor?.globalTextColor)
            else ContextCompat.getColor(this, R.color.white)
        } else {
            primaryColor = ContextCompat.getColor(this, R.color.colorPrimary)
            titleColor = ContextCompat.getColor(this, R.color.white_date_text_color)
        }
    }






    override fun initData() {

    }

    /**
     * Empty; the clicks handled on this page go to the listener objects attached in initView.
     */
    override fun onClick(v: View) {

    }

    /**
     * Called on the main thread. An UPDATE_TYPE_REMIND message reruns initView, which queries the
     * stored reminder again, rebuilds the lists and replaces the listeners. Exceptions from the
     * rerun, e.g. Color.parseColor given a malformed theme color, are logged rather than thrown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {
        if (event.type == "UPDATE_TYPE_REMIND") {
            try {
                initView()
            } catch (e: Exception) {
                AppLogger.log("闹钟状态刷新失败  ${e.message}")
            }
        }
    }

    companion object {
        /**
         * Hour and minute used when nothing is stored, or when a stored field is null.
         */
        const val DEFAULT_VALUE = 0
    }
}
