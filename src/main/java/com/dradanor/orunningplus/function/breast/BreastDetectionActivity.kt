/*
 * Shows and edits one breast self-check reminder, kept as a BreastDetectionRecordEntity in
 * `record`. initData loads the first stored record, or fills a new one from the current date and
 * time. It then writes the record's date, pre-month reminder, time and switch state into the
 * views. initView applies the theme colours and attaches a listener object to each row and to the
 * save button, passing this activity to each of them. onActivityResult takes the pre-month choice
 * back from request 100 and writes it into `record`.
 */
package com.dradanor.orunningplus.function.breast

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.BreastDetectionRecordEntity
import com.dradanor.orunningplus.enums.TimeFormat
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.vicpin.krealmextensions.queryFirst
import kotlinx.android.synthetic.main.activity_breast_detection.*
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date
import com.dradanor.orunningplus.utils.ThemeColorHelper

class BreastDetectionActivity : BaseActivity() {
    /**
     * Copied from record.isOpen in initData. initData and initView each use it to show or hide
     * ll_breast_detection_setting_layout.
     */
    var reminderEnabled: Boolean = true
    /**
     * Starts as a colour resource id. initView replaces it with a resolved colour value, either
     * from the theme or from the app's colour resources.
     */
    private var backgroundColor: Int = R.color.colorPrimary
    private var textColor: Int = R.color.white_date_text_color

    //两位数格式化
    private val twoDigitFormat = DecimalFormat("00")

    //小时
    private val hours: MutableList<String> = mutableListOf()

    //分钟
    private val minutes: MutableList<String> = mutableListOf()

    //最终要保存到本地的检测记录数据
    var record: BreastDetectionRecordEntity = BreastDetectionRecordEntity()

    /**
     * Read only in initData's first-open branch, so a new record takes the moment this activity
     * was constructed.
     */
    private val calendar = Calendar.getInstance()

    //当前检测类型
    private val detectionType = "Breast"


    /**
     * Index 0 is the one-day label (stored value 1), index 1 the two-day label (stored 2) and
     * index 2 the one-week label (stored 7). The labels are read through the application context
     * while the activity is being constructed.
     */
    private val preMonthOptions: ArrayList<String> = arrayListOf(
        OSportApplciation.getContext().resources.getString(R.string.womensHealth_reminderOneDay),
        OSportApplciation.getContext().resources.getString(R.string.womensHealth_reminderTwoDay),
        OSportApplciation.getContext().resources.getString(R.string.womensHealth_reminderOneWeek)
    )

    override fun getLayoutId(): Int {
        return R.layout.activity_breast_detection
    }

    override fun initInfo() {

    }

    override fun initData() {
        // Each index equals the current list size, so add(i, …) appends. This builds "00".."23"
        // here and "00".."59" below.
        for (i in 0 until 24) {
            val hour = twoDigitFormat.format(i)
            hours.add(i, hour)
        }
        for (i in 0 until 60) {
            val minute = twoDigitFormat.format(i)
            minutes.add(i, minute)
        }
        // queryFirst returns the first stored record of this type, or null if none has been saved
        // yet.
        val temp = BreastDetectionRecordEntity().queryFirst()
        if (temp != null) {
            record = temp
            //有数据表示不是第一次打开了
            AppLogger.log("保存记录：$record")
        } else {
            //本地没找到这类健康数据的记录，表示第一次打开，要设置好初始值,默认取当前系统的时间

            record.year = calendar.get(Calendar.YEAR)
            record.month = calendar.get(Calendar.MONTH) + 1 //月份从0开始，所以需要加1
            record.day = calendar.get(Calendar.DAY_OF_MONTH)
            record.hour = calendar.get(Calendar.HOUR_OF_DAY) //使用24小时制
            record.minute = calendar.get(Calendar.MINUTE) // 获取分钟

        }
        // A year equal to DEFAULT_VALUE (0) means no date was saved. The first-open branch above
        // sets a real year, so only a stored record holding 0 reaches the else branch.
        if (record.year != DEFAULT_VALUE) {
            //已保存过预约日期
            val timeFormatIndex = SpHelper.getInt("time_format", 3)
            // TimeFormat.values() is indexed by the value saved under "time_format", which
            // defaults to 3. A stored index outside the enum's range throws here.
            val formattedDate = ResourceHelper.formatDate(
                record.year,
                record.month,
                record.day,
                TimeFormat.values()[timeFormatIndex]
            )
            tv_time_interval_breast_detection.text = formattedDate
        } else {
            val rightNow = Calendar.getInstance()
            val year = rightNow[Calendar.YEAR]
            // Calendar.MONTH counts from 0, so January comes back as 0 and is shown as month 1.
            val month = rightNow[Calendar.MONTH] + 1
            val day = rightNow[Calendar.DAY_OF_MONTH]
            AppLogger.log("当前日期：year->$year  month->$month  day->$day")
            val timeFormatIndex = SpHelper.getInt("time_format", 3)
            val formattedDate = ResourceHelper.formatDate(
                year,
                month,
                day,
                TimeFormat.values()[timeFormatIndex]
            )
            tv_time_interval_breast_detection.text = formattedDate
        }
        // A value other than 1, 2 or 7 leaves the label as it was.
        val monthlyReminder = record.monthlyReminder
        //月经前提醒--{2天 1天 1周} 记录值 {2  1  7}
        when (monthlyReminder) {
            2 -> tv_pre_month_value_breast_detection.text = preMonthOptions[1]
            1 -> tv_pre_month_value_breast_detection.text = preMonthOptions[0]
            7 -> tv_pre_month_value_breast_detection.text = preMonthOptions[2]
            else -> {}
        }
        //13：34
        tv_reminder_time_value_breast_detection.text =
            "${twoDigitFormat.format(record.hour)}:${twoDigitFormat.format(record.minute)}"
        //有数据后从数据库中取开关状态值
        reminderEnabled = record.isOpen
        // The switch is set before initView attaches its change listener, so this call does not
        // reach CheckedChangeListener if initData runs first.
        tb_breast_detection.setChecked(reminderEnabled)
        //需要根据开启状态来决定显示和隐藏
        if (reminderEnabled) {
            //显示
            ll_breast_detection_setting_layout.visibility = View.VISIBLE
        } else {
            //隐藏
            ll_breast_detection_setting_layout.visibility = View.GONE
        }

    }

