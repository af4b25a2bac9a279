/*
 * Shows a wearable's daily health summary for one chosen date: sport sessions, a sleep chart with
 * totals, heart rate, blood oxygen, connection and battery state, and a permission warning.
 * initView reads the device feature mask and stored preferences to decide which cards are shown,
 * and stores a per-card bit mask under "SPECIFIC_MODEL". It then wires the click listeners and
 * loads data for selectedDate through setDate. As IcTodayView, the fragment receives results from
 * the IcTodayPresenterImpl it creates in initInjector and posts UI tasks back onto the main
 * thread; it also queries Realm directly for sport, sleep, heart-rate, blood-oxygen and
 * blood-pressure records. EventBus messages about connection, battery and new measurements trigger
 * refreshes, and refreshTheme recolours the views from the active theme.
 */
package com.dradanor.orunningplus.function.main.icTodaySpecific

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradanor.common.utils.DateFormatter
import com.dradanor.orunningplus.config.DialStorage
import com.dradanor.orunningplus.permission.PermissionList
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.function.main.today.mvp.IcTodayPresenter
import com.dradanor.orunningplus.function.main.today.mvp.IcTodayPresenterImpl
import com.dradanor.orunningplus.function.main.today.mvp.IcTodayView
import com.dradanor.orunningplus.function.main.today.mvp.TodayCardItem
import com.dradanor.orunningplus.function.main.icTodaySpecific.BoClickListener
import com.dradanor.orunningplus.function.main.icTodaySpecific.BoUiTask
import com.dradanor.orunningplus.function.main.icTodaySpecific.CaloriesClickListener
import com.dradanor.orunningplus.function.main.icTodaySpecific.CardClickListener
import com.dradanor.orunningplus.function.main.icTodaySpecific.DateSwitchListener
import com.dradanor.orunningplus.function.main.icTodaySpecific.DistanceClickListener
import com.dradanor.orunningplus.function.main.icTodaySpecific.HeartRateUiTask
import com.dradanor.orunningplus.function.main.icTodaySpecific.IcTodayRefreshListener
import com.dradanor.orunningplus.function.main.icTodaySpecific.IconListener
import com.dradanor.orunningplus.function.main.icTodaySpecific.ManagerClickListener
import com.dradanor.orunningplus.function.main.icTodaySpecific.PermissionClickListener
import com.dradanor.orunningplus.function.main.icTodaySpecific.ShareClickListener
import com.dradanor.orunningplus.function.main.icTodaySpecific.SleepClickListener
import com.dradanor.orunningplus.function.main.icTodaySpecific.SleepUiTask
import com.dradanor.orunningplus.function.main.icTodaySpecific.SportItemClickListener
import com.dradanor.orunningplus.function.main.icTodaySpecific.StepUiTask
import com.dradanor.orunningplus.function.main.icTodaySpecific.UnitClickListener
import com.dradanor.orunningplus.function.main.icTodaySpecific.WeeklyClickListener
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.PaceUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.github.mikephil.charting.data.Entry
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.BOBean
import com.dradanor.orunningplus.bean.BPBean
import com.dradanor.orunningplus.bean.ECGBean
import com.dradanor.orunningplus.bean.FreshPressureBean
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.SleepBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.bean.TempBean
import com.dradanor.orunningplus.bean.UserInfo
import com.dradanor.orunningplus.bean.WeightBean
import com.dradanor.orunningplus.view.LinChart.SleepData
import com.dradanor.orunningplus.view.LinChart.SleepLineChartData
import com.vicpin.krealmextensions.query
import com.vicpin.krealmextensions.querySorted
import de.hdodenhof.circleimageview.CircleImageView
import io.realm.Sort
import kotlinx.android.synthetic.main.fragment_ic_today_specific.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The fragment is the IcTodayView of an IcTodayPresenter. Several public fields and methods
 * (selectedDate, setDate, querySport, checkPermission and others) are there so the listener and
 * UI-task classes constructed with this fragment can call back into it.
 */
class IcTodaySpecificFragment : BaseFragment(), IcTodayView {
    /**
     * Set in initInjector. The lifecycle callbacks check isInitialized before touching it, but
     * onGetEvent calls it without that check.
     */
    lateinit var presenter: IcTodayPresenter
    /**
     * Loaded in initView. The "SELECT_TARGET" event re-reads its goal fields, so goals changed on
     * another UserInfo instance only show up if that object is the same one.
     */
    lateinit var currUser: UserInfo
    /**
     * Goals are copied from currUser in initView and again on "SELECT_TARGET"; they are read by
     * other classes of this package rather than inside this file.
     */
    var stepGoal = 0
    var distanceGoal = 0f
    private var caloriesGoal = 0f
    /**
     * Snapshot of the bound state taken in initView and used by updateSleep and onItemChanged.
     * setConnectState and setDate re-read the bound state live from UserManager instead.
     */
    private var isBind = false
    /**
     * Enabled flags come from a stored bit mask on later entries (bit 0 heart, bit 1 sleep, bit 3
     * blood oxygen) and are all true when "HOME_FIRST_ENTRY" is false.
     */
    var heartEnabled = false

    /**
     * 是否启用睡眠 True启用
     */
    var sleepEnabled = false

    /**
     * Checked in onItemChanged for item 9 before the blood-oxygen card is kept visible and its
     * model bit is set.
     */
    var boEnabled = false

    //首次进入界面，控制硬件支持的功能
    var heartVisible = false
    /**
     * The visible flags reflect hardware support from the device function mask. They stay false
     * when no device is bound, because initView only sets them inside the isBind branch.
     */
    var sleepVisible = false
    var boVisible = false
    /**
     * Controls the ll_specific_bo card and bit 3 of modelState, while boVisible controls only bit
     * 2.
     */
    private var bloodOxygenVisible = false

    /**
     * Bit mask of shown cards, built with buildModelFlag and persisted to "SPECIFIC_MODEL" after
     * every change. Bits 0 to 4 are all set first, then cleared for unsupported features.
     */
    var modelState = 0

    /**
     * Chart points for the selected day's heart rate, rebuilt in onItemChanged and cleared in
     * setDate.
     */
    private val heartEntries: MutableList<Entry> = ArrayList()
    private val heartEntriesTemp: MutableList<Entry> = ArrayList()
    /**
     * The date every query and refresh in this fragment works on. setDate must be used to change
     * it so the cards are reloaded.
     */
    var selectedDate: Date = Date()
    /**
     * Rebuilt by querySleep and setConnectState. It always holds exactly one SleepLineChartData
     * after either runs, a placeholder with null data when there is nothing to draw.
     */
    private var sleepChartData: MutableList<SleepLineChartData> = ArrayList()
    /**
     * Replaced with the selected day's blood-pressure records by queryBloodPressure and emptied
     * when no device is bound.
     */
    private var bpList: MutableList<BPBean> = ArrayList()

