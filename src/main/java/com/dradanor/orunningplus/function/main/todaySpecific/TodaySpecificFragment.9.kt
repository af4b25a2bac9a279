package com.dradanor.orunningplus.function.main.todaySpecific

import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.github.mikephil.charting.data.Entry
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.BOBean
import com.dradanor.orunningplus.bean.ECGBean
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.bean.TempBean
import com.dradanor.orunningplus.bean.WeightBean
import com.dradanor.orunningplus.function.womensHealth.history.MenstruationHistoryBean
import com.dradanor.orunningplus.view.DateView.DateSelectView
import com.dradanor.orunningplus.view.Progress.ProgressCircle
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.dradanor.orunningplus.view.them.ToolbarTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.vicpin.krealmextensions.query
import com.dradanor.common.utils.DateFormatter
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.main.today.mvp.IcTodayPresenter
import com.dradanor.orunningplus.function.main.today.mvp.IcTodayView
import com.dradanor.orunningplus.function.main.today.mvp.TodayCardItem
import com.dradanor.orunningplus.function.main.todaySpecific.BoUpdateRunnable
import com.dradanor.orunningplus.function.main.todaySpecific.StepUpdateRunnable
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.util.NumberUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Date

class TodaySpecificFragment : BaseFragment(), IcTodayView {

    private var isViewResume: Boolean = false
    private var isViewLoaded: Boolean = false

    override fun getLayoutId(): Int = R.layout.fragment_today_specific

    override fun lazyLoadData() = Unit

    private var specificModel = 0

    private var presenter: IcTodayPresenter? = null
    private val tempEntries = mutableListOf<Entry>() // 体温数据点
    private val weightEntries = mutableListOf<Entry>() // 体重数据点
    private var hasTempData = false
    private var selectedDate: Date = Date() // 当前选中的日期
    private var MEASUREMENT_SWITCHES = ""
    private val isFirstInit = false
    private var dataLoaded = false
    private var format: String = "" // 时间显示格式

