/*
 * Shows one day's weight: the newest record for the selected date, its change from the record
 * before it, a progress bar and the weight target. Everything is shown in the unit stored under
 * the CURR_UNIT_WEIGHT preference: 0 is kilograms, 2 is stone, and any other value is pounds.
 * Weights are read and kept in kilograms and converted only when formatted or drawn. Date picks
 * from the date bar set selectedDate and then run loadWeightData, which queries Realm and fills
 * the views. Sticky EventBus events for a unit change or a saved weight reread the unit and redraw
 * the labels, values and target.
 */
package com.dradanor.orunningplus.function.details.weightDetails.day

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.UserInfo
import com.dradanor.orunningplus.bean.WeightBean
import com.dradanor.orunningplus.function.weight.WeightAddActivity
import com.dradanor.orunningplus.function.weight.WeightShowAllActivity
import com.dradanor.orunningplus.view.DateView.DateSelectView
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.vicpin.krealmextensions.querySorted
import de.hdodenhof.circleimageview.CircleImageView
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.util.NumberUtil
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.AppLogger
import io.realm.Sort
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import java.util.Date

/**
 * The chart-selection and seek-bar listener interfaces are implemented, but every one of their
 * callback bodies below is empty.
 */
class WeightDetailDayFragment : BaseFragment(), OnChartValueSelectedListener,  SeekBar.OnSeekBarChangeListener {
    private  var selectedDate:Date =  Date()


    private var unitType = SpHelper.getInt("CURR_UNIT_WEIGHT", 0)
    /**
     * This object only serves as the receiver for the Realm querySorted extension; none of its own
     * fields are read.
     */
    private var  weightBean:WeightBean = WeightBean()

    /**
     * This is taken once at construction, and loadWeightData shows its weight when the selected
     * day has no record.
     */
    private  var userInfo: UserInfo = UserManager.getInstance().getUserInfo()
    /**
     * The value is in kilograms. It keeps the last day's value when a newly selected day has no
     * record, because loadWeightData never resets it.
     */
    private  var currentWeight = 0f
    private  var yesterdayWeight = 0f
    private var selectedIndex = DEFAULT_VALUE
    private val vals1: MutableList<String?> = ArrayList<String?>()
    private val values = java.util.ArrayList<Int>()

    companion object {

        const val DEFAULT_VALUE = 0

    }

    override fun getLayoutId(): Int = R.layout.fragment_weight_deatail_day

