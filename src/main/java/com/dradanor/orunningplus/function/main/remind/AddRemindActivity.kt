/*
 * Builds the screen for creating or editing a reminder. The activity keeps one reminder type and
 * seven weekday repeat flags as local booleans, and mirrors them into a presenter as a numeric
 * type and 0/1 day values. The presenter is created with type 3 when the object is constructed.
 * initData then overwrites the type, days and time from a RemindBean passed under the "remind"
 * extra, and initView wires the click listeners and applies theme colors. The presenter's view is
 * detached in onStop and attached again in onRestart, and the presenter drives the time text and
 * the picker through the RemindView callbacks.
 */
package com.dradanor.orunningplus.function.main.remind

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
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import kotlinx.android.synthetic.main.activity_add_remind.*
import com.dradanor.orunningplus.function.main.remind.EatClickListener
import com.dradanor.orunningplus.function.main.remind.FriRepeatClickListener
import com.dradanor.orunningplus.function.main.remind.MeetingClickListener
import com.dradanor.orunningplus.function.main.remind.MedicineClickListener
import com.dradanor.orunningplus.function.main.remind.MonRepeatClickListener
import com.dradanor.orunningplus.function.main.remind.OptionsSelectListener
import com.dradanor.orunningplus.function.main.remind.SatRepeatClickListener
import com.dradanor.orunningplus.function.main.remind.SaveClickListener
import com.dradanor.orunningplus.function.main.remind.SleepClickListener
import com.dradanor.orunningplus.function.main.remind.SportClickListener
import com.dradanor.orunningplus.function.main.remind.SunRepeatClickListener
import com.dradanor.orunningplus.function.main.remind.ThuRepeatClickListener
import com.dradanor.orunningplus.function.main.remind.TimeClickListener
import com.dradanor.orunningplus.function.main.remind.TueRepeatClickListener
import com.dradanor.orunningplus.function.main.remind.WakeClickListener
import com.dradanor.orunningplus.function.main.remind.WedRepeatClickListener
import com.dradanor.orunningplus.function.main.remind.RemindPresenter
import com.dradanor.orunningplus.function.main.remind.RemindPresenterImpl
import com.dradanor.orunningplus.function.main.remind.RemindView
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.ThemeManager

class AddRemindActivity : BaseActivity(), RemindView {

    /**
     * Reminder type flags. isSport starts true to match the type 3 given to the presenter in init.
     * initData clears all six through resetTypeSelection before setting at most one.
     */
    var isSport = true
    var isSleep = false
    var isEat = false
    var isMedicine = false
    var isWake = false
    var isMeeting = false
    /**
     * Weekday repeat flags, filled from the bean's repeat string in initData. Character 0 of that
     * string maps to Sunday and character 6 to Saturday.
     */
    var isMon = false
    var isTue = false
    var isWed = false
    var isThu = false
    var isFri = false
    var isSat = false
    var isSun = false


    /**
     * Read once, when the activity object is built. initView uses it to decide whether to recolor
     * the nav text and the nav background.
     */
    val isDefaultTheme: Boolean = ThemeManager.getInstance().isLightMode()
    /**
     * Starts as a resource id, but both theme branches in initView replace it with a resolved
     * color int. showOptionsPicker then uses that int for the picker's title bar and body, so
     * initView must run before the picker is shown.
     */
    var bgColor: Int = R.color.colorPrimary
    // Activity has its own titleColor accessors: this resource id is kept under other JVM names.
    @get:JvmName("getTitleColorRes") @set:JvmName("setTitleColorRes")
    var titleColor: Int = R.color.white_date_text_color

    /**
     * Assigned in init, so it is set before any lifecycle callback or listener can reach it.
     */
    lateinit var mPresenter: RemindPresenter

    /**
     * Runs at construction, before onCreate. Type 3 is the sport branch of the when in initData,
     * which matches the isSport default.
     */
    init {
        mPresenter = RemindPresenterImpl()
        mPresenter.attachView(this)
        mPresenter.setType(3)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_remind
    }

