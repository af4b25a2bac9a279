/*
 * Shows a four-week training plan as four cards, each listing seven days and marking which of them
 * are training days. initView applies the theme colours, then calls initData and then
 * loadWeekPlans. initData fills the four week lists with fixed PlanDayItemBean objects, and
 * loadWeekPlans rewrites every one of those beans in place with real dates, the training flag and
 * the daily goal. The adapters are built only after both calls, so they show the rewritten beans.
 * loadWeekPlans takes its inputs from SpHelper: the training start time, the reminder hour and
 * minute, a weekday bitmask, the goal type and the distance unit. It also sums the distance, time
 * and calories of stored SportBean records dated from the start.
 */
package com.dradanor.orunningplus.function.plan.detail

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.PlanDayItemBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.dradanor.orunningplus.view.them.ToolbarTextView
import com.vicpin.krealmextensions.query

import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.AppLogger

import java.util.Calendar
import java.util.Date

/**
 * Screen whose state is the four week lists and the running totals below; nothing here reloads
 * them after initView, so the screen reflects the stored settings as they were when it was built.
 */
class PlanDetailActivity : BaseActivity() {


    /**
     * Layout that holds the toolbar, the four week cards with their RecyclerViews and header
     * texts, and the ll_plan_detail root that initView looks up by id.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_plan_detail
    }

    override fun initInfo() {

    }

    /**
     * Running sums filled by loadWeekPlans from SportBean records; they are fields and are not
     * reset there, so each call adds to what earlier calls left.
     */
    var totalDistance=0f
    var totalSportTime=0
    var totalCalories=0f

    /**
     * Read once, when the activity object is constructed; the value 1 makes loadWeekPlans convert
     * totalDistance from kilometres to miles, and any other value leaves it in kilometres.
     */
    val distanceUnit = SpHelper.getInt("CURR_UNIT",0)

    /**
     * Also read once at construction; loadWeekPlans maps 0 to 1, 1 to 3 and every other value to 5
     * for each day's sportDistance.
     */
    var weeksGoalType =SpHelper.getInt("select_weeks_km_goals",0)

    /**
     * Must be assigned by initData before loadWeekPlans or the adapters touch them, or a lateinit
     * access fails; each needs at least seven items because loadWeekPlans writes indices 0 to 6.
     */
    lateinit var weekList1:List<PlanDayItemBean>
    lateinit var weekList2:List<PlanDayItemBean>
    lateinit var weekList3:List<PlanDayItemBean>
    lateinit var weekList4:List<PlanDayItemBean>

    //当周目标距离
    var sportDistance=0


