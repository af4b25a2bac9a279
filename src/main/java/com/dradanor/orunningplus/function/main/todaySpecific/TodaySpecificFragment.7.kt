package com.dradanor.orunningplus.function.main.todaySpecific

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.BOBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.bean.TempBean
import com.dradanor.orunningplus.bean.UserInfo
import com.dradanor.orunningplus.bean.WeightBean
import com.dradanor.orunningplus.function.main.todaySpecific.linChart.HomeLinChartLayout
import com.dradanor.orunningplus.view.DateView.DateSelectView
import com.dradanor.orunningplus.view.LinChart.SleepLineChartData
import com.dradanor.orunningplus.view.Progress.ProgressCircle
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.vicpin.krealmextensions.query
import com.vicpin.krealmextensions.querySorted
import com.dradanor.orunningplus.function.main.today.mvp.IcTodayPresenter
import com.dradanor.orunningplus.function.main.today.mvp.IcTodayView
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.SpecificSettings
import io.realm.Sort
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

class TodaySpecificFragment  : BaseFragment(),  IcTodayView{
    var hasSpo2Data = false
    var boEnabled =false
    var bpEnabled =false
    var pressureEnabled =false
    var weightEnabled =false
    var specificModel =0
    lateinit var presenter: IcTodayPresenter



    lateinit var userInfo: UserInfo

    var dataCount =0
    var distanceGoal =0f
    var caloriesGoal =0f
    var sportBean : SportBean?=null
    var hasSleepData =false
    var hasHeartRateData =false
    var hasSleepData2=false
    var hasTempData =false
    var boSwitchEnabled =false
    var bpSwitchEnabled =false
    var dataLoaded =false
    var hasPressureData =false
    var cycleSwitchEnabled =false
    var sportEnabled =false
    var sleepEnabled =false


    val heartEntries: MutableList<Entry> = ArrayList()
    val tempEntries: MutableList<Entry> = ArrayList()
    val weightEntries: MutableList<Entry> = ArrayList()
    var selectedDate = Date()
    var sleepChartData: MutableList<SleepLineChartData> = ArrayList()
    val isLightTheme = false
    val initialized = false
    var cachedDeviceName: String? = null
    var dateFormat: String? = null

     var cycleSupported =false