    override fun initInjector() {
        // Each pick in the date bar replaces selectedDate and reloads the day. This calls
        // requireView, so it must run after the layout is inflated.
        requireView().findViewById<DateSelectView>(R.id.dsv_day).setListener(object : DateSelectView.onDateChageListener {
            override fun OnChage(date: Date) {
                selectedDate = date
                loadWeightData()
            }

        })
    }
    private var popupWindow:PopupWindow = PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)


    /**
     * The result is the weight in the current unit. For stone, the digits after the dot are
     * leftover pounds, not a decimal fraction of a stone.
     */
    private fun formatWeight(f: Float): String {
        var weight: String
        val w = userInfo.weight
        weight = when (unitType) {
            0  //kg
            -> NumberUtil.format(f, "0.0").toString()
            2 //st
            -> {
                val integerPart: Float // double数据的整数部分
                val decimalPart: Float // double数据的小数部分

                //计算double数据的整数部分
                var d = f * 2.2046225f
                // d is the weight in pounds. Whole stones are d minus d % 14, divided by 14, and d
                // % 14 is the leftover pounds, from 0 up to under 14 for positive input.
                integerPart = (d - d % 14) / 14
                //计算double数据的小数部分
                decimalPart = d % 14
                AppLogger.log("输出Float===" + f + "++" + d + "++++" + decimalPart + "+")
                // The leftover pounds are written after the dot. From 9.5 to under 11 the result
                // is whole stones plus ".10" (68 kg is 149.91 lb, 10 st 9.91 lb, shown as
                // "10.10"). From 11 to 13 it shows two digits (69 kg is 152.12 lb, 10 st 12.12 lb,
                // shown as "10.12"). Above 13 it rounds up to the next stone (69.5 kg leaves 13.22
                // lb, shown as "11.0").
                if(decimalPart.toString().toFloat()>=(9.5f) ||decimalPart.toString().toFloat() <=(-9.5f)){
                    weight=if(decimalPart<11f)"" +( integerPart +(decimalPart/100)).toInt()+ ".10"
                    else "" + NumberUtil.format(integerPart +(decimalPart/100), "0.00")
                    if(decimalPart>13f){
                        weight = "" +  ((integerPart +(decimalPart/100)).toInt()+1) + ".0"

                    }
                }else{
                    // Below 9.5 leftover pounds, one digit after the dot is enough. For example,
                    // 65 kg is 143.30 lb, or 10 st 3.30 lb, so 10.33 formats with the pattern
                    // "0.0".
                    weight = "" + NumberUtil.format(integerPart +(decimalPart/10), "0.0")
                }
                AppLogger.log("输出Float==" + f+"++"+decimalPart+"++++"+d+"+++"+decimalPart)
                weight

            }
            else //lb
            -> NumberUtil.format(f / 0.45359236f, "0.0").toString()
        }
        AppLogger.log("输出Float=" + f + "++" + weight + "++" + f * 0.15747312f)
        return weight
    }
    /**
     * This formats the stored integer target, read from SpHelper as kilograms. Unlike
     * formatWeight, stone here is a plain decimal: kilograms times 0.15747312 stones per kilogram,
     * so 60 kg gives "9.45". Kilograms are the raw float text, such as "60.0".
     */
    private fun formatWeightForTarget(f: Float): String {
        val w = userInfo.weight
        return when (unitType) {
            0 //kg
            -> "" + f
            2 //st
            -> NumberUtil.format(f * 0.15747312f, "0.00").toString()
            else //lb
            -> NumberUtil.format(f / 0.45359236f, "0.0").toString()
        }
    }
    /**
     * This sets the four unit captions to match unitType. It runs on start and after each unit
     * change or weight save.
     */
    private fun updateUnitLabels() {
        when (unitType) {
            0 -> {
                requireView().findViewById<ThemeTextView>(R.id.tv_weight_kg).text = OSportApplciation.getContext().resources.getString(R.string.kg)
                requireView().findViewById<ThemeTextView>(R.id.tv_weight_kg3).text = OSportApplciation.getContext().resources.getString(R.string.kg)
                requireView().findViewById<ThemeTextView>(R.id.tv_weight_kg1).text = OSportApplciation.getContext().resources.getString(R.string.kg)
                requireView().findViewById<ThemeTextView>(R.id.tv_weight_kg2).text = OSportApplciation.getContext().resources.getString(R.string.kg)
            }
            2 -> {
                requireView().findViewById<ThemeTextView>(R.id.tv_weight_kg).text = "st"
                requireView().findViewById<ThemeTextView>(R.id.tv_weight_kg3).text = "st"
                requireView().findViewById<ThemeTextView>(R.id.tv_weight_kg1).text = "st"
                requireView().findViewById<ThemeTextView>(R.id.tv_weight_kg2).text = "st"
            }
            else -> {
                requireView().findViewById<ThemeTextView>(R.id.tv_weight_kg).text = OSportApplciation.getContext().resources.getString(R.string.lb)
                requireView().findViewById<ThemeTextView>(R.id.tv_weight_kg3).text = OSportApplciation.getContext().resources.getString(R.string.lb)
                requireView().findViewById<ThemeTextView>(R.id.tv_weight_kg1).text = OSportApplciation.getContext().resources.getString(R.string.lb)
                requireView().findViewById<ThemeTextView>(R.id.tv_weight_kg2).text = OSportApplciation.getContext().resources.getString(R.string.lb)
            }
        }
    }

    /**
     * This fills the current-weight text, the progress bar and the change text for selectedDate.
     * When the day has a record, it also stores that weight in currentWeight and in the user info
     * from UserManager.
     */
    private fun loadWeightData() {

        val calendar = Calendar.getInstance()
        calendar.time = selectedDate
        calendar[Calendar.DAY_OF_MONTH] = -1
        val yesterday = calendar.time

        //查询所选日期的体重记录
        var weight = weightBean.querySorted("date", Sort.DESCENDING) {
            equalTo("year", DateUtils.getYear(selectedDate))
            equalTo("month", DateUtils.getMonth(selectedDate))
            equalTo("day", DateUtils.getDay(selectedDate))
        }
        // The second query only runs when the day has a record: the weights before the day's
        // newest one, newest first.
        val yesterDayWeight = if (!weight.isEmpty()) weightBean.querySorted("date", Sort.DESCENDING) {
            lessThan("date", weight.first().date)
        } else null
        if (!weight.isEmpty()){
            // the day's newest weight (the list runs newest first)
            currentWeight = weight.first().weightValue
            // The bar's range depends on the unit: 0 to 250 kg, 0 to 40 st, or 0 to 551 lb.
            // Progress is the converted weight truncated by toInt, so 72.8 kg fills to 72.
            if (unitType==0){
                requireView().findViewById<ProgressBar>(R.id.ver_wrap_content).setMax(250)
                requireView().findViewById<ProgressBar>(R.id.ver_wrap_content).setProgress(currentWeight.toInt())
            }else if (unitType==2){
                requireView().findViewById<ProgressBar>(R.id.ver_wrap_content).setMax(40)
                requireView().findViewById<ProgressBar>(R.id.ver_wrap_content).setProgress((currentWeight * 0.15747312f).toInt())
            }else{
                requireView().findViewById<ProgressBar>(R.id.ver_wrap_content).setMax(551)
                requireView().findViewById<ProgressBar>(R.id.ver_wrap_content).setProgress((currentWeight / 0.45359236f).toInt())
            }

            // This writes the day's newest weight into the user info returned by UserManager.
            UserManager.getInstance().getUserInfo().weight = currentWeight
            requireView().findViewById<ThemeTextView>(R.id.tv_weight_v).text = formatWeight(currentWeight)
        }else{
            // With no record on the day, the text shows userInfo.weight, while the bar and
            // currentWeight keep whatever they last held.
            requireView().findViewById<ThemeTextView>(R.id.tv_weight_v).text = formatWeight(userInfo.weight)
        }
        // The change line needs an earlier record and two positive weights. Otherwise it reads
        // "0".
        if(yesterDayWeight!=null && !yesterDayWeight.isEmpty()){
            yesterdayWeight = yesterDayWeight.first().weightValue
            if(yesterdayWeight>0f && currentWeight>0f){
                var tempv: String  = ""
                // A positive change is a gain since the previous record, in kilograms before
                // conversion.
                val change = currentWeight- yesterdayWeight
                val w = userInfo.weight
                when (unitType) {
                    0 //kg
                    -> tempv = "" + NumberUtil.format(change, "0.0")
                    2 //st
                    -> {
                        val integerPart: Float // double数据的整数部分
                        val decimalPart: Float // double数据的小数部分


                        //计算double数据的整数部分
                        var d = (change)* 2.2046225f
                        integerPart = (d - d % 14) / 14
                        //计算double数据的小数部分
                        decimalPart = d % 14
                        if(decimalPart.toString().toFloat()>=(9.5f) ||decimalPart.toString().toFloat() <=(-9.5f)){
                            var dv= (integerPart +(decimalPart/100))
                            // The sign is prepended by hand because toInt truncates toward zero. A
                            // loss of 4.5 kg is -9.92 lb, and Kotlin's % keeps the dividend's
                            // sign, so integerPart is 0 and dv is -0.099. dv.toInt() gives 0,
                            // which alone would drop the minus, so the result is built as "-0.10".
                            tempv=if(Math.abs(decimalPart)<11f)(if (dv<0f) "-" else "") + Math.abs(dv.toInt())+ ".10"
                            else "" + NumberUtil.format(dv, "0.00")
                            if(Math.abs(decimalPart)>13f){
                                // For a change beyond 13 leftover pounds, the magnitude rounds up
                                // to the next whole stone and keeps the sign of dv.
                                tempv = (if (dv<0f) "-" else "") + (Math.abs(dv.toInt())+1) + ".0"

                            }
                        }else{
                            // Small changes land here. For example, a loss of 1 kg is -2.20 lb
                            // with integerPart 0, so -0.22 is formatted to one decimal.
                            tempv = "" + NumberUtil.format(integerPart +(decimalPart/10), "0.0")
                        }

                    }
                    else //lb
                    -> tempv = "" + NumberUtil.format(change / 0.45359236f, "0.0")
                }
                requireView().findViewById<ThemeTextView>(R.id.tv_weight_value).text = tempv
                AppLogger.log("输出yesterDayWeight"+yesterDayWeight+"+"+calendar.time+"+"+weight+"+"+yesterdayWeight+"+"+currentWeight)
            }else{
                requireView().findViewById<ThemeTextView>(R.id.tv_weight_value).text = "0"
            }

        }else{
            requireView().findViewById<ThemeTextView>(R.id.tv_weight_value).text = "0"
        }




    }

    override fun initView() {

        //是否配置了主题
        if (getglobalTextColor1() != "") {
            requireView().findViewById<RelativeLayout>(R.id.rl_crad_weight).setBackgroundColor(ColorUtils.parseColor(getHomeCellBackColor1()))
                        requireView().findViewById<RelativeLayout>(R.id.rl_weight_add_data).setBackgroundColor(ColorUtils.parseColor(getHomeCellBackColor1()))

            requireView().findViewById<ThemeTextView>(R.id.tv_weight_target_title).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))



            requireView().findViewById<ThemeTextView>(R.id.tv_weight_max).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))

            requireView().findViewById<ThemeTextView>(R.id.tv_weight_kg1).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_weight_change).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_weight_value).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))

            requireView().findViewById<ThemeTextView>(R.id.tv_weight_kg2).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_weight_avg).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))

            requireView().findViewById<ThemeTextView>(R.id.tv_weight_show_all_data).setTextColor(ColorUtils.parseColor(getnavTextColor1()))

            requireView().findViewById<ThemeTextView>(R.id.tv_weight_all_record).setTextColor(ColorUtils.parseColor(getnavTextColor1()))


            requireView().findViewById<ThemeTextView>(R.id.tv_weight_kg).setTextColor(ColorUtils.parseColor(getnavTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_weight_v).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_weight_kg3).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<DateSelectView>(R.id.dsv_day).findViewById<ThemeTextView>(R.id.tv_date_switch_today).setTextColor(ColorUtils.parseColor(getnavTextColor1()))
            requireView().findViewById<DateSelectView>(R.id.dsv_day).findViewById<ThemeTextView>(R.id.tv_date_switch_time).setTextColor(ColorUtils.parseColor(getnavTextColor1()))


            // Two theme colors give a left-to-right gradient on the header. Any other count passes
            // the first color, or null from getOrNull when the list is empty or absent, to
            // ColorUtils.parseColor.
            if(getBackGroundColorLists()?.size==2){
                val arrayOfColor = intArrayOf( ColorUtils.parseColor(getBackGroundColorLists()?.get(0)),  ColorUtils.parseColor(getBackGroundColorLists()?.get(1)))
                val mGradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,arrayOfColor)
                requireView().findViewById<LinearLayout>(R.id.ll_sleep).background=mGradientDrawable
            }else{
                requireView().findViewById<LinearLayout>(R.id.ll_sleep).setBackgroundColor( ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
            }

        }
        if (getnavImageColor1() != "") {
            // An empty value never enters this block, so the white fallback is reached only when
            // the getter yields null.
            requireView().findViewById<DateSelectView>(R.id.dsv_day).findViewById<CircleImageView>(R.id.img_date_previous).setColorFilter(
                if(TextUtils.isEmpty(getnavImageColor1())) {
                    ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                }else{
                    Color.parseColor(getnavImageColor1())
                })
            requireView().findViewById<DateSelectView>(R.id.dsv_day).findViewById<CircleImageView>(R.id.img_date_next).setColorFilter(
                if(TextUtils.isEmpty(getnavImageColor1())) {
                    ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)

                }else{
                    Color.parseColor(getnavImageColor1())
                })

        }
        // The target is stored as an integer number of kilograms and is shown in the current unit.
        requireView().findViewById<ThemeTextView>(R.id.tv_weight_max).text =formatWeightForTarget(SpHelper.getInt("weight_target", 0).toFloat())
        // The edit dialog opens prefilled with the target formatted in the current unit. This
        // fragment only shows the dialog.
        requireView().findViewById<ThemeTextView>(R.id.tvweight_edit_target).setOnClickListener {
            //编辑目标弹窗
            val withTitleEditDialog = WithTitleEditDialog(requireActivity(),
                false, OSportApplciation.getContext().getString(R.string.edit_target),
                WithTitleEditDialog.codeWeight(),
                WithTitleEditDialog.getImageWeight(), OSportApplciation.getContext().getString(R.string.target),
                "" + formatWeightForTarget(SpHelper.getInt("weight_target", 0).toFloat()),
                WithTitleEditDialog.mixWeight())
            withTitleEditDialog.show()
        }

        // This opens the screen for entering a new weight. A save there comes back as the
        // WEIGHT_SAVE event handled in onGetEvent.
        requireView().findViewById<RelativeLayout>(R.id.rl_weight_add_data).setOnClickListener {
            requireActivity().startActivity(Intent(requireActivity(), WeightAddActivity::class.java))
        }
        //展示全部的数据
        requireView().findViewById<RelativeLayout>(R.id.rl_weight_show_all_data).setOnClickListener {
            var intent  =
               Intent(requireActivity(), WeightShowAllActivity::class.java)
            startActivity(intent)
        }
        // Passing filter_date set to false is the only difference from the show-all button above,
        // which passes no extra.
        requireView().findViewById<RelativeLayout>(R.id.rl_weight_all_record).setOnClickListener {
            //所有的记录数据
            startActivity(Intent(requireContext(), WeightShowAllActivity::class.java).putExtra("filter_date", false))
        }

        // The labels are set before the data is loaded, and both need the inflated view.
        updateUnitLabels()
        loadWeightData()

    }

    override fun lazyLoadData() {
    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {
    }

    override fun onNothingSelected() {
    }

    override fun viewResume() {
    }
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }



    /**
     * The bus is registered here and unregistered in onDestroyView and onDetach. Because the subscriber is
     * sticky, the last posted event of each type is delivered again on every registration.
     */
    override fun onStart() {
        super.onStart()
        registerEventBus(this)
    }


    override fun onDetach() {
        super.onDetach()
        unRegisterEventBus(this)
    }

    override fun onDestroyView() {
        // Unregistering happens before super.onDestroyView, so handlers that call requireView stop
        // receiving events first. onDetach unregisters a second time.
        unRegisterEventBus(this)
        super.onDestroyView()
    }


    /**
     * With POSTING, the handler runs on whichever thread posts the event. Because it touches
     * views, these events must be posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    fun onGetEvent(event: MessageEvent) {
        when (event.type) {
            "event_change_unit", WeightAddActivity.WEIGHT_SAVE -> {
                unitType = SpHelper.getInt("CURR_UNIT_WEIGHT", 0)
                loadWeightData()
                updateUnitLabels()
                requireView().findViewById<ThemeTextView>(R.id.tv_weight_max).text =formatWeightForTarget(SpHelper.getInt("weight_target", 0).toFloat())

            }
            "TodayDate" -> {
                // The event data must be a Date, or the cast throws ClassCastException. This
                // branch only updates selectedDate and the date bar and does not call
                // loadWeightData itself.
                selectedDate = event.data as Date
                requireView().findViewById<DateSelectView>(R.id.dsv_day).setDayTime(selectedDate)

            }
        }
    }


}