    /**
     * 处理事件总线消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {
        // Handlers that use view? do nothing once the fragment's view is gone, while those that
        // use requireView() throw IllegalStateException in that state.
        when (event.type) {
            "BLUETOOTH_MESSAGE" -> when (event.data) {
                "CONNECTION_SUCCESS" -> {
                    AppLogger.log("连接成功  " + UserManager.getInstance().getDeviceInfo() + " ")
                    updateConnectState(true)
                    view?.findViewById<SmartRefreshLayout>(R.id.srl_main)
                        ?.autoRefresh()
                }

                "CONNECTION_FAILED_RECONNECT", "CONNECTION_FAILED" -> updateConnectState(
                    false
                )

                "CONNECTIONNTING" -> {
                    // 更新UI显示连接中状态
                    view?.findViewById<ImageView>(R.id.iv_conn)
                        ?.setImageResource(R.mipmap.today_disconnect)
                    // The connecting state reuses the disconnected icon and changes only the text.
                    view?.findViewById<ToolbarTextView>(R.id.tv_conn)
                        ?.text = OSportApplciation.getContext().resources.getString(R.string.device_state_connecting)
                }
            }
            // 电池状态更新
            "UPDATE_TYPE_BATTERY" -> {
                refreshThemeColors()
            }
            // 统计数据更新
            "UPDATE_TYPE_STEP" -> {
                // 仅在当前显示日期为今天时才即时更新今日数据
                val updateDate = event.data as Date
                // Unlike the other update types, this compares the event's own date. A data value
                // that is not a Date throws ClassCastException.
                if (isSameDay(updateDate)) {
                    AppLogger.log("接收  数据存储")
                    // 重新加载今日数据
                    getPresenter().loadStep(selectedDate)
                } else {
                    AppLogger.log("不是 数据存储")
                }
            }
            // 心率数据更新
            "UPDATE_TYPE_HR" -> {
                // 刷新心率数据
                if (isSameDay(Date())) {
                    AppLogger.log("刷新心率" + selectedDate)
                    getPresenter().loadHeartRate(selectedDate)
                } else {
                    AppLogger.log("不是实时数据存储")
                }
            }
            // 体温数据更新
            "UPDATE_TYPE_TEMP" -> {
                // 刷新体温数据
                if (isSameDay(Date())) {
                    AppLogger.log("刷新體溫")
                    getPresenter().loadTemp(selectedDate)
                } else {
                    AppLogger.log("不是实时数据存储")
                }
            }
            // 血压数据更新
            "UPDATE_TYPE_BP" -> {
                // 刷新血压数据
                if (isSameDay(Date())) {
                    AppLogger.log("刷新血压")
                    getPresenter().loadBloodPressure(selectedDate)
                } else {
                    AppLogger.log("不是实时数据存储")
                }
            }
            // 血氧数据更新
            "UPDATE_TYPE_BO" -> {
                // 刷新血氧数据
                if (isSameDay(Date())) {
                    AppLogger.log("刷新血氧")
                    getPresenter().loadBloodOxygen(selectedDate)
                } else {
                    AppLogger.log("不是实时数据存储")
                }
            }
            // 授权完成事件
            "authorize_complete" -> {
                checkPermissions()
            }
            // 蓝牙打开状态变换
            "bluetooth_enabled_change" -> {
                checkPermissions()
            }

            // 单位变换处理（英制和公制）
            "event_change_unit" -> {
                val units = arrayOf(
                    OSportApplciation.getContext().resources.getString(R.string.kmdistanceunit),
                    OSportApplciation.getContext().resources.getString(R.string.imdistanceunit)
                )
                // 如果是英制单位
                if (SpHelper.getInt("CURR_UNIT", 0) == 1) {
                    // CURR_UNIT equal to 1 selects the imperial distance label. Every other value,
                    // including a missing key, selects metric.
                    requireView().findViewById<ProgressCircle>(R.id.pc_distance)
                        .setCenterAndBottom(units[1])
                }
                // 公制单位（默认）
                else {
                    requireView().findViewById<ProgressCircle>(R.id.pc_distance)
                        .setCenterAndBottom(units[0])
                }
            }

            // 温度单位变换
            "event_change_unit_temperature" -> {
                AppLogger.log("不是实时数据存储aa")
                // 如果是华氏度单位
                if (SpHelper.getInt("CURR_UNIT_TEMP", 0) == 1) {
                    val tvTempCard =
                        view?.findViewById<ThemeTextView>(R.id.tv_temp_line_temperature)

                    tvTempCard?.let {
                        it.text = OSportApplciation.getContext().resources.getString(R.string.temp_fahrenheit_unit)
                    }
                } else {
                    // 公制单位（摄氏度）
                    val tvTempCard =
                        view?.findViewById<ThemeTextView>(R.id.tv_temp_line_temperature)

                    tvTempCard?.let {
                        it.text = OSportApplciation.getContext().resources.getString(R.string.temp_unit)
                    }
                }
            }

            //日期格式变换
            "event_change_unit_format" -> {
                val dayView = requireView().findViewById<DateSelectView>(R.id.dsv_day)
                dayView.setDayTime2(selectedDate)
            }
            //女性周期卡片显示
            "event_change_menstrual_cycle" -> {
                val view = requireView()
                val cardView = view.findViewById<CardView>(R.id.cv_female_cycle)
                val mode = SpHelper.getInt("google_dirve_syn_every_day", 0)
                // dataLoaded takes bit 5 of the stored mode, but the card's visibility below
                // depends only on the two first-open preferences.
                dataLoaded = getEnableState(5, mode)
                AppLogger.log("不是实时数据存储===$dataLoaded+$mode +"+ SpHelper.getBoolean("first_womens_health_button_open",false) + "+"+ SpHelper.getString( "first_selected_mode", "0"))
                    // The card is shown only when the button flag is true and the selected mode is
                    // "0".
                    if (SpHelper.getBoolean("first_womens_health_button_open",false) && SpHelper.getString( "first_selected_mode", "0") == "0") {
                        cardView.visibility = View.VISIBLE
                    } else {
                        cardView.visibility = View.GONE
                }
            }

            // This branch matches a type value of the Int 9, not a string key, and reloads the
            // selected date.
            9 -> {
                loadDataForDate(selectedDate)
            }

            "TIME_REFRESH_MESSAGE" -> {
                // This always loads the current date, not selectedDate.
                loadDataForDate(Date())
            }

            // 压力数据更新
            "UPDATE_TYPE_PRESSURE" -> {
                if (isSameDay(Date())) {
                    AppLogger.log("刷新压力")
                    getPresenter().loadPressure(selectedDate)
                } else {
                    AppLogger.log("不是实时数据存储")
                }
            }

            // 体重数据更新
            "update_type_weight" -> {
                if (isSameDay(Date())) {
                    AppLogger.log("刷新重量")
                    getPresenter().loadWeight(selectedDate)
                } else {
                    AppLogger.log("不是实时数据存储")
                }
            }
    }
        }

    override fun onResume() {
        super.onResume()
        // The connection state is refreshed on every resume. Theme colors are refreshed only while
        // connected.
        updateConnectState(DeviceManager.getInstance().isConnected())
        // 刷新连接状态和电量
        if (DeviceManager.getInstance().isConnected()) {
            refreshThemeColors()
        } else {
            // When disconnected, the refresh layout is triggered only if a device is bound.
            if (UserManager.getInstance().getDeviceInfo().isBind) {
                view?.findViewById<SmartRefreshLayout>(R.id.srl_main)
                    ?.autoRefresh()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * A null bean is ignored, and nothing is shown if the fragment has no activity.
     */
    override fun showStep(bean: StepBean?) {
        // 在主线程上展示步数数据
        bean?.let { stepBean ->
            activity?.runOnUiThread(
                StepUpdateRunnable(
                    this,
                    stepBean
                )
            )
        }
    }