    override fun initData() {
        // A missing extra means a new reminder, so the flags and the presenter keep their
        // defaults.
        val remindBean = intent.getParcelableExtra<RemindBean>("remind")
        if(remindBean!=null){
            // The repeat string must be non-null and at least 7 characters long, or the !! or
            // substring calls throw. A "1" at a position turns that day on and any other character
            // turns it off. For example, "0100010" sets only isMon and isFri.
            val repeat  = remindBean.repeat!!

            var repeatString = repeat.substring(0, 1)
            isSun = repeatString.equals("1")


            repeatString = repeat.substring(1, 2)
            isMon = repeatString.equals("1")


            repeatString = repeat.substring(2, 3)
            isTue = repeatString.equals("1")

            repeatString = repeat.substring(3, 4)
            isWed = repeatString.equals("1")

            repeatString = repeat.substring(4, 5)
            isThu = repeatString.equals("1")


            repeatString = repeat.substring(5, 6)
            isFri = repeatString.equals("1")


            repeatString = repeat.substring(6, 7)
            isSat = repeatString.equals("1")
            AppLogger.log("showReminderDays  isRepeatTue $isTue  $repeat")
            // A single tinted drawable object becomes the background of every selected day view in
            // this method.
            val app = OSportApplciation.getContext()
            val drawable = ContextCompat.getDrawable(app, R.mipmap.reminder_custom_select)!!
            val colored  = drawable.apply { setTint(ContextCompat.getColor(app, R.color.remind_repeat_selected)) }

            // Each day sends 1 or 0 to the presenter and picks the matching background, so the
            // flags, the presenter and the views agree after this block.
            if(isSun){
                mPresenter.setSun(1)
                tv_reminder_add_repeat_sun.background = colored
            }else{
                mPresenter.setSun(0)
                tv_reminder_add_repeat_sun.setBackgroundResource(R.mipmap.reminder_custom_unselect)
            }

            if(isMon){
                mPresenter.setMon(1)
                tv_reminder_add_repeat_mon.background = colored
            }else{
                mPresenter.setMon(0)
                tv_reminder_add_repeat_mon.setBackgroundResource(R.mipmap.reminder_custom_unselect)
            }

            if(isTue){
                mPresenter.setTue(1)
                tv_reminder_add_repeat_tue.background = colored
            }else{
                mPresenter.setTue(0)
                tv_reminder_add_repeat_tue.setBackgroundResource(R.mipmap.reminder_custom_unselect)
            }

            if(isWed){
                mPresenter.setWed(1)
                tv_reminder_add_repeat_wed.background = colored
            }else{
                mPresenter.setWed(0)
                tv_reminder_add_repeat_wed.setBackgroundResource(R.mipmap.reminder_custom_unselect)
            }

            if(isThu){
                mPresenter.setThu(1)
                tv_reminder_add_repeat_thu.background = colored
            }else{
                mPresenter.setThu(0)
                tv_reminder_add_repeat_thu.setBackgroundResource(R.mipmap.reminder_custom_unselect)
            }

            if(isFri){
                mPresenter.setFri(1)
                tv_reminder_add_repeat_fri.background = colored
            }else{
                mPresenter.setFri(0)
                tv_reminder_add_repeat_fri.setBackgroundResource(R.mipmap.reminder_custom_unselect)
            }

            if(isSat){
                mPresenter.setSat(1)
                tv_reminder_add_repeat_sat.background = colored
            }else{
                mPresenter.setSat(0)
                tv_reminder_add_repeat_sat.setBackgroundResource(R.mipmap.reminder_custom_unselect)
            }

            // The hour and minute are passed as plain decimal strings with no padding, so 7 and 5
            // arrive as "7" and "5".
            mPresenter.setTime("${remindBean.startHour}","${remindBean.startMinute}")

            // Type codes map to icons as 1 wake, 2 meeting, 3 sport, 4 eat, 5 medicine and 6
            // sleep. Any other code leaves all six icons unselected after the reset, but it is
            // still passed to the presenter.
            val type = remindBean.type!!
            resetTypeSelection()

            when(type){
                3->{
                    isSport = true
                    img_add_reminders_sport.setImageResource(R.mipmap.type_sport_select)
                }
                4->{
                    isEat = true
                    img_add_reminders_eat.setImageResource(R.mipmap.type_eat_select)
                }
                5->{
                    isMedicine = true
                    img_add_reminders_medicine.setImageResource(R.mipmap.type_medcine_select)
                }
                1->{
                    isWake = true
                    img_add_reminders_wake.setImageResource(R.mipmap.type_wakeup_select)
                }
                6->{
                    isSleep = true
                    img_add_reminders_sleep.setImageResource(R.mipmap.type_sleep_select)
                }
                2->{
                    isMeeting= true
                    img_add_reminders_meeting.setImageResource(R.mipmap.type_meeting_select)
                }
            }
            // Replaces the type 3 that init gave the presenter.
            mPresenter.setType(remindBean.type!!)
        }
    }

