/*
 * Drives the home screen's ring cards for one selected day: steps, distance, calories, heart rate,
 * sleep, sport, blood pressure, blood oxygen, temperature, stress, weight and the women's health
 * card, plus a toolbar with connection state and battery. The presenter created in initInjector
 * loads data for selectedDate and calls back into the show methods and setItemVisible, which fill,
 * show or hide the cards. Every date change goes through setSelectedDate, which stores the date,
 * asks the presenter to reload and starts a pull-to-refresh that in turn runs viewResume. EventBus
 * messages, received from onStart until onDestroyView, trigger partial reloads, unit label
 * changes, permission checks and toolbar redraws.
 */
package com.dradanor.orunningplus.function.main.todayCircle

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Handler
import android.os.PowerManager
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.BOBean
import com.dradanor.orunningplus.bean.BPBean
import com.dradanor.orunningplus.bean.ECGBean
import com.dradanor.orunningplus.bean.FreshPressureBean
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.bean.TempBean
import com.dradanor.orunningplus.bean.UserInfo
import com.dradanor.orunningplus.bean.WeightBean
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.vicpin.krealmextensions.querySorted

import de.hdodenhof.circleimageview.CircleImageView

import com.dradanor.common.utils.DateFormatter
import com.dradanor.orunningplus.config.DialStorage
import com.dradanor.orunningplus.config.PermissionConfig
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.function.main.today.mvp.IcTodayPresenter
import com.dradanor.orunningplus.function.main.today.mvp.IcTodayPresenterImpl
import com.dradanor.orunningplus.function.main.today.mvp.IcTodayView
import com.dradanor.orunningplus.function.main.today.mvp.TodayCardItem
import com.dradanor.orunningplus.function.weeklyNewspaper.WeeklyNewspaperActivity
import com.dradanor.orunningplus.function.welcome.PermissionActivity
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.LogWriter
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeColorHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.orunningplus.util.NumberUtil

import io.realm.Sort

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.fragment_today_circle.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.dradanor.orunningplus.utils.ColorUtils

/**
 * Implements IcTodayView so the presenter can push each metric into its card; most card clicks
 * first check whether a device is bound, to choose between a live detail screen and a history
 * screen.
 */
class TodayCircleFragment : BaseFragment(), IcTodayView {
    /**
     * Theme flags are read once, when the fragment object is built, so a theme change made later
     * is seen only by a new instance.
     */
    private val  isDarkTheme =ThemeManager.getInstance().isNightTheme()

    private val  listDynamic =ThemeManager.getInstance().isListDynamic()

    private val isNight = SpHelper.getBoolean("IS_NIGHT", false)

    /**
     * Read once at construction and never reassigned in this class; the pregnancy event handler
     * checks its isOpen flag.
     */
    private var menstruationBean = UserManager.getInstance().getMenstruationBean()
    /**
     * The day every card shows; it starts as the current moment and changes only through
     * setSelectedDate or onActivityResult. Loads and click extras use it, while history screens
     * for an unbound device open on today instead.
     */
    private var selectedDate = Date()

    //是否热量显示是则显示
    private val  isCaloriesVisible =ThemeManager.getInstance().isShowCalories()

    private val  listSportsActivities =ThemeManager.getInstance().isListSportsActivities()

    /**
     * Assigned in initInjector; methods that can run before that check ::mPresenter.isInitialized,
     * because reading an unassigned lateinit throws.
     */
    lateinit var mPresenter: IcTodayPresenter
    lateinit var currUser: UserInfo

