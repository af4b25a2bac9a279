/*
 * Shows one day's sleep. A day picked in the date selector, or a sticky "TodayDate" event, goes to
 * loadSleepData. It reads that day's segment list and summary from DataColorRepository and turns
 * them into display strings, pie slices and a start angle, all held in fields. updateViews then
 * copies those fields onto the text views and the pie chart, so the two must run in that order.
 * The chart models a 24-hour dial: each segment is a slice sized as a share of 1440 minutes, a
 * gray filler slice completes the day, and the rotation puts each slice at its clock position.
 */
package com.dradanor.orunningplus.function.details.sleepDetails.day

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.view.DateView.DateSelectView
import com.dradanor.orunningplus.view.them.ThemeTextView
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.android.synthetic.main.fragment_sleep_deatail_day.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.DateUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SleepDetailDayFragment : BaseFragment(), OnChartValueSelectedListener {
    override fun getLayoutId(): Int {
        return R.layout.fragment_sleep_deatail_day
    }

    override fun initInjector() {

        // Each pick on the day selector stores the date, then rebuilds first the data and then the
        // views for it.
        dsv_day.setListener(object : DateSelectView.onDateChageListener {
            override fun OnChage(date: Date) {
                selectedDate=date
                loadSleepData(selectedDate)
                updateViews()
            }
        })
    }

    fun updateViews(){
        tv_sleep.setText(sleepTimeText)
        tv_sleep_goal_proportion.text=sleepGoalProportion
        tv_bed_time.text=bedTimeText
        tv_week_time.text=wakeTimeText
        tv_light_time.text=lightTimeText
        tv_deep_time.text=deepTimeText

        // A new data set is built on every call from pieEntries and sliceColors, which pair up by
        // index, so each slice gets the color added in the same loop pass. Values and labels are
        // hidden because the slices only show time spans.
        val pieDataSet = PieDataSet(pieEntries, "")
        pieDataSet.setColors(sliceColors)
        val pieData = PieData(pieDataSet)
        pieData.setDrawValues(false)
        val description = Description()
        description.text=""
        sleep_pic_chart.description=description
        // A zero hole radius and a zero transparent-circle radius draw a full disc rather than a
        // ring.
        sleep_pic_chart.holeRadius = 0f
        sleep_pic_chart.data = pieData
        sleep_pic_chart.transparentCircleRadius = 0f
        sleep_pic_chart.setDrawCenterText(false)
        sleep_pic_chart.setDrawEntryLabels(false)
        sleep_pic_chart.setUsePercentValues(false)
        sleep_pic_chart.setRotationEnabled(false)
        sleep_pic_chart.animateXY(1000,1000)
        val legend=sleep_pic_chart.legend

        // rotationAngle comes from loadSleepData; on a day with no data it keeps the previous
        // day's angle, but the chart then has no slices to turn.
        sleep_pic_chart.setRotationAngle(rotationAngle);


        //隐藏颜色图例提示
        legend.setEnabled(false)

        sleep_pic_chart.invalidate()
    }
    fun minutesToPercent(minute:Float):Float{

        // Converts minutes to a percentage of a 24-hour day, e.g. 90 minutes gives 90 / 1440 * 100
        // = 6.25.
        return minute / 1440 *100
    }   //当前饼图的起始角度
    /**
     * Start angle of the pie in degrees, set by loadSleepData so that minute 0 of the day points
     * up.
     */
    var rotationAngle = 0.0f
    var selectedDate=DateUtils.dayOf( Date())



    /**
     * Filled together by loadSleepData, one color per entry in the same order; both are cleared at
     * the start of each load.
     */
    val pieEntries = ArrayList<PieEntry>()
    val sliceColors = ArrayList<Int>()
    /**
     * Display strings read by updateViews; loadSleepData sets each of them on both the empty path
     * and the data path.
     */
    var sleepTimeText= ""
    var sleepGoalProportion= ""
    var bedTimeText= ""
    var wakeTimeText= ""
    var lightTimeText= ""
    var deepTimeText= ""
    fun loadSleepData(date:Date) {
        pieEntries.clear()
        sliceColors.clear()
        var sleepBeans = DataColorRepository.getSleepList(date)
        var sleepResults = DataColorRepository.getSleepSummary(date)
        AppLogger.log("getSleepData  ${sleepBeans.size}")
        AppLogger.log("getSleepData  $sleepResults")
        val hourString = getString(R.string.time_unit_h)
        val minuteString = getString(R.string.minuteshort)

        // A day counts as empty if the segment list is empty or the summary is missing; then every
        // text is zeroed and no slices are added.
        if (sleepBeans.isEmpty() || sleepResults == null) {
            sleepTimeText = "0 $hourString 0 $minuteString"
            sleepGoalProportion = "0%"
            bedTimeText = "00 : 00"
            wakeTimeText = "00 : 00"
            lightTimeText = "0 $hourString 0 $minuteString"
            deepTimeText = "0 $hourString 0 $minuteString"
        } else {

            val deviceType = UserManager.getInstance().getDeviceInfo().deviceType
            // Total sleep counts only light and deep minutes, so wake segments never add to it or
            // to the goal share.
            val total = sleepResults.light + sleepResults.deep
            val sleepGoal = UserManager.getInstance().getUserInfo().sleepGoal //目标时间
            // The goal share is total over the user's goal as a truncated whole percent: 420
            // minutes against a 480 goal gives 87.5, shown as 87%.
            sleepGoalProportion = "" + (total.toFloat() / sleepGoal * 100).toInt() + "%"
            // Minutes are split into zero-padded hours and minutes, e.g. 452 becomes 07 and 32.
            val h = "%02d".format(total / 60)
            val m = "%02d".format(total % 60)
            sleepTimeText = h + hourString + m + minuteString
            val hhdeep = "%02d".format(sleepResults.deep / 60)
            val mmdeep = "%02d".format(sleepResults.deep % 60)
            deepTimeText = "$hhdeep $hourString $mmdeep $minuteString"
            val hhlight = "%02d".format(sleepResults.light / 60)
            val mmlight = "%02d".format(sleepResults.light % 60)
            lightTimeText = "$hhlight $hourString $mmlight $minuteString"

            // Sums the length of every segment, sleep or wake, so the filler slice can cover the
            // rest of the 1440 minutes.
            var sumTimeWakeTime = 0f




            //数据集判断饼图显示颜色
            for (sleep in sleepBeans.withIndex()) {

                 // For the four listed device types, wake segments take a separate path. The first
                 // and last segments are drawn gray like the filler, and so is the second one when
                 // it starts at the same hour and minute as the first; wake gaps in between are
                 // yellow. continue skips the generic coloring below, so each segment still adds
                 // exactly one entry and one color.
                 if (sleep.value.sleepMode == 0 && deviceType != null) {
                    when (deviceType) {
                        "DEVICE_FUNDO",
                        "DEVICE_ZH",
                        "DEVICE_FITCLOUD",
                        "DEVICE_CRP" -> {
                          AppLogger.log("醒来时间不计入睡眠")
                          sumTimeWakeTime += sleep.value.subTime
                          pieEntries.add(PieEntry(minutesToPercent(sleep.value.subTime.toFloat()), ""))
                          if ((sleepBeans.size>1 && sleep.index==1 && (sleepBeans[0].hour==sleepBeans[1].hour) && (sleepBeans[0].minute==sleepBeans[1].minute))||sleep.index == 0 ||sleep.index == sleepBeans.size-1) {
                              sliceColors.add(ContextCompat.getColor(OSportApplciation.getContext(), R.color.gray_heart_color))
                          }else{
                              sliceColors.add(ContextCompat.getColor(OSportApplciation.getContext(), R.color.yellow_sleep_color))
                          }
                          continue
                        }
                        else -> {}
                    }
                }
                sumTimeWakeTime+= sleep.value.subTime
                pieEntries.add(PieEntry(minutesToPercent(sleep.value.subTime.toFloat()), ""))

                // Generic coloring by sleepMode: 0 is yellow, 1 (light) is blue, 2 (deep) is dark
                // blue, and 3 or any unknown mode is gray.
                val colorSleep: Int = when (sleep.value.sleepMode) {
                    0 ->
                        ContextCompat.getColor(OSportApplciation.getContext(), R.color.yellow_sleep_color)
                    1 -> //浅睡眠
                        ContextCompat.getColor(OSportApplciation.getContext(),R.color.blue_sleep_color)

                    2 -> //深度睡眠
                        ContextCompat.getColor(OSportApplciation.getContext(),R.color.deepblue_sleep_color)

                    3 ->
                        ContextCompat.getColor(OSportApplciation.getContext(),R.color.gray_date_text_color)
                    else -> {
                        AppLogger.log("默认")
                        ContextCompat.getColor(OSportApplciation.getContext(), R.color.gray_date_text_color)
                    }

                }
                sliceColors.add(colorSleep)

            }
            //剩余时间填满24小时
            pieEntries.add(PieEntry(minutesToPercent(1440.0f-sumTimeWakeTime), ""))
            // Filler color, keeping both lists the same length; segments totaling 540 minutes
            // leave 900, a 62.5% slice.
            sliceColors.add(ContextCompat.getColor(OSportApplciation.getContext(), R.color.gray_heart_color))



            //饼状图 起始角度判断
            var firstSleep =sleepBeans.first()
            //计算新起始角度
            val startMinute = firstSleep.hour * 60 + firstSleep.minute
            // Maps the first segment's start, wake or not, onto the dial. 22:30 is 1350 minutes,
            // and 1350 / 1440 * 360 = 337.5 degrees. Subtracting 90 gives 247.5, which turns
            // minute 0 of the day to the top, since chart angles start at the 3 o'clock position.
            val startDegree = startMinute / (24 * 60f) * 360
            rotationAngle=(startDegree)-90f
             //入睡时间取第一段非清醒数据
             for(sleep in sleepBeans){
                 // Runs after the angle is set, so the dial still starts at the very first segment
                 // while bedtime uses the first non-wake one. If every segment is wake mode,
                 // bedtime stays at the first segment.
                 if(sleep.sleepMode!=0) {
                     firstSleep = sleep
                     break
                 }

             }


            AppLogger.log("startrotationAngle $rotationAngle  ")


            val hour = "%02d".format(firstSleep.hour)
            val minute = "%02d".format(firstSleep.minute)
            bedTimeText = "$hour:$minute"

            val wakeDate = sleepBeans.last()
            val hourOffset: Int
            val minuteOffset: Int
            val sleepLongDate: Int
            // For bedtimes from 21:00 on, the two offsets add up to the minutes left before
            // midnight, so the result is bed plus total minus 1440. Bed 22:30 with 480 minutes
            // gives 480 - 60 - 30 = 390, which is 06:30.
            if (firstSleep.hour > 20) { //跨零点入睡
                hourOffset = 1380 - firstSleep.hour * 60
                minuteOffset = 60 - firstSleep.minute
                sleepLongDate = sleepResults.light + sleepResults.deep - hourOffset - minuteOffset
            } else {
                hourOffset = firstSleep.hour * 60
                minuteOffset = firstSleep.minute
                // For a bedtime at or before 20:59, the offset is the bedtime in minutes, so wake
                // equals bedtime plus total sleep, wrapped at 1440 where the wake time is shown.
                sleepLongDate = sleepResults.light + sleepResults.deep + hourOffset + minuteOffset
            }
            AppLogger.log("startrotationAngle+starHour+${wakeDate.sleepMode}+￥${firstSleep.hour}+${firstSleep.minute}  $hourOffset +$minuteOffset+${sleepResults.light + sleepResults.deep}+$sleepLongDate")
            val currentDeviceType = UserManager.getInstance().getDeviceInfo().deviceType
            // Wake time depends on the last segment: after a sleep segment it is computed, and
            // after a wake segment that segment's start is shown.
            if(wakeDate.sleepMode!=0) {

                if (currentDeviceType == "DEVICE_FITCLOUD") {
                    // Wrapping twice keeps the result in 0..1439 even when it is negative. Bed
                    // 23:00 with 30 minutes of sleep gives 30 - 0 - 60 = -30, which wraps to 1410,
                    // shown as 23:30.
                    val wakeMinutes = ((sleepLongDate % 1440) + 1440) % 1440
                    val hour = "%02d".format(wakeMinutes / 60)
                    val minute = "%02d".format(wakeMinutes % 60)
                    wakeTimeText = "$hour:$minute"
                } else {

                    // Other devices take the end of the last segment: its start, parsed as HH:mm,
                    // plus its length in milliseconds. For example, 06:10 plus 20 minutes shows
                    // 06:30.
                    val sleepStartTime = DateUtils.parseToMillis("${wakeDate.hour}:${wakeDate.minute}",SimpleDateFormat("HH:mm", Locale.getDefault()))
                    val wakeTimeLong = sleepStartTime + (wakeDate.subTime * 60 * 1000).toLong()
                    val wakeTime=Date(wakeTimeLong)
                    val sdf = SimpleDateFormat("HH:mm")
                    wakeTimeText=sdf.format(wakeTime)
                }

            }else {

                // A last segment without a date shows the same placeholder as an empty day.
                if(wakeDate.date!=null) {
                    val hourString = "%02d".format(wakeDate.hour)
                    val minuteString = "%02d".format(wakeDate.minute)
                    wakeTimeText = "$hourString:$minuteString"
                }else{
                    wakeTimeText ="00 : 00"
                }
            }



        }

    }

    override fun lazyLoadData() {


    }

    override fun viewResume() {

    }
    override fun initView() {
        // Theme colors apply only when a global text color is set. Values take that color, labels
        // take the gray color, and the date switch texts and iv_bgk take the nav color.
        if(getglobalTextColor1()!="") {
            tv_sleep.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))

            tv_sleep_goal_proportion.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_bed_time.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_week_time.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_light_time.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_deep_time.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_sleep_bod.setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
            tv_sleep_wake.setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
            tv_sleep_light.setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
            tv_sleep_deep.setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
            tv_sleep_total.setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
            dsv_day.findViewById<ThemeTextView>(R.id.tv_date_switch_today).setTextColor(ColorUtils.parseColor(getnavTextColor1()))
            dsv_day.findViewById<ThemeTextView>(R.id.tv_date_switch_time).setTextColor(ColorUtils.parseColor(getnavTextColor1()))
            iv_bgk.setColorFilter(ColorUtils.parseColor(getnavTextColor1()))

            // Two background colors give a left-to-right gradient; otherwise the first listed
            // color, if any, fills ll_sleep as a solid color.
            if (getBackGroundColorLists()?.size==2){
                val  colors=IntArray(2)
                colors[0]=ColorUtils.parseColor(getBackGroundColorLists()?.get(0))
                colors[1]=ColorUtils.parseColor(getBackGroundColorLists()?.get(1))

                val gradient = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colors)
                ll_sleep.background = gradient

            }else{
                ll_sleep.setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
            }
        }
        // Both arrow buttons of the day selector are tinted with the nav image color, or white
        // when TextUtils reports it empty.
        if(getnavImageColor1()!="")  {
            dsv_day.findViewById<CircleImageView>(R.id.img_date_previous).setColorFilter(
                if (TextUtils.isEmpty(getnavImageColor1())) {
                    ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                } else {
                    Color.parseColor(getnavImageColor1())
                }
            )
            dsv_day.findViewById<CircleImageView>(R.id.img_date_next).setColorFilter(
                if (TextUtils.isEmpty(getnavImageColor1())) {
                    ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                } else {
                    Color.parseColor(getnavImageColor1())
                }
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Sticky, so a "TodayDate" event posted before registration is still delivered when onStart
     * registers; other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    fun onGetEvent(event: MessageEvent) {
        when (event.type) {
            "TodayDate" -> {
               selectedDate = event.data as Date
                selectedDate=DateUtils.dayOf(selectedDate)
                // Both selector bounds are set to the same normalized day, then data and views are
                // rebuilt in that order.
                dsv_day.setDayTime(selectedDate)
                dsv_day.setDayEndTime(selectedDate)
                loadSleepData(selectedDate)
                updateViews()
            } else -> {

            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so events that arrive after onStop do not reach the
        // views.
        registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        unRegisterEventBus(this)

    }

    /**
     * Selection callbacks do nothing here.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {

    }

    override fun onNothingSelected() {

    }
}