    /**
     * 显示体重数据
     */
    fun showWeightData(weight: List<WeightBean>) {
        // As with temperature, the label is reset to "00:00" and then overwritten by each item in
        // turn, so the last item wins.
        weightEntries.clear()
        requireView().findViewById<ThemeTextView>(R.id.tv_last_weight_time)
            .setText("00:00")
        if (weight.isNotEmpty()) {
            for (weightBean in weight) {
                val time = weightBean.date
                requireView().findViewById<ThemeTextView>(R.id.tv_last_weight_time).setText(time?.let { timeFormatData(it) })
            }
         getWeightEntries()
        }
        AppLogger.log("showtempdateweight== $weight++" + weightEntries )
    }

    /**
     * 显示月经周期数据
     */
    override fun showMenstrualData(menstrualCycle: List<Any>) {
        ResourceHelper.getString(R.string.home_physiological_navtitle)
        val view2 =
            ResourceHelper.getString(R.string.settings_womensHealth)
        val text5 = ResourceHelper.getString(R.string.settings_womensHealth)
        val text6 = ResourceHelper.getString(R.string.settings_womensHealth)
        val formatter = SimpleDateFormat("dd-MM-yyyy")
        // This rebuilds today's date as a dd-MM-yyyy string and parses it back, giving today at
        // midnight in the default time zone.
        val str = DateUtils.getDay(Date()) + "-" + DateUtils.getMonth(Date()) + "-" + DateUtils.getYear(Date())
        val date = formatter.parse(str)
        MenstruationHistoryBean().query { equalTo("date", date) }

        requireView().findViewById<ThemeTextView>(R.id.tv_female_cycle_line)
            .setText(view2)
        // 更新时间显示
        val textView2 = requireView().findViewById<ThemeTextView>(R.id.tv_female_cycle_time)
        textView2.text = DateUtils.getDateText(selectedDate)
        // 按第一条数据的状态显示
        if (menstrualCycle.isNotEmpty()) {
                // Only the first element is read, and it is compared against Int values. Any other
                // value leaves the default text set above. States 4, 5 and 6 all resolve to the
                // same settings_womensHealth string.
                when (menstrualCycle[0]) {
                    1 ->{val view =
                        ResourceHelper.getString(R.string.womensHealth_menstruation)
                        requireView().findViewById<ThemeTextView>(R.id.tv_female_cycle_line)
                            .setText(view)
                    }
                    4 -> {  requireView().findViewById<ThemeTextView>(R.id.tv_female_cycle_line)
                        .setText(view2)
                    }
                    5 ->{
                        requireView().findViewById<ThemeTextView>(R.id.tv_female_cycle_line)
                            .setText(text5)
                    }

                    6 ->{
                        requireView().findViewById<ThemeTextView>(R.id.tv_female_cycle_line)
                            .setText(text6)

                    }
                }
        }
    }
    /**
     * 显示体重数据
     */
    override fun showWeight(weight: WeightBean, bean: Float) {
        var the = bean
        val dataUnit =
            SpHelper.getInt("CURR_UNIT_WEIGHT", 0)
        // The unit comes from CURR_UNIT_WEIGHT: 0 is kg, 2 is stone, and any other value falls
        // through to pounds.
        when (dataUnit) {
            0 -> {
                requireView().findViewById<ThemeTextView>(R.id.tv_weight_line).text =
                    "${NumberUtil.format(the, "0.0")}"
                val textView = requireView().findViewById<ThemeTextView>(R.id.tv_last_weight_time2)
                textView.text = OSportApplciation.getContext().resources.getString(R.string.kg)
            }
            2 -> {
                // Case 2 shows stone, with the pounds remainder packed into the decimals. For
                // example, 65 kg is 143.30 lb, which is 10 st and 3.30 lb, so the line shows
                // 10.33.
                var text = 2.2046225F * the
                var fgDiv =
                    (text.toFloat() % 14.toFloat())
                // A remainder of at most 9 lb uses a single decimal digit (remainder / 10); larger
                // remainders switch to remainder / 100 below.
                if (!(fgDiv.toString().toFloat() > 9) && !(fgDiv.toString().toFloat() < -9)) {
                    the = (((text - fgDiv) / 14.toFloat() + (fgDiv / 10.toFloat())))
                    the = NumberUtil.format(
                        the,
                        "0.00"
                    )
                    requireView().findViewById<ThemeTextView>(R.id.tv_weight_line).text = "$the"
                } else {
                    val stone = (((text - fgDiv) / 14.toFloat() + (fgDiv / 100.toFloat())))
                    // A remainder between 9 and 11 lb is always shown as "N.10", whatever the
                    // exact value.
                    if (fgDiv < 11.toFloat()) {
                        requireView().findViewById<ThemeTextView>(R.id.tv_weight_line).text =
                            "${stone.toInt()}.10"
                    } else {
                        requireView().findViewById<ThemeTextView>(R.id.tv_weight_line).text =
                            "${NumberUtil.format(
                                stone,
                                "0.00"
                            )}"
                    }
                    // A remainder above 13 lb rounds up to the next whole stone. For example, 63.4
                    // kg is 139.77 lb, remainder 13.77, so the line shows "10.0". This overrides
                    // the text set just above.
                    if (fgDiv > 13.toFloat()) {
                        val dext = (stone.toInt() + 1)
                        requireView().findViewById<ThemeTextView>(R.id.tv_weight_line).text =
                            "$dext.0"
                    }
                }
                AppLogger.log("输出text==${the} ++${text}+${fgDiv}++")
                val textView = requireView().findViewById<ThemeTextView>(R.id.tv_last_weight_time2)
                textView.setText(
                    "st"
                )
            }
            else -> {
                // Kilograms divided by 0.45359236 gives pounds, e.g. 70 kg shows as 154.3.
                requireView().findViewById<ThemeTextView>(R.id.tv_weight_line).text =
                    "${NumberUtil.format(the / 0.45359236F, "0.0")}"
                val textView = requireView().findViewById<ThemeTextView>(R.id.tv_last_weight_time2)
                textView.text = OSportApplciation.getContext().resources.getString(R.string.lb)
            }
        }
    }

    /**
     * 显示血氧数据
     */
    override fun showBO(bo: BOBean?, currValue: Int, averageValue: Int) {
        // 在主线程上展示血氧数据
        activity?.runOnUiThread(
            BoUpdateRunnable(this, bo)
        )
    }

    fun timeFormatData(data: Date): String {
        // A missing preference defaults to 3. Any value other than 0 to 2 uses "HH:mm dd-MM-yyyy".
        // The chosen pattern is also kept in format.
        when(SpHelper.getInt("time_format", 3)){
            0 -> format = "HH:mm yyyy-MM-dd"
            1 -> format = "HH:mm yyyy-dd-MM"
            2 -> format = "HH:mm MM-dd-yyyy"
            else -> format = "HH:mm dd-MM-yyyy"
        }

      return  DateFormatter.date2Str(data, format)
    }

    /**
     * 视图恢复时刷新
     */
    override fun viewResume() {
        // Skipped entirely while presenter is still null. Otherwise it syncs the device for
        // selectedDate before reloading that day's data.
        presenter?.let {
            updateConnectState(DeviceManager.getInstance().isConnected())
            // 恢复时刷新所有数据
            DeviceManager.getInstance().syncData(selectedDate)
            getPresenter().loadTodayData(selectedDate)
            refreshThemeColors()
        }
    }

    /**
     * 显示体温数据
     */
    fun showTempData(items: List<TempBean>) {
        AppLogger.log("showtempdate $items")
        // The entries and the time label are reset first, so an empty list leaves no points and
        // "00:00".
        tempEntries.clear()
        requireView().findViewById<ThemeTextView>(R.id.tv_last_temp_time)
            .setText("00:00")
        // 如果有数据，生成曲线点
        if (items.isNotEmpty()) {
            for (tempItem in items) {
                // The chart x value is minutes since midnight divided by 10, so a day spans 0 to
                // 143.9. For example, 13:45 is 825 minutes, which gives x = 82.5. A null temp
                // throws NullPointerException here.
                val time = tempItem.date // 计算自0点以来的分钟数
                val hours = DateUtils.getHour(time)
                val minutes = DateUtils.getMinute(time)

                // 将小时和分钟转换为0-1440范围的值（一天24小时分钟数）
                 val totalMinutes = hours * 60 + minutes

                // 用体温值
                tempEntries.add(Entry(totalMinutes.toFloat() / 10, tempItem.temp!!))

                // 更新最新体温时间显示
                val latestTime = tempItem.date
                DateUtils.getCalendar(latestTime)
                // This is rewritten on every item, so the last item in the list sets the shown
                // time, not the latest by date.
                requireView().findViewById<ThemeTextView>(R.id.tv_last_temp_time).setText(latestTime?.let { timeFormatData(it) })
            }
        }
    }


    /**
     * 显示心率数据
     */

    override fun showHeartRateList(heartRateData: List<TodayCardItem>) {

    }

    /**
     * 显示ECG数据
     */
    override fun showEcg(bean: ECGBean?) {
    }

    /**
     * 位标志修改方法
     * @param enabled 是否开启
     * @param bitPosition 位置 (0~31)
     * @param currentFlags 当前标志值
     * @return 更新后的标志值
     */
    fun setBitFlag(enabled: Boolean, bitPosition: Int, currentFlags: Int): Int {
        // For example, enabling bit 5 on 0 gives 32, and disabling bit 5 on 33 gives 1. Shift
        // counts use only their low 5 bits, so a bitPosition of 32 acts as 0.
        return if (enabled) {
            currentFlags or (1 shl bitPosition) // 启用位标志
        } else {
            currentFlags and (1 shl bitPosition).inv() // 禁用位标志
        }
    }

    /**
     * 位标志检查方法
     * @param bitPosition 位置 (0~31)
     * @param flags 标志值
     * @return 指定位置是否启用
     */
    fun getEnableState(bitPosition: Int, flags: Int): Boolean {
        // This parses as (flags shr bitPosition) and 1. For example, flags 32 with bit 5 gives
        // true.
        return (flags shr bitPosition and 1) == 1
    }


}