    /**
     * Goals are copied from the user profile in initView; showStep divides by stepGoal to get the
     * ring percent.
     */
    private var stepGoal: Int = 0
    private var distanceGoal: Float = 0f
    private var caloriesGoal: Float = 0f
    /**
     * Last non-null sport passed to showSport; the sport card click opens its detail screen from
     * this value.
     */
    private  var  sportBean: SportBean? = null
    /**
     * Stress value from the latest showPressure call, sent as a float extra when the stress card
     * opens its live screen; it stays 0 until the first call.
     */
    private var todayPressureCurr: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_today_circle
    }

    //初始化界面
    override fun initView() {
        // For this one package name the weekly report icon is hidden here; updateConnectState also
        // hides it for that name while connected.
        if (ThemeColorHelper.currentPackage(OSportApplciation.getContext()) == "com.example.alpha") {
            iv_weeklys?.visibility = View.GONE
        }
        // The goals are copied once per initView, so a goal edited elsewhere reaches the cards
        // only after the view is built again.
        currUser = UserManager.getInstance().getUserInfo()
        stepGoal = currUser.stepGoal
        distanceGoal = currUser.distanceGoal
        caloriesGoal = currUser.caloriesGoal
        var sleepGoal = currUser.sleepGoal
        iv_share?.setColorFilter(ContextCompat.getColor(OSportApplciation.getContext(), R.color.toolbarIconColor))
        // Pushes the initial date into the date bar; the presenter load inside is skipped when
        // mPresenter is not yet assigned.
        setSelectedDate(selectedDate)
        srl_main.apply {
            setEnableLoadMore(false)
            // Pull-to-refresh reloads through viewResume, then closes the header after a fixed
            // 1500 ms, whether or not the data has arrived by then.
            setOnRefreshListener {
                viewResume()
                Handler().postDelayed({
                    it.finishRefresh()
                }, 1500)
            }
        }
        // The label is wrapped in single quotes so SimpleDateFormat prints it as literal text;
        // only dd-MM HH:mm are pattern letters, giving the label followed by day-month and 24-hour
        // time.
        val sdf1 = SimpleDateFormat(
                "'" + OSportApplciation.getContext().resources.getString(
                        R.string.refresh_last_update
                ) + "' dd-MM HH:mm", Locale.getDefault()
        )
        srl_header_today.setTimeFormat(sdf1)
        dsv_day?.apply {
            setIconListeren(View.OnClickListener {
                // Tapping the calendar icon asks the device manager to sync the watch's records.
                DeviceManager.getInstance().sync()
            })
            // setSelectedDate runs first, so selectedDate already holds the picked day when
            // loadAllData reads it.
            setListener { date ->
                setSelectedDate(date)
                mPresenter.loadAllData(selectedDate)

            }
        }
        // Sharing falls back to today when the selected day lies more than seven days back, that
        // is more than 7 × 86,400,000 = 604,800,000 ms between the two day starts. A day exactly
        // seven days back still shares itself, since the test is strictly greater. Both branches
        // use the all-day share type.
        iv_share?.setOnClickListener {
            //分享
            if (DateFormatter.getDayStartTime(Date()) - DateFormatter.getDayStartTime(selectedDate) > 7 * 86400000L) {
                ShareItem.selectedDay = Date()
                ShareItem.type = ShareType.TYPE_ALL_DAY
            } else {
                ShareItem.selectedDay = selectedDate
                ShareItem.type = ShareType.TYPE_ALL_DAY
            }
            ShareBaseActivity.newInstance(
                    mActivity,
                    ShareType.TYPE_ALL_DAY
            )
        }

        // Pattern shared by the metric cards below: with a bound device it opens a live screen
        // with the presenter's current value, or 0 when that value is null, plus the selected day
        // as a string. Without one it opens the history screen of the matching type on today's
        // date, not on the selected day.
        pc_step?.setOnClickListener {
            if (UserManager.getInstance().getDeviceInfo().isBind) {
                startActivity(Intent(mActivity, LiveStepActivity::class.java)
                        .putExtra("TODAY_STEP_COUNT", mPresenter?.todayStepCount ?: 0)
                        .putExtra("SELECT_DATE", DateFormatter.formatDate(selectedDate)))
            } else {
                //查看步数
                ViewDateActivity.startActivity(
                        mActivity,
                        ViewType.STEP,
                        DateUtils.formatDay(Date())
                )
            }
        }
        pc_distance?.setOnClickListener {
            if (UserManager.getInstance().getDeviceInfo().isBind) {
                startActivity(Intent(mActivity, LiveDistanceActivity::class.java)
                        .putExtra("TODAY_DISTANCE_COUNT", mPresenter?.todayDistanceCount ?: 0)
                        .putExtra("SELECT_DATE", DateFormatter.formatDate(selectedDate)))
            } else {
                //查看距离
                ViewDateActivity.startActivity(
                        mActivity,
                        ViewType.DISTANCE,
                        DateUtils.formatDay(Date())
                )
            }
        }
        //不显示热量时隐藏热量控件
        if(!isCaloriesVisible){
            pc_calories?.visibility=View.GONE
        }
        // The listener is attached even when the card was hidden just above; a GONE view receives
        // no taps, so it has no effect then.
        pc_calories?.setOnClickListener {
            if (UserManager.getInstance().getDeviceInfo().isBind) {
                startActivity(Intent(mActivity, LiveCaloriesActivity::class.java)
                        .putExtra("TODAY_CALORIES_COUNT", mPresenter?.todayCaloriesCount ?: 0)
                        .putExtra("SELECT_DATE", DateFormatter.formatDate(selectedDate)))
            } else {
                //查看热量
                ViewDateActivity.startActivity(
                        mActivity,
                        ViewType.CALORIE,
                        DateUtils.formatDay(Date())
                )
            }
        }
        pc_heart?.setOnClickListener {
            if (UserManager.getInstance().getDeviceInfo().isBind) {
                startActivity(
                        Intent(mActivity, LiveHeartActivity::class.java)
                                .putExtra(
                                        "TODAY_HEART_COUNT",
                                        mPresenter?.todayHeartRateCurr ?: 0
                                )
                                .putExtra("SELECT_DATE", DateFormatter.formatDate(selectedDate))
                )
            } else {
                //查看心率
                ViewDateActivity.startActivity(
                        mActivity,
                        ViewType.HEART,
                        DateUtils.formatDay(Date())
                )
            }
        }
        // Sleep always opens its detail screen, bound device or not; activity?.let skips the call
        // when the fragment is no longer attached.
        pc_sleep?.setOnClickListener {
           activity?.let { it1 ->
               SleepDetailActivity.newInstance(
                       it1, DateFormatter.formatDate(
                       selectedDate
               ),false)
           }
        }
        pc_sport?.setOnClickListener {
            // When sportBean is null the test null != 0L is true, so a bound device reaches the
            // inner let, which then does nothing, while an unbound one opens the sport history. A
            // stored session with sportTime 0 disables the click entirely.
            if (sportBean?.sportTime != 0L) {
                if (UserManager.getInstance().getDeviceInfo().isBind) {
                    activity?.let { it1 ->
                        sportBean?.let { it2 ->
                            SportCollectDetailActivity.newInstance(
                                    it1, it2, DateFormatter.formatDate(
                                    selectedDate
                            ),false)
                        }
                    }
                } else {
                    ViewDateActivity.startActivity(
                            mActivity,
                            ViewType.SPORT_COLLECT,
                            DateUtils.formatDay(Date())
                    )
                }
            }
        }
        pc_bo?.setOnClickListener {
            if (UserManager.getInstance().getDeviceInfo().isBind) {
                startActivity(
                        Intent(
                                mActivity,
                                LiveBloodOxygenActivity::class.java
                        )
                                .putExtra(
                                        "TODAY_BO_CURR",
                                        mPresenter?.todayBoCurr ?: 0
                                )
                                .putExtra("SELECT_DATE", DateFormatter.formatDate(selectedDate))
                )
            } else {
                //查看血氧
                ViewDateActivity.startActivity(
                        mActivity,
                        ViewType.BLOOD_OXYGEN,
                        DateUtils.formatDay(Date())
                )
            }
        }
        pc_bp?.setOnClickListener {
            if (UserManager.getInstance().getDeviceInfo().isBind) {
                startActivity(
                        Intent(
                                mActivity,
                                LiveBloodPressureActivity::class.java
                        )
                                .putExtra(
                                        "TODAY_HEART_COUNT",
                                        mPresenter?.todayHeartRateCurr ?: 0
                                )
                                .putExtra("SELECT_DATE", DateFormatter.formatDate(selectedDate))
                )
            } else {
                //查看血压
                ViewDateActivity.startActivity(
                        mActivity,
                        ViewType.BLOOD_PRESSURE,
                        DateUtils.formatDay(Date())
                )
            }
        }
        pc_temp?.setOnClickListener {
            if (UserManager.getInstance().getDeviceInfo().isBind) {
                startActivity(
                        Intent(mActivity, LiveBodyTempActivity::class.java)
                                .putExtra(
                                        "TODAY_BODY_TEMP_CURR",
                                        mPresenter?.todayTempCurr ?: 0.0f
                                )
                                .putExtra("SELECT_DATE", DateFormatter.formatDate(selectedDate))
                )
            } else {
                //查看体温
                ViewDateActivity.startActivity(
                        mActivity,
                        ViewType.BODY_TEMP,
                        DateUtils.formatDay(Date())
                )
            }
        }
        //女性周期范围点击控件
        pc_female_cycle?.setOnClickListener {
            // The women's health settings screen gets the selected day in DateFormatter's string
            // form, the same form the other screens receive as SELECT_DATE.
            val intent = Intent(mActivity, WomensHealthSettingActivity::class.java)
            intent.putExtra(
                    WomensHealthSettingActivity.INTENT_CURR_DATE,
                    DateFormatter.formatDate(selectedDate)
            )
            startActivity(intent)

        }
        iv_weeklys?.setOnClickListener {
            activity?.let {
                it.startActivity(Intent(it, WeeklyNewspaperActivity::class.java))
            }
        }
        pc_pressure?.setOnClickListener {
            if (UserManager.getInstance().getDeviceInfo().isBind) {
                // Sends the stress value stored by showPressure rather than one read from the
                // presenter, converted to a float extra.
                startActivity(
                        Intent(mActivity, LivePressureActivity::class.java)
                                .putExtra(
                                        "TODAY_PRESSURE_CURR",
                                        todayPressureCurr.toFloat()
                                )
                                .putExtra("SELECT_DATE", DateFormatter.formatDate(selectedDate))
                )
            } else {
                //查看压力
                ViewDateActivity.startActivity(
                        mActivity,
                        ViewType.PRESSURE,
                        DateUtils.formatDay(Date())
                )
            }
        }
        //重量
        pc_weight?.setOnClickListener {
            if (UserManager.getInstance().getDeviceInfo().isBind) {
                // Passes both the current weight and the goal from the presenter; each falls back
                // to 0.0f when null.
                startActivity(
                    Intent(mActivity, LiveWeightActivity::class.java)
                        .putExtra(INTENT_CURR_WEIGHT, mPresenter?.todayWeightCurr ?: 0.0f)
                        .putExtra(
                            INTENT_CURR_WEIGHT_GOAL,
                            mPresenter?.todayWeightGoal ?: 0.0f
                        )
                        .putExtra("SELECT_DATE", DateFormatter.formatDate(selectedDate))
                )
            } else {
                //查看重量
                ViewDateActivity.startActivity(
                        mActivity,
                        ViewType.WEIGHT,
                        DateUtils.formatDay(Date())
                )
            }
        }

        // Toolbar colours and battery are applied only after all listeners are set, and the
        // permission tip is evaluated last.
        updateToolbar()
        checkPermissions()
        val userSex=UserManager.getInstance().getUserInfo().gender
        // The cycle card shows only when the women's health flag is on, first_selected_mode is "0"
        // and gender is 0. Otherwise INVISIBLE keeps its grid space empty instead of collapsing
        // it.
        if (SpHelper.getBoolean("first_womens_health_button_open", false ) && SpHelper.getString("first_selected_mode", "0") == "0"&&userSex!=null&&userSex==0) {
            pc_female_cycle.visibility = View.VISIBLE
        } else {
            pc_female_cycle.visibility = View.INVISIBLE
        }
    }


    /**
     * Decides whether the blinking permission tip shows: it is hidden only when every listed
     * runtime permission is granted, battery optimisation is ignored for this app, the
     * notification listener is enabled and Bluetooth is on. Each extra permission joins the list
     * only from the API level that defines it, so older devices are not checked for it.
     */
    private fun checkPermissions() {
        LogWriter.log("permissionStateTip: 检测权限")
        var allCoreHealth = true
        var ignoringBatteryOptimizations = true
        val list = PermissionConfig.PERMISSIONS.toMutableList()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            list.add(Manifest.permission.FOREGROUND_SERVICE)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            list.add(Manifest.permission.ANSWER_PHONE_CALLS)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            list.add(Manifest.permission.BLUETOOTH_SCAN)
        }
        // checkSelfPermission is called for every entry; a single denied one clears allCoreHealth,
        // and the loop does not stop early.
        list.forEach { permission ->
            if (ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_DENIED) {
                allCoreHealth = false
            }
        }

        //判断是否允许后台运行
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//安卓8.0才判断后台权限，其它版本默认后台权限都给了
            val packageName = mActivity.packageName
            val pm = mActivity.getSystemService(Context.POWER_SERVICE) as PowerManager
            ignoringBatteryOptimizations = pm.isIgnoringBatteryOptimizations(packageName)
        }
        //判断通知监听是否打开
        val listeners = Settings.Secure.getString(mActivity.contentResolver, "enabled_notification_listeners")
        val enabled = listeners != null && listeners.contains(DialStorage.NOTIFICATION_LISTENER_NAME)
        // getDefaultAdapter returns null on hardware without Bluetooth, which is treated as
        // Bluetooth off and keeps the tip visible.
        val adapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
        val bleEnAble = adapter?.isEnabled ?: false//蓝牙是否开启
        //获取当前的权限则取消掉权限开启窗口提示
        if (bleEnAble && allCoreHealth && ignoringBatteryOptimizations && enabled) {
            showPermissionTip(false)

        } else {
            showPermissionTip(true)
        }

    }

    /**
     * Switches the permission icon between a blinking visible state and hidden. Visible builds an
     * alpha animation from fully opaque to transparent over 800 ms that repeats forever and
     * reverses, so the icon fades out and back in. Hidden swaps in an empty AnimationSet in place
     * of the repeating one and sets GONE.
     */
    private fun showPermissionTip(visible: Boolean) {
        val animation: Animation
        if (visible) {
            animation = AlphaAnimation(1f, 0f)
            animation.duration = 800
            animation.interpolator = LinearInterpolator()
            animation.repeatCount = Animation.INFINITE
            animation.repeatMode = Animation.REVERSE
        } else {
            animation = AnimationSet(true)
            animation.cancel()
            animation.reset()
        }
        img_today_permission?.animation = animation
        if (visible) {
            img_today_permission?.visibility = View.VISIBLE
            // The click listener is set only in the visible case; it opens the permission screen
            // at its top page.
            img_today_permission?.setOnClickListener {
                startActivity(
                        Intent(context, PermissionActivity::class.java).putExtra(
                                PermissionActivity.PAGE_STR, PermissionActivity.PAGE_TOP
                        )
                )
            }
        } else {
            img_today_permission?.visibility = View.GONE
        }
    }

    /**
     * Central date change: stores the date, writes its day of month into the date bar's icon and
     * the full date into the bar, reloads through the presenter when one exists, then starts an
     * automatic refresh. That refresh runs the listener from initView, which calls viewResume,
     * syncs the device and loads again for the same date.
     */
    private fun setSelectedDate(selectedDate: Date) {
        this.selectedDate = selectedDate
        dsv_day.setIconText(
            DateUtils.getDay(
                selectedDate
            ).toString()
        )
        dsv_day?.setDayTime2(this.selectedDate)
        LogWriter.log("时间改变 切换数据源")
        if (::mPresenter.isInitialized) {
            mPresenter.loadAllData(this.selectedDate)
        }

        srl_main.autoRefresh()
    }

    //收到Event提醒，包括蓝牙刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(item: MessageEvent) {
        // Dispatches on the event type string, and each branch touches only its own cards. Metric
        // updates reload one metric for selectedDate, so a live reading appears only when the
        // selected day matches.
        when (item.type) {
            "BLUETOOTH_MESSAGE" -> {
                // Only String payloads are handled; any other data type, or an unknown connection
                // state, is ignored.
                item.data?.let { it1 ->
                    if (it1 is String) {
                        when (it1) {
                            "CONNECTION_SUCCESS" -> {
                                LogWriter.log("连接成功  ${UserManager.getInstance().getDeviceInfo()} ")
                                // On connect, autoRefresh runs viewResume, which syncs, reloads
                                // all cards and redraws the toolbar.
                                updateConnectState(true)
                                srl_main?.autoRefresh()
                            }
                            "CONNECTIONNTING" -> {
                                // While connecting, the icon shows the disconnected image and only
                                // the label changes to the connecting text; the battery view is
                                // left as it was.
                                iv_conn?.setImageResource(R.mipmap.today_disconnect)

                                tv_conn?.setText(
                                        OSportApplciation.getContext().resources.getString(
                                                R.string.device_state_connecting
                                        )
                                )
                            }
                            "CONNECTION_FAILED",
                            "CONNECTION_FAILED_RECONNECT" -> {
                                updateConnectState(false)
                            }
                        }

                    }
                }
            }
            "UPDATE_TYPE_STEP" -> {
                // Step updates carry the date of the stored data, cast directly to Date, so a
                // payload of any other type throws ClassCastException. isToday compares it with
                // the selected day, so steps stored for a day not on screen are not loaded.
                val date = item.data as Date
                if (isToday(date)) {
                    LogWriter.log("接收  数据存储")
                    mPresenter.loadStep(selectedDate)

                } else {
                    LogWriter.log("不是 数据存储")
                }

            }
            "UPDATE_TYPE_HR" -> {
                // Here isToday(Date()) asks whether the selected day is the current day, so live
                // heart rate reloads only while the user is looking at today. The same test guards
                // the temperature, blood pressure, blood oxygen, stress and weight branches below.
                if (isToday(Date())) {
                    LogWriter.log("刷新心率")
                    mPresenter.loadHeartRate(selectedDate)
                } else {
                    LogWriter.log("不是实时数据存储")
                }
            }
            "UPDATE_TYPE_TEMP" -> {
                if (isToday(Date())) {
                    LogWriter.log("刷新體溫")
                    mPresenter.loadTemp(selectedDate)
                } else {
                    LogWriter.log("不是实时数据存储")
                }
            }
            "UPDATE_TYPE_BP" -> {
                if (isToday(Date())) {
                    LogWriter.log("刷新血压")
                    mPresenter.loadBP(selectedDate)
                } else {
                    LogWriter.log("不是实时数据存储")
                }
            }
            "UPDATE_TYPE_BO" -> {
                if (isToday(Date())) {
                    LogWriter.log("刷新血氧")
                    mPresenter.loadBO(selectedDate)
                } else {
                    LogWriter.log("不是实时数据存储")
                }
            }
            "UPDATE_TYPE_PRESSURE" -> {
                if (isToday(Date())) {
                    LogWriter.log("刷新压力")
                    mPresenter.loadPressure(selectedDate)
                } else {
                    LogWriter.log("不是实时数据存储")
                }
            }
            "update_type_weight" -> {
                // This type string is lower case, unlike the other update types, so a sender must
                // use exactly this spelling for weight to reload.
                if (isToday(Date())) {
                    LogWriter.log("刷新重量")
                    mPresenter.loadWeight(selectedDate)
                } else {
                    LogWriter.log("不是实时数据存储")
                }
            }
            "UPDATE_TYPE_BATTERY" -> {
                //更新电量组件
                updateToolbar()
            }

            "TIME_REFRESH_MESSAGE" -> {
                //刷新主页数据
                setSelectedDate(Date())
            }
            "authorize_complete",
            "bluetooth_enabled_change" -> {
                // Permission and Bluetooth changes re-run the full check, so the tip appears or
                // disappears without leaving the screen.
                checkPermissions()
            }
            "event_change_unit" -> {
                // The two strings are indexed by the CURR_UNIT setting: 1 selects the second, and
                // every other value, including the default 0, selects the first. Distance and
                // sport cards get the same label.
                val units = arrayOf(
                        OSportApplciation.getContext()
                                .resources.getString(R.string.kmdistanceunit),
                        OSportApplciation.getContext()
                                .resources.getString(R.string.imdistanceunit)
                )
                val currUnit = SpHelper.getInt("CURR_UNIT", 0)

                if (currUnit == 1) {
                    pc_distance.setCenterAndBottom(units[1])
                    pc_sport.setCenterAndBottom(units[1])
                } else {
                    pc_distance.setCenterAndBottom(units[0])
                    pc_sport.setCenterAndBottom(units[0])
                }
            }
            "event_change_unit_temperature" -> {//温度单位
                val units = arrayOf(
                        OSportApplciation.getContext()
                                .resources.getString(R.string.temp_fahrenheit_unit),
                        OSportApplciation.getContext()
                                .resources.getString(R.string.temp_unit)
                )
                // Only the bottom label changes here; the number stays in the unit it was drawn
                // with until showTemp runs again.
                val currUnit = SpHelper.getInt(
                        "CURR_UNIT_TEMP",
                        0
                )
                if (currUnit == 1) {
                    pc_temp.setCenterAndBottom(units[1])
                } else {
                    pc_temp.setCenterAndBottom(units[0])
                }
            }
            "event_change_unit_format" -> {
                val cSelectedDate = selectedDate
                // Redraws the date bar with the unchanged date so a new date format takes effect;
                // no data is reloaded.
                dsv_day?.setDayTime2(cSelectedDate)
            }
            "event_change_menstrual_cycle" -> {
                LogWriter.log("不是实时数据存储=6")
                // Re-running setSelectedDate with the same date reloads every card, including the
                // cycle card's content, before its visibility is decided.
                setSelectedDate(selectedDate)
                if (SpHelper.getBoolean("first_womens_health_button_open", false ) && SpHelper.getString("first_selected_mode", "0") == "0") {
                    pc_female_cycle.visibility = View.VISIBLE
                } else {
                    pc_female_cycle.visibility = View.INVISIBLE
                }
            }
            "event_change_pregnancy" -> {
                LogWriter.log("不是实时数据存储=7")
                setSelectedDate(selectedDate)
                // Visibility here follows isOpen of the bean captured at construction.
                if (menstruationBean.isOpen) {
                    pc_female_cycle.visibility = View.VISIBLE
                } else {
                    pc_female_cycle.visibility = View.INVISIBLE
                }
            }
        }
    }


    private fun isToday(date: Date): Boolean {
        // Compares against selectedDate, not against the current day: two dates match when
        // DateFormatter.getDayStartTime gives the same value for both, so any two moments within
        // one day count as equal.
        return DateFormatter.getDayStartTime(date) == DateFormatter.getDayStartTime(selectedDate)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogWriter.log("回调到fragment")
        // Handles only request code 1 with result code 2; data is force-unwrapped, so such a
        // result without an Intent throws. The date string is parsed as yyyy-MM-dd, and a string
        // that fails to parse is dropped by the let.
        if (1 == requestCode && resultCode == 2) {
            val selectDate = data!!.getStringExtra("SELECT_DATE")
            val date = DateUtils.parseDate(selectDate, "yyyy-MM-dd")
            date?.let {
                setSelectedDate(it)
                selectedDate = date
            }
            LogWriter.log("接收到选择值 $selectDate")
        }
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * The subscription starts in onStart but ends in onDestroyView, so events still arrive while
     * the fragment is stopped, never while it has no view.
     */
    override fun onStart() {
        super.onStart()
        registerEventBus(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unRegisterEventBus(this)
    }

    override fun onDetach() {
        super.onDetach()
        // Detaching only when the presenter was assigned avoids the lateinit exception if the
        // fragment detaches before initInjector ran.
        if (::mPresenter.isInitialized) {
            mPresenter.detachView()
        }
    }

    override fun onResume() {
        super.onResume()
        // Connection state is redrawn on every resume; a connected device refreshes only the
        // toolbar, while a bound but disconnected one starts a full refresh, which also asks the
        // device manager to sync.
        updateConnectState(DeviceManager.getInstance().isConnected())
        if (DeviceManager.getInstance().isConnected()) {
            updateToolbar()
        } else {
            if (UserManager.getInstance().getDeviceInfo().isBind) {
                srl_main?.autoRefresh()
            }
        }
    }

    override fun lazyLoadData() {
    }

    override fun viewResume() {
        // Without a presenter nothing runs here, not even the toolbar update. Sync is requested
        // before loadAllData, and the load reads whatever is stored at that moment.
        if (::mPresenter.isInitialized) {
            updateConnectState(DeviceManager.getInstance().isConnected())
            DeviceManager.getInstance().sync()
            mPresenter.loadAllData(selectedDate)
            updateToolbar()
        }
    }

    private fun updateToolbar() {
        // Draws the toolbar in three blocks: battery text and icon when a battery value exists,
        // then colours from the base class's theme getters when the navigation background colour
        // is set, then icon tints when the navigation image colour is set. A block is skipped when
        // its getter returns an empty string.
        val battery =
            UserManager.getInstance().getDeviceInfo().battery
        // A null battery leaves the previous text and icon untouched.
        battery?.let {
            val batteryValue = battery
            tv_battery?.text = "$batteryValue %"

            //根据电量显示不同的图标
            val batteryIconRes = when {
                // Buckets by upper bound: 4 shows the empty icon, 5 to 19 the 20 icon, 37 the 40
                // icon, and 80 or more the full icon.
                batteryValue < 5 -> R.mipmap.battery_0
                batteryValue < 20 -> R.mipmap.battery_20
                batteryValue < 40 -> R.mipmap.battery_40
                batteryValue < 60 -> R.mipmap.battery_60
                batteryValue < 80 -> R.mipmap.battery_80
                else -> R.mipmap.battery_100
            }

            //设置电量图标
            val batteryIcon = ContextCompat.getDrawable(
                OSportApplciation.getContext(),
                batteryIconRes
            )!!
            // The drawable from getDrawable is force-unwrapped, so a missing icon resource throws;
            // this default tint may be replaced by the checks that follow.
            batteryIcon.setTint(
                ContextCompat.getColor(
                    OSportApplciation.getContext(),
                    R.color.toolbarIconColor
                )
            )
            // For one package name, a theme other than white tints the icon with the global text
            // colour, replacing the toolbar tint set just above.
            val currThemeX = ThemeColorHelper.currentPackage(OSportApplciation.getContext())
            if (getThemeColor()?.themeName!="white"){
                if (currThemeX == "com.example.alpha"){
                    batteryIcon.setTint(ColorUtils.parseColor(getglobalTextColor1()))
                }
            }
            tv_battery?.setCompoundDrawablesWithIntrinsicBounds(null, null, batteryIcon, null)
          // This tint runs after the drawable is attached, but on the same object, so for a
          // non-white theme outside dark mode the navigation image colour is the tint that applies
          // last.
          if (getnavImageColor1()!=""){
              if (getThemeColor()?.themeName!="white"&&!isDarkTheme){
                  batteryIcon.setTint(ColorUtils.parseColor(getnavImageColor1()))
              }
          }
        }
        if (getNavBackColor1() != "") {
            // Covers every case except a white theme in dark mode. The next check handles that
            // case, apart from one package name, for which these colours stay as they were.
            if ((getThemeColor()?.themeName!="white") || !isDarkTheme) {
                rv_toolbar?.apply {
                    val color = getNavBackColor1()
                    // An empty colour falls back to white; Color.parseColor throws on a non-empty
                    // string it cannot read.
                    setBackgroundColor(if (TextUtils.isEmpty(color)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(color))
                }
                tv_conn?.apply {
                    val color = getnavTextColor1()
                    setTextColor(if (TextUtils.isEmpty(color)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(color))
                }
                tv_battery?.apply {
                    val color = getnavTextColor1()
                    setTextColor(if (TextUtils.isEmpty(color)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(color))
                }
            }
            val currTheme = ThemeColorHelper.currentPackage(OSportApplciation.getContext())
            if (getThemeColor()?.themeName=="white"&&isDarkTheme&&currTheme!="com.example.beta"){
                tv_conn?.setTextColor(ColorUtils.parseColor(getnavTextColor1()))
                rv_toolbar?.setBackgroundColor(ColorUtils.parseColor(getNavBackColor1()))
                tv_battery?.setTextColor(ColorUtils.parseColor(getnavTextColor1()))
            }
            rl_weeklys?.setBackgroundColor(ColorUtils.parseColor(getLightWhiteBackColor1()))
            (dsv_day?.findViewById<View>(R.id.tv_date_switch_today) as ThemeTextView?)?.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            (dsv_day?.findViewById<View>(R.id.tv_date_switch_time) as ThemeTextView?)?.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            (dsv_day?.findViewById<View>(R.id.tv_day) as ThemeTextView?)?.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            // The first background colour goes to the scroll layout and header first; the branch
            // below then decides how the background view gets its colour.
            srl_main?.setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
            srl_header_today?.setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
            //渐变色背景
            if (getBackGroundColorLists()?.size==2){
                var  colors = IntArray(2)
                colors[0] = ColorUtils.parseColor(getBackGroundColorLists()?.get(0))
                colors[1] =  ColorUtils.parseColor(getBackGroundColorLists()?.get(1))
                var  drawable =  GradientDrawable( GradientDrawable.Orientation.LEFT_RIGHT, colors)
                sv_bg?.setBackground(drawable)
            }else{
                //纯色替换
                srl_main?.setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
                sv_bg?.setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
                srl_header_today?.setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
            }
        }
        if (getnavImageColor1() != "") {
            // Icon tints apply only to themes other than white; the calendar icon uses the same
            // colour rule with the empty test inverted, which gives the same result.
            if (getThemeColor()?.themeName!="white"){
                iv_weeklys?.apply {
                    val color = getnavImageColor1()
                    setColorFilter(if (TextUtils.isEmpty(color)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(color))
                }
                iv_share?.apply {
                    val color = getnavImageColor1()
                    setColorFilter(if (TextUtils.isEmpty(color)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(color))
                }
                (dsv_day?.findViewById<View>(R.id.img_date_previous) as CircleImageView?)?.apply {
                    val color = getnavImageColor1()
                    setColorFilter(if (TextUtils.isEmpty(color)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(color))
                }
                (dsv_day?.findViewById<View>(R.id.img_date_next) as CircleImageView?)?.apply {
                    val color = getnavImageColor1()
                    setColorFilter(if (TextUtils.isEmpty(color)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(color))
                }
                (dsv_day?.findViewById<View>(R.id.iv_candler) as ImageView?)?.apply {
                    val color = getnavImageColor1()
                    setColorFilter(if (!TextUtils.isEmpty(color)) Color.parseColor(color) else ContextCompat.getColor(OSportApplciation.getContext(), R.color.white))
                }
            }

        }
    }


    /**
     * 检测连接状态
     * @param isConnState Boolean
     */
    private fun updateConnectState(isConnState: Boolean) {
        LogWriter.log("setConnectState  $isConnState")
        // Everything keys off whether a device is bound: unbound always shows the not-connected
        // text and the disconnected image and hides the battery, whatever isConnState says.
        val currBean = UserManager.getInstance().getDeviceInfo()
        if (currBean.isBind) {
            tv_conn?.apply { text = currBean.bleName }
            tv_battery?.apply { visibility = View.VISIBLE }
            if (isConnState) {
                // The weekly report icon is shown only while connected and only outside the two
                // listed package names; while disconnected it keeps its previous visibility.
                val isBrandApp = when (ThemeColorHelper.currentPackage(OSportApplciation.getContext())) {
                    "com.example.beta", "com.example.alpha" -> true
                    else -> false
                }
                if (!isBrandApp) {
                    iv_weeklys?.visibility = View.VISIBLE
                } else {
                    iv_weeklys?.visibility = View.GONE
                }
                iv_conn?.apply { setImageResource(R.mipmap.today_connect) }
            } else {
                iv_conn?.apply { setImageResource(R.mipmap.today_disconnect) }
            }

        } else {
            tv_conn?.apply {
                text = OSportApplciation.getContext()
                        .resources.getString(R.string.device_state_not_conn)
            }
            iv_conn?.apply { setImageResource(R.mipmap.today_disconnect) }
            tv_battery?.apply { visibility = View.GONE }
        }
    }

    /**
     * Runs on the UI thread through runOnUiThread, so the presenter may call it from any thread; a
     * null bean or a detached fragment leaves the ring as it was. The percent is steps over goal
     * times 100, so 7,500 of 10,000 gives 75; a goal of 0 makes the float division give Infinity,
     * or NaN with 0 steps.
     */
    override fun showStep(bean: StepBean?) {
        bean?.let {  data ->
            activity?.runOnUiThread {
                val value = data.step.toFloat()

                // Pattern "0" prints the step count with no decimal places.
                val centerStr = DecimalFormat("0").format(value.toDouble())
                pc_step?.setPercent(value / stepGoal * 100)
                pc_step?.setCenterStr(centerStr)
            }
        }
    }

    /**
     * The card is made visible even for a null bean; a reading of 0 shows an empty centre instead
     * of "0". average and max do not affect the ring.
     */
    override fun showHeartRate(bean: HeartRateBean?, average: Int, max: Int) {
        pc_heart?.apply {
            if (visibility == View.INVISIBLE) {
                visibility = View.VISIBLE
            }
        }

        bean?.let { data ->
            activity?.runOnUiThread {
                val heartRate = data.heartrate
                pc_heart?.setCenterStr(if (heartRate == 0) "" else "$heartRate")
            }
        }
    }

    /**
     * Builds the centre text from minutes: 450 splits into 7 and 30 and shows "7h 30m", 120 shows
     * "2h", 45 shows "45m" and 0 keeps "0h 0m". A null total leaves the text unchanged even though
     * the card is shown.
     */
    override fun showSleep(totalMinutes: Int?, deepMinutes: Int?, lightMinutes: Int?) {
        pc_sleep?.visibility = View.VISIBLE

        totalMinutes?.let { data ->
            activity?.runOnUiThread {
                val duration: Int = data
                val h = duration / 60
                val m = duration % 60
                var curSleep: String = "0h 0m"
                if (h > 0) {
                    curSleep = "${h}h"
                }
                if (m > 0) {
                    if (h == 0) {
                        curSleep = "${m}m"
                    } else {
                        curSleep = "${curSleep} ${m}m"
                    }

                }
                pc_sleep?.setCenterStr(curSleep)
            }
        }
    }

    override fun showSport(sport: SportBean?) {
        // A null sport resets the card to 0 and "00:00" without storing anything, so sportBean
        // keeps the previous session for the click handler.
        if (sport == null) {
            pc_sport.apply {
                setPercent(0f)
                setCenterAndBottomStr("0", "00:00")
            }
        } else {
            pc_sport.apply { visibility = View.VISIBLE }
            // DecimalFormatSymbols for Locale.US with '.' forces a dot separator whatever the
            // device locale, so 3.456 prints as "3.46".
            var centerStr = DecimalFormat("0.00").apply {
                decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
            }.format(sport.distance.toDouble())

            // Models in this list show calories instead of distance in the centre; every other
            // model, including 23, keeps distance.
            val isCalories = when (sport.model) {
                6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 22, 16, 17, 18, 19, 20, 21, 27, 28, 29, 30, 31 -> true
                else -> false
            }
            if (isCalories) {
                centerStr = DecimalFormat("0.00").apply {
                    decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
                }.format(sport.calories.toDouble())
            }
            // The Long sportTime is cut to Int with toInt(), which wraps for values above
            // 2,147,483,647.
            val sportTime: String = DateUtils.formatDuration(sport.sportTime.toInt())

            sportBean=sport
            pc_sport.setCenterAndBottomStr(centerStr, sportTime)
            LogWriter.log("model  ${sport.model}")
            // Each known model sets its own icon and colour; an unknown model only logs, so the
            // card keeps the icon and colour it had before.
            when (sport.model) {
                1 -> {
                    val color = mActivity.resources.getColor(R.color.colorSportWalk)
                    pc_sport.setIconAndColor(R.mipmap.sport_walking, color)
                }
                2 -> {
                    pc_sport.setIconAndColor(R.mipmap.sport_running, mActivity.resources.getColor(R.color.colorSportRun))
                }
                3 -> {
                    pc_sport.setIconAndColor(R.mipmap.sport_runindoor, mActivity.resources.getColor(R.color.colorSportRunInDoor))
                }
                4 -> {
                    pc_sport.setIconAndColor(R.mipmap.sport_hiking, mActivity.resources.getColor(R.color.colorSportHiking))
                }
                5 -> {
                    pc_sport.setIconAndColor(R.mipmap.sport_running, mActivity.resources.getColor(R.color.colorSportRun))
                }
                6 -> {
                    pc_sport.setIconAndColor(R.mipmap.sport_cycling, mActivity.resources.getColor(R.color.colorSportCyc))
                }
                7 -> {
                    pc_sport.setIconAndColor(R.mipmap.sport_swimming, mActivity.resources.getColor(R.color.colorSportSwim))
                }
                8 -> {
                    pc_sport.setIconAndColor(R.mipmap.sport_badminton_small, mActivity.resources.getColor(R.color.colorSportWalk))
                }
                9 -> {
                    pc_sport.setIconAndColor(R.mipmap.sport_baseball_small, mActivity.resources.getColor(R.color.colorSportHiking))
                }
                10 -> {
                    pc_sport.setIconAndColor(R.mipmap.sport_basketball_small, mActivity.resources.getColor(R.color.colorSportRunInDoor))
                }
                11 -> {
                    pc_sport.setIconAndColor(R.mipmap.sport_football_small, mActivity.resources.getColor(R.color.colorSportHiking))
                }
                12 -> {
                    pc_sport.setIconAndColor(R.mipmap.sport_skipping_small, mActivity.resources.getColor(R.color.colorSportWalk))
                }
                13 -> {
                    pc_sport.setIconAndColor(R.mipmap.sport_tabletennis_small, mActivity.resources.getColor(R.color.colorSportSwim))
                }
                14 -> {
                    pc_sport.setIconAndColor(R.mipmap.sport_volleyball_small, mActivity.resources.getColor(R.color.colorSportWalk))
                }
                15 -> {
                    pc_sport.setIconAndColor(R.mipmap.sport_yoga_small, mActivity.resources.getColor(R.color.colorSportSwim))
                }
                16 -> {
                    pc_sport.setIconAndColor(R.mipmap.sport_type_tennis, mActivity.resources.getColor(R.color.colorSportRunInDoor))
                }
                17 -> {
                    //划船
                    pc_sport.setIconAndColor(R.mipmap.sport_rower_small, mActivity.resources.getColor(R.color.colorSportSwim))
                }
                18 -> {
                    //椭圆机
                    pc_sport.setIconAndColor(R.mipmap.sport_elliptical_small, mActivity.resources.getColor(R.color.colorSportSwim))
                }
                19 -> {
                    //登山机
                    pc_sport.setIconAndColor(R.mipmap.sport_stair_climber_small, mActivity.resources.getColor(R.color.colorSportRunInDoor))
                }
                20 -> {
                    pc_sport.setIconAndColor(R.mipmap.sport_workout_small, mActivity.resources.getColor(R.color.colorSportRunInDoor))
                }
                21 -> {
                    //高尔夫
                    pc_sport.setIconAndColor(R.mipmap.sport_golf_small, mActivity.resources.getColor(R.color.colorSportHiking))
                }
                22 -> {
                    pc_sport.setIconAndColor(R.mipmap.sport_gym_small, mActivity.resources.getColor(R.color.colorSportRun))
                }
                27 -> {
                    //动感单车
                    pc_sport.setIconAndColor(R.mipmap.sport_spinning_small, mActivity.resources.getColor(R.color.colorSportSwim))
                }
                28 -> {
                    //普拉提
                    pc_sport.setIconAndColor(R.mipmap.sport_pilates_small, mActivity.resources.getColor(R.color.colorSportSwim))
                }
                29 -> {
                    //有氧运动
                    pc_sport.setIconAndColor(R.mipmap.sport_aerobic_exercises_small, mActivity.resources.getColor(R.color.colorSportHiking))
                }
                30 -> {
                    //拳击
                    pc_sport.setIconAndColor(R.mipmap.sport_boxing_small, mActivity.resources.getColor(R.color.colorSportRunInDoor))
                }
                31 -> {
                    //滑冰
                    pc_sport.setIconAndColor(R.mipmap.sport_skating_small, mActivity.resources.getColor(R.color.colorSportSwim))
                }
                23 -> {
                    //板球
                    pc_sport.setIconAndColor(R.mipmap.sport_criket_small, mActivity.resources.getColor(R.color.colorSportRun))
                }
                else -> {
                    LogWriter.log("未知运动  ${sport.model}")
                }
            }

        }
    }

    /**
     * A reading of exactly 0.0 hides the card and returns. Fahrenheit is used when CURR_UNIT_TEMP
     * is 1, so 36.5 becomes 36.5 × 1.8 + 32 = 97.7. setCenterFloat gets the converted number,
     * while the colour bands always test the stored Celsius value.
     */
    override fun showTemp(temp: TempBean, min: Float, max: Float) {
        if (temp.temp == 0.0f) {
            pc_temp?.apply { visibility = View.INVISIBLE }
            return
        }

        LogWriter.log("showTemp $temp")
        pc_temp?.apply {
            if (visibility == View.INVISIBLE) {
                visibility = View.VISIBLE
            }
        }
        var temperature: Float = temp.temp
        val isTempFahrenheit: Int = SpHelper.getInt(
                "CURR_UNIT_TEMP",
                0
        )
        if (isTempFahrenheit == 1) {
            temperature = temperature * 1.8f + 32
            pc_temp?.apply {
                val value = NumberUtil.format(temperature, "0.0").toString()
                val unit = OSportApplciation.getContext().resources.getString(R.string.temp_fahrenheit_unit)
                setCenterAndBottomStr(value, unit)
            }
        } else {
            pc_temp?.apply {
                val value = NumberUtil.format(temperature, "0.0").toString()
                val unit = OSportApplciation.getContext().resources.getString(R.string.temp_unit)
                setCenterAndBottomStr(value, unit)
            }
        }
        pc_temp?.setCenterFloat(temperature)

        when {
            // Colour bands on Celsius: below 35 is blue, and from 35 up to but not including 37.1
            // is green. Everything else is red.
            temp.temp < 35f -> {
                pc_temp?.setDefaultColor(
                        ContextCompat.getColor(
                                OSportApplciation.getContext(),
                                R.color.colorLblue
                        )
                )
            }
            temp.temp >= 35f && temp.temp < 37.1 -> {
                pc_temp?.setDefaultColor(
                        ContextCompat.getColor(
                                OSportApplciation.getContext(),
                                R.color.distance_deep_green
                        )
                )
            }
            else -> {
                pc_temp?.setDefaultColor(
                        ContextCompat.getColor(
                                OSportApplciation.getContext(),
                                R.color.colorBred
                        )
                )
            }
        }

    }

    override fun showBP(curr: BPBean, systolic: Int, diastolic: Int) {
        if (curr.sbp == 0) {
            pc_bp?.apply { visibility = View.INVISIBLE }
            return
        }

        LogWriter.log("圆形视图 showBP")
        // Written as systolic/diastolic, such as "120/80"; only a systolic of 0 hides the card, so
        // a diastolic of 0 still shows.
        pc_bp.setCenterStr("${curr.sbp}/${curr.dbp}")
        var endColorId = 0
        var startColorId = 0


        // Bands are inclusive ranges: a diastolic of 85 falls in 70..89 and picks yellow, and 95
        // reaches the else branch.
        when (curr.dbp) {
            in Int.MIN_VALUE..9 -> {
                endColorId = R.color.colorLgray
            }
            in 10..29 -> {
                endColorId = R.color.colorViolet
            }
            in 30..39 -> {
                endColorId = R.color.colorQblue
            }
            in 40..69 -> {
                endColorId = R.color.colorQgreen
            }
            in 70..89 -> {
                endColorId = R.color.colorLyellow
            }
            else -> {
                // The else branch covers diastolic values of 90 and above, which get red.
                if (curr.dbp >= 90) {
                    endColorId = R.color.colorBred
                } else {
                    endColorId = R.color.colorViolet
                }
            }
        }
        when (curr.sbp) {
            in Int.MIN_VALUE..9 -> {
                startColorId = R.color.colorLgray
            }
            in 10..29 -> {
                startColorId = R.color.colorViolet
            }
            in 30..39 -> {
                startColorId = R.color.colorQblue
            }
            in 40..69 -> {
                startColorId = R.color.colorQgreen
            }
            in 70..89 -> {
                startColorId = R.color.colorLyellow
            }
            else -> {
                startColorId = R.color.colorBred
            }
        }
        // The colour derived from the diastolic value becomes the start colour and the systolic
        // one the end colour. For 120/80, diastolic 80 gives yellow at the start and systolic 120
        // gives red at the end.
        pc_bp.apply {
            //起点颜色
            setStartColor(
                    ContextCompat.getColor(
                            OSportApplciation.getContext(),
                            endColorId
                    )
            )
            //终点颜色
            setEndColor(
                    ContextCompat.getColor(
                            OSportApplciation.getContext(),
                            startColorId
                    )
            )
        }

    }

    /**
     * There is no hide on zero here, so a 0 reading shows "0%" in red. Bands: 34 and below red, 35
     * to 70 yellow, above 70 green, so 97 shows green.
     */
    override fun showBO(bean: BOBean, current: Int, average: Int) {
        LogWriter.log("圆形视图 showBO")
        pc_bo?.setCenterStr("${bean.bloodOxygen}%")
        val colors = when {
            bean.bloodOxygen <= 34 -> R.color.colorBred
            bean.bloodOxygen in 35..70 -> R.color.colorLyellow
            else-> R.color.distance_deep_green
        }
        pc_bo?.setDefaultColor(ContextCompat.getColor(OSportApplciation.getContext(), colors))
    }

    override fun showPressure(bean: FreshPressureBean, todayBPCurr: Int) {
        // The value is stored before the zero check, so the stress click sends the latest number
        // even when the card is hidden.
        todayPressureCurr = todayBPCurr
        if (bean.pressureValue == 0) {
            pc_pressure?.apply { visibility = View.INVISIBLE }
            return
        }
        LogWriter.log("圆形视图 showpressure$todayBPCurr")
        // The centre shows the value passed in, while the band below is chosen from
        // bean.pressureValue: 45 reads normal and 80 or more reads high. relaxId holds a resolved
        // colour, not a resource id, and becomes the ring's start colour.
        pc_pressure.setCenterStr("$todayBPCurr")
        val bold = ResourceHelper.getColor(R.color.blue_heart_color)
        var relaxId = 0
        when {
            bean.pressureValue < 30 -> {
                relaxId = ResourceHelper.getColor(R.color.scale_relax)
                pc_pressure.setCenterAndBottom(ResourceHelper.getString(R.string.stress_relax))
            }
            bean.pressureValue < 60 -> {
                relaxId = ResourceHelper.getColor(R.color.scale_nomal)
                pc_pressure.setCenterAndBottom(ResourceHelper.getString(R.string.stress_normal))
            }
            bean.pressureValue < 80 -> {
                relaxId = ResourceHelper.getColor(R.color.scale_medium)
                pc_pressure.setCenterAndBottom(ResourceHelper.getString(R.string.stress_medium))
            }
            else -> {
                relaxId = ResourceHelper.getColor(R.color.scale_high)
                pc_pressure.setCenterAndBottom(ResourceHelper.getString(R.string.stress_high))
            }
        }

        pc_pressure.setStartColor(relaxId)

    }

    override fun showWeight(bean: WeightBean, todayWeightCurr: Float) {
        // A bean with year 0 counts as no record and hides the card. CURR_UNIT_WEIGHT picks the
        // display: 0 for kilograms, 2 for stones, any other value for pounds.
        if (bean.year == 0) {
            pc_weight?.apply { visibility = View.INVISIBLE }
            return
        }

        val currUnit = SpHelper.getInt(
                "CURR_UNIT_WEIGHT",
                0
        )
        when (currUnit) {
            0 -> {
                pc_weight.setCenterStr("${NumberUtil.format(todayWeightCurr, "0.0")}")
                pc_weight.setCenterAndBottom(OSportApplciation.getContext().resources.getString(R.string.kg))
            }
            2 -> {
                // Kilograms to pounds: 70 kg × 2.2046225 ≈ 154.32 lb, and the remainder modulo 14
                // is what is left over after whole stones.
                val pounds: Float = todayWeightCurr * 2.2046225f
                val buckleCount = pounds % 14
                // The string round trip leaves the float value as it was, so this only tests
                // whether the leftover pounds lie below ±9.5. In that case they are shown as a
                // single tenths digit after the stone count. Example: 11 st 0.32 lb gives 0.032 +
                // 11, formatted as "11.0".
                if (!(buckleCount.toString().toFloat() >= 9.5f || buckleCount.toString().toFloat() <= -9.5f)) {
                    val stones =
                            NumberUtil.format(buckleCount / 10 + (pounds - buckleCount) / 14, "0.0")
                    pc_weight.setCenterStr(stones.toString())
                } else {
                    // Leftover pounds from 9.5 up to 14 are shown as two digits after the stone
                    // count, divided by 100. Example: 12.5 lb over 10 stones gives 10.125,
                    // formatted as "10.13".
                    val stones = (buckleCount / 100 + (pounds - buckleCount) / 14)
                    // A leftover between 9.5 and 11 lb is always written as ".10" after the whole
                    // stones. The fraction is not formatted in that case.
                    if(buckleCount < 11){
                        pc_weight.setCenterStr(
                                "${(stones).toInt().toString() + ".10"}"
                        )
                    }else{
                        val rounded =  NumberUtil.format(stones, "0.00")
                        pc_weight.setCenterStr(
                                rounded.toString()
                        )
                    }

                    // More than 13 leftover pounds replaces the text set just above with the next
                    // whole stone: 10 st 13.2 lb first shows "10.13" and then "11.0".
                    if (buckleCount > 13) {
                        //四舍五入
                        pc_weight.setCenterStr(
                                "${ (((pounds - buckleCount) / 14).toInt() + 1).toString() + ".0"}"
                        )
                    }
                }
                pc_weight.setCenterAndBottom("st")
            }
            else ->{
                // Pounds come from the factor 0.45359236 kg per pound, so 70 kg shows "154.3".
                pc_weight.setCenterStr("${NumberUtil.format(todayWeightCurr / 0.45359236f, "0.0")}")
                pc_weight.setCenterAndBottom(OSportApplciation.getContext().resources.getString(R.string.lb))
            }
        }


    }

    /**
     * Resets the card to the general women's health title and icon first, so an empty list, or a
     * first value the when does not match, leaves that default. The first element is compared with
     * equals against Int values 1 to 6, so the same number boxed as another type, such as Long,
     * also keeps the default.
     */
    override fun showFemaleCycle(bean: List<Any?>) {
        val TITLE_STR = ResourceHelper.getString(
                R.string.home_physiological_navtitle
        )
        val TITLE_FERTILITY_WINDOWS_STR = ResourceHelper.getString(
                R.string.womensHealth_setting_fertilePeriodTitle
        )
        val TITLE_FEMALE_BETTER_STR = ResourceHelper.getString(
                R.string.home_physiological_ovulation
        )
        val WOMENS_HEALTH_STR = ResourceHelper.getString(
                R.string.settings_womensHealth
        )
        ResourceHelper.getString(R.string.settings_womensHealth)
        ResourceHelper.getString(R.string.settings_womensHealth)

        pc_female_cycle?.apply {
            setCenterStr(WOMENS_HEALTH_STR)
            setIconAndColor(R.mipmap.settings_women, ResourceHelper.getColor(R.color.calories_light_red))
            setCenterAndBottomStr(WOMENS_HEALTH_STR, "")
        }
        if (bean.isNotEmpty()) {
            when (bean[0]) {
                1 -> {
                    pc_female_cycle?.setCenterAndBottomStr(TITLE_STR, "")
                    pc_female_cycle?.setIconAndColor(
                            R.mipmap.women_menstrual_day,
                            ResourceHelper.getColor(R.color.calories_light_red)
                    )
                    ResourceHelper.getString(R.string.womensHealth_menstruation)
                }
                2 -> {
                    pc_female_cycle?.setCenterStr(TITLE_FERTILITY_WINDOWS_STR)
                    pc_female_cycle?.setIconAndColor(
                            R.mipmap.homepage_fertile,
                            ResourceHelper.getColor(R.color.calories_light_red)
                    )
                    pc_female_cycle?.setCenterAndBottomStr(TITLE_FERTILITY_WINDOWS_STR, "")
                }
                3 -> {
                    pc_female_cycle?.setCenterStr(TITLE_FEMALE_BETTER_STR)
                    pc_female_cycle?.setIconAndColor(
                            R.mipmap.women_ovulation,
                            ResourceHelper.getColor(R.color.calories_light_red)
                    )
                    pc_female_cycle?.setCenterAndBottomStr(TITLE_FEMALE_BETTER_STR, "")
                }
                4, 5, 6 -> {
                    pc_female_cycle?.setCenterAndBottomStr(WOMENS_HEALTH_STR, "")
                    pc_female_cycle?.setIconAndColor(
                            R.mipmap.settings_women,
                            ResourceHelper.getColor(R.color.calories_light_red)
                    )
                }
            }
        }

    }

    /**
     * Shows or hides one card by numeric id; ids other than 1, 2, 5, 8, 9, 16 and 17 only log.
     * Heart, sleep and temperature hide with INVISIBLE and keep their space, while blood pressure,
     * blood oxygen, stress and weight use GONE and collapse it.
     */
    override fun setItemVisible(id: Int, isVisible: Boolean) {
        when (id) {
            1 -> {
                if (isVisible) {
                    pc_heart?.apply {
                        visibility = View.VISIBLE
                    }
                    val macAddress = UserManager.getInstance().getDeviceInfo().bleAddress

                    // When the heart card is shown, history heart-rate records for the bound
                    // device address and the selected year, month and day are read from Realm in
                    // ascending date order and handed to the presenter on the UI thread.
                    val results = HeartRateBean().querySorted("date", Sort.ASCENDING) {
                        equalTo("macAddress", macAddress)
                        equalTo("year", DateUtils.getYear(selectedDate))
                        equalTo("month", DateUtils.getMonth(selectedDate))
                        equalTo("day", DateUtils.getDay(selectedDate))
                        equalTo("isHistory", true)
                    }
                    activity?.runOnUiThread{
                        mPresenter.showHeartRate(results)
                    }

                } else {
                    pc_heart?.apply {
                        visibility =View.INVISIBLE
                    }
                }
            }
            2 -> {
                if (isVisible) {
                    pc_sleep?.apply {
                        visibility = View.VISIBLE
                    }
                } else {
                    pc_sleep?.apply { visibility = View.INVISIBLE  }
                }
            }
            5 -> {
                if (isVisible) {
                    pc_temp?.apply {
                        visibility = View.VISIBLE
                    }
                } else {
                    pc_temp?.apply { visibility = View.INVISIBLE }
                }
            }
            8 -> {
                if (isVisible) {
                    pc_bp?.apply { visibility = View.VISIBLE }
                } else {
                    pc_bp?.apply { visibility = View.GONE }
                }
            }
            9 -> {
                if (isVisible) {
                    pc_bo?.apply { visibility = View.VISIBLE }
                } else {
                    pc_bo?.apply { visibility = View.GONE }
                }
            }
            16 -> {
                if (isVisible) {
                    pc_pressure?.apply { visibility = View.VISIBLE }
                } else {
                    pc_pressure?.apply { visibility = View.GONE }
                }
            }
            17 -> {
                if (isVisible) {
                    pc_weight?.apply {
                        visibility = View.VISIBLE
                    }
                } else {
                    pc_weight?.apply {
                        visibility = View.GONE
                    }
                }
            }
            else -> {
                LogWriter.log("未知item")
            }
        }
    }

    override fun showHistory(data: List<TodayCardItem>) {
    }

    override fun showECG(bean: ECGBean?) {
    }


    companion object {
        const val UNSET_VALUE = 0
    }

    /**
     * Creates the presenter and attaches this view. Until this runs, the isInitialized guards skip
     * loads, and the click handlers that read mPresenter need it to be assigned.
     */
    override fun initInjector() {
        mPresenter = IcTodayPresenterImpl()
        mPresenter.attachView(this)
    }

}