    /**
     * Runs once when the view is created, and the order matters. Visibility and enabled flags are
     * computed first, then the model mask is saved, then goals are read, and only then is setDate
     * called, because setDate's queries and the sleep card logic depend on those flags.
     */
    override fun initView() {
        // Read once here, so a later bind or unbind is only seen by the methods that query
        // UserManager again.
        isBind = UserManager.getInstance().getDeviceInfo().isBind
        // With the default false, every card is enabled; the stored masks below are consulted only
        // once this flag has been set to true elsewhere.
        val isFirstEntry = SpHelper.getBoolean("HOME_FIRST_ENTRY", false)
        val deviceFunction = SpHelper.getInt("oplayer_device_function", 0);
        // Bit index of the sleep card, shared by the enabled mask and the model mask.
        val sleepIndex = 1
        // Without a bound device every visible flag stays false, so sleep and blood-oxygen cards
        // are hidden below. ll_heart is never hidden here and keeps its layout visibility.
        if (isBind) {
            //是否有心率功能
            if (deviceFunction == 0) {
                // A mask of 0 is treated as "unknown device", and every feature is shown.
                heartVisible = true
                sleepVisible = true
                boVisible = true
                bloodOxygenVisible = true
            } else {
                // Each feature maps to one bit of the mask. For example deviceFunction 40 (binary
                // 101000) has bit 5 and bit 3 set and bit 2 clear, so heartVisible and boVisible
                // become true while bloodOxygenVisible stays false.
                heartVisible = ((deviceFunction shr 5) and 1) != 0
                sleepVisible = true
                boVisible = ((deviceFunction shr 3) and 1) != 0
                bloodOxygenVisible = ((deviceFunction shr 2) and 1) != 0
            }
        }
        // The mask source depends on whether the device reported features. With the default 1 for
        // "HOME_FUNCTION_DEFAUL", only bit 0 is set, so heart is enabled while sleep and blood
        // oxygen are not.
        if (isFirstEntry) {
            if (deviceFunction == 0) {
                // Only bits 0, 1 and 3 are read; for data 11 (binary 1011) all three flags are
                // true.
                val data: Int = SpHelper.getInt("HOME_FUNCTION_DEFAUL", 1)
                heartEnabled = getEnableState(0, data)
                sleepEnabled = getEnableState(sleepIndex, data)
                boEnabled = getEnableState(3, data)
            } else {
                // For a nonzero device function the enabled mask comes from this key instead, with
                // default 0 so that nothing is enabled until it is stored.
                val data: Int = SpHelper.getInt("google_dirve_syn_every_day", 0)
                heartEnabled = getEnableState(0, data)
                sleepEnabled = getEnableState(sleepIndex, data)
                boEnabled = getEnableState(3, data)
            }
        } else {
            // On the first pass, before "HOME_FIRST_ENTRY" is set, every card starts enabled.
            heartEnabled = true
            sleepEnabled = true
            boEnabled = true
        }
        // Starting from 0 and setting bits 0 through 4 gives modelState 31 (binary 11111).
        modelState = buildModelFlag(true, 0, 0)
        modelState = buildModelFlag(true, 1, modelState)
        modelState = buildModelFlag(true, 2, modelState)
        modelState = buildModelFlag(true, 3, modelState)
        modelState = buildModelFlag(true, 4,modelState)
        // Both keys get the full mask of 31 here. Only "SPECIFIC_MODEL" is rewritten below when
        // unsupported features clear their bits.
        SpHelper.put("SPECIFIC_MODEL", modelState)
        // "HOME_FUNCTION_DEFAUL_EDIT" keeps 31 because it is written before any bits are cleared.
        SpHelper.put("HOME_FUNCTION_DEFAUL_EDIT", modelState)

        // Only the visible case touches ll_heart. When heart is unsupported the view keeps its
        // current visibility and only the model bit is cleared.
        if (heartVisible) {
            ll_heart.visibility = View.VISIBLE
        } else {
            AppLogger.log("heartGONE2")
            // Bits are cleared only for a device that reported a nonzero mask. With deviceFunction
            // 0 and no bound device, the mask stays 31 even though the cards are hidden.
            if (deviceFunction != 0) {
                modelState = buildModelFlag(false, 0, modelState)
                SpHelper.put("SPECIFIC_MODEL", modelState)
            }
        }
        // Example with deviceFunction 40: heart and sleep stay visible, bit 3 is cleared for blood
        // oxygen, and 31 becomes 23 in "SPECIFIC_MODEL".
        if (sleepVisible) {
            cv_specific_sleep.visibility = View.VISIBLE
        } else {
            cv_specific_sleep.visibility = View.GONE
            if (deviceFunction != 0) {
                modelState = buildModelFlag(false, sleepIndex, modelState)
                SpHelper.put("SPECIFIC_MODEL", modelState)
            }
        }
      // boVisible has no view of its own here; it only drives bit 2 of the model mask.
      if (!boVisible){
          if (deviceFunction != 0) {
              modelState = buildModelFlag(false, 2, modelState)
              SpHelper.put("SPECIFIC_MODEL", modelState)
          }
      }
        // ll_specific_bo follows bloodOxygenVisible; clearing bit 3 keeps the stored mask in step
        // with that card.
        if (bloodOxygenVisible) {
            ll_specific_bo.visibility = View.VISIBLE
        } else {
            ll_specific_bo.visibility = View.GONE
            if (deviceFunction != 0) {
                modelState = buildModelFlag(false, 3, modelState)
                SpHelper.put("SPECIFIC_MODEL", modelState)
            }
        }


        //设置目标
        currUser = UserManager.getInstance().getUserInfo()
        // Goals are copied out of currUser here so the goal fields can be re-read on the
        // "SELECT_TARGET" event.
        stepGoal = currUser.stepGoal

        distanceGoal = currUser.distanceGoal
        caloriesGoal = currUser.caloriesGoal
        val sleepGoal = currUser.sleepGoal

        //顶部按钮
        iv_share?.setColorFilter(ContextCompat.getColor(OSportApplciation.getContext(), R.color.toolbarIconColor))

        //初始化日期
        setDate(selectedDate)


        // setDate has already loaded blood pressure for a bound device, so this call repeats it
        // for the same date and also covers the unbound case.
        queryBloodPressure(selectedDate)
        //刷新
        srl_main.apply {
            // Only pull-to-refresh is used; loading more at the bottom is switched off.
            setEnableLoadMore(false)
            setOnRefreshListener(IcTodayRefreshListener(this@IcTodaySpecificFragment))
        }

        // The label is wrapped in single quotes so SimpleDateFormat treats it as literal text,
        // followed by day, month and time of the last update.
        val format =
            StringBuilder().append('\'').append(OSportApplciation.getContext().resources.getString(R.string.refresh_last_update)).append("' dd-MM HH:mm")
                .toString()
        srl_header_today.setTimeFormat(SimpleDateFormat(format, Locale.getDefault()))

        // Each listener gets this fragment so it can call back into public members such as setDate
        // and selectedDate.
        dsv_day.setIconListeren(IconListener(this))
        dsv_day.setListener(DateSwitchListener(this))
        iv_share.setOnClickListener(ShareClickListener(this))
        rl_steps_unit.setOnClickListener(UnitClickListener(this))
        rl_manage_distance.setOnClickListener(DistanceClickListener(this))
        rl_sport_detail_calories.setOnClickListener(CaloriesClickListener(this))
        cv_heart.setOnClickListener(CardClickListener(this))
        cv_specific_sleep.setOnClickListener(SleepClickListener(this))
        cv_specific_bo.setOnClickListener(BoClickListener(this))
        cv_specific_manager.setOnClickListener(ManagerClickListener(this))
        //初始化主题
        refreshTheme()
        //检测是否有权限未打开 显示提醒
        checkPermission()

        // The sport card is only filled for a bound device; otherwise it is hidden.
        if (UserManager.getInstance().getDeviceInfo().isBind) {
            querySport(selectedDate, 0)
        } else {
            cv_specific_sport?.visibility = View.GONE
        }
    }

    /**
     * With type 0 the query covers the single day; any other type drops the day filter and covers
     * the whole month of the given date. In both cases the list shows at most the first two
     * records whose date is the same calendar day as selectedDate.
     */
    fun querySport(day: Date, type: Int) {
        AppLogger.log("查询运动 date $day  type  $type")
        val macAddress = UserManager.getInstance().getDeviceInfo().bleAddress
        // Sorting by date descending means the two sessions kept below are the latest two of the
        // day.
        val sportDatas = SportBean().querySorted("date", Sort.DESCENDING) {
            equalTo("macAddress", macAddress)
            equalTo("year", DateUtils.year(day))
            equalTo("month", DateUtils.month(day))
            // For a month query with type 1, records from every day of that month are summed, but
            // only the selected day's sessions reach the list.
            if (type == 0) {
                equalTo("day", DateUtils.dayOfMonth(day))
            }
        }
        AppLogger.log("查询运动  ${sportDatas.size} ")
        val days: MutableSet<Int> = HashSet()

        var allSportTime = 0
        var allSportDistance = 0F
        var allSportCalories = 0F

        // The list is emptied first because the adapter below is rebuilt around this same list on
        // every call.
        sportList.clear()
        for (sport in sportDatas) {
            AppLogger.log("查询运动 sport = $sport ")
            allSportTime += sport.sportTime.toInt()
            allSportDistance += sport.distance
            allSportCalories += sport.calories
            // days collects distinct day values, so sportDays counts the days that have activity.
            // For a month query with records on the 3rd and 7th, it is 2.
            days.add(sport.day)
            // The day filter compares against selectedDate, not the day argument; every call in
            // this file passes selectedDate.
            if (DateUtils.dayKey(sport.date) == DateUtils.dayKey(selectedDate)) {
                // Caps the card at two sessions; a third session on the same day is counted in the
                // totals but not listed.
                if (sportList.size < 2) {
                    sportList.add(sport)
                }
            }
        }
        val sportDays = days.size

        val totalName: String =
            OSportApplciation.getContext().resources.getString(R.string.sport_total) +
                    " " +
                    PaceUtils.formatDistance(allSportDistance) +
                    " " +
                    PaceUtils.distanceUnit()
        AppLogger.log("查询运动 sport== $sportDays+$totalName ")
        // A new layout manager and adapter are attached on every call, so repeated date changes
        // replace the previous ones rather than updating them.
        rv_sport.layoutManager = LinearLayoutManager(activity)
        // The card is hidden when the day has no sessions but is never shown here; onSportUpdated
        // makes it visible again.
        if (sportList.isEmpty()) {
            cv_specific_sport?.visibility = View.GONE
        }
        // The adapter wraps sportList itself, so later clear calls on that list also empty what
        // the adapter holds.
        sportAdapter = icSportAdapter(R.layout.item_ic_sport, sportList)
        sportAdapter!!.setOnItemClickListener(SportItemClickListener(this))
        rv_sport.adapter = sportAdapter
    }

    /**
     * Shared between querySport and the adapter, and cleared on detach and when no device is
     * bound.
     */
    private var sportList: MutableList<SportBean> = ArrayList()
    private var sportAdapter: icSportAdapter? = null
    /**
     * Creates the presenter and attaches this view. viewResume, setDate and onDetach only use the
     * presenter once this has run.
     */
    override fun initInjector() {
        presenter = IcTodayPresenterImpl()
        presenter.attachView(this)
    }