    /**
     * Computes the activity totals and rewrites the four week lists; it relies on initData having
     * run, since it writes into existing beans rather than creating new ones.
     */
    fun loadWeekPlans(){
        var nextWeek = Date()
        val kmUnit = OSportApplciation.getContext().resources.getString(R.string.kmdistanceunit)
        val miUnit = OSportApplciation.getContext().resources.getString(R.string.imdistanceunit)


        // The chosen value is copied into every day of all four weeks, training day or not, so all
        // 28 items carry the same goal.
        when(weeksGoalType){
            0->{
                sportDistance=1
            }
            1->{
                sportDistance=3
            }
            else->{
                sportDistance=5
            }
        }

        // This calendar only serves to find the upper bound of the SportBean query below.
        val calendar = Calendar.getInstance()
        calendar.time = DateUtils.toDate(SpHelper.getLong("training_start_time", 0L))
        // Changing firstDayOfWeek does not renumber DAY_OF_WEEK, which still gives Sunday 1 to
        // Saturday 7; that is why the shift below uses its own arithmetic instead of relying on
        // this setting.
        calendar.firstDayOfWeek = Calendar.MONDAY // 一周的第一天为周一

        val currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        // Moves the date back to the Monday of its week. Wednesday (4) shifts by -2 days.
        // Sunday (1) shifts by -6, to the Monday before.
        calendar.add(Calendar.DATE, -((currentDayOfWeek + 5) % 7))
        // From that Monday, 21 days lands on the Monday of the fourth week, keeping the start's
        // time of day; for a start on Wednesday the 10th this is Monday the 29th, from Monday the
        // 8th.
        calendar.add(Calendar.DATE, 21)
        nextWeek = calendar.time


        // Fetches the records whose date lies between the training start and nextWeek, both ends
        // inclusive; with no records the loop below leaves the totals unchanged.
        val weekSports = SportBean().query {
            lessThanOrEqualTo("date", nextWeek)
            greaterThanOrEqualTo("date", DateUtils.toDate(SpHelper.getLong("training_start_time", 0L)))
        }


        for (weekSport in weekSports) {
            // Each record's sportTime is converted with toInt before it is added, so a fractional
            // part, if there is one, is dropped per record rather than once from the sum.
            totalSportTime+=weekSport.sportTime.toInt()
            totalDistance+=weekSport.distance
            totalCalories+=weekSport.calories
            AppLogger.log("视图数据weeksports= $weekSport +"+weekSport.sportTime.toInt()+" ")
        }


        //目标距离可能是miles还要根据单位转换
        if (distanceUnit == 1) {
            // Kilometres to miles; for example 10 km becomes about 6.21. Only the distance is
            // converted, and time and calories stay as summed.
            totalDistance *= 0.62137119f
        }



        // Bitmask of training weekdays, read through isDaySelected with bit 0 for Sunday up to bit
        // 6 for Saturday; for example 42 (binary 0101010) selects Monday, Wednesday and Friday,
        // and 0 selects no day.
        val selectedDays=SpHelper.getInt("select_weeks_date",0)
        val sun=isDaySelected(0,selectedDays)
        val mon=isDaySelected(1,selectedDays)
        val tue=isDaySelected(2,selectedDays)
        val wed=isDaySelected(3,selectedDays)
        val thu=isDaySelected(4,selectedDays)
        val fri=isDaySelected(5,selectedDays)
        val sat=isDaySelected(6,selectedDays)

        // One calendar per plan week, each stepped a day at a time in its own loop below.
        val weekCal1= Calendar.getInstance()
        val weekCal2= Calendar.getInstance()
        val weekCal3= Calendar.getInstance()
        val weekCal4= Calendar.getInstance()
        val challengeCal= Calendar.getInstance()

        //训练开始日期
        challengeCal.time = DateUtils.toDate(SpHelper.getLong("training_start_time", 0L))
        // Adds the reminder hour and minute to the stored start; a start at 00:00 with the
        // defaults becomes 08:00 of the same day.
        challengeCal.add(Calendar.HOUR,SpHelper.getInt("reminder_time_plan_hour",8))
        challengeCal.add(Calendar.MINUTE,SpHelper.getInt("reminder_time_plan_minute",0))


        weekCal1.time=challengeCal.time
        // Week 1 is based on whatever DateUtils.getWeekStart returns for the reminder-adjusted
        // start, and this replaces the value set on the line above.
        weekCal1.time=DateUtils.getWeekStart(challengeCal.time)
        // Each later week is anchored exactly 7 days after the previous one, so the four weeks are
        // consecutive and cannot overlap.
        weekCal2.time=weekCal1.time
        weekCal2.add(Calendar.DATE,7)
        weekCal3.time=weekCal2.time
        weekCal3.add(Calendar.DATE,7)
        weekCal4.time=weekCal3.time
        weekCal4.add(Calendar.DATE,7)


        val startWeek1=Calendar.getInstance()
        startWeek1.time=DateUtils.getMonday(challengeCal.time)
        startWeek1.add(Calendar.HOUR,SpHelper.getInt("reminder_time_plan_hour",8))
        startWeek1.add(Calendar.MINUTE,SpHelper.getInt("reminder_time_plan_minute",0))


        // The calendar is advanced before it is read, so item 0 is the day after weekCal1's anchor
        // and item 6 is seven days after it.
        for (index in 0..6) {

            weekCal1.add(Calendar.DATE,1)
            // Maps Calendar's Sunday 1 to Saturday 7 onto 0 to 6, which matches the bit order of
            // isDaySelected, so each weekday flag is compared with its own day number.
            val day=weekCal1[Calendar.DAY_OF_WEEK]-1

            weekList1[index].index=index
            weekList1[index].year=DateUtils.getYear(weekCal1.time)
            weekList1[index].month=DateUtils.getMonth(weekCal1.time)
            weekList1[index].dayOfMonth=DateUtils.getDay(weekCal1.time)
            // Every day is first reset to a rest day with the common goal; only the isTrain flag
            // changes if a branch below matches.
            weekList1[index].isTrain=false
            weekList1[index].sportDistance = sportDistance

            // Since day holds one value, at most one of these seven branches can match. For mask
            // 42 a Wednesday (day 3) sets isTrain to true, and a Tuesday stays false. The branches
            // reassign the other fields with the values already set above.
            if (mon&&day==1){

                weekList1[index].index=index
                weekList1[index].year=DateUtils.getYear(weekCal1.time)
                weekList1[index].month=DateUtils.getMonth(weekCal1.time)
                weekList1[index].dayOfMonth=DateUtils.getDay(weekCal1.time)
                weekList1[index].isTrain=true
                weekList1[index].sportDistance = sportDistance

            }

            if (tue&&day==2){

                weekList1[index].index=index
                weekList1[index].year=DateUtils.getYear(weekCal1.time)
                weekList1[index].month=DateUtils.getMonth(weekCal1.time)
                weekList1[index].dayOfMonth=DateUtils.getDay(weekCal1.time)
                weekList1[index].isTrain=true
                weekList1[index].sportDistance = sportDistance

            }

            if (wed&&day==3){

                weekList1[index].index=index
                weekList1[index].year=DateUtils.getYear(weekCal1.time)
                weekList1[index].month=DateUtils.getMonth(weekCal1.time)
                weekList1[index].dayOfMonth=DateUtils.getDay(weekCal1.time)
                weekList1[index].isTrain=true
                weekList1[index].sportDistance = sportDistance

            }

            if (thu&&day==4){

                weekList1[index].index=index
                weekList1[index].year=DateUtils.getYear(weekCal1.time)
                weekList1[index].month=DateUtils.getMonth(weekCal1.time)
                weekList1[index].dayOfMonth=DateUtils.getDay(weekCal1.time)
                weekList1[index].isTrain=true
                weekList1[index].sportDistance = sportDistance

            }

            if (fri&&day==5){

                weekList1[index].index=index
                weekList1[index].year=DateUtils.getYear(weekCal1.time)
                weekList1[index].month=DateUtils.getMonth(weekCal1.time)
                weekList1[index].dayOfMonth=DateUtils.getDay(weekCal1.time)
                weekList1[index].isTrain=true
                weekList1[index].sportDistance = sportDistance

            }

            if (sat&&day==6){

                weekList1[index].index=index
                weekList1[index].year=DateUtils.getYear(weekCal1.time)
                weekList1[index].month=DateUtils.getMonth(weekCal1.time)
                weekList1[index].dayOfMonth=DateUtils.getDay(weekCal1.time)
                weekList1[index].isTrain=true
                weekList1[index].sportDistance = sportDistance

            }

            if (sun&&day==0){

                weekList1[index].index=index
                weekList1[index].year=DateUtils.getYear(weekCal1.time)
                weekList1[index].month=DateUtils.getMonth(weekCal1.time)
                weekList1[index].dayOfMonth=DateUtils.getDay(weekCal1.time)
                weekList1[index].isTrain=true
                weekList1[index].sportDistance = sportDistance

            }


        }

        // Same procedure as week 1, applied to weekCal2 and weekList2, seven days starting the day
        // after week 2's anchor.
        for (index in 0..6) {
            weekCal2.add(Calendar.DATE,1)
            val day=weekCal2[Calendar.DAY_OF_WEEK]-1
            // Logs all seven weekday flags followed by the computed day number for each day of
            // week 2.
            AppLogger.log("输出sun && day222 == 1"+mon+tue+wed+thu+fri+sat+sun+"+"+day)
            weekList2[index].index=index
            weekList2[index].year=DateUtils.getYear(weekCal2.time)
            weekList2[index].month=DateUtils.getMonth(weekCal2.time)
            weekList2[index].dayOfMonth=DateUtils.getDay(weekCal2.time)
            weekList2[index].isTrain=false
            weekList2[index].sportDistance = sportDistance

            if (mon&&day==1){

                weekList2[index].index=index
                weekList2[index].year=DateUtils.getYear(weekCal2.time)
                weekList2[index].month=DateUtils.getMonth(weekCal2.time)
                weekList2[index].dayOfMonth=DateUtils.getDay(weekCal2.time)
                weekList2[index].isTrain=true
                weekList2[index].sportDistance = sportDistance

            }

            if (tue&&day==2){

                weekList2[index].index=index
                weekList2[index].year=DateUtils.getYear(weekCal2.time)
                weekList2[index].month=DateUtils.getMonth(weekCal2.time)
                weekList2[index].dayOfMonth=DateUtils.getDay(weekCal2.time)
                weekList2[index].isTrain=true
                weekList2[index].sportDistance = sportDistance

            }

            if (wed&&day==3){

                weekList2[index].index=index
                weekList2[index].year=DateUtils.getYear(weekCal2.time)
                weekList2[index].month=DateUtils.getMonth(weekCal2.time)
                weekList2[index].dayOfMonth=DateUtils.getDay(weekCal2.time)
                weekList2[index].isTrain=true
                weekList2[index].sportDistance = sportDistance

            }

            if (thu&&day==4){

                weekList2[index].index=index
                weekList2[index].year=DateUtils.getYear(weekCal2.time)
                weekList2[index].month=DateUtils.getMonth(weekCal2.time)
                weekList2[index].dayOfMonth=DateUtils.getDay(weekCal2.time)
                weekList2[index].isTrain=true
                weekList2[index].sportDistance = sportDistance

            }

            if (fri&&day==5){

                weekList2[index].index=index
                weekList2[index].year=DateUtils.getYear(weekCal2.time)
                weekList2[index].month=DateUtils.getMonth(weekCal2.time)
                weekList2[index].dayOfMonth=DateUtils.getDay(weekCal2.time)
                weekList2[index].isTrain=true
                weekList2[index].sportDistance = sportDistance

            }

            if (sat&&day==6){

                weekList2[index].index=index
                weekList2[index].year=DateUtils.getYear(weekCal2.time)
                weekList2[index].month=DateUtils.getMonth(weekCal2.time)
                weekList2[index].dayOfMonth=DateUtils.getDay(weekCal2.time)
                weekList2[index].isTrain=true
                weekList2[index].sportDistance = sportDistance

            }

            if (sun&&day==0){

                weekList2[index].index=index
                weekList2[index].year=DateUtils.getYear(weekCal2.time)
                weekList2[index].month=DateUtils.getMonth(weekCal2.time)
                weekList2[index].dayOfMonth=DateUtils.getDay(weekCal2.time)
                weekList2[index].isTrain=true
                weekList2[index].sportDistance = sportDistance

            }

        }
        // Same per-day procedure for week 3, using weekCal3 and weekList3.
        for (index in 0..6) {
            weekCal3.add(Calendar.DATE,1)
            val day=weekCal3[Calendar.DAY_OF_WEEK]-1
            weekList3[index].index=index
            weekList3[index].year=DateUtils.getYear(weekCal3.time)
            weekList3[index].month=DateUtils.getMonth(weekCal3.time)
            weekList3[index].dayOfMonth=DateUtils.getDay(weekCal3.time)
            weekList3[index].isTrain=false
            weekList3[index].sportDistance = sportDistance

            if (mon&&day==1){

                weekList3[index].index=index
                weekList3[index].year=DateUtils.getYear(weekCal3.time)
                weekList3[index].month=DateUtils.getMonth(weekCal3.time)
                weekList3[index].dayOfMonth=DateUtils.getDay(weekCal3.time)
                weekList3[index].isTrain=true
                weekList3[index].sportDistance = sportDistance

            }

            if (tue&&day==2){

                weekList3[index].index=index
                weekList3[index].year=DateUtils.getYear(weekCal3.time)
                weekList3[index].month=DateUtils.getMonth(weekCal3.time)
                weekList3[index].dayOfMonth=DateUtils.getDay(weekCal3.time)
                weekList3[index].isTrain=true
                weekList3[index].sportDistance = sportDistance

            }

            if (wed&&day==3){

                weekList3[index].index=index
                weekList3[index].year=DateUtils.getYear(weekCal3.time)
                weekList3[index].month=DateUtils.getMonth(weekCal3.time)
                weekList3[index].dayOfMonth=DateUtils.getDay(weekCal3.time)
                weekList3[index].isTrain=true
                weekList3[index].sportDistance = sportDistance

            }

            if (thu&&day==4){

                weekList3[index].index=index
                weekList3[index].year=DateUtils.getYear(weekCal3.time)
                weekList3[index].month=DateUtils.getMonth(weekCal3.time)
                weekList3[index].dayOfMonth=DateUtils.getDay(weekCal3.time)
                weekList3[index].isTrain=true
                weekList3[index].sportDistance = sportDistance

            }

            if (fri&&day==5){

                weekList3[index].index=index
                weekList3[index].year=DateUtils.getYear(weekCal3.time)
                weekList3[index].month=DateUtils.getMonth(weekCal3.time)
                weekList3[index].dayOfMonth=DateUtils.getDay(weekCal3.time)
                weekList3[index].isTrain=true
                weekList3[index].sportDistance = sportDistance

            }

            if (sat&&day==6){

                weekList3[index].index=index
                weekList3[index].year=DateUtils.getYear(weekCal3.time)
                weekList3[index].month=DateUtils.getMonth(weekCal3.time)
                weekList3[index].dayOfMonth=DateUtils.getDay(weekCal3.time)
                weekList3[index].isTrain=true
                weekList3[index].sportDistance = sportDistance

            }

            if (sun&&day==0){

                weekList3[index].index=index
                weekList3[index].year=DateUtils.getYear(weekCal3.time)
                weekList3[index].month=DateUtils.getMonth(weekCal3.time)
                weekList3[index].dayOfMonth=DateUtils.getDay(weekCal3.time)
                weekList3[index].isTrain=true
                weekList3[index].sportDistance = sportDistance

            }

        }
        // Same per-day procedure for week 4, using weekCal4 and weekList4.
        for (index in 0..6) {
            weekCal4.add(Calendar.DATE,1)
            val day=weekCal4[Calendar.DAY_OF_WEEK]-1
            weekList4[index].index=index
            weekList4[index].year=DateUtils.getYear(weekCal4.time)
            weekList4[index].month=DateUtils.getMonth(weekCal4.time)
            weekList4[index].dayOfMonth=DateUtils.getDay(weekCal4.time)
            weekList4[index].isTrain=false
            weekList4[index].sportDistance = sportDistance

            if (mon&&day==1){

                weekList4[index].index=index
                weekList4[index].year=DateUtils.getYear(weekCal4.time)
                weekList4[index].month=DateUtils.getMonth(weekCal4.time)
                weekList4[index].dayOfMonth=DateUtils.getDay(weekCal4.time)
                weekList4[index].isTrain=true
                weekList4[index].sportDistance = sportDistance

            }

            if (tue&&day==2){

                weekList4[index].index=index
                weekList4[index].year=DateUtils.getYear(weekCal4.time)
                weekList4[index].month=DateUtils.getMonth(weekCal4.time)
                weekList4[index].dayOfMonth=DateUtils.getDay(weekCal4.time)
                weekList4[index].isTrain=true
                weekList4[index].sportDistance = sportDistance

            }

            if (wed&&day==3){

                weekList4[index].index=index
                weekList4[index].year=DateUtils.getYear(weekCal4.time)
                weekList4[index].month=DateUtils.getMonth(weekCal4.time)
                weekList4[index].dayOfMonth=DateUtils.getDay(weekCal4.time)
                weekList4[index].isTrain=true
                weekList4[index].sportDistance = sportDistance

            }

            if (thu&&day==4){

                weekList4[index].index=index
                weekList4[index].year=DateUtils.getYear(weekCal4.time)
                weekList4[index].month=DateUtils.getMonth(weekCal4.time)
                weekList4[index].dayOfMonth=DateUtils.getDay(weekCal4.time)
                weekList4[index].isTrain=true
                weekList4[index].sportDistance = sportDistance

            }

            if (fri&&day==5){

                weekList4[index].index=index
                weekList4[index].year=DateUtils.getYear(weekCal4.time)
                weekList4[index].month=DateUtils.getMonth(weekCal4.time)
                weekList4[index].dayOfMonth=DateUtils.getDay(weekCal4.time)
                weekList4[index].isTrain=true
                weekList4[index].sportDistance = sportDistance

            }

            if (sat&&day==6){

                weekList4[index].index=index
                weekList4[index].year=DateUtils.getYear(weekCal4.time)
                weekList4[index].month=DateUtils.getMonth(weekCal4.time)
                weekList4[index].dayOfMonth=DateUtils.getDay(weekCal4.time)
                weekList4[index].isTrain=true
                weekList4[index].sportDistance = sportDistance

            }

            if (sun&&day==0){

                weekList4[index].index=index
                weekList4[index].year=DateUtils.getYear(weekCal4.time)
                weekList4[index].month=DateUtils.getMonth(weekCal4.time)
                weekList4[index].dayOfMonth=DateUtils.getDay(weekCal4.time)
                weekList4[index].isTrain=true
                weekList4[index].sportDistance = sportDistance

            }

        }

    }

