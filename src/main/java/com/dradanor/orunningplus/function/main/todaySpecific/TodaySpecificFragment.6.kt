package com.dradanor.orunningplus.function.main.todaySpecific

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.BPBean
import com.dradanor.orunningplus.bean.FreshPressureBean
import com.dradanor.orunningplus.function.main.todaySpecific.linChart.HomeLinChartLayout
import com.dradanor.orunningplus.view.LinChart.SleepLineChartData
import com.dradanor.orunningplus.view.Progress.ProgressCircle
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.dradanor.orunningplus.view.them.ToolbarTextView
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.function.main.today.mvp.IcTodayPresenter
import com.dradanor.orunningplus.function.main.today.mvp.IcTodayPresenterImpl
import com.dradanor.orunningplus.function.main.today.mvp.IcTodayView
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeColorHelper

class TodaySpecificFragment : BaseFragment(), IcTodayView {
    lateinit var presenter: IcTodayPresenter
    var dataLoaded = false

    // 体温
    private val tempEntries = mutableListOf<Entry>()
    // 心率
    private val hrEntries = mutableListOf<Entry>()
    // 睡眠
    private var sleepChartData: MutableList<SleepLineChartData> = mutableListOf()
    // 血压
    private var bloodPressureBeans: MutableList<BPBean> = mutableListOf()
    val isChartExpanded = false
    var dateText: String? = null

    //收缩列表
    fun toggleChart(
        // 切换图表状态：收起/展开，并更新箭头图标
        isCollapse: Boolean,tvToggleArrow: ImageView, chart: LineChart
    ){
        if (isCollapse) {
            tvToggleArrow.setImageResource(R.mipmap.pull_hidden)
            chart.visibility = View.GONE
            // Only the heart-rate chart is matched here, so any other chart passed in toggles the
            // temperature divider instead. requireView() throws if the fragment has no view yet,
            // so call this only while the view exists.
            if (chart == requireView().findViewById<LineChart>(R.id.lc_specific_hr)){
                requireView().findViewById<View>(R.id.v_heart).visibility = View.GONE
            }else{
                requireView().findViewById<View>(R.id.v_temp).visibility = View.GONE
            }
        } else {
            tvToggleArrow.setImageResource(R.mipmap.drop_down)
            chart.visibility = View.VISIBLE
            if (chart == requireView().findViewById<LineChart>(R.id.lc_specific_hr)){
                requireView().findViewById<View>(R.id.v_heart).visibility = View.VISIBLE
            }else{
                requireView().findViewById<View>(R.id.v_temp).visibility = View.VISIBLE
            }
        }
    }




    override fun showPressure(pressur: FreshPressureBean, value: Int) {
        requireView().findViewById<ThemeTextView>(R.id.tv_pressure_line).text = value.toString()
        // Stress bands: below 30 relax, 30–59 normal, 60–79 medium, 80 and above high; e.g. 59
        // reads normal and 80 reads high. The number itself is shown unclamped above.
        when {
            value < 30 -> {
                requireView().findViewById<ThemeTextView>(R.id.tv_last_pressure_time2).setText(
                    OSportApplciation.getContext().resources.getString(R.string.stress_relax)
                )
            }

            value < 60 -> {
                requireView().findViewById<ThemeTextView>(R.id.tv_last_pressure_time2).setText(
                    OSportApplciation.getContext().resources.getString(R.string.stress_normal)
                )
            }

            value < 80 -> {
                requireView().findViewById<ThemeTextView>(R.id.tv_last_pressure_time2).setText(
                    OSportApplciation.getContext().resources.getString(R.string.stress_medium)
                )
            }

            else -> {
                requireView().findViewById<ThemeTextView>(R.id.tv_last_pressure_time2).setText(
                    OSportApplciation.getContext().resources.getString(R.string.stress_high)
                )
            }

        }
        // The time label comes from the bean's date, while the level and band come from the
        // separate value argument.
        requireView().findViewById<ThemeTextView>(R.id.tv_last_pressure_time).text = formatDate(pressur.date)

    }