    /**
     * The view methods with empty bodies receive presenter results that this screen does not
     * display.
     */
    override fun onFreshPressureUpdated(pressur: FreshPressureBean, status: Int) {
    }

    override fun onPressureListUpdated(list: MutableList<TodayCardItem>) {
    }

    /**
     * Reads the day's sleep segments and total, rebuilds sleepChartData for the chart, and returns
     * a map with "totalSleep" and "sleepList" whenever a total record exists, or null otherwise.
     * setDate uses the map to decide whether the sleep card looks empty.
     */
    fun querySleep(day: Date): HashMap<String, Any>? {
        // Both repository queries are keyed by the start of the given day.
        val startTime = DateUtils.dayStart(day)
        val sleepList: List<SleepBean> = DataColorRepository.querySleepSegments(startTime)
        AppLogger.log("睡眠分段时间 $sleepList")
        val totalSleep: SleepBean? = DataColorRepository.querySleepTotal(startTime)
        AppLogger.log("查询睡眠 totalSleep  $totalSleep")
        var sleepData: HashMap<String, Any>? = null
        // A total without a light value is treated like no sleep, and the chart gets a
        // placeholder. The returned map is still built in that case because it only checks
        // totalSleep.
        if (totalSleep != null && totalSleep.light != null) {
            sleepChartData.clear()
            val sleepDataList: MutableList<SleepData> = ArrayList()
            val sleepListAM: MutableList<SleepBean> = ArrayList()
            val sleepListPM: MutableList<SleepBean> = ArrayList()
            // Segments with sleepMode 0 are dropped only when they are the first or last one.
            // Modes 0, 1, 2, 0 are drawn as 1, 2, while a 0 in the middle is kept.
            sleepList.forEachIndexed { index, sleepBean ->
                //如果首尾有无效数据 不进行绘制
                if ((index == 0 && sleepBean.sleepMode == 0) || (index == sleepList.size - 1 && sleepBean.sleepMode == 0)) {
                } else {
                    // Each drawn segment carries its mode and its sub-duration.
                    sleepDataList.add(SleepData(sleepBean.sleepMode, sleepBean.subTime))
                    // Segments are split by hour: 12 or earlier goes to sleepListAM and later goes to
                    // sleepListPM. Neither list is read after this.
                    if (sleepBean.hour <= 12) sleepListAM.add(sleepBean)
                    else sleepListPM.add(sleepBean)
                }
            }
            // The chart start time comes from sleepList[0] even when that first segment was
            // skipped from drawing.
            if (sleepList.isNotEmpty()) {
                sleepChartData.add(
                    SleepLineChartData(
                        sleepDataList,
                        totalSleep.light.toFloat(),
                        DateFormatter.format(sleepList[0].date, "yyyy-MM-dd HH:mm:ss")
                    )
                )
                // The date label shows the total record's date as month and day, for example
                // 03/07.
                val time = DateFormatter.format(totalSleep.date, "MM/dd")
                tv_last_sleep_time.text = time
            } else {
                // Segments are empty although a total exists, so the chart gets a null-data
                // placeholder and the date label is left unchanged.
                sleepChartData.add(SleepLineChartData(null, 0.0f, null))
            }

        } else {
            // No usable total: sleepChartData is reset to a single placeholder, so the chart
            // always has exactly one entry to draw.
            sleepChartData.clear()
            sleepChartData.add(SleepLineChartData(null, 0.0f, null))
        }
        // The map is returned whenever a total exists, even if the segment list is empty; callers
        // must check "sleepList" separately.
        if (totalSleep != null) {
            sleepData = HashMap()
            sleepData["totalSleep"] = totalSleep
            sleepData["sleepList"] = sleepList
            AppLogger.log("查询睡眠 返回有效数据  $sleepData  it  $totalSleep ")
        }
        // Returns null when the repository found no total for the day.
        return sleepData
    }

    /**
     * Compares calendar days through DateFormatter.dayOf, so any time on the selected day counts
     * as a match.
     */
    fun isToday(mDate: Date): Boolean {
        return DateFormatter.dayOf(mDate) == DateFormatter.dayOf(selectedDate)
    }

    // 权限检测
    fun checkPermission() {
        // The warning icon appears if any of four checks fails: a runtime permission,
        // battery-optimization exemption, notification-listener access, or Bluetooth being on.
        AppLogger.log("permissionStateTip: 检测权限")
        var permission = true
        // A mutable copy is taken so the version-specific permissions below can be appended
        // without changing the shared list.
        val permissionList = PermissionList.permissions.toMutableList()
        // Each extra permission is added only from the API level where the platform defines it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            permissionList.add("android.permission.FOREGROUND_SERVICE")
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            permissionList.add("android.permission.ANSWER_PHONE_CALLS")
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionList.add("android.permission.BLUETOOTH_SCAN")
        }
        // A single denied permission sets the flag to false; there is no early exit, so every
        // entry is checked.
        permissionList.forEach {
            if (ContextCompat.checkSelfPermission(
                    mActivity,
                    it
                ) == PackageManager.PERMISSION_DENIED
            ) {
                permission = false
            }
        }