    /**
     * The first attach happens in init, so only a return from onStop needs to attach the view
     * again here.
     */
    override fun onRestart() {
        super.onRestart()
        mPresenter.attachView(this)
    }

    /**
     * Pairs with onRestart, so the presenter holds no view while the activity is stopped.
     */
    override fun onStop() {
        super.onStop()
        mPresenter.detachView()
    }

    override fun initView() {
        // Each listener receives this activity, which gives it access to the public flags and to
        // mPresenter.
        tv_reminder_add_time.setOnClickListener(TimeClickListener(this))
        tv_save.setOnClickListener(SaveClickListener(this))

        img_add_reminders_sport.setOnClickListener(SportClickListener(this))
        img_add_reminders_sleep.setOnClickListener(SleepClickListener(this))
        img_add_reminders_eat.setOnClickListener(EatClickListener(this))
        img_add_reminders_medicine.setOnClickListener(MedicineClickListener(this))
        img_add_reminders_wake.setOnClickListener(WakeClickListener(this))
        img_add_reminders_meeting.setOnClickListener(MeetingClickListener(this))

        val app = OSportApplciation.getContext()
        // This tinted drawable is a separate instance from the one built in initData. All seven
        // repeat listeners share it.
        val drawable  = ContextCompat.getDrawable(app, R.mipmap.reminder_custom_select)!!.apply { setTint(ContextCompat.getColor(app, R.color.remind_repeat_selected)) }

        tv_reminder_add_repeat_sun.setOnClickListener(SunRepeatClickListener(this,drawable))
        tv_reminder_add_repeat_mon.setOnClickListener(MonRepeatClickListener(this,drawable))
        tv_reminder_add_repeat_tue.setOnClickListener(TueRepeatClickListener(this,drawable))
        tv_reminder_add_repeat_wed.setOnClickListener(WedRepeatClickListener(this,drawable))
        tv_reminder_add_repeat_thu.setOnClickListener(ThuRepeatClickListener(this,drawable))
        tv_reminder_add_repeat_fri.setOnClickListener(FriRepeatClickListener(this,drawable))
        tv_reminder_add_repeat_sat.setOnClickListener(SatRepeatClickListener(this,drawable))

        //主题相关
        if (themeColor?.globalTextColor!=null) {
            //gojiactive 的主题色跟其他app不一样
            if (!isDefaultTheme || this.packageName == "com.dradanor.gojiactive") {
                // The nav title and the save text are recolored only when the theme is not light
                // mode or the package matches the given name. An empty or missing navTextColor
                // falls back to white. Otherwise Color.parseColor must accept the string, and it
                // throws if it cannot.
                tv_add_reminder.setTextColor(
                        if (themeColor?.navTextColor == "" || TextUtils.isEmpty(themeColor?.navTextColor)) Color.WHITE else Color.parseColor(
                                themeColor?.navTextColor
                        )
                )
                tv_save.setTextColor(
                        if (themeColor?.navTextColor == "" || TextUtils.isEmpty(themeColor?.navTextColor)) Color.WHITE else Color.parseColor(
                                themeColor?.navTextColor
                        )
                )
            }

            // Body labels use the global text color for the time value and the gray text color for
            // the captions.
            tv_reminder_add_time.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_add_rcpcat.setTextColor(ColorUtils.parseColor(themeColor?.grayTextColor))
            tv_add_reminder2.setTextColor(ColorUtils.parseColor(themeColor?.grayTextColor))
            tv_add1.setTextColor(ColorUtils.parseColor(themeColor?.grayTextColor))
            tv_add2.setTextColor(ColorUtils.parseColor(themeColor?.grayTextColor))
            tv_add3.setTextColor(ColorUtils.parseColor(themeColor?.grayTextColor))
            tv_add4.setTextColor(ColorUtils.parseColor(themeColor?.grayTextColor))
            tv_add5.setTextColor(ColorUtils.parseColor(themeColor?.grayTextColor))
            tv_add6.setTextColor(ColorUtils.parseColor(themeColor?.grayTextColor))
            tv_add_time.setTextColor(ColorUtils.parseColor(themeColor?.grayTextColor))
            // bgColor and titleColor become resolved color ints here, and showOptionsPicker reads
            // them later.
            bgColor =  ColorUtils.parseColor(themeColor?.homeCellBackColor)
            titleColor = ColorUtils.parseColor(themeColor?.globalTextColor)
            // A list of exactly two colors gives a left-to-right gradient. Any other list,
            // including a null or empty one, sets a solid color from its first entry, or passes
            // null to ColorUtils.parseColor.
            if(backGroundColorLists!=null && backGroundColorLists?.size==2){
                val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(ColorUtils.parseColor(backGroundColorLists?.get(0)), ColorUtils.parseColor(backGroundColorLists?.get(1))))
                ll_add_remind.background =  drawable
            }else{
                ll_add_remind.setBackgroundColor(ColorUtils.parseColor(backGroundColorLists?.getOrNull(0)))
            }

        } else {
            //未经过相应处理的，使用默认主色调
            bgColor = ContextCompat.getColor(this@AddRemindActivity, R.color.colorPrimary)
            // The fallback branch resolves the resource ids to real colors, so the picker never
            // receives a raw id once initView has run.
            titleColor = ContextCompat.getColor(this@AddRemindActivity, R.color.white_date_text_color)
        }