    //更新连接状态
    fun updateConnectState(isConnect: Boolean) {
        AppLogger.log("setConnectState  $isConnect")

        val device = UserManager.getInstance().getDeviceInfo()

        // A bound device shows its BLE name and battery view whether or not it is currently
        // connected; only the connection icon and weekly entry depend on isConnect.
        if (device.isBind) {
            //设备已绑定
            val conn = view?.findViewById<ToolbarTextView>(R.id.tv_conn)
            conn?.text = device.bleName

            val battery = view?.findViewById<ToolbarTextView>(R.id.tv_battery)
            battery?.visibility = View.VISIBLE
            if (isConnect) {
                //已连接
                // 这两个包名不显示周报入口
                val packageName = ThemeColorHelper.currentPackage(OSportApplciation.getContext())
                // Only these two package names hide the weekly-report entry; every other package
                // shows it when connected.
                val isGrms = packageName == "com.dradanor.silvercrestwatch" ||
                        packageName == "com.dradanor.gojiactive"


                if (!isGrms) {
                    val weekly = view?.findViewById<ImageView>(R.id.iv_weeklys)
                    weekly?.visibility = View.VISIBLE
                    val changeP = view?.findViewById<ImageView>(R.id.iv_conn)
                    changeP?.setImageResource(R.mipmap.today_connect)
                } else {
                    val weekly = view?.findViewById<ImageView>(R.id.iv_weeklys)
                    weekly?.visibility = View.GONE
                }


            } else {
                //未连接
                val changeP = view?.findViewById<ImageView>(R.id.iv_conn)
                changeP?.setImageResource(R.mipmap.today_disconnect)
            }
        } else {
            AppLogger.log("断开连接2")
            // An unbound device always writes 1 to this key before the screen is reset to
            // defaults.
            SpHelper.put("HOME_FUNCTION_DEFAUL_EDIT", 1)

            //设备未绑定 显示默认数据
            view?.findViewById<ProgressCircle>(R.id.pc_step)?.setPercent(0f)
            // 清空所有图表数据
            sleepChartData.clear()
            bloodPressureBeans.clear()
            tempEntries.clear()

            // 重置所有图表（心率、体温、血氧）
            view?.findViewById<LineChart>(R.id.lc_specific_hr)?.clear()
            view?.findViewById<LineChart>(R.id.lc_specific_temp)?.clear()

            view?.findViewById<BarChart>(R.id.bc_specific_bo)?.clear()

            // 睡眠图表重置
            sleepChartData.add(SleepLineChartData(null, 0f, null))
            // The sleep list now holds exactly one placeholder entry (null, 0f, null), so the
            // layout receives one item rather than an empty list. It is sized to the full
            // default-display width in pixels.
            view?.findViewById<HomeLinChartLayout>(R.id.lc_specific_sleep)?.let { layout ->
                val windowManager =
                    OSportApplciation.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val dm = DisplayMetrics().also { windowManager.defaultDisplay.getMetrics(it) }
                layout.setData(sleepChartData, dm.widthPixels, 0)
            }
            // setData alone does not redraw, so refreshChart follows it on the same layout.
            view?.findViewById<HomeLinChartLayout>(R.id.lc_specific_sleep)?.refreshChart()



            // 其他卡片重置
            view?.findViewById<ThemeTextView>(R.id.tv_last_hr_time)?.setText("00:00")

            view?.findViewById<ThemeTextView>(R.id.tv_hr_line)?.text = "0"

            view?.findViewById<ThemeTextView>(R.id.tv_last_temp_time)?.setText("00:00")

            view?.findViewById<ThemeTextView>(R.id.tv_specific_sleep_hour)?.setText("0")
            view?.findViewById<ThemeTextView>(R.id.tv_temp_line)?.text = "0"

            //温度单位
            if (SpHelper.getInt("CURR_UNIT_TEMP", 0) == 1) {
                // Only a stored unit of 1 picks Fahrenheit; the default 0 and any other value use
                // the plain temperature unit.
                view?.findViewById<ThemeTextView>(R.id.tv_temp_line_temperature)?.text =
                    OSportApplciation.getContext().resources.getString(R.string.temp_fahrenheit_unit)
            } else {
                view?.findViewById<ThemeTextView>(R.id.tv_temp_line_temperature)?.text =
                    OSportApplciation.getContext().resources.getString(R.string.temp_unit)
            }

            view?.findViewById<ThemeTextView>(R.id.tv_last_bo_time)
                ?.setText("00:00")

            // Blood oxygen resets with a percent sign, unlike the other zeroed readings.
            view?.findViewById<ThemeTextView>(R.id.tv_bo_line)?.text = "0%"

            view?.findViewById<ThemeTextView>(R.id.tv_last_bp_time)
                ?.setText("00:00")

            view?.findViewById<ThemeTextView>(R.id.tv_bp_line)?.text = "0"


            view?.findViewById<ThemeTextView>(R.id.tv_last_sleep_time)
                ?.setText("00:00")


            view?.findViewById<ThemeTextView>(R.id.tv_specific_sleep_hour)
                ?.setText("0")

            view?.findViewById<ThemeTextView>(R.id.tv_specific_sleep_min)
                ?.setText("0")


            // The sport card stays hidden after an unbind until other code shows it again.
            view?.findViewById<CardView>(R.id.cv_specific_sport)?.visibility = View.GONE

            // 更新连接状态
            view?.findViewById<ToolbarTextView>(R.id.tv_conn)?.text = OSportApplciation.getContext().resources.getString(R.string.device_state_not_conn)
            // Unbound state mirrors the disconnected icon and also hides the battery that the
            // bound branch made visible.
            view?.findViewById<ImageView>(R.id.iv_conn)?.setImageResource(R.mipmap.today_disconnect)
            view?.findViewById<ToolbarTextView>(R.id.tv_battery)?.visibility = View.GONE

        }
    }

    override fun initInjector() {
        // presenter is lateinit, so reading it before this runs throws; attaching this fragment
        // lets the presenter call back through IcTodayView, e.g. showPressure.
        presenter = IcTodayPresenterImpl()
        presenter.attachView(this)
    }
}