    override fun initView() {
        //检测提醒
        val breast = OSportApplciation.getContext().resources.getString(R.string.breast_detection_reminder)
        initToolbar(breast, true)
        // The day or night background image is applied only when the running package matches this
        // name. The IS_NIGHT preference picks the night image.
        if (ThemeColorHelper.currentPackage(OSportApplciation.getContext()) == "com.dradanor.avonsmart") {
            //夜间模式
            if (SpHelper.getBoolean("IS_NIGHT", false)) {
                //已自动切换
                ll_breast_bgk.setBackgroundResource(R.mipmap.bg_breast_night)
            } else {
                //未切换肯定是白天模式
                ll_breast_bgk.setBackgroundResource(R.mipmap.bg_breast)
            }
        }

        //修改颜色
        if (getThemeColor()?.globalTextColor != null) {
            // In light mode, the theme named "white" keeps its layout colours. The toolbar, labels
            // and divider are recoloured only for other themes.
            val isOldWhite =
                ThemeManager.getInstance().isLightMode() && getThemeColor()?.themeName == "white"
            if (!isOldWhite) {
                toolbar.setBackgroundColor(ColorUtils.parseColor(getThemeColor()?.navBackColor))
                toolbar_title.setTextColor(ColorUtils.parseColor(getThemeColor()?.navTextColor))
                ttv_save.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
                //更新文本颜色
                tv_breast_detection.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
                tv_time_breast_detection.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
                tv_reminder_time_breast_detection.setTextColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.globalTextColor
                    )
                )
                tv_history_reminder_time_breast_detection.setTextColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.globalTextColor
                    )
                )
                tv_time_interval_breast_detection.setTextColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.globalTextColor
                    )
                )
                tv_pre_month_breast_detection.setTextColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.globalTextColor
                    )
                )
                tv_pre_month_value_breast_detection.setTextColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.globalTextColor
                    )
                )
                tv_reminder_time_value_breast_detection.setTextColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.globalTextColor
                    )
                )
                line0.setBackgroundColor(ColorUtils.parseColor(getThemeColor()?.navBackColor))

            }

            //修改颜色
            ttv_save.setTextColor(ColorUtils.parseColor(getThemeColor()?.navTextColor))
            // Exactly two theme colours give a left-to-right gradient. One colour, or three or
            // more, give a plain background of the first entry. An empty or missing list passes
            // null to ColorUtils.parseColor.
            if (getBackGroundColorLists() != null && getBackGroundColorLists()!!.size == 2) {
                //设置渐变
                val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(
                        ColorUtils.parseColor(getBackGroundColorLists()?.get(0)),
                        ColorUtils.parseColor(getBackGroundColorLists()?.get(1))
                    )
                )
                breast_detection_ll.background = gradientDrawable
            } else {
                breast_detection_ll.setBackgroundColor(
                    ColorUtils.parseColor(
                        getBackGroundColorLists()?.getOrNull(0)
                    )
                )
            }
            // The back arrow is tinted only when the theme supplies navImageColor and is not named
            // "white".
            if (getThemeColor()?.navImageColor != null && getThemeColor()?.themeName != "white") {
                iv_back.setColorFilter(
                    ColorUtils.parseColor(
                        getThemeColor()?.navImageColor
                    )
                )
            }
        }
        //初始化背影色及字体颜色
        if (getThemeColor()?.globalTextColor != null) {
            // An empty or null homeCellBackColor falls back to white. Otherwise the hex
            // string is parsed, and a malformed string makes Color.parseColor throw.
            backgroundColor =
                if (getThemeColor()?.homeCellBackColor == "" || TextUtils.isEmpty(getThemeColor()?.homeCellBackColor)) {
                    ContextCompat.getColor(this, R.color.white)
                } else {
                    Color.parseColor(getThemeColor()?.homeCellBackColor)
                }
            // An empty or missing globalTextColor falls back to white. Otherwise the value goes to
            // Color.parseColor, which throws on a malformed string.
            textColor =
                if (TextUtils.isEmpty(getThemeColor()?.globalTextColor)) {
                    ContextCompat.getColor(this, R.color.white)
                } else {
                    Color.parseColor(getThemeColor()?.globalTextColor)
                }
        } else {
            //使用app的默认主题
            backgroundColor = ContextCompat.getColor(this, R.color.colorPrimary)
            // Without a theme text colour, both values come from the app's own resources and not
            // from the theme.
            textColor = ContextCompat.getColor(this, R.color.white_date_text_color)
        }
        //需要根据开启状态来决定显示和隐藏
        if (reminderEnabled) {
            //显示
            ll_breast_detection_setting_layout.visibility = View.VISIBLE
        } else {
            //隐藏
            ll_breast_detection_setting_layout.visibility = View.GONE
        }

        tb_breast_detection.setChecked(reminderEnabled)
        // The listener gets this activity, so it can reach `record`, `reminderEnabled` and the
        // views.
        tb_breast_detection.setOnCheckedChangeListener(CheckedChangeListener(this))
        val timeFormatIndex = SpHelper.getInt("time_format", 3)
        //时间区间选择
        val date = Date()
        // The start calendar and the end calendar are separate instances, so moving the end date
        // by two years leaves the start on today.
        val newSelectedDate =
            Calendar.getInstance()
        newSelectedDate.time = date
        val defaultEndDate =
            Calendar.getInstance()
        defaultEndDate.time = date
        // The date picker opens on today and offers days up to the same date two years later. Both
        // calendars are copied from the same Date, so they start at an identical instant.
        defaultEndDate.add(Calendar.YEAR, 2)
        // The interval listener gets the start, the end and the same time-format index that
        // initData used to format the date text.
        rl_interval.setOnClickListener(
            IntervalClickListener(
                this,
                newSelectedDate,
                defaultEndDate,
                timeFormatIndex
            )
        )
        //月经前提醒
        tv_pre_month_value_breast_detection.text =
            preMonthOptions[0] //默认提醒 1 对应字符串(1天)
        // The pre-month listener gets this activity, and onActivityResult takes the choice back
        // from request 100.
        rl_pre_month_time.setOnClickListener(PreMonthClickListener(this))

        //提醒时间
        tv_reminder_time_value_breast_detection.text = "00:00"
        // Captured when initView runs and handed to the time listener as its starting calendar.
        val newTime = Calendar.getInstance()
        rl_reminder_time.setOnClickListener(ReminderTimeClickListener(this, newTime))

        //历史提醒时间
        rl_history_reminder_time.setOnClickListener(HistoryClickListener(this))

        //保存按钮
        ttv_save.setOnClickListener(SaveClickListener(this))

    }

    /**
     * Runs on every result, but only request code 100 with result code 200 is handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == 200) {
            if (data != null) {
                // A result without the "result" extra counts as 1, the one-day option.
                val result = data.getIntExtra("result", 1)
                AppLogger.log("页面返回的值：$result")
                // For example, a returned 7 shows preMonthOptions[2], the one-week label. Any
                // other number changes no text but is still stored below.
                when (result) {
                    2 -> tv_pre_month_value_breast_detection.text = preMonthOptions[1]
                    1 -> tv_pre_month_value_breast_detection.text = preMonthOptions[0]
                    7 -> tv_pre_month_value_breast_detection.text = preMonthOptions[2]
                    else -> {}
                }
                //保存数据
                record.monthlyReminder = result
            }
        }
    }

    /**
     * Clicks on this screen go to the listener objects set in initView, so this override does
     * nothing.
     */
    override fun onClick(v: View) {

    }

    /**
     * DEFAULT_VALUE (0) is the year that marks a record with no saved date.
     */
    companion object {
        /** 默认日期 */
        private const val DEFAULT_VALUE = 0
    }
}