        // The nav background changes unless the theme is named "white" while in light mode. An
        // empty or missing navBackColor gives white.
        if (themeColor?.navImageColor!=null) {
            if (!(themeColor?.themeName.equals("white") && isDefaultTheme)) {
                rl_remlnder.setBackgroundColor(if (themeColor?.navBackColor == "" || TextUtils.isEmpty(themeColor?.navBackColor)) Color.WHITE else Color.parseColor(themeColor?.navBackColor))
            }
        }
    }
    /**
     * Clears all six type flags and resets all six icons to unselected. The caller then marks a
     * single type as selected.
     */
    fun resetTypeSelection(){
        isSport = false
        isSleep = false
        isEat = false
        isMedicine = false
        isWake = false
        isMeeting = false
        img_add_reminders_sport.setImageResource(R.mipmap.type_sport_unselect)
        img_add_reminders_sleep.setImageResource(R.mipmap.type_sleep_unselect)
        img_add_reminders_eat.setImageResource(R.mipmap.type_eat_unselect)
        img_add_reminders_medicine.setImageResource(R.mipmap.type_medcine_unselect)
        img_add_reminders_wake.setImageResource(R.mipmap.type_wakeup_unselect)
        img_add_reminders_meeting.setImageResource(R.mipmap.type_meeting_unselect)
    }

    override fun initInfo() {
    }

    override fun onClick(v: View) {
    }

    override fun showRemainderTip() {
        // Called by the presenter and shows the reminder tip as a toast.
        showToast(getString(R.string.remainder_tip))
    }

    override fun showTime(time: String) {
        // Called by the presenter to display the time it has chosen or formatted.
        tv_reminder_add_time.text = time
    }

    /**
     * Shows a two-column picker for hours and minutes. The selection goes to OptionsSelectListener
     * together with both lists and this activity.
     */
    override fun showOptionsPicker(
        hours: List<String>,
        minutes: List<String>,
        hourPosition: Int,
        minutePosition: Int
    ) {

        val title = getString(R.string.sport_chart_time)
        // 内容设置监听器
        val listener = OptionsSelectListener(hours, minutes, this)
        // Submit, cancel and center text use iconColor, while the title and the background use the
        // fields that initView set. Using the content frame as the decor view draws the picker
        // inside this activity's window.
        val options = OptionsPickerBuilder(this, listener)
            .setTitleColor(titleColor)
            .setSubmitColor(iconColor)
            .setCancelColor(iconColor)
            .setTextColorCenter(iconColor)
            .setTitleText(title)
            .setDecorView(window.decorView.findViewById<ViewGroup>(android.R.id.content))
            .setSubmitText(getString(R.string.ok)) //提交文字
            .setCancelText(getString(R.string.button_cancel))
            .setTitleBgColor(bgColor)
            .setBgColor(bgColor)
            .build<Any>()

        // 传递数据
        options.setNPicker(hours, minutes, null)
        // The default positions index into hours and minutes in the same way as the lists passed
        // to setNPicker.
        options.setSelectOptions(hourPosition, minutePosition)
        // The picker is built again on every call and is not kept in a field.
        options.show()
    }
}