    override fun initView() {

        val firebaseRemoteConfig = OSportApplciation.getRemoteConfig()
        // An empty remote value counts as enabled, and so does "1". Any other number disables it,
        // and a non-numeric value makes toInt() throw here.
        hasSleepData = firebaseRemoteConfig.getString("weight_mgmt_status").let { it.isEmpty() || it.toInt() == 1 }



        val showSpecial = SpecificSettings.isShowSpecial()
        val savedModel = SpecificSettings.getSpecificModel()

        cycleSupported = SpecificSettings.isCycleSupported()

        if (hasSleepData) {
            // On a first run (nothing saved) with cycle support, only the sleep card is switched
            // on. Every other card flag keeps its false default.
            if (savedModel == 0 && cycleSupported) {
                sleepEnabled = true
            } else {
                // restore the card switches from the saved bit mask
                sportEnabled = savedModel shr 5 and 1 != 0
                // Infix shr/and bind tighter than !=, so each line tests (savedModel shr n) and 1.
                // For example, savedModel = 40 (0b101000) turns on sport (bit 5) and spo2 (bit 3).
                sleepEnabled = true
                hasSpo2Data = savedModel shr 3 and 1 != 0
                boEnabled = savedModel shr 2 and 1 != 0
                bpEnabled = savedModel shr 1 and 1 != 0
                // Bit 13 is read here, but the mask rebuilt below only writes positions 0 to 7.
                pressureEnabled = savedModel shr 13 and 1 != 0
                // Weight follows the remote config flag, not the saved mask.
                weightEnabled = firebaseRemoteConfig.getString("weight_mgmt_status").let { it.isEmpty() || it.toInt() == 1 }
            }
        }




        // These flags default to true. They are only narrowed when showSpecial is set.
        hasHeartRateData  = true
        hasSleepData2  = true
        hasTempData  = true
        dataLoaded  = true
        hasPressureData  = true
        boSwitchEnabled =true
        bpSwitchEnabled =true
        cycleSwitchEnabled =true
        if (showSpecial) {
            // With no saved model, the default flag set is used instead of the saved one. Indices
            // 0 to 7 map to the same fields in both branches.
            if (savedModel == 0) {
                val enableFlags = SpecificSettings.getDefaultEnableFlags()
                hasHeartRateData =  getEnableState(0, enableFlags)
                hasSleepData2 =  getEnableState(1, enableFlags)
                hasTempData =  getEnableState(2, enableFlags)
                boSwitchEnabled =  getEnableState(3, enableFlags)
                bpSwitchEnabled =  getEnableState(4, enableFlags)
                dataLoaded =  getEnableState(5, enableFlags)
                hasPressureData =  getEnableState(6, enableFlags)
                cycleSwitchEnabled =  getEnableState(7, enableFlags)
            } else {
                val enableFlags = SpecificSettings.getEnableFlags()
                hasHeartRateData = getEnableState(0, enableFlags)
                hasSleepData2 = getEnableState(1, enableFlags)
                hasTempData = getEnableState(2, enableFlags)
                boSwitchEnabled = getEnableState(3, enableFlags)
                bpSwitchEnabled = getEnableState(4, enableFlags)
                dataLoaded = getEnableState(5, enableFlags)
                hasPressureData = getEnableState(6, enableFlags)
                cycleSwitchEnabled = getEnableState(7, enableFlags)
            }
        }


        // The mask is rebuilt from zero at positions sport 0, sleep 1, spo2 2, bo 3, bp 4,
        // pressure 6, weight 7. Position 5 is never written. With only sport and sleep on, the
        // result is 3.
        specificModel = setBitFlag(sportEnabled, 0, 0)
        specificModel = setBitFlag(sleepEnabled, 1, specificModel)
        specificModel = setBitFlag(hasSpo2Data, 2, specificModel)
        specificModel = setBitFlag(boEnabled, 3, specificModel)
        specificModel = setBitFlag(bpEnabled, 4, specificModel)
        specificModel = setBitFlag(pressureEnabled, 6, specificModel)
        specificModel = setBitFlag(weightEnabled, 7, specificModel)

        // When sport is off and a model was already saved, bit 0 is forced back on and persisted.
        // On a first run (savedModel 0) nothing is written.
        if (!sportEnabled) {
            if (savedModel != 0) {
                  specificModel = setBitFlag(true, 0, specificModel)
                SpecificSettings.setSpecificModel(specificModel)
            }
        }
        if (sleepEnabled) {
            requireView().findViewById<CardView>(R.id.cv_specific_sleep).visibility = View.VISIBLE
        } else {
            requireView().findViewById<CardView>(R.id.cv_specific_sleep).visibility = View.GONE
            if (savedModel != 0) {
                specificModel= setBitFlag(false, 1, specificModel)
                SpecificSettings.setSpecificModel(specificModel)
            }
        }

        // The spo2 flag controls visibility of the temp card.
        if (hasSpo2Data) {
            requireView().findViewById<CardView>(R.id.cv_specific_temp).visibility = View.VISIBLE
        } else {
            requireView().findViewById<CardView>(R.id.cv_specific_temp).visibility = View.GONE
            if (savedModel != 0) {
                specificModel=   setBitFlag(false, 2, specificModel)
                SpecificSettings.setSpecificModel(specificModel)
            }
        }

        if ( boEnabled) {
            requireView().findViewById<CardView>(R.id.cv_specific_bo).visibility = View.VISIBLE
        } else {
            requireView().findViewById<CardView>(R.id.cv_specific_bo).visibility = View.GONE
            if (savedModel != 0) {
                specificModel=  setBitFlag(false, 3, specificModel)
                SpecificSettings.setSpecificModel(specificModel)
            }
        }

        if ( bpEnabled) {
            requireView().findViewById<CardView>(R.id.cv_specific_bp).visibility = View.VISIBLE
        } else {
            requireView().findViewById<CardView>(R.id.cv_specific_bp).visibility = View.GONE
            if (savedModel != 0) {
                specificModel=  setBitFlag(false, 4, specificModel)
                SpecificSettings.setSpecificModel(specificModel)
            }
        }


        if (pressureEnabled) {
            requireView().findViewById<CardView>(R.id.cv_pressure).visibility = View.VISIBLE
        } else {
            requireView().findViewById<CardView>(R.id.cv_pressure).visibility = View.GONE
            if (savedModel != 0) {
                specificModel= setBitFlag(false, 6, specificModel)
                SpecificSettings.setSpecificModel(specificModel)
            }
        }

        if (weightEnabled) {
            requireView().findViewById<CardView>(R.id.cv_weight).visibility = View.VISIBLE
        } else {
            // Unlike the other cards, a hidden weight card clears bit 7 and saves even when
            // savedModel is 0.
            requireView().findViewById<CardView>(R.id.cv_weight).visibility = View.GONE
            specificModel=   setBitFlag(false, 7, specificModel)
            SpecificSettings.setSpecificModel(specificModel)
        }

        // This overwrites whatever the showSpecial branch set, always taking index 5 from the
        // saved flags.
        dataLoaded = getEnableState(5, SpecificSettings.getEnableFlags())







        // The cycle card shows only when the switch is open and the stored gender string is
        // exactly "0".
        if (SpecificSettings.isFemaleCycleOpen() && SpecificSettings.getGender() == "0") {
            requireView().findViewById<CardView>(R.id.cv_female_cycle).visibility = View.VISIBLE
        } else {
            requireView().findViewById<CardView>(R.id.cv_female_cycle).visibility = View.GONE
        }




         userInfo = UserManager.getInstance().getUserInfo()
        dataCount =userInfo.stepGoal
        distanceGoal =userInfo.distanceGoal
        caloriesGoal =userInfo.caloriesGoal
        userInfo.sleepGoal



        view?.findViewById<ImageView>(R.id.iv_share)
            ?.setColorFilter(ContextCompat.getColor(OSportApplciation.getContext(), R.color.toolbarIconColor))

        // This must run before the chart setup below, because it fills heartEntries, tempEntries
        // and weightEntries, which those charts read.
        loadDataForDate(selectedDate)
        requireView().findViewById<ThemeTextView>(R.id.tv_weight_line).text = "" + UserManager.getInstance().getUserInfo().weight
        setupHeartChart("heart", requireView().findViewById(R.id.lc_specific_hr), heartEntries, ContextCompat.getColor(OSportApplciation.getContext(), R.color.red_heart_color))
        setupHeartChart("temp", requireView().findViewById(R.id.lc_specific_temp), tempEntries, ContextCompat.getColor(OSportApplciation.getContext(), R.color.calories_deep_red))
        setupWeightChart(requireView().findViewById(R.id.lc_specific_weight), weightEntries)
        styleBarChart(requireView().findViewById<BarChart>(R.id.bc_specific_bo))

        showLastBloodPressure(selectedDate)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_main).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_main).setOnRefreshListener(ChartDateFormatter(this))
        // The label is wrapped in single quotes so its letters are emitted literally rather than
        // read as date pattern letters.
        SimpleDateFormat("'" + OSportApplciation.getContext().resources.getString(R.string.refresh_last_update) + "' dd-MM HH:mm", Locale.getDefault()).apply {
            requireView().findViewById<ClassicsHeader>(R.id.srl_header_today).setTimeFormat(this)
        }

        requireView().findViewById<DateSelectView>(R.id.dsv_day).setIconListeren(DateIconListener(this@TodaySpecificFragment))
        requireView().findViewById<DateSelectView>(R.id.dsv_day).setListener(DateChangeListener(this@TodaySpecificFragment))
        requireView().findViewById<ImageView>(R.id.iv_share).setOnClickListener(ShareClickListener(this@TodaySpecificFragment))
        requireView().findViewById<ProgressCircle>(R.id.pc_step).setOnClickListener(StepClickListener(this@TodaySpecificFragment))
        requireView().findViewById<ProgressCircle>(R.id.pc_distance).setOnClickListener(DistanceClickListener(this@TodaySpecificFragment))
        requireView().findViewById<ProgressCircle>(R.id.pc_calories).setOnClickListener(CaloriesClickListener(this@TodaySpecificFragment))
        requireView().findViewById<CardView>(R.id.cv_heart).setOnClickListener(HeartClickListener(this@TodaySpecificFragment))

        requireView().findViewById<CardView>(R.id.cv_specific_sleep).setOnClickListener(SleepClickListener(this@TodaySpecificFragment))
        requireView().findViewById<CardView>(R.id.cv_pressure).setOnClickListener(PressureClickListener(this@TodaySpecificFragment))
        requireView().findViewById<CardView>(R.id.cv_specific_sport).setOnClickListener(SportClickListener(this@TodaySpecificFragment))
        requireView().findViewById<CardView>(R.id.cv_specific_bo).setOnClickListener(BoClickListener(this@TodaySpecificFragment))
        requireView().findViewById<CardView>(R.id.cv_specific_bp).setOnClickListener(BpClickListener(this@TodaySpecificFragment))
        requireView().findViewById<CardView>(R.id.cv_specific_temp).setOnClickListener(TempClickListener(this@TodaySpecificFragment))
        requireView().findViewById<CardView>(R.id.cv_specific_manager).setOnClickListener(ManagerClickListener(this@TodaySpecificFragment))
        requireView().findViewById<CardView>(R.id.cv_female_cycle).setOnClickListener(CycleClickListener(this@TodaySpecificFragment))
        requireView().findViewById<CardView>(R.id.cv_weight).setOnClickListener(WeightClickListener(this@TodaySpecificFragment))
        // Heart, temp and blood oxygen each get their own toggle state. Sleep, bp, pressure and
        // weight share sharedSwitchFlag, so a click on any of them changes the state the other
        // three see.
        val heartSwitchFlag = Ref.BooleanRef()
        heartSwitchFlag.element = true
        val tempSwitchFlag = Ref.BooleanRef()
        tempSwitchFlag.element = true
        val boSwitchFlag = Ref.BooleanRef()
        boSwitchFlag.element = true
        val sharedSwitchFlag = Ref.BooleanRef()
        sharedSwitchFlag.element = true
        requireView().findViewById<ImageView>(R.id.img_specific_heart_switch).setOnClickListener(HeartSwitchListener(heartSwitchFlag, this@TodaySpecificFragment))
        requireView().findViewById<ImageView>(R.id.iv_specific_sleep_switch).setOnClickListener(SleepSwitchListener(sharedSwitchFlag, this@TodaySpecificFragment))

        requireView().findViewById<ImageView>(R.id.img_specific_temp_switch).setOnClickListener(TempSwitchListener(tempSwitchFlag, this@TodaySpecificFragment))
        requireView().findViewById<ImageView>(R.id.img_specific_po_switch).setOnClickListener(BloodOxygenSwitchListener(boSwitchFlag, this@TodaySpecificFragment))
        requireView().findViewById<ImageView>(R.id.img_specific_bp_switch).setOnClickListener(BpSwitchListener(sharedSwitchFlag, this@TodaySpecificFragment))
        requireView().findViewById<ImageView>(R.id.img_specific_pressure_switch).setOnClickListener(PressureSwitchListener(sharedSwitchFlag, this@TodaySpecificFragment))
        requireView().findViewById<ImageView>(R.id.img_specific_weight_switch).setOnClickListener(WeightSwitchListener(sharedSwitchFlag, this@TodaySpecificFragment))
        view?.findViewById<ImageView>(R.id.iv_weeklys)?.setOnClickListener(WeeklyClickListener(this@TodaySpecificFragment))
        refreshThemeColors()
        checkPermissions()
    }


    fun loadDataForDate(date: Date) {
        // The date is stored first so that listeners and the presenter call below read the newly
        // chosen day.
        selectedDate = date
        val currentUser = UserManager.getInstance()
        val deviceInfo = currentUser.getDeviceInfo()
        view?.findViewById<DateSelectView>(R.id.dsv_day)?.setDayTime2(selectedDate)
        view?.findViewById<DateSelectView>(R.id.dsv_day)?.setIconText(DateUtils.getDayOfMonth(date).toString())
        // Without a bound device, only the date header is updated and the refresh still finishes
        // at the end.
        if (deviceInfo.isBind) {
            AppLogger.log("时间改变 切换数据源" + date)

            val bo = BOBean().query {
                // Records are matched by the day string from DateUtils.dateToString, so all
                // readings for that day are returned.
                equalTo("year", DateUtils.dateToString(date))
            }
            showLastBloodPressure(date)
            loadSleepData(date)
            view?.findViewById<HomeLinChartLayout>(R.id.lc_specific_sleep)?.let { sleepLayout ->
                val windowManager = OSportApplciation.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val metrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(metrics)
                // The full screen width in pixels is passed as the chart width.
                sleepLayout.setChartData(sleepChartData, metrics.widthPixels, 0)
            }
            view?.findViewById<HomeLinChartLayout>(R.id.lc_specific_sleep)?.buildChart()
            if (bo.isNotEmpty()) {
                showBloodOxygenChart(bo)
            } else {
                view?.findViewById<ThemeTextView>(R.id.tv_last_bo_time)?.text = "00:00"
                view?.findViewById<ThemeTextView>(R.id.tv_bo_line)?.text = "0%"
                view?.findViewById<BarChart>(R.id.bc_specific_bo)?.clear()
            }
            // On the first call from initView the presenter may not be assigned yet. The check
            // avoids an UninitializedPropertyAccessException.
            if (this::presenter.isInitialized) presenter.getPressureData(selectedDate)

            val tempList = TempBean().querySorted("date", Sort.ASCENDING) {
                equalTo("year", DateUtils.dateToString(date))
            }
            // The list is cleared before refilling so points from the previously shown day do not
            // carry over.
            tempEntries.clear()
            if (tempList.isNotEmpty()) {
                showTempData(tempList)
            } else {
                view?.findViewById<ThemeTextView>(R.id.tv_last_temp_time)?.text = "00:00"
                view?.findViewById<ThemeTextView>(R.id.tv_temp_line)?.text = "0"
                view?.findViewById<ThemeTextView>(R.id.tv_temp_line_temperature)?.text =OSportApplciation.getContext().resources.getString(R.string.temp_unit)
                view?.findViewById<LineChart>(R.id.lc_specific_temp)?.clear()
            }

            heartEntries.clear()
            loadHeartRates()
            // The temp chart is set up again because tempEntries was just refilled. If it stayed
            // empty, it is cleared right after.
            setupHeartChart("temp", requireView().findViewById(R.id.lc_specific_temp), tempEntries, ContextCompat.getColor(OSportApplciation.getContext(), R.color.calories_deep_red))
            if (tempEntries.isEmpty()) {
                view?.findViewById<LineChart>(R.id.lc_specific_temp)?.clear()
            }


            // selectedDate equals date at this point, because it was assigned at the top.
            val weightList = WeightBean().querySorted("date", Sort.ASCENDING) {
                equalTo("year", DateUtils.dateToString(selectedDate))
            }

            weightEntries.clear()
            requireView().findViewById<ThemeTextView>(R.id.tv_last_weight_time).text = "00:00"
            if (weightList.isNotEmpty()) {
                showWeightData(weightList)
                setupWeightChart(requireView().findViewById(R.id.lc_specific_weight), weightEntries)
                // The list is sorted by ascending date, so the last write in this loop leaves the
                // time of the latest weight reading.
                for (weightData in weightList) {
                    requireView().findViewById<ThemeTextView>(R.id.tv_last_weight_time).text = weightData.date?.let { timeFormatData(it) }
                }
            } else {
                requireView().findViewById<ThemeTextView>(R.id.tv_last_weight_time).text = "00:00"
                requireView().findViewById<ThemeTextView>(R.id.tv_weight_line).text =
                    "" + UserManager.getInstance().getUserInfo().weight
                requireView().findViewById<LineChart>(R.id.lc_specific_weight).clear()
                weightEntries.clear()
            }



            getWeightEntries()

        }
        // This runs whether or not a device is bound, so a pull-to-refresh always reaches it.
        view?.findViewById<SmartRefreshLayout>(R.id.srl_main)?.h()
    }
}