    // 按位判断某天是否被选中，dayIndex 0 为周日
    fun isDaySelected(dayIndex: Int, weekDateMask: Int): Boolean {
        // Shifts the mask right by dayIndex and keeps the lowest bit; Kotlin evaluates shr before
        // and here because they are infix calls of equal precedence read left to right. For
        // isDaySelected(3, 42), 42 shr 3 is 5 and 5 and 1 is 1, so Wednesday is selected.
        return (weekDateMask shr dayIndex and 1) == 1
    }


    /**
     * Order matters here: the theme is applied first, then initData and loadWeekPlans prepare the
     * lists, and only then are the adapters created around those same list objects.
     */
    override fun initView() {
        var title = OSportApplciation.getContext().resources.getString(
            R.string.plan_details)

        initToolbar(title, true)
        // With no global text colour, no theme colour is applied at all and every view keeps its
        // layout defaults.
        if (themeColor?.globalTextColor != null) {

            // In light mode with the theme named white, the toolbar, back icon and cards keep
            // their layout colours; in every other case they take the navigation and cell colours
            // from themeColor.
            if (ThemeManager.getInstance().isLightMode() && themeColor?.themeName == "white") {
            } else {
                findViewById<RelativeLayout>(R.id.toolbar).setBackgroundColor(
                    ColorUtils.parseColor(
                        themeColor?.navBackColor
                    )
                )//设置标题的背景色
                findViewById<ToolbarTextView>(R.id.toolbar_title).setTextColor(
                    ColorUtils.parseColor(
                        themeColor?.navTextColor
                    )
                )
                if (themeColor?.navImageColor != null) {
                    findViewById<ImageView>(R.id.iv_back).setColorFilter(
                        ColorUtils.parseColor(
                            themeColor?.navImageColor
                        )
                    )
                }
                // All four week cards share the homeCellBackColor value.
                findViewById<CardView>(R.id.cv_week_plan_1).setCardBackgroundColor(ColorUtils.parseColor(themeColor?.homeCellBackColor))
                findViewById<CardView>(R.id.cv_week_plan_2).setCardBackgroundColor(ColorUtils.parseColor(themeColor?.homeCellBackColor))
                findViewById<CardView>(R.id.cv_week_plan_3).setCardBackgroundColor(ColorUtils.parseColor(themeColor?.homeCellBackColor))
                findViewById<CardView>(R.id.cv_week_plan_4).setCardBackgroundColor(ColorUtils.parseColor(themeColor?.homeCellBackColor))
            }
            // The header texts take the global text colour in both branches above, as long as
            // globalTextColor is not null.
            findViewById<ThemeTextView>(R.id.tv_bg_string_1).setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            findViewById<ThemeTextView>(R.id.tv_bg_string_2).setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            findViewById<ThemeTextView>(R.id.tv_bg_string_3).setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            findViewById<ThemeTextView>(R.id.tv_bg_string_4).setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            // 设置背景
            if (backGroundColorLists?.size == 2) {
                // Exactly two background colours produce a left-to-right gradient over the whole
                // screen; any other count falls through to a solid colour taken from the first
                // entry.
                val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                        ColorUtils.parseColor(backGroundColorLists?.get(0)),
                        ColorUtils.parseColor(backGroundColorLists?.get(1))
                    )
                )
                findViewById<LinearLayout>(R.id.ll_plan_detail).background = gradientDrawable
            } else {
                // The solid colour is set only when globalTextColor is not an empty string, and it
                // uses getOrNull, so an empty list passes null to ColorUtils.parseColor.
                if (themeColor?.globalTextColor != "") {
                    findViewById<LinearLayout>(R.id.ll_plan_detail).setBackgroundColor(
                        ColorUtils.parseColor(backGroundColorLists?.getOrNull(0))
                    )
                }
            }
        }

        // initData must come before loadWeekPlans, because loadWeekPlans writes into the beans
        // that initData creates.
        initData()
        loadWeekPlans()


        // Headers name the phases by position: week 1 adaptation, weeks 2 and 3 promotion, week 4
        // reinforcement.
        findViewById<ThemeTextView>(R.id.tv_bg_string_1).text = getString(R.string.week)+" 1/4 "+getString(R.string.plan_adaptation_period)
        findViewById<ThemeTextView>(R.id.tv_bg_string_2).text = getString(R.string.week)+" 2/4 "+getString(R.string.plan_promotion_period)
        findViewById<ThemeTextView>(R.id.tv_bg_string_3).text = getString(R.string.week)+" 3/4 "+getString(R.string.plan_promotion_period)
        findViewById<ThemeTextView>(R.id.tv_bg_string_4).text = getString(R.string.week)+" 4/4 "+getString(R.string.plan_reinforcement_period)

        // Each RecyclerView gets a vertical LinearLayoutManager and its own PlanDayAdapter over
        // the matching week list, built after loadWeekPlans so it shows the rewritten dates and
        // flags.
        var adapter1 = PlanDayAdapter(R.layout.item_plan_day,weekList1)
        findViewById<RecyclerView>(R.id.rv_week_plan_1).layoutManager = LinearLayoutManager(
            this
        )
        findViewById<RecyclerView>(R.id.rv_week_plan_1).adapter = adapter1



        var adapter2 = PlanDayAdapter(R.layout.item_plan_day,weekList2)
        findViewById<RecyclerView>(R.id.rv_week_plan_2).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_week_plan_2).adapter = adapter2

        var adapter3 = PlanDayAdapter(R.layout.item_plan_day,weekList3)
        findViewById<RecyclerView>(R.id.rv_week_plan_3).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_week_plan_3).adapter = adapter3

        var adapter4 = PlanDayAdapter(R.layout.item_plan_day,weekList4)
        findViewById<RecyclerView>(R.id.rv_week_plan_4).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_week_plan_4).adapter = adapter4
    }




    /**
     * Creates four lists of seven PlanDayItemBean objects with the same fixed values.
     * loadWeekPlans later overwrites each bean's index, date fields, isTrain and sportDistance by
     * position, so the values given here only matter for fields it leaves untouched.
     */
    override fun initData() {

        // listOf gives a read-only list, but its beans can still be changed, and loadWeekPlans
        // relies on that to write into them by index.
        weekList1 = listOf(
            PlanDayItemBean(0,2022,8,22,true,3),
            PlanDayItemBean(1,2022,8,23,false,3),
            PlanDayItemBean(2,2022,8,24,true,3),
            PlanDayItemBean(3,2022,8,25,true,3),
            PlanDayItemBean(4,2022,8,26,false,3),
            PlanDayItemBean(5,2022,8,27,true,3),
            PlanDayItemBean(6,2022,8,28,true,3),
        )
        weekList2 = listOf(
            PlanDayItemBean(0,2022,8,22,true,3),
            PlanDayItemBean(1,2022,8,23,false,3),
            PlanDayItemBean(2,2022,8,24,true,3),
            PlanDayItemBean(3,2022,8,25,true,3),
            PlanDayItemBean(4,2022,8,26,false,3),
            PlanDayItemBean(5,2022,8,27,true,3),
            PlanDayItemBean(6,2022,8,28,true,3),
        )
        weekList3 = listOf(
            PlanDayItemBean(0,2022,8,22,true,3),
            PlanDayItemBean(1,2022,8,23,false,3),
            PlanDayItemBean(2,2022,8,24,true,3),
            PlanDayItemBean(3,2022,8,25,true,3),
            PlanDayItemBean(4,2022,8,26,false,3),
            PlanDayItemBean(5,2022,8,27,true,3),
            PlanDayItemBean(6,2022,8,28,true,3),
        )
        weekList4 = listOf(
            PlanDayItemBean(0,2022,8,22,true,3),
            PlanDayItemBean(1,2022,8,23,false,3),
            PlanDayItemBean(2,2022,8,24,true,3),
            PlanDayItemBean(3,2022,8,25,true,3),
            PlanDayItemBean(4,2022,8,26,false,3),
            PlanDayItemBean(5,2022,8,27,true,3),
            PlanDayItemBean(6,2022,8,28,true,3),
        )
    }

    override fun onClick(v: View) {

    }



}