        // Below Android O the battery check counts as passed.
        var powerPermission = true
        // The check passes only when the system already ignores battery optimizations for this
        // package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val packageName: String = mActivity.packageName
            val pm: PowerManager = mActivity.getSystemService(Context.POWER_SERVICE) as PowerManager
            powerPermission =
                pm.isIgnoringBatteryOptimizations(packageName)
        }

        val context = mActivity
        val contentResolver = context.contentResolver
        // This secure setting lists the enabled notification listeners as one string, or is null
        // when there are none.
        val enabledListeners: String? = Settings.Secure.getString(contentResolver, "enabled_notification_listeners")
        // A substring match on the listener name from DialStorage decides whether access is
        // granted.
        val enabled: Boolean = enabledListeners != null && enabledListeners.contains(DialStorage.NOTIFICATION_LISTENER_NAME)
        // On a device without Bluetooth the default adapter is null, and the elvis operator turns
        // that into "not enabled".
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val bleEnable: Boolean = adapter?.isEnabled ?: false

        // All four conditions must hold to hide the tip; any single failure shows the blinking
        // icon.
        if (bleEnable && permission && powerPermission && enabled) {
            showPermissionTip(false)
        } else {
            showPermissionTip(true)
        }
    }

    /**
     * Applies the battery icon and then the theme colours to the toolbar, the cards, the text
     * views and the date switcher. Most theming is skipped when the nav colours are empty strings.
     * Each colour uses the same rule: an empty value falls back to white, otherwise
     * Color.parseColor is applied, and that throws IllegalArgumentException for a string it cannot
     * parse.
     */
    fun refreshTheme() {
        // With no battery value from the device, the label and icon are left as they are and only
        // the theme colours are applied.
        UserManager.getInstance().getDeviceInfo().battery?.let { battery ->
            tv_battery?.text = "$battery %"
            var icon: Drawable? = null
            // Levels pick the next bucket up: 4 gives battery_0, 19 gives battery_20, 45 gives
            // battery_60 and 80 or more gives battery_100.
            icon = if (battery < 5) {
                ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.battery_0)!!
            } else if (battery < 20) {
                ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.battery_20)!!
            } else if (battery < 40) {
                ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.battery_40)!!
            } else if (battery < 60) {
                ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.battery_60)!!
            } else if (battery < 80) {
                ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.battery_80)!!
            } else {
                ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.battery_100)!!
            }
            // The toolbar tint is applied first. The theme tint below may then override it, except
            // on the white theme in light mode.
            icon.setTint(ContextCompat.getColor(OSportApplciation.getContext(), R.color.toolbarIconColor))
            tv_battery?.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                icon,
                null
            )
            // The icon tint is replaced by the nav image colour only when that colour is set.
            if (getnavImageColor1() != "") {
                // The white theme in light mode keeps the toolbar tint applied above.
                if (!(getThemeColor()?.themeName == "white" && isLightMode)) {
                    icon.setTint(
                        getnavImageColor1().let {
                            if (TextUtils.isEmpty(it)) {
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                            } else {
                                Color.parseColor(it)
                            }
                        }
                    )
                }
                // A night theme shown while "IS_NIGHT" is off applies the nav image colour even
                // for the white light-mode case skipped above.
                if (isNightTheme && !isNight) {
                    icon.setTint(
                        getnavImageColor1().let {
                            if (TextUtils.isEmpty(it)) {
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                            } else {
                                Color.parseColor(it)
                            }
                        }
                    )
                }
            }
        }
        // The whole block of background and text colours below runs only when a nav background
        // colour is set.
        if (getNavBackColor1() != "") {
            // The toolbar background follows the same exception as the icon: it is not recoloured
            // for the white theme in light mode.
            if (!(getThemeColor()?.themeName == "white" && isLightMode)) {
                rv_toolbar?.setBackgroundColor(
                    getNavBackColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )
            }
            // Card backgrounds and most text colours are recoloured only for a night theme or when
            // "IS_NIGHT" is set; in other themes they keep their layout colours.
            if (isNightTheme || isNight) {
                rl_specific_hr?.setBackgroundColor(
                    getHomeCellBackColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )

                rl_specific_sleep?.setBackgroundColor(
                    getHomeCellBackColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )

                lc_specific_sleep?.setBackgroundColor(
                    getHomeCellBackColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )

                rl_specific_bo?.setBackgroundColor(
                    getHomeCellBackColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )
                rl_specific_manager?.setBackgroundColor(
                    getHomeCellBackColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )

                // In night mode the refresh header takes the nav background, so it blends with the
                // toolbar above it.
                srl_header_today?.setBackgroundColor(
                    getNavBackColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )


                // Values and headlines use the global text colour, while units and timestamps use
                // the gray text colour below.
                tv_manager_line?.setTextColor(
                    getglobalTextColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )

                rl_sport?.setBackgroundColor(
                    getHomeCellBackColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )

                srl_main?.setBackgroundColor(
                    getNavBackColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )


                tv_hr_line?.setTextColor(
                    getglobalTextColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )

                tv_heart_rate?.setTextColor(
                    getglobalTextColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )

                tv_last_hr_time?.setTextColor(
                    getgrayTextColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )

                tv_last_hr_time3?.setTextColor(
                    getgrayTextColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )

                tv_min?.setTextColor(
                    getgrayTextColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )

                tv_h?.setTextColor(
                    getgrayTextColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )

                tv_last_bo_time?.setTextColor(
                    getgrayTextColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )

                tv_bo_line?.setTextColor(
                    getglobalTextColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )

                tv_sport?.setTextColor(
                    getglobalTextColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )

                tv_ic_step?.setTextColor(
                    getglobalTextColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )

                tv_ic_step_unit?.setTextColor(
                    getglobalTextColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )
                tv_ic_distance?.setTextColor(
                    getglobalTextColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )
                tv_ic_distance_unit?.setTextColor(
                    getglobalTextColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )
                tv_ic_calories?.setTextColor(
                    getglobalTextColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )
                tv_ic_calories_unit?.setTextColor(
                    getglobalTextColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )

                tv_bo_rate?.setTextColor(
                    getglobalTextColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )

                tv_last_bo_time4?.setTextColor(
                    getglobalTextColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )

                tv_last_bo_time3?.setTextColor(
                    getglobalTextColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )

                tv_heart_rate?.setTextColor(
                    getglobalTextColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )

                tv_last_hr_time4?.setTextColor(
                    getglobalTextColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )

                tv_h_light?.setTextColor(
                    getgrayTextColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )

                tv_min_light?.setTextColor(
                    getgrayTextColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )

                tv_h_deep?.setTextColor(
                    getgrayTextColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )

                tv_min_deep?.setTextColor(
                    getgrayTextColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )
            }

            // From here on the colours are applied in every theme that has a nav background
            // colour, not only in night mode.
            tv_sleep_rate?.setTextColor(
                getglobalTextColor1().let {
                    if (TextUtils.isEmpty(it)) {
                        ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                    } else {
                        Color.parseColor(it)
                    }
                }
            )

            // The connection and battery labels sit on the toolbar and use the nav text colour.
            tv_conn?.setTextColor(
                getnavTextColor1().let {
                    if (TextUtils.isEmpty(it)) {
                        ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                    } else {
                        Color.parseColor(it)
                    }
                }
            )

            tv_battery?.setTextColor(
                getnavTextColor1().let {
                    if (TextUtils.isEmpty(it)) {
                        ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                    } else {
                        Color.parseColor(it)
                    }
                }
            )

            //顶部栏的背景
            rl_weeklys?.apply {
                // The top bar behind the weekly icon uses the light white background colour.
                setBackgroundColor(
                    getLightWhiteBackColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )
            }

            //日期控件
            dsv_day?.findViewById<TextView>(R.id.tv_date_switch_today)
                ?.setTextColor(
                    getglobalTextColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )

            dsv_day?.findViewById<TextView>(R.id.tv_date_switch_time)
                ?.setTextColor(
                    getglobalTextColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )

            dsv_day?.findViewById<TextView>(R.id.tv_day)
                ?.setTextColor(
                    getglobalTextColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )


            // In the black theme the cards are drawn at 70% opacity over the background.
            if (getThemeColor()?.themeName == "black") {
                rl_sport?.apply { alpha = 0.7f }
                rl_specific_hr?.apply { alpha = 0.7f }
                rl_specific_sleep?.apply { alpha = 0.7f }
                lc_specific_sleep?.apply { alpha = 0.7f }
                rl_specific_bo?.apply { alpha = 0.7f }
                rl_specific_manager?.apply { alpha = 0.7f }
            }

            // Exactly two background colours give a left-to-right gradient; any other count falls
            // back to a solid colour.
            if (getBackGroundColorLists()?.size == 2) {
                val color = intArrayOf(
                    getBackGroundColorLists()?.get(0).let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    },
                    getBackGroundColorLists()?.get(1).let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )
                // The gradient runs from the first colour on the left to the second on the right.
                val drawable =
                    GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, color)
                sv_bg?.background = drawable
            } else {
                // A night theme shown while "IS_NIGHT" is off uses the first list colour for both
                // the scroll background and the refresh header; otherwise the scroll background
                // takes the nav background.
                if (isNightTheme && !isNight) {
                    sv_bg?.setBackgroundColor(
                        getBackGroundColorLists()?.getOrNull(0).let {
                            if (TextUtils.isEmpty(it)) {
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                            } else {
                                Color.parseColor(it)
                            }
                        }
                    )

                    srl_header_today?.setBackgroundColor(
                        getBackGroundColorLists()?.getOrNull(0).let {
                            if (TextUtils.isEmpty(it)) {
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                            } else {
                                Color.parseColor(it)
                            }
                        }
                    )
                } else {
                    // With no list colour the value is null, TextUtils.isEmpty treats it as empty,
                    // and the fallback white is used.
                    sv_bg?.setBackgroundColor(
                        getNavBackColor1().let {
                            if (TextUtils.isEmpty(it)) {
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                            } else {
                                Color.parseColor(it)
                            }
                        }
                    )
                }
                // This runs after the branch above, so in the white theme the first list colour
                // replaces whatever that branch set.
                if (isWhiteTheme) {
                    sv_bg?.setBackgroundColor(
                        getBackGroundColorLists()?.getOrNull(0).let {
                            if (TextUtils.isEmpty(it)) {
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                            } else {
                                Color.parseColor(it)
                            }
                        }
                    )

                    srl_header_today?.setBackgroundColor(
                        getBackGroundColorLists()?.getOrNull(0).let {
                            if (TextUtils.isEmpty(it)) {
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                            } else {
                                Color.parseColor(it)
                            }
                        }
                    )
                }
            }
        }
        // The toolbar and date-switch icons are tinted only when a nav image colour exists and the
        // theme is not "white".
        if (getnavImageColor1() != "") {
            if (getThemeColor()?.themeName != "white") {
                iv_weeklys?.setColorFilter(
                    getnavImageColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )

                iv_share?.setColorFilter(
                    getnavImageColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                )

                // The date-switch images are looked up by id inside dsv_day, so these lines do
                // nothing if the switcher's layout lacks those ids.
                dsv_day?.findViewById<CircleImageView>(R.id.img_date_previous)
                    ?.setColorFilter(getnavImageColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                    )
                dsv_day?.findViewById<CircleImageView>(R.id.img_date_next)
                    ?.setColorFilter(getnavImageColor1().let {
                        if (TextUtils.isEmpty(it)) {
                            ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        } else {
                            Color.parseColor(it)
                        }
                    }
                    )

                dsv_day?.findViewById<ImageView>(R.id.iv_candler)
                    ?.setColorFilter(
                        getnavImageColor1().let {
                            if (TextUtils.isEmpty(it)) {
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                            } else {
                                Color.parseColor(it)
                            }
                        }
                    )
            }
        }
    }


    /**
     * Resume hook from BaseFragment that does nothing until initInjector has created the
     * presenter. It then updates the connection display, asks the device manager to sync, reloads
     * the selected day and reapplies the theme.
     */
    override fun viewResume() {
        // Guards against a resume that arrives before initInjector has run.
        if (::presenter.isInitialized) {
            setConnectState(DeviceManager.getInstance().isConnected())
            DeviceManager.getInstance().sync()
            presenter.loadDay(selectedDate)
            refreshTheme()
        }
    }

    /**
     * Only the record is passed on; current and average are not used by this view.
     */
    override fun showBO(value: BOBean, current: Int, average: Int) {
        activity?.runOnUiThread(BoUiTask(this, value))
    }

    /**
     * Null values are ignored; otherwise StepUiTask fills the step card on the main thread.
     */
    @SuppressLint("SetTextI18n")
    override fun onStepUpdated(value: StepBean?) {
        // activity is null once the fragment is detached, and then the update is dropped.
        value?.let { activity?.runOnUiThread(StepUiTask(this, it)) }
    }

    override fun onBpUpdated(curr: BPBean, systolic: Int, diastolic: Int) {
    }

    /**
     * A heart reading can bring back a hidden heart card: if it is GONE and heart is enabled, the
     * card is shown and bit 0 of the model mask is set again.
     */
    override fun onHeartRateUpdated(value: HeartRateBean?, average: Int, max: Int) {
        //检测分心率是否可用
        if (ll_heart?.visibility == View.GONE) {
            // If heart is disabled the card stays GONE; the reading is still handed to
            // HeartRateUiTask below.
            if (heartEnabled) {
                ll_heart.visibility = View.VISIBLE
                modelState = buildModelFlag(true, 0, modelState)
                SpHelper.put("SPECIFIC_MODEL", modelState)
            } else {
                ll_heart?.visibility = View.GONE
                AppLogger.log("heartGONE1")
            }
        }
        // Average and max are not forwarded; HeartRateUiTask receives only the record and this
        // fragment.
        value?.let {
            activity?.runOnUiThread(HeartRateUiTask(it, this@IcTodaySpecificFragment))
        }
    }

    override fun onTempUpdated(value: TempBean?, min: Float, max: Float) {
    }

    /**
     * A null result hides the sport card. A non-null one shows it and reloads the list for
     * selectedDate, which hides it again if that day has no sessions.
     */
    override fun onSportUpdated(value: SportBean?) {
        if (value == null) {
            cv_specific_sport?.visibility = View.GONE
        } else {
            cv_specific_sport?.visibility = View.VISIBLE
            // The card is hidden again if the device was unbound after the result arrived.
            if (UserManager.getInstance().getDeviceInfo().isBind) {
                querySport(selectedDate, 0)
            } else {
                cv_specific_sport?.visibility = View.GONE
            }
        }
    }

    override fun onWeightUpdated(weight: WeightBean, status: Float) {
    }

    //刷新界面
    @SuppressLint("SetTextI18n")
    override fun updateSleep(totalMinutes: Int?, deepMinutes: Int?, lightMinutes: Int?) {
         // The final visibility follows the checks below, where an unbound device forces the card
         // visible even if sleep is disabled.
         cv_specific_sleep.visibility = View.VISIBLE
        if (sleepEnabled) {
            cv_specific_sleep.visibility = View.VISIBLE
        } else {
            cv_specific_sleep.visibility = View.GONE
        }
        // Uses the isBind snapshot from initView, so the unbound card shows zeros until the next
        // initView.
        if (!isBind) {
            cv_specific_sleep.visibility = View.VISIBLE
        }
        // All six values are reset to "0" first, so a null total leaves the card showing zeros.
        tv_specific_sleep.text = "0"
        tv_specific_sleep_min.text = "0"
        tv_specific_sleep_deep?.text = "0"
        tv_specific_sleep_min_deep?.text = "0"
        tv_specific_sleep_light?.text = "0"
        tv_specific_sleep_min_light?.text = "0"

        // Deep and light minutes may be null; SleepUiTask receives them as they are and only runs
        // when a total is present.
        totalMinutes?.let {
            activity?.runOnUiThread(SleepUiTask(this,it,deepMinutes,lightMinutes))
        }
    }



    /**
     * Handles visibility changes for the card codes 1 (heart), 2 (sleep) and 9 (blood oxygen); 5
     * is accepted and ignored, and other codes are only logged. For a bound device with the
     * feature enabled, heart and blood oxygen also set their model bits and persist the mask.
     */
    override fun onItemChanged(item: Int, visible: Boolean) {
        when (item) {
            // Heart card: the day's readings are reloaded from Realm to rebuild the chart points
            // and the latest-reading labels.
            1 -> {
               //检测心率是否可用
                if (visible) {
                    ll_heart.visibility = View.VISIBLE
                    // The isBind snapshot from initView decides whether data is loaded; when
                    // unbound the card is shown but no data is loaded.
                    if (isBind) {
                        if (heartEnabled) {
                            val macAddress = UserManager.getInstance().getDeviceInfo().bleAddress
                            // Ascending order drives the loop that builds chart points in time
                            // order.
                            val curr = HeartRateBean().querySorted("date", Sort.ASCENDING) {
                                equalTo("macAddress", macAddress)
                                equalTo("year", DateUtils.year(selectedDate))
                                equalTo("month", DateUtils.month(selectedDate))
                                equalTo("day", DateUtils.dayOfMonth(selectedDate))
                            }
                            // Chart points and labels are reset before reloading, so a day without
                            // readings shows 00:00, 0 and the no-zone text.
                            heartEntries.clear()
                            tv_last_hr_time?.text = "00:00"
                            tv_hr_line?.text = "0"
                            tv_last_hr_time4?.text =
                                OSportApplciation.getContext().resources.getString(R.string.heart_rate_nozone)
                            // The newest record of the day is used to fill the labels before the
                            // loop runs.
                            val sortedDescendingHeartRateData = HeartRateBean().querySorted("date", Sort.DESCENDING) {
                                equalTo("macAddress", UserManager.getInstance().getDeviceInfo().bleAddress)
                                equalTo("year", DateUtils.year(selectedDate))
                                equalTo("month", DateUtils.month(selectedDate))
                                equalTo("day", DateUtils.dayOfMonth(selectedDate))
                            }
                            if (sortedDescendingHeartRateData.isNotEmpty()) {
                                val entity = sortedDescendingHeartRateData[0]
                                val time = DateFormatter.format(entity.date, "HH:mm")
                                tv_last_hr_time?.text = time
                                tv_hr_line?.text =
                                    entity.heartrate.toString()
                                // The reading is placed in 10-point bands of (220 - age), taken as
                                // the maximum rate. For age 30 the limits are 95, 114, 133, 152
                                // and 171, so 120 falls in the easy band and 175 in hr_max. With
                                // no birthday, age is 0 and the base is 220.
                                if (entity.heartrate < (220 - age) * 50 * 0.01) {
                                    tv_last_hr_time4?.text =
                                        OSportApplciation.getContext().resources.getString(R.string.heart_rate_nozone)
                                } else if (entity.heartrate >= (220 - age) * 50 * 0.01 && entity.heartrate < (220 - age) * 60 * 0.01) {
                                    tv_last_hr_time4?.text =
                                        OSportApplciation.getContext().resources.getString(R.string.heart_rate_warmup)
                                } else if (entity.heartrate >= (220 - age) * 60 * 0.01 && entity.heartrate < (220 - age) * 70 * 0.01) {
                                    tv_last_hr_time4?.text =
                                        OSportApplciation.getContext().resources.getString(R.string.heart_rate_easy)
                                } else if (entity.heartrate >= (220 - age) * 70 * 0.01 && entity.heartrate < (220 - age) * 80 * 0.01) {
                                    tv_last_hr_time4?.text =
                                        OSportApplciation.getContext().resources.getString(R.string.heart_rate_aerobic)
                                } else if (entity.heartrate >= (220 - age) * 80 * 0.01 && entity.heartrate < (220 - age) * 90 * 0.01) {
                                    tv_last_hr_time4?.text =
                                        OSportApplciation.getContext().resources.getString(R.string.heart_rate_threshold)
                                } else {
                                    tv_last_hr_time4?.text =
                                        OSportApplciation.getContext().resources.getString(R.string.hr_max)
                                }
                            }
                            //最近一次检测数据
                            val latestData = HeartRateBean().querySorted("date", Sort.DESCENDING) {
                                equalTo("macAddress", UserManager.getInstance().getDeviceInfo().bleAddress)
                                equalTo("year", DateUtils.year(selectedDate))
                                equalTo("month", DateUtils.month(selectedDate))
                                equalTo("day", DateUtils.dayOfMonth(selectedDate))
                            }
                            // Only the time label is refreshed from the newest record here.
                            if (latestData.isNotEmpty()) {
                                val time = DateFormatter.format(latestData.first().date, "HH:mm")
                                tv_last_hr_time?.text = time
                            }
                            // Goes through the day's records oldest first. Each pass sets the
                            // labels from this record and then from the newest record of the day,
                            // so after the loop they show the latest reading. One chart point per
                            // record is appended to heartEntries.
                            for (entity in curr) {
                                val timeEntity = entity.date
                                if (timeEntity != null) {
                                    val time = DateFormatter.format(timeEntity, "HH:mm")
                                    tv_last_hr_time?.text = time
                                }
                                tv_hr_line?.text = entity.heartrate.toString()
                                if (entity.heartrate < (220 - age) * 50 * 0.01) {
                                    tv_last_hr_time4?.text =
                                        OSportApplciation.getContext().resources.getString(R.string.heart_rate_nozone)
                                } else if (entity.heartrate >= (220 - age) * 50 * 0.01 && entity.heartrate < (220 - age) * 60 * 0.01) {
                                    tv_last_hr_time4?.text =
                                        OSportApplciation.getContext().resources.getString(R.string.heart_rate_warmup)
                                } else if (entity.heartrate >= (220 - age) * 60 * 0.01 && entity.heartrate < (220 - age) * 70 * 0.01) {
                                    tv_last_hr_time4?.text =
                                        OSportApplciation.getContext().resources.getString(R.string.heart_rate_easy)
                                } else if (entity.heartrate >= (220 - age) * 70 * 0.01 && entity.heartrate < (220 - age) * 80 * 0.01) {
                                    tv_last_hr_time4?.text =
                                        OSportApplciation.getContext().resources.getString(R.string.heart_rate_aerobic)
                                } else if (entity.heartrate >= (220 - age) * 80 * 0.01 && entity.heartrate < (220 - age) * 90 * 0.01) {
                                    tv_last_hr_time4?.text =
                                        OSportApplciation.getContext().resources.getString(R.string.heart_rate_threshold)
                                } else {
                                    tv_last_hr_time4?.text =
                                        OSportApplciation.getContext().resources.getString(R.string.hr_max)
                                }
                                // Same query as sortedDescendingHeartRateData, re-run on each pass
                                // of the loop.
                                val sortedHeartRateData = HeartRateBean().querySorted("date", Sort.DESCENDING) {
                                    equalTo("macAddress", UserManager.getInstance().getDeviceInfo().bleAddress)
                                    equalTo("year", DateUtils.year(selectedDate))
                                    equalTo("month", DateUtils.month(selectedDate))
                                    equalTo("day", DateUtils.dayOfMonth(selectedDate))
                                }
                                if (sortedHeartRateData.isNotEmpty()) {
                                    val oneTimeEntity = sortedHeartRateData[0]
                                    val timeNew = DateFormatter.format(oneTimeEntity.date, "HH:mm")
                                    tv_last_hr_time?.text = timeNew
                                    tv_hr_line?.text =
                                        oneTimeEntity.heartrate.toString()
                                    if (oneTimeEntity.heartrate < (220 - age) * 50 * 0.01) {
                                        tv_last_hr_time4?.text =
                                            OSportApplciation.getContext().resources.getString(R.string.heart_rate_nozone)
                                    } else if (oneTimeEntity.heartrate >= (220 - age) * 50 * 0.01 && oneTimeEntity.heartrate < (220 - age) * 60 * 0.01) {
                                        tv_last_hr_time4?.text =
                                            OSportApplciation.getContext().resources.getString(R.string.heart_rate_warmup)
                                    } else if (oneTimeEntity.heartrate >= (220 - age) * 60 * 0.01 && oneTimeEntity.heartrate < (220 - age) * 70 * 0.01) {
                                        tv_last_hr_time4?.text =
                                            OSportApplciation.getContext().resources.getString(R.string.heart_rate_easy)
                                    } else if (oneTimeEntity.heartrate >= (220 - age) * 70 * 0.01 && oneTimeEntity.heartrate < (220 - age) * 80 * 0.01) {
                                        tv_last_hr_time4?.text =
                                            OSportApplciation.getContext().resources.getString(R.string.heart_rate_aerobic)
                                    } else if (oneTimeEntity.heartrate >= (220 - age) * 80 * 0.01 && oneTimeEntity.heartrate < (220 - age) * 90 * 0.01) {
                                        tv_last_hr_time4?.text =
                                            OSportApplciation.getContext().resources.getString(R.string.heart_rate_threshold)
                                    } else {
                                        tv_last_hr_time4?.text =
                                            OSportApplciation.getContext().resources.getString(R.string.hr_max)
                                    }
                                }
                                // Finds records stored with exactly this entity's timestamp and
                                // shows that time on the label.
                                val normalHRData = HeartRateBean().querySorted("date", Sort.DESCENDING) {
                                    equalTo("date", timeEntity)
                                }
                                if (normalHRData.isNotEmpty()) {
                                    val time = DateFormatter.format(normalHRData.first().date, "HH:mm")
                                    tv_last_hr_time?.text = time
                                }
                                if (sortedHeartRateData.isNotEmpty()) {
                                    tv_hr_line?.text =
                                        sortedHeartRateData.first().heartrate.toString()
                                    if (sortedHeartRateData.first().heartrate < (220 - age) * 50 * 0.01) {
                                        tv_last_hr_time4?.text =
                                            OSportApplciation.getContext().resources.getString(R.string.heart_rate_nozone)
                                    } else if (sortedHeartRateData.first().heartrate >= (220 - age) * 50 * 0.01 && sortedHeartRateData.first().heartrate < (220 - age) * 60 * 0.01) {
                                        tv_last_hr_time4?.text =
                                            OSportApplciation.getContext().resources.getString(R.string.heart_rate_warmup)
                                    } else if (sortedHeartRateData.first().heartrate >= (220 - age) * 60 * 0.01 && sortedHeartRateData.first().heartrate < (220 - age) * 70 * 0.01) {
                                        tv_last_hr_time4?.text =
                                            OSportApplciation.getContext().resources.getString(R.string.heart_rate_easy)
                                    } else if (sortedHeartRateData.first().heartrate >= (220 - age) * 70 * 0.01 && sortedHeartRateData.first().heartrate < (220 - age) * 80 * 0.01) {
                                        tv_last_hr_time4?.text =
                                            OSportApplciation.getContext().resources.getString(R.string.heart_rate_aerobic)
                                    } else if (sortedHeartRateData.first().heartrate >= (220 - age) * 80 * 0.01 && sortedHeartRateData.first().heartrate < (220 - age) * 90 * 0.01) {
                                        tv_last_hr_time4?.text =
                                            OSportApplciation.getContext().resources.getString(R.string.heart_rate_threshold)
                                    } else {
                                        tv_last_hr_time4?.text =
                                            OSportApplciation.getContext().resources.getString(R.string.hr_max)
                                    }
                                }

                                // The x value is the minute of the day divided by 10. A reading at
                                // 08:30 gives 8*60+30 = 510 and x = 51.0, so one day spans x from
                                // 0 to about 144.
                                val hour = DateFormatter.hourOf(timeEntity) * 60
                                val min = DateFormatter.minuteOf(timeEntity)
                                val time = hour + min
                                heartEntries.add(
                                    Entry(
                                        time.toFloat() / 10,
                                        entity.heartrate.toFloat()
                                    )
                                )
                            }
                            // After loading, the card is shown and bit 0 is set and persisted,
                            // even when the day had no readings.
                            ll_heart.visibility = View.VISIBLE
                            modelState = buildModelFlag(true, 0, modelState)
                            SpHelper.put("SPECIFIC_MODEL", modelState)
                        } else {
                            ll_heart.visibility = View.GONE
                            AppLogger.log("heartGONE3")
                        }
                    }
                } else {
                    AppLogger.log("heartGONE4")
                }
            }
            // Sleep card: shown when visible, then hidden again for a bound device whose sleep is
            // disabled.
            2 -> {
                if (visible) {
                    cv_specific_sleep.visibility = View.VISIBLE
                    if (isBind) {
                        if (sleepEnabled) {
                            cv_specific_sleep.visibility = View.VISIBLE
                        } else {
                            cv_specific_sleep.visibility = View.GONE
                        }
                    }
                } else {
                    // INVISIBLE keeps the card's space in the layout, unlike the GONE used for the
                    // other cards.
                    cv_specific_sleep.visibility = View.INVISIBLE
                }

            }
            // Code 5 is accepted but changes nothing.
            5 -> {

            }
            // Blood-oxygen card: for a bound device with blood oxygen enabled, the card is shown
            // and bit 3 of the model mask is set and persisted.
            9 -> {
                if (visible) {
                    ll_specific_bo.visibility = View.VISIBLE
                    if (isBind) {
                        if (boEnabled) {
                            ll_specific_bo.visibility = View.VISIBLE
                            // The query result is reduced to an emptiness flag that nothing in
                            // this branch reads.
                            val mBloodOxygenlDatas = BOBean().query {
                                equalTo("macAddress", UserManager.getInstance().getDeviceInfo().bleAddress)
                                equalTo("year", DateUtils.year(selectedDate))
                                equalTo("month", DateUtils.month(selectedDate))
                                equalTo("day", DateUtils.dayOfMonth(selectedDate))
                            }.isEmpty()
                            modelState = buildModelFlag(true, 3, modelState)
                            SpHelper.put("SPECIFIC_MODEL", modelState)
                        } else {
                            ll_specific_bo.visibility = View.GONE
                        }
                    }
                } else {
                    ll_specific_bo.visibility = View.GONE
                }

            }
            else -> {
                AppLogger.log("未知item")
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_ic_today_specific
    }

    /**
     * Only one path runs on resume. Connected refreshes the theme. Bound but disconnected starts a
     * refresh through the IcTodayRefreshListener set in initView. Unbound changes nothing beyond
     * the connection display.
     */
    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        setConnectState(DeviceManager.getInstance().isConnected())
        // isConnected is called twice, once for the display and once for the branch.
        if (DeviceManager.getInstance().isConnected()) {
            refreshTheme()
        } else if (UserManager.getInstance().getDeviceInfo().isBind) {
                srl_main?.autoRefresh()
            }
    }

    /**
     * Entry point for changing the shown day, used by initView and onActivityResult. It stores the
     * date and reloads sport, blood pressure, sleep, the sleep chart and the heart and
     * blood-oxygen placeholders, then asks the presenter to load the day and starts a
     * pull-to-refresh.
     */
    fun setDate(date: Date) {
        // Must be set first: querySport, isToday and the presenter call all read selectedDate.
        selectedDate = date
        val deviceInfo = UserManager.getInstance().getDeviceInfo()
        if (deviceInfo.isBind) {
            querySport(selectedDate, 0)
        } else {
            cv_specific_sport?.visibility = View.GONE
        }
        // The switcher shows the full date, and its icon shows the day of the month, for example
        // "7".
        dsv_day?.setDayTime2(selectedDate)
        dsv_day?.setIconText(DateUtils.dayOfMonth(date).toString())

        if (deviceInfo.isBind) {

            AppLogger.log("时间改变 切换数据源$date")
            // The blood-oxygen query has no MAC filter, so records from any device on this date
            // count.
            val bloodOxygenData = BOBean().query {
                equalTo("year", DateUtils.year(date))
                equalTo("month", DateUtils.month(date))
                equalTo("day", DateUtils.dayOfMonth(date))
            }
            // Blood pressure is also loaded without a device filter and replaces bpList.
            queryBloodPressure(date)
            // querySleep refills sleepChartData, which has to happen before setData hands that
            // list to the chart.
            val sleepResult = querySleep(date)
            //初始睡眠图
            lc_specific_sleep?.setData(sleepChartData, DisplayMetrics().apply {
                (OSportApplciation.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
                    this
                )
            }.run { widthPixels }, 0)
            // The chart is given the full screen width from the window's default display, and then
            // builds its views.
            lc_specific_sleep?.addChartViews()

            //y 睡眠获取数据
            if ((sleepResult?.get("sleepList") as? List<*>).isNullOrEmpty()) {
                // No segments for the day: the placeholder image replaces the date label and the
                // sleep texts turn gray.
                iv_specific_sleep.visibility = View.VISIBLE
                tv_last_sleep_time.visibility = View.GONE
                setSleepTextGray()
            } else {
                iv_specific_sleep.visibility = View.GONE
                tv_last_sleep_time.visibility = View.VISIBLE
            }
            //y 血氧
            if (!bloodOxygenData.isEmpty()) {

            } else {
                // With no blood-oxygen records the card shows 00:00, 0 and the low text; when
                // records exist the labels are left for the presenter path to fill.
                tv_last_bo_time?.text = "00:00"
                tv_bo_line?.text = "0"
                tv_last_bo_time4?.text = OSportApplciation.getContext().resources.getString(R.string.temp_low)
            }

            // Skipped on the first call from initView if the presenter does not exist yet.
            if (::presenter.isInitialized) {
                presenter.loadDay(selectedDate)
            }
            //加载最新数据
            heartEntries.clear()
            //检测MAC地址是当前地址
            val bleAddress: String? = UserManager.getInstance().getDeviceInfo().bleAddress
            // Unlike blood oxygen, heart-rate records are filtered by the bound device's address.
            val heartDataAllCurrentDeviceAddress = HeartRateBean().querySorted("date", Sort.ASCENDING) {
                equalTo("macAddress", bleAddress)
                equalTo("year", DateUtils.year(date))
                equalTo("month", DateUtils.month(date))
                equalTo("day", DateUtils.dayOfMonth(date))
            }
            if (heartDataAllCurrentDeviceAddress.isNotEmpty()) {

            } else {
                // With no readings for this device and day, the heart labels fall back to 00:00, 0
                // and the no-zone text.
                tv_last_hr_time?.text = "00:00"
                tv_hr_line?.text = "0"
                tv_last_hr_time4?.text =
                    OSportApplciation.getContext().resources.getString(R.string.heart_rate_nozone)
            }
        }
        // Runs for bound and unbound devices alike and goes through the IcTodayRefreshListener set
        // in initView.
        srl_main?.autoRefresh()
    }

    /**
     * Delivered on the main thread, so the handlers can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {
        // Bluetooth messages carry a state string in event.data; strings other than the listed
        // ones are ignored.
        if (event.type == "BLUETOOTH_MESSAGE") {

            // On success the display is marked connected and a refresh is started; a failure only
            // updates the icon and label.
            when (event.data) {

                "CONNECTION_SUCCESS" -> {
                    AppLogger.log("连接成功  ${UserManager.getInstance().getDeviceInfo()} ")
                    setConnectState(true)
                    srl_main?.autoRefresh()
                }

                "CONNECTION_FAILED", "CONNECTION_FAILED_RECONNECT" -> setConnectState(
                    false
                )
                "CONNECTIONNTING" -> {
                    // While connecting, the disconnected icon stays and only the text changes.
                    iv_conn?.setImageResource(R.mipmap.today_disconnect)
                    tv_conn?.text =
                        OSportApplciation.getContext().resources.getString(R.string.device_state_connecting)
                }
            }
        } else if (event.type == "UPDATE_TYPE_BATTERY") {
            // Battery updates go through refreshTheme, which redraws the level text and icon.
            refreshTheme()
        } else if (event.type == "UPDATE_TYPE_STEP") {
            // Step events expect a Date in event.data and refresh only when that date is the
            // selected day.
            if (isToday(event.data as Date)) {
                AppLogger.log("接收  数据存储")
                presenter.refreshStep(selectedDate)
            } else {
                AppLogger.log("不是 数据存储")
            }
        } else if (event.type == "UPDATE_TYPE_HR") {
            // The other measurement events check the current time instead, so they refresh only
            // while the user is viewing today.
            if (isToday(Date())) {
                AppLogger.log("刷新心率" + selectedDate)
                presenter.refreshHeartRate(selectedDate)
            } else {
                AppLogger.log("不是实时数据存储")
            }
        } else if (event.type == "UPDATE_TYPE_TEMP") {
            if (isToday(Date())) {
                AppLogger.log("刷新體溫")
                presenter.refreshTemp(selectedDate)
            } else {
                AppLogger.log("不是实时数据存储")
            }
        } else if (event.type == "UPDATE_TYPE_BP") {
            if (isToday(Date())) {
                AppLogger.log("刷新血压")
                presenter.refreshBp(selectedDate)
            } else {
                AppLogger.log("不是实时数据存储")
            }
        } else if (event.type == "UPDATE_TYPE_BO") {
            if (isToday(Date())) {
                AppLogger.log("刷新血氧")
                presenter.refreshBo(selectedDate)
            } else {
                AppLogger.log("不是实时数据存储")
            }
        } else if ("authorize_complete" == event.type || "bluetooth_enabled_change" == event.type) {
            // After authorization or a Bluetooth state change, the four permission conditions are
            // checked again.
            checkPermission()
        } else if ("event_change_unit" == event.type) {
            // Both unit strings are looked up, but neither result is used.
            OSportApplciation.getContext().resources.getString(R.string.kmdistanceunit)
            OSportApplciation.getContext().resources.getString(R.string.imdistanceunit)
        } else if ("event_change_unit_temperature" == event.type) {
            AppLogger.log("不是实时数据存储aa")
        } else if ("SELECT_TARGET" == event.type) {
            // Goals are re-read from the currUser object loaded in initView, and the step ring is
            // redrawn.
            stepGoal = currUser.stepGoal

            distanceGoal = currUser.distanceGoal
            caloriesGoal = currUser.caloriesGoal

            pc_step?.invalidate()
            AppLogger.log("不是实时数据存储SELECT_TARGET")
        }
    }

    /**
     * Date picker result: request code 1 with result code 2 carries the date as "yyyy-MM-dd" in
     * "SELECT_DATE".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLogger.log("回调到fragment")
        if (1 == requestCode) {
            if (resultCode == 2) {
                // A missing Intent with result code 2 throws here through the not-null assertion.
                val string = data!!.getStringExtra("SELECT_DATE")

                // A string that fails to parse gives null, and the date stays unchanged.
                DateUtils.parse(string,"yyyy-MM-dd")?.let { setDate(it) }
                AppLogger.log("接收到选择值 " + string)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The subscription made in onStart is removed when the view is destroyed.
        unRegisterEventBus(this)
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing sportList also empties the data held by the adapter built around it.
        sportList.clear()
        if (::presenter.isInitialized) {
            presenter.detachView()
        }
    }

    override fun lazyLoadData() {
    }

    /**
     * The theme fields below are read once when the fragment is constructed, so a theme switch is
     * only seen by a new fragment instance.
     */
    private val isLightMode: Boolean = ThemeManager.getInstance().isLightMode()

    //是否是夜间主题
    val isNightTheme: Boolean = ThemeManager.getInstance().isNightTheme()

    val isColorTheme: Boolean = ThemeManager.getInstance().isColorTheme()

    private val isWhiteTheme: Boolean = ThemeManager.getInstance().isWhiteTheme()
    /**
     * "IS_NIGHT" from preferences combines with isNightTheme in refreshTheme to pick colours.
     */
    private val isNight: Boolean = SpHelper.getBoolean("IS_NIGHT", false)
    var userInfo = UserManager.getInstance().getUserInfo()
    /**
     * Whole years between the birthday and now, computed when the fragment is built. A null
     * birthday gives 0.
     */
    private val age: Int = run {
        val birthday = userInfo.birthday?: return@run 0
        val nowCalendar = Calendar.getInstance()
        require(!nowCalendar.before(birthday)) { "The birthDay is before Now.It's unbelievable!" }
        val yearNow: Int = nowCalendar.get(Calendar.YEAR)
        val monthNow: Int = nowCalendar.get(Calendar.MONTH)
        val dayOfMonthNow: Int = nowCalendar.get(Calendar.DAY_OF_MONTH)
        nowCalendar.time = birthday
        val yearBirth: Int = nowCalendar.get(Calendar.YEAR)
        val monthBirth: Int = nowCalendar.get(Calendar.MONTH)
        val dayOfMonthBirth: Int = nowCalendar.get(Calendar.DAY_OF_MONTH)
        // The year difference, less one when this year's birthday has not come yet. With birth
        // month index 5 and day 15, month index 5 day 10 subtracts one, day 15 does not, and any
        // later month does not.
        var age = yearNow - yearBirth
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) age-- else 0
            } else {
                age--
            }
        } else {
            0
        }
        age
    }
    /**
     *连接状态
     */
    fun setConnectState(state: Boolean) {
        // With a bound device only the name, battery visibility and icons change. With no bound
        // device every card is reset to its empty state.
        AppLogger.log("setConnectState  $state")
        var mDeviceInfo = UserManager.getInstance().getDeviceInfo()
        if (mDeviceInfo.isBind) {
            tv_conn?.text = mDeviceInfo.bleName
            tv_battery?.visibility = View.VISIBLE
            // The weekly icon and its listener are only set up once a connection exists; a
            // disconnect does not hide it again.
            if (state) {
                iv_weeklys?.visibility = View.VISIBLE
                iv_weeklys?.setOnClickListener(WeeklyClickListener(this))
                iv_conn?.setImageResource(R.mipmap.today_connect)
            } else {
                iv_conn?.setImageResource(R.mipmap.today_disconnect)
            }
        } else {
            // Unbound path: the cached lists are cleared and every card is reset to zeros,
            // placeholders and hidden views.
            AppLogger.log("断开连接2")
            pc_step?.setPercent(0f)
            sleepChartData.clear()
            bpList.clear()
            sportList.clear()
            heartEntriesTemp.clear()
            //恢复初始状态
            sleepChartData.add(SleepLineChartData(null, 0.0f, null))
            // The chart is given the single placeholder just added and the full screen width, so
            // it draws an empty chart.
            lc_specific_sleep?.setData(sleepChartData, DisplayMetrics().apply {
                (OSportApplciation.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
                    this
                )
            }.run { widthPixels }, 0)
            lc_specific_sleep?.addChartViews()
            iv_specific_sleep?.visibility = View.VISIBLE
            tv_last_sleep_time?.visibility = View.GONE

            cv_specific_sport?.visibility = View.GONE
            cv_heart?.visibility = View.GONE
            ll_ic_heart?.visibility = View.GONE
            tv_last_hr_time?.text = "00:00"
            tv_hr_line?.text = "0"
            tv_last_hr_time4?.text =
                OSportApplciation.getContext().resources.getString(R.string.heart_rate_nozone)

            tv_last_bo_time?.text = "00:00"
            tv_bo_line?.text = "0"
            tv_last_bo_time4?.text = OSportApplciation.getContext().resources.getString(R.string.temp_low)

            tv_specific_sleep_min?.text = "0"
            tv_specific_sleep?.text = "0"

            tv_specific_sleep_deep?.text = "0"
            tv_specific_sleep_min_deep?.text = "0"

            tv_specific_sleep_light?.text = "0"
            tv_specific_sleep_min_light?.text = "0"

            // The label shows the not-connected text instead of a device name, and the battery is
            // hidden.
            tv_conn?.text =
                OSportApplciation.getContext().resources.getString(R.string.device_state_not_conn)
            iv_conn?.setImageResource(R.mipmap.today_disconnect)
            tv_battery?.visibility = View.GONE
        }
    }

    /**
     * Declared but not filled anywhere in this class.
     */
    private val heartEntriesDescend: MutableList<Entry> = ArrayList()


    /**
     * Loads all blood-pressure records for the day's year, month and day, without a device filter,
     * into bpList.
     */
    fun queryBloodPressure(day: Date) {
        val bpDatas = BPBean().query {
            equalTo("year", DateUtils.year(day))
            equalTo("month", DateUtils.month(day))
            equalTo("day", DateUtils.dayOfMonth(day))
        }
        val maxBP = bpDatas.maxByOrNull { data -> data.sbp }
        // bpList is replaced rather than merged, so it only ever holds one day.
        bpList.clear()
        bpList.addAll(bpDatas)
    }

    //显示权限提示
    fun showPermissionTip(visible: Boolean) {
        // Visible: a linear alpha blink from 1 to 0 over 800 ms, reversing forever, so a full fade
        // out and back takes 1600 ms. Hidden: an empty cancelled set replaces the blink.
        val animation: Animation
        if (visible) {
            animation = AlphaAnimation(1.0f, 0.0f)
            animation.duration = 800
            animation.interpolator = LinearInterpolator()
            animation.repeatCount = Animation.INFINITE
            animation.repeatMode = Animation.REVERSE
        } else {
            animation = AnimationSet(true)
            animation.cancel()
            animation.reset()
        }
        // The animation is attached before visibility changes, so a shown icon starts blinking and
        // a hidden one drops the blink.
        img_today_permission?.setAnimation(animation)
        // The click listener is only attached when the tip is shown.
        if (visible) {
            img_today_permission.visibility = View.VISIBLE
            img_today_permission.setOnClickListener(PermissionClickListener(this))
        } else img_today_permission.visibility = View.GONE
    }

    /**
     * Grays every sleep value, unit and total label. setDate calls it when the day has no
     * segments, and it does nothing when no nav background colour is set.
     */
    fun setSleepTextGray() {
        //睡眠文字颜色 更改
        if (getNavBackColor1() != "") {
            tv_specific_sleep?.setTextColor(
                ContextCompat.getColor(OSportApplciation.getContext(), R.color.gray_date_text_color)
            )
            tv_h?.setTextColor(
                ContextCompat.getColor(OSportApplciation.getContext(), R.color.gray_date_text_color)
            )

            tv_specific_sleep_min?.setTextColor(
                ContextCompat.getColor(OSportApplciation.getContext(), R.color.gray_date_text_color)
            )

            tv_min?.setTextColor(
                ContextCompat.getColor(OSportApplciation.getContext(), R.color.gray_date_text_color)
            )

            tv_specific_sleep_deep?.setTextColor(
                ContextCompat.getColor(OSportApplciation.getContext(), R.color.gray_date_text_color)
            )

            tv_h_deep?.setTextColor(
                ContextCompat.getColor(OSportApplciation.getContext(), R.color.gray_date_text_color)
            )

            tv_specific_sleep_min_deep?.setTextColor(
                ContextCompat.getColor(OSportApplciation.getContext(), R.color.gray_date_text_color)
            )
            tv_min_deep?.setTextColor(
                ContextCompat.getColor(OSportApplciation.getContext(), R.color.gray_date_text_color)
            )

            tv_specific_sleep_light?.setTextColor(
                ContextCompat.getColor(OSportApplciation.getContext(), R.color.gray_date_text_color)
            )

            tv_h_light?.setTextColor(
                ContextCompat.getColor(OSportApplciation.getContext(), R.color.gray_date_text_color)
            )

            tv_specific_sleep_min_light?.setTextColor(
                ContextCompat.getColor(OSportApplciation.getContext(), R.color.gray_date_text_color)
            )
            tv_min_light?.setTextColor(
                ContextCompat.getColor(OSportApplciation.getContext(), R.color.gray_date_text_color)
            )

            tv_total?.setTextColor(
                ContextCompat.getColor(OSportApplciation.getContext(), R.color.gray_date_text_color)
            )

            tv_total_deep?.setTextColor(
                ContextCompat.getColor(OSportApplciation.getContext(), R.color.gray_date_text_color)
            )

            tv_total_light?.setTextColor(
                ContextCompat.getColor(OSportApplciation.getContext(), R.color.gray_date_text_color)
            )
        }

    }

    /**
     * Sets or clears one bit of flag: opening position 0 on 0 gives 1, and closing position 3 on
     * 31 gives 31 & ~8 = 23. Positions above 31 wrap, because Int shl uses only the low five bits
     * of the count.
     */
    fun buildModelFlag(isOpen: Boolean = false, position: Int, flag: Int): Int {
        // isOpen has a default but comes first, so callers in this file always pass all three
        // arguments positionally.
        return if(isOpen){
            1.shl(position) or flag
        }else{
            1.shl(position).inv() and flag
        }
    }

    /**
     * True when bit position of flag is 1. For flag 5 (binary 101), positions 0 and 2 are true and
     * positions 1 and 3 are false.
     */
    fun getEnableState(position: Int, flag: Int): Boolean {
        val i = (flag shr position) and 1
        return i == 1
    }

    override fun onListUpdated(list: List<Any>?) {
    }

    override fun onEcgUpdated(value: ECGBean?) {
    }

    override fun onStart() {
        super.onStart()
        // EventBus registration happens on every start so onGetEvent receives messages while the
        // fragment is visible.
        registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
