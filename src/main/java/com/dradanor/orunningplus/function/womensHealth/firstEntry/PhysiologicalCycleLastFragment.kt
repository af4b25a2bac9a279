/*
 * Lets the user pick the date of their last menstruation on three wheels (day, month, year), then
 * saves it into the shared menstruation record and moves on. initView themes the screen and seeds
 * day, month and year with today's date. It also wires each wheel to a listener that overwrites
 * one of those three fields as the user scrolls. onClick reads the fields and parses them
 * strictly, shows a toast for dates not before now, and otherwise stores the date through
 * UserManager before calling showWelecomNext; the back arrow instead calls showWelecomPrevious2.
 */
package com.dradanor.orunningplus.function.womensHealth.firstEntry

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import androidx.core.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.view.PickerView.adapter.ArrayWheelAdapter
import com.dradanor.orunningplus.view.WheelView.listener.OnItemSelectedListener
import com.dradanor.orunningplus.view.WheelView.view.WheelView
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.dradanor.orunningplus.view.them.ToolbarTextView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class PhysiologicalCycleLastFragment: BaseFragment(), View.OnClickListener {
    /**
     * Fetched once when the fragment is built; onClick changes only lastTimeMenstruation on this
     * same object and passes it back to saveMenstruationBean.
     */
    private var menstruationBean = UserManager.getInstance().getMenstruationBean()
    /**
     * The selected date; these defaults are replaced with today in initView and later by the wheel
     * listeners, and onClick reads all three. Month is used both as a wheel index (month-1) and
     * directly in the MM field, so both uses expect it in 1..12.
     */
    private var month:Int=6
    private var year:Int=2022
    private var day:Int=1

    override fun getLayoutId(): Int {
        return R.layout.fragment_about_physiological_cycle_last
    }

    override fun initInjector() {

    }

    override fun initView() {

        // Seeds the selection with today, so if the user scrolls none of the wheels, today's date
        // is what onClick parses and saves.
        year = DateUtils.getYear(Date())
        month = DateUtils.getMonth(Date())
        day= DateUtils.getDay(Date())

        //设置颜色
        if(getglobalTextColor1()!=""){
            requireView().findViewById<ToolbarTextView>(R.id.toolbar_last_title).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_menstrual_cycle_last).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_menstrual_cycle_prompt_last).setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
            requireView().findViewById<RelativeLayout>(R.id.rl_cycle_last).setBackgroundColor(ColorUtils.parseColor(getNavBackColor1()))
            if (getBackGroundColorLists()?.size==2){
                val colors = intArrayOf(
                    ColorUtils.parseColor(getBackGroundColorLists()?.get(0)),
                    ColorUtils.parseColor(getBackGroundColorLists()?.get(1)),
                )
                val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                requireView().findViewById<RelativeLayout>(R.id.rl_about_last_bgk).background=drawable
            }else{
                requireView().findViewById<RelativeLayout>(R.id.rl_about_last_bgk).setBackgroundColor(
                    ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
            }
        }
        if (getnavImageColor1()!=""){
            val navImageColor = getnavImageColor1()
            if (TextUtils.isEmpty(navImageColor)){
                requireView().findViewById<ImageView>(R.id.iv_menstrual_cycle_last_back).setColorFilter(ContextCompat.getColor(requireContext(), com.just.agentweb.R.color.white))
            }else{
                requireView().findViewById<ImageView>(R.id.iv_menstrual_cycle_last_back).setColorFilter(Color.parseColor(navImageColor))
            }
        }

        // Display names only; the month wheel's listener reads the numeric day list, not this one.
        val monthList = arrayListOf(
            ResourceHelper.getString(R.string.longjanuary),
            ResourceHelper.getString(R.string.longfebruary),
            ResourceHelper.getString(R.string.longmarch),
            ResourceHelper.getString(R.string.longapril),
            ResourceHelper.getString(R.string.longmay),
            ResourceHelper.getString(R.string.longjune),
            ResourceHelper.getString(R.string.longjuly),
            ResourceHelper.getString(R.string.longaugust),
            ResourceHelper.getString(R.string.longseptember),
            ResourceHelper.getString(R.string.longoctober),
            ResourceHelper.getString(R.string.longnovember),
            ResourceHelper.getString(R.string.longdecember)
        )

        val dayList:ArrayList<String> = ArrayList()
        // Always offers 1 to 31 whatever the month. Strict parsing in onClick rejects impossible
        // dates such as 31-02-2023.
        for (i in 1 .. 31) {
            dayList.add(i.toString())
        }

        val yearList:ArrayList<String> = ArrayList()
        // Only two entries, last year and this year, e.g. 2023 and 2024 when today falls in 2024,
        // so the earliest selectable date is 1 January of last year.
        for (i in year-1 .. year) {
            yearList.add(i.toString())
        }

        requireView().findViewById<WheelView>(R.id.wv_one).setTextXOffset(10)
        requireView().findViewById<WheelView>(R.id.wv_one).setLineSpacingMultiplier(2f)
        requireView().findViewById<WheelView>(R.id.wv_one).setDividerType(WheelView.DividerType.FILL)
        requireView().findViewById<WheelView>(R.id.wv_one).setTextColorCenter(iconColor)
        // Wheel positions are 0-based while day runs 1..31, so day 15 puts the wheel on index 14.
        requireView().findViewById<WheelView>(R.id.wv_one).currentItem = day-1
        requireView().findViewById<WheelView>(R.id.wv_one).adapter = ArrayWheelAdapter(dayList)
        requireView().findViewById<WheelView>(R.id.wv_one).setOnItemSelectedListener(DayWheelListener(dayList))

        requireView().findViewById<WheelView>(R.id.wv_two).setTextXOffset(10)
        requireView().findViewById<WheelView>(R.id.wv_two).setLineSpacingMultiplier(2f)
        requireView().findViewById<WheelView>(R.id.wv_two).setDividerType(WheelView.DividerType.FILL)
        requireView().findViewById<WheelView>(R.id.wv_two).setTextColorCenter(iconColor)
        requireView().findViewById<WheelView>(R.id.wv_two).currentItem = month-1
        requireView().findViewById<WheelView>(R.id.wv_two).adapter = ArrayWheelAdapter(monthList)
        // Passes the numeric dayList, so the listener's list holds "1".."31" and index i yields
        // month i+1, e.g. April at index 3 sets month to 4. Whatever list is passed must hold
        // numeric strings, since the listener calls toInt on the entry.
        requireView().findViewById<WheelView>(R.id.wv_two).setOnItemSelectedListener(MonthWheelListener(dayList))

        requireView().findViewById<WheelView>(R.id.wv_three).setTextXOffset(10)
        requireView().findViewById<WheelView>(R.id.wv_three).setLineSpacingMultiplier(2f)
        // The year wheel does not wrap around; its start position is the last index, which is this
        // year.
        requireView().findViewById<WheelView>(R.id.wv_three).setCyclic(false)
        requireView().findViewById<WheelView>(R.id.wv_three).currentItem = yearList.size-1
        requireView().findViewById<WheelView>(R.id.wv_three).setDividerType(WheelView.DividerType.FILL)
        requireView().findViewById<WheelView>(R.id.wv_three).setTextColorCenter(iconColor)
        requireView().findViewById<WheelView>(R.id.wv_three).adapter = ArrayWheelAdapter(yearList)
        requireView().findViewById<WheelView>(R.id.wv_three).setOnItemSelectedListener(YearWheelListener(yearList))

        AppLogger.log("usernameFragment  init ")

        // 标题
        requireView().findViewById<ToolbarTextView>(R.id.toolbar_last_title).text =OSportApplciation.getContext().resources.getString(R.string.settings_womensHealth)

        // 事件监听
        requireView().findViewById<ImageView>(R.id.iv_menstrual_cycle_last_back)?.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_menstrual_cycle_previous_last)?.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        val id = view?.id
        if(id!=null&&id==R.id.iv_menstrual_cycle_last_back){
            showWelecomPrevious2()

        }
        if(id!=null&&id==R.id.iv_menstrual_cycle_previous_last){
            // Non-lenient parsing makes impossible combinations throw instead of rolling over,
            // e.g. day 31 with month 4 gives "31-4-2024", which fails rather than becoming 1 May.
            // The click then returns with no message and nothing saved.
            val sdf = SimpleDateFormat("dd-MM-yyyy")
            sdf.isLenient = false
            val parse = try {
                sdf.parse("$day-$month-$year")
            } catch (e: ParseException) {
                return
            }
            // Accepts only dates strictly before now. The parsed date is midnight at the start of
            // the chosen day, so today is accepted and any later day shows the future-date toast.
            if (Date().compareTo(parse)>0) {
                menstruationBean.lastTimeMenstruation = parse
                UserManager.getInstance().saveMenstruationBean(menstruationBean)
                showWelecomNext()
            }else{
                showToast(OSportApplciation.getContext().resources.getString(R.string.select_future_date))
            }
            // Reached only after a successful parse, whether the date was saved or rejected as
            // future.
            AppLogger.log("bt_skipsaveuser  next$parse")
        }
    }

    override fun lazyLoadData() {

    }

    override fun viewResume() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each listener writes its field straight into the fragment's state, and nothing is checked
     * until onClick. A negative index is clamped to 0, so it selects the first entry.
     */
    private inner class DayWheelListener(private val dayList:ArrayList<String>) : OnItemSelectedListener {
        override fun onItemSelected(index: Int) {
            var tempIndex = index
            if (tempIndex < 0) {
                tempIndex = 0
            }
            day = dayList[tempIndex].toInt()
        }
    }

    /**
     * 月监听
     */
    private inner class MonthWheelListener(private val monthList:ArrayList<String>) : OnItemSelectedListener {
        override fun onItemSelected(index: Int) {
            var tempIndex = index
            if (tempIndex < 0) {
                tempIndex = 0
            }
            month = monthList[tempIndex].toInt()
        }
    }

    /**
     * 年监听
     */
    private inner class YearWheelListener(private val yearList:ArrayList<String>) : OnItemSelectedListener {
        /**
         * Index 0 gives last year and index 1 this year, matching the two-entry list built in
         * initView.
         */
        override fun onItemSelected(index: Int) {
            var tempIndex = index
            if (tempIndex < 0) {
                tempIndex = 0
            }
            year = yearList[tempIndex].toInt()
        }
    }


}
