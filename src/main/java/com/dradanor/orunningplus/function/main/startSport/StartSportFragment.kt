/*
 * Drives the workout start screen, which has two parts: a sport-model picker with a GPS start
 * button and this month's distances, and a four-week running plan with progress and phone-calendar
 * reminders. initView saves the model list, builds the picker from SportTypeBean items in
 * dateList, and wires every click. It then calls refreshSportModel, which reads SportBean records
 * from Realm for currentModel and fills the distance texts. countPlanProgress walks the plan's
 * days to set the weekly totals, planContent and progressPercent, then hands off to
 * updatePlanView. addCalendarReminders and deleteCalendarReminders reuse the same start time,
 * weekday bit flags and planContent, so countPlanProgress should run before reminders are added.
 * Event-bus handlers switch the plan layouts, re-render after a unit change and show GPS satellite
 * strength.
 */
package com.dradanor.orunningplus.function.main.startSport

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradanor.orunningplus.config.PermissionConfig
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.CalendarHelper
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.orunningplus.utils.ColorStateListUtils
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.bean.SportTypeBean
import com.dradanor.orunningplus.view.CommonDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import com.vicpin.krealmextensions.query
import com.vicpin.krealmextensions.querySorted
import io.realm.Sort
import kotlinx.android.synthetic.main.fragment_start_sport.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import com.dradanor.common.utils.DateFormatter
import com.dradanor.orunningplus.utils.ThemeColorHelper
import com.dradanor.orunningplus.config.DialStorage
import com.dradanor.orunningplus.function.plan.InitializeRunningActivity
import com.dradanor.orunningplus.function.plan.IntroductoryRunningPlanActivity
import com.dradanor.orunningplus.function.web.WebViewActivity
import com.dradanor.orunningplus.function.connect.ConnectActivity

/**
 * Holds state shared by several paths. currentModel decides which SportBean records
 * refreshSportModel and loadSportRecord sum. planContent and targetCount, set by
 * countPlanProgress, feed the plan card, the sync prompt text and the calendar event descriptions.
 */
class StartSportFragment :
    BaseFragment() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Distance of the last record with deviceType 1 for the current model, shown as the "last
     * time" figure. refreshSportModel sets it back to 0.0 when the month total for the model is
     * zero.
     */
    private var lastDistance: Double = 0.0
    /**
     * Model 100 selects the plan layouts in refreshSportModel, and 1 to 6 select a sport label.
     * The stored value only lasts until initView, which sets this to 1 before anything reads it.
     */
    private var currentModel = SpHelper.getInt("SPORT_CURR_MODEL", 100)
    /**
     * Null until initView creates it, which is why onActivityResult calls notifyDataSetChanged
     * through a safe call.
     */
    private var sportAdapter: SelectSportAdapter? = null
    /**
     * Read once when the fragment is built, so a theme switch while the fragment lives does not
     * change the colour choices in applyThemeColors.
     */
    private val isThemeEnabled = ThemeManager.getInstance().isNightTheme()
    /**
     * Read once at construction. Together with isThemeEnabled it decides whether applyThemeColors
     * recolours the header texts.
     */
    val isNight = SpHelper.getBoolean("IS_NIGHT", false)
    /**
     * Compared in applyThemeColors against one package name to choose the background colour of
     * iv_bgks under the black theme.
     */
    val appPackage = ThemeColorHelper.currentPackage(
        OSportApplciation.getContext())
    /**
     * A getter, not a stored value, so every read picks up the latest "CURR_UNIT" preference: 0 is
     * kilometres and 1 is imperial. It indexes unitNames, so any stored value other than 0 or 1
     * would throw ArrayIndexOutOfBounds there.
     */
    private val unitIndex get() = SpHelper.getInt("CURR_UNIT", 0)
    /**
     * Index 0 is the kilometre label and index 1 the imperial label, in step with unitIndex.
     */
    private val unitNames = arrayOf(
        OSportApplciation.getContext().resources.getString(R.string.kmdistanceunit),
        OSportApplciation.getContext().resources.getString(R.string.imdistanceunit)
    )
    /**
     * Starts as the generic beginner text. countPlanProgress replaces it with the text for the
     * weekly goal before initView copies it into tv_plan_beginner_content2, and the same string
     * becomes the calendar event description.
     */
    private  var     planContent = OSportApplciation.getContext().resources.getString(R.string.plan_beginner_content)
    /**
     * Read once at construction and used by countPlanProgress to pick the target. 0 gives 1 km, 1
     * gives 3 km, and any other value gives 5 km.
     */
    private var weeklyKmGoal = SpHelper.getInt("select_weeks_km_goals", 0)
    /**
     * Parsed at construction, before initView overwrites "SPORT_MODEL". So the first picker build
     * uses whatever list was stored earlier, falling back to "1:2:6:4:5". A piece that is not a
     * number makes toInt throw here.
     */
    private val sportModels: List<Int> = SpHelper.getString("SPORT_MODEL", "1:2:6:4:5").split(":").map { it.toInt() }

    /**
     * Sum of distances on completed plan days. In imperial mode countPlanProgress converts it to
     * miles before display.
     */
    private var weekDistance = 0f
    /**
     * Summed sport time of completed plan days. The display shows it divided by 60 using integer
     * division.
     */
    private var weekSportTime = 0
    private var weekCalories = 0f
    /**
     * Number of weekdays switched on in the "select_weeks_date" bit flags, from 0 to 7. Together
     * with the four plan weeks it forms the denominator of the progress percentage.
     */
    private var enabledDayCount = 0
    /**
     * Kilometre target a day's runs must exceed: 1, 3 or 5. It is set on every countPlanProgress
     * pass, so it is never zero afterwards.
     */
    private var targetCount = 0
    /**
     * Count of plan days whose total distance beat targetCount. It is reset at the start of every
     * countPlanProgress.
     */
    private var completedCount = 0
    /**
     * Whole-number percentage written by countPlanProgress and appended to the day text by
     * updatePlanView. It keeps its previous value until the next count.
     */
    private var progressPercent = 0


    override fun onDestroy(){
        super.onDestroy()

    }

    /**
     * Undoes the registration made in initView. Both handlers below touch synthetic views, which
     * no longer exist once the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unRegisterEventBus(this)
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_start_sport
    }

    override fun initInjector() {
    }


    /**
     * Runs once per view creation. It forces the walk model, writes the model list, registers for
     * events, applies theme colours, wires every click, builds the picker, and finally counts the
     * plan progress.
     */
    override fun initView() {
        // Overrides the value read from "SPORT_CURR_MODEL", so the screen opens on walking and the
        // picker highlights model 1.
        currentModel = 1
        iv_add_sport_old.visibility = View.VISIBLE
        iv_add_sport.visibility = View.INVISIBLE

        // Model 5 is absent here, so the next read of "SPORT_MODEL" (onActivityResult, or the next
        // construction of sportModels) gives 1, 2, 6 and 4.
        val models = "1:2:6:4"
        SpHelper.put("SPORT_MODEL", models)
        registerEventBus(this)
        applyThemeColors()
        // Request code 1 is the one onActivityResult matches to rebuild the picker after the
        // manage screen closes.
        iv_add_sport_old.setOnClickListener { startActivityForResult(Intent(mActivity, ManagerSportActivity::class.java), 1) }

        // Opens the GPS session only when fine location is already granted, and passes the
        // selected model as the "model" extra. Otherwise it shows the explanation dialog, and the
        // user has to tap again after granting.
        cd_go.setOnClickListener { if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) startActivity(Intent(mActivity, GpsSportActivity::class.java).putExtra("model", currentModel)) else showLocationDialog() }

        // Each tap opens a plain screen, with no result expected back.
        ttv_total.setOnClickListener { startTo(SportHistoryActivity::class.java) }

        iv_goal.setOnClickListener { startTo(SportSettingActivity::class.java) }

        iv_settings.setOnClickListener { startTo(SportSettingActivity::class.java) }

        ttv_conn.setOnClickListener { startTo(ConnectActivity::class.java) }
        // TodayDataType tells InitializeRunningActivity which entry was tapped: 0 here for the 1
        // km card, 1 for the 3 km card, and 2 for the plan entries below.
        rl_beginner_title_1km.setOnClickListener {
            startActivity(Intent(mActivity, InitializeRunningActivity::class.java).putExtra("TodayDataType", 0))
        }
        rl_beginner_title_3km.setOnClickListener {
            startActivity(Intent(mActivity, InitializeRunningActivity::class.java).putExtra("TodayDataType", 1))
        }
        // Once a plan has been initialized this opens the plan overview. Before that it opens the
        // set-up flow with TodayDataType 2. The 5 km title and the content card below repeat the
        // same branch.
        iv_add_sport.setOnClickListener {
            if (SpHelper.getBoolean("initialize_plan", false)) {
                startTo(IntroductoryRunningPlanActivity::class.java)
            } else
                startActivity(Intent(mActivity, InitializeRunningActivity::class.java).putExtra("TodayDataType", 2))

        }
        AppLogger.log("输出===" + SpHelper.getBoolean("initialize_plan", false))
        // The plan add button and the beginner card show only after a plan exists. Without one,
        // just the add button is hidden, and the beginner card keeps its layout visibility.
        if (SpHelper.getBoolean("initialize_plan", false)) {
            iv_add_sport.visibility = View.VISIBLE
            rl_plan_beginner.visibility = View.VISIBLE
        } else {
            iv_add_sport.visibility = View.GONE
        }

        rl_beginner_title_5km2.setOnClickListener {
            if (SpHelper.getBoolean("initialize_plan", false)) {
                startTo(IntroductoryRunningPlanActivity::class.java)
            } else {
                startActivity(Intent(mActivity, InitializeRunningActivity::class.java).putExtra("TodayDataType", 2))
            }
        }
        cv_plan_beginner_content2.setOnClickListener {
            if (SpHelper.getBoolean("initialize_plan", false)) {
                startTo(IntroductoryRunningPlanActivity::class.java)
            } else {
                startActivity(Intent(mActivity, InitializeRunningActivity::class.java).putExtra("TodayDataType", 2))
            }
        }
        // A true "setting_switch_plan" means the user already answered the calendar sync prompt
        // with "now" or "later", so the prompt stays hidden.
        val dragPlan = SpHelper.getBoolean("setting_switch_plan", false)
        if (dragPlan) {
            rl_dialog_running.visibility = View.GONE
        }
        tv_plan_sync_now.setOnClickListener {

            rl_dialog_running.visibility = View.GONE
            SpHelper.put("setting_switch_plan", true)
            // Both the calendar read and write permissions must be granted before events are
            // added. The "setting_switch_plan" flag is set to true first and stays true after the
            // add, so the prompt is not shown again.
            if (ContextCompat.checkSelfPermission(mActivity, "android.permission.READ_CALENDAR") != PackageManager.PERMISSION_DENIED
                && ContextCompat.checkSelfPermission(mActivity, "android.permission.WRITE_CALENDAR") != PackageManager.PERMISSION_DENIED) {

                // Creates one five-minute event on each enabled weekday of the plan, using the
                // current planContent as its description.
                addCalendarReminders()
                SpHelper.put("setting_switch_plan", true)
            } else {
                // The toast is shown before the system permission dialog. Reminders are added only
                // if both calendar permissions come back granted, and request errors are ignored.
                showToast(
                    OSportApplciation.getContext().resources.getString(R.string.drive_syning_error))

                RxPermissions(this).request("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
                    .subscribe({ granted -> if (granted) addCalendarReminders() }, { _ -> })
            }
        }
        // Dismisses the prompt without adding events. Setting the same flag keeps it hidden on
        // later visits.
        tv_plan_sync_later.setOnClickListener {
            rl_dialog_running.visibility = View.GONE
            SpHelper.put("setting_switch_plan", true)
        }
        // The FAQ address comes from the remote config key "faq_url" and passes through
        // ColorUtils.formatUrl before it is handed to the web view.
        iv_gps_port_faq.setOnClickListener {
            startActivity(Intent(mActivity, WebViewActivity::class.java)
                .putExtra(DialStorage.KEY_URL, ColorUtils.formatUrl(OSportApplciation.getRemoteConfig().getString("faq_url"))))
        }
        // Attaches a new DateClickListener to the month calendar view.
        ocv_calendar.setOneCalendarClickListener(DateClickListener())

        // Model 3 is left out of the selector list; a tap takes the model of the chip it hits.
        for (i in sportModels) {
            // Each kept model becomes a picker item that is selected only when it equals
            // currentModel. With "1:2:6:4:5" and model 1, the first item is selected and four are
            // not.
            if (i != 3) {
                dateList.add(SportTypeBean(i,i==currentModel))
                AppLogger.log("dateList== $i$currentModel")
            }
        }
        // Runs before the adapter is attached, so the month total and last distance already show
        // for model 1 when the list appears.
        refreshSportModel()
        AppLogger.log("dateList  ${dateList.size}")
        sportAdapter = SelectSportAdapter(R.layout.item_layout_sport, dateList)
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        // Selecting an item makes it the only selected one, switches currentModel, and re-reads
        // this month's records for that model. The whole list is then redrawn so the previous
        // highlight is cleared.
        sportAdapter?.setOnItemClickListener { adapter, view, position ->
            val model = dateList[position].type
            // Later taps on the start button pass this model to GpsSportActivity.
            currentModel = model
            dateList.forEach { it.isSelect = it.type == model }
            refreshSportModel()
            adapter.notifyDataSetChanged()
        }
        rv_sport_model.layoutManager = linearLayoutManager
        rv_sport_model.adapter = sportAdapter
        // Must come before the next line, because countPlanProgress is what replaces planContent
        // with the text for the weekly goal.
        countPlanProgress()
        tv_plan_beginner_content2.text=planContent
        // Returning true marks the item as handled. The beginner home entry currently triggers
        // nothing.
        bnv_plan.setNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.menu_beginner_home -> {

                }
            }
            true
        }
    }

    /**
     * The plan's progress: the days of its four weeks, from its start day, whose runs pass the
     * day's target, with their time, distance and calories.
     */
    fun countPlanProgress() {
        // Clears every accumulator so a repeat call from viewResume does not add the same days
        // twice. targetCount and progressPercent are overwritten later in the method instead.
        enabledDayCount = 0
        completedCount = 0
        weekDistance = 0f
        weekSportTime = 0
        weekCalories = 0f
        val date = Date()
        val id = OSportApplciation.getContext().resources.getString(R.string.kmdistanceunit)
        val im = OSportApplciation.getContext().resources.getString(R.string.imdistanceunit)

         val calendar = Calendar.getInstance()

         calendar.time = DateUtils.toDate(SpHelper.getLong("training_start_time", 0L))
        // 以星期一为一周的第一天
        calendar.firstDayOfWeek = Calendar.MONDAY
        val daysUntilSunday = (calendar.firstDayOfWeek - calendar.get(Calendar.DAY_OF_WEEK)).also { daysToAdd ->
            calendar.add(Calendar.DATE, daysToAdd)
        }
        val days=21
        calendar.add(Calendar.DATE, days)
        val targetDayDate = calendar.time

        // "select_weeks_date" holds one bit per weekday: bit 0 Monday through bit 6 Sunday. For
        // example, 21 (binary 0010101) enables Monday, Wednesday and Friday.
        val enableMon = SpHelper.getInt("select_weeks_date",0)
        val enableMonState=getEnableState(0,enableMon)
        val enableTues=getEnableState(1,enableMon)
        val enableWed=getEnableState(2,enableMon)
        val enableThur=getEnableState(3,enableMon)
        val enableFri=getEnableState(4,enableMon)
        val enableSat=getEnableState(5,enableMon)
        val enableSun=getEnableState(6,enableMon)
        // `enabledDayCount` starts from 0 on each count (the totals are reset above).
        if (enableSun)
            // With the example value 21, three flags are true, so enabledDayCount ends at 3.
            enabledDayCount++
        if (enableSat)
            enabledDayCount++
        if (enableFri)
            enabledDayCount++
        if (enableThur)
            enabledDayCount++
        if (enableTues)
            enabledDayCount++
        if (enableMonState)
            enabledDayCount++
        if (enableWed)
            enabledDayCount++

        when (weeklyKmGoal) {
            // Goal 0 gives the easiest text and a 1 km daily target. Goal 1 gives 3 km.
            0 -> {
                planContent= OSportApplciation.getContext().resources.getString(R.string.plan_beginner_content1)
                targetCount=1
            }

            1 -> {
                planContent=OSportApplciation.getContext().resources.getString(R.string.plan_beginner_content2)
                targetCount=3
            }

            else -> {
                // Any goal other than 0 or 1, including unexpected values, falls here with a 5 km
                // target.
                planContent=OSportApplciation.getContext().resources.getString(R.string.plan_competitive_content1)
                targetCount=5
            }
        }
        // Re-reads the same preference as the flags above, so both sets describe the same
        // weekdays.
        val enableMon1 = SpHelper.getInt("select_weeks_date",0)
        val enableMonState1=getEnableState(0,enableMon1)
        val enableTues1=getEnableState(1,enableMon1)
        val enableWed1=getEnableState(2,enableMon1)
        val enableThur1=getEnableState(3,enableMon1)
        val enableFri1=getEnableState(4,enableMon1)
        val enableSat1=getEnableState(5,enableMon1)
        val enableSun1=getEnableState(6,enableMon1)

        val calendar1 = Calendar.getInstance()
        val nextDay1 =  Calendar.getInstance()

        // The walk starts at the adjusted plan start date, moved forward by the reminder hour and
        // minute, the same way addCalendarReminders builds its first event time.
        calendar1.time= DateUtils.adjustDate( DateUtils.parseTimestamp(SpHelper.getLong("training_start_time",0L).toString()))
        calendar1.add(Calendar.HOUR, SpHelper.getInt("reminder_time_plan_hour",8))
        calendar1.add(Calendar.MINUTE, SpHelper.getInt("reminder_time_plan_minute",0))

        // Used only to find the start's weekday, which sets how many days the loop below visits.
        val nextDay3 =  Calendar.getInstance()
        nextDay3.time = DateUtils.toDate(SpHelper.getLong("training_start_time", 0L))
        nextDay3.firstDayOfWeek = Calendar.MONDAY

        // The loop runs from 0 to 27 minus the start's day of its Monday week (Monday 0 ...
        // Sunday 6), inclusive: 28 days for a Monday start, 27 for a Tuesday one. So the walk
        // stops on the Sunday that ends the fourth week counted from the plan start.
        val daysUntilSunday3 = (27 - (nextDay3[Calendar.DAY_OF_WEEK] + 5) % 7)
        for (i in 0..daysUntilSunday3) {
            // The first day examined is the adjusted start day itself, then one day a pass.
            if (i > 0) calendar1.add(Calendar.DAY_OF_MONTH, 1)
            // Fetches the SportBean records matched by sportWeekQuery for the day calendar1 is
            // currently on. An empty result leaves the day's distance at 0, so the day cannot
            // count.
            val sportBeans = SportBean().query { sportWeekQuery(calendar1) }
            // A copy of the walking date, so reading its weekday does not touch calendar1, which
            // the loop keeps advancing.
            nextDay1.time = calendar1.time
            val dayOfWeek3 = nextDay1[Calendar.DAY_OF_WEEK]
            // "time_format_week" selects the weekday numbering its branch below pairs the flags
            // with: for 0 Sunday is 2 ... Saturday 8, for 1 the raw Calendar value (Sunday 1), for
            // anything else Monday is 0 ... Sunday 6. Each flag thus meets its own weekday.
            val day1 = if (SpHelper.getInt("time_format_week",2)==0) {
                dayOfWeek3 + 1
            } else if (SpHelper.getInt("time_format_week",2)==1) {
                dayOfWeek3
            }else{
                (dayOfWeek3 + 5) % 7
            }

            // Numbering 0 shifts the Calendar value up by one. Monday (Calendar 2) becomes 3 and
            // Saturday (Calendar 7) becomes 8.
            if (SpHelper.getInt("time_format_week",2)==0)
            {
                // Every enable flag in this block is paired with a fixed day1 value, and those
                // values must stay in step with the matching block in addCalendarReminders.
                if (enableMonState1 && day1 == 3) {

                    var distance = 0f
                    var totaltime = 0
                    var sportCalories = 0F
                    // Adds up every record returned for the day. For example, runs of 2.0 km and
                    // 1.5 km give 3.5 km, which beats a 3 km target, while a day totalling exactly
                    // 3.0 km does not.
                    for (i in sportBeans) {
                        distance += i.distance
                        totaltime += i.sportTime.toInt()
                        sportCalories += i.calories
                    }
                    // A day counts as completed only when that day's total distance strictly
                    // exceeds the plan's `targetCount` km (1, 3 or 5). Time and calories are added
                    // to the weekly totals only for days that pass this test.
                    if (distance > targetCount) {
                        // Counted at most once per calendar day, because each weekday matches only
                        // one block in the chosen numbering.
                        completedCount++
                        weekSportTime += totaltime
                        weekDistance += distance
                        weekCalories += sportCalories
                    }


                }
                // Sunday is Calendar 1, so under numbering 0 it is matched as 2.
                if (enableSun1 && day1 == 2) {

                    var distance = 0f
                    var totaltime = 0
                    var sportCalories = 0F
                    for (i in sportBeans) {
                        distance += i.distance
                        totaltime += i.sportTime.toInt()
                        sportCalories += i.calories
                    }
                    if (distance > targetCount) {
                        completedCount++
                        weekSportTime += totaltime
                        weekDistance += distance
                        weekCalories += sportCalories
                    }


                }
                if (enableTues1 && day1 == 4) {

                    var distance = 0f
                    var totaltime = 0
                    var sportCalories = 0F
                    for (i in sportBeans) {
                        distance += i.distance
                        totaltime += i.sportTime.toInt()
                        sportCalories += i.calories
                    }
                    if (distance > targetCount) {
                        completedCount++
                        weekSportTime += totaltime
                        weekDistance += distance
                        weekCalories += sportCalories
                    }

                }
                if (enableWed1 && day1 == 5) {

                    var distance = 0f
                    var totaltime = 0
                    var sportCalories = 0F
                    for (i in sportBeans) {
                        distance += i.distance
                        totaltime += i.sportTime.toInt()
                        sportCalories += i.calories
                    }
                    if (distance > targetCount) {
                        completedCount++
                        weekSportTime += totaltime
                        weekDistance += distance
                        weekCalories += sportCalories
                    }

                }
                if (enableThur1 && day1 == 6) {

                    var distance = 0f
                    var totaltime = 0
                    var sportCalories = 0F
                    for (i in sportBeans) {
                        distance += i.distance
                        totaltime += i.sportTime.toInt()
                        sportCalories += i.calories
                    }
                    if (distance > targetCount) {
                        completedCount++
                        weekSportTime += totaltime
                        weekDistance += distance
                        weekCalories += sportCalories
                    }

                }

                if (enableFri1 && day1 == 7) {
                    var distance = 0f
                    var totaltime = 0
                    var sportCalories = 0F
                    for (i in sportBeans) {
                        distance += i.distance
                        totaltime += i.sportTime.toInt()
                        sportCalories += i.calories
                    }
                    if (distance > targetCount) {
                        completedCount++
                        weekSportTime += totaltime
                        weekDistance += distance
                        weekCalories += sportCalories
                    }

                }
                if (enableSat1 && day1 == 8) {
                    var distance = 0f
                    var totaltime = 0
                    var sportCalories = 0F
                    for (i in sportBeans) {
                        distance += i.distance
                        totaltime += i.sportTime.toInt()
                        sportCalories += i.calories
                    }
                    if (distance > targetCount) {
                        completedCount++
                        weekSportTime += totaltime
                        weekDistance += distance
                        weekCalories += sportCalories
                    }
                }

            }
            // Numbering 1 uses the raw Calendar value, so Monday is matched as 2 and Saturday as
            // 7.
            if (SpHelper.getInt("time_format_week",2)==1)
            {
                // Monday under the raw Calendar numbering.
                if (enableMonState1 && day1 == 2) {

                    var distance = 0f
                    var totaltime = 0
                    var sportCalories = 0F
                    for (i in sportBeans) {
                        distance += i.distance
                        totaltime += i.sportTime.toInt()
                        sportCalories += i.calories
                    }
                    if (distance > targetCount) {
                        completedCount++
                        weekSportTime += totaltime
                        weekDistance += distance
                        weekCalories += sportCalories
                    }


                }
                // Sunday is 1 under the raw Calendar numbering.
                if (enableSun1 && day1 == 1) {

                    var distance = 0f
                    var totaltime = 0
                    var sportCalories = 0F
                    for (i in sportBeans) {
                        distance += i.distance
                        totaltime += i.sportTime.toInt()
                        sportCalories += i.calories
                    }
                    if (distance > targetCount) {
                        completedCount++
                        weekSportTime += totaltime
                        weekDistance += distance
                        weekCalories += sportCalories
                    }


                }
                if (enableTues1 && day1 == 3) {

                    var distance = 0f
                    var totaltime = 0
                    var sportCalories = 0F
                    for (i in sportBeans) {
                        distance += i.distance
                        totaltime += i.sportTime.toInt()
                        sportCalories += i.calories
                    }
                    if (distance > targetCount) {
                        completedCount++
                        weekSportTime += totaltime
                        weekDistance += distance
                        weekCalories += sportCalories
                    }

                }
                if (enableWed1 && day1 == 4) {

                    var distance = 0f
                    var totaltime = 0
                    var sportCalories = 0F
                    for (i in sportBeans) {
                        distance += i.distance
                        totaltime += i.sportTime.toInt()
                        sportCalories += i.calories
                    }
                    if (distance > targetCount) {
                        completedCount++
                        weekSportTime += totaltime
                        weekDistance += distance
                        weekCalories += sportCalories
                    }

                }
                if (enableThur1 && day1 == 5) {

                    var distance = 0f
                    var totaltime = 0
                    var sportCalories = 0F
                    for (i in sportBeans) {
                        distance += i.distance
                        totaltime += i.sportTime.toInt()
                        sportCalories += i.calories
                    }
                    if (distance > targetCount) {
                        completedCount++
                        weekSportTime += totaltime
                        weekDistance += distance
                        weekCalories += sportCalories
                    }

                }

                if (enableFri1 && day1 == 6) {
                    var distance = 0f
                    var totaltime = 0
                    var sportCalories = 0F
                    for (i in sportBeans) {
                        distance += i.distance
                        totaltime += i.sportTime.toInt()
                        sportCalories += i.calories
                    }
                    if (distance > targetCount) {
                        completedCount++
                        weekSportTime += totaltime
                        weekDistance += distance
                        weekCalories += sportCalories
                    }

                }
                if (enableSat1 && day1 == 7) {
                    var distance = 0f
                    var totaltime = 0
                    var sportCalories = 0F
                    for (i in sportBeans) {
                        distance += i.distance
                        totaltime += i.sportTime.toInt()
                        sportCalories += i.calories
                    }
                    if (distance > targetCount) {
                        completedCount++
                        weekSportTime += totaltime
                        weekDistance += distance
                        weekCalories += sportCalories
                    }
                }
            }
            // Numbering 2 is (Calendar + 5) % 7: Monday (2) gives 0, Tuesday (3) gives 1, and
            // Sunday (1) gives 6.
            if (SpHelper.getInt("time_format_week",2)==2)
            {
                // Monday under the Monday-first numbering.
                if (enableMonState1 && day1 == 0) {

                    var distance = 0f
                    var totaltime = 0
                    var sportCalories = 0F
                    for (i in sportBeans) {
                        distance += i.distance
                        totaltime += i.sportTime.toInt()
                        sportCalories += i.calories
                    }
                    if (distance > targetCount) {
                        completedCount++
                        weekSportTime += totaltime
                        weekDistance += distance
                        weekCalories += sportCalories
                    }


                }
                // Sunday wraps round to 6 under the Monday-first numbering.
                if (enableSun1 && day1 == 6) {

                    var distance = 0f
                    var totaltime = 0
                    var sportCalories = 0F
                    for (i in sportBeans) {
                        distance += i.distance
                        totaltime += i.sportTime.toInt()
                        sportCalories += i.calories
                    }
                    if (distance > targetCount) {
                        completedCount++
                        weekSportTime += totaltime
                        weekDistance += distance
                        weekCalories += sportCalories
                    }


                }
                if (enableTues1 && day1 == 1) {

                    var distance = 0f
                    var totaltime = 0
                    var sportCalories = 0F
                    for (i in sportBeans) {
                        distance += i.distance
                        totaltime += i.sportTime.toInt()
                        sportCalories += i.calories
                    }
                    if (distance > targetCount) {
                        completedCount++
                        weekSportTime += totaltime
                        weekDistance += distance
                        weekCalories += sportCalories
                    }

                }
                if (enableWed1 && day1 == 2) {

                    var distance = 0f
                    var totaltime = 0
                    var sportCalories = 0F
                    for (i in sportBeans) {
                        distance += i.distance
                        totaltime += i.sportTime.toInt()
                        sportCalories += i.calories
                    }
                    if (distance > targetCount) {
                        completedCount++
                        weekSportTime += totaltime
                        weekDistance += distance
                        weekCalories += sportCalories
                    }

                }
                if (enableThur1 && day1 == 3) {

                    var distance = 0f
                    var totaltime = 0
                    var sportCalories = 0F
                    for (i in sportBeans) {
                        distance += i.distance
                        totaltime += i.sportTime.toInt()
                        sportCalories += i.calories
                    }
                    if (distance > targetCount) {
                        completedCount++
                        weekSportTime += totaltime
                        weekDistance += distance
                        weekCalories += sportCalories
                    }

                }

                if (enableFri1 && day1 == 4) {
                    var distance = 0f
                    var totaltime = 0
                    var sportCalories = 0F
                    for (i in sportBeans) {
                        distance += i.distance
                        totaltime += i.sportTime.toInt()
                        sportCalories += i.calories
                    }
                    if (distance > targetCount) {
                        completedCount++
                        weekSportTime += totaltime
                        weekDistance += distance
                        weekCalories += sportCalories
                    }

                }
                if (enableSat1 && day1 == 5) {
                    var distance = 0f
                    var totaltime = 0
                    var sportCalories = 0F
                    for (i in sportBeans) {
                        distance += i.distance
                        totaltime += i.sportTime.toInt()
                        sportCalories += i.calories
                    }
                    if (distance > targetCount) {
                        completedCount++
                        weekSportTime += totaltime
                        weekDistance += distance
                        weekCalories += sportCalories
                    }
                }

            }
        }

        // Kilometres to miles. For example, 10 km becomes about 6.21.
        if (unitIndex == 1)
            weekDistance *= 0.6213712f
        // "0.00" always shows two decimals, so 6.2137 displays as "6.21".
        tv_weight_max_plan.text = formatDecimal(weekDistance, "0.00")
        // Integer division drops the remainder: 125 becomes "2".
        tv_weight_value_plan.text = ""+weekSportTime/60
        tv_weight_kg1_plan.text = unitNames[unitIndex]
        // Shown with Float.toString, so no rounding or separator formatting is applied, unlike the
        // distance.
        tv_caloriesunit_value_plan.text = weekCalories.toString()
        AppLogger.log("输出plandDistanceTarget=$completedCount${"++"}$targetCount++$enabledDayCount")
        // targetCount is always 1, 3 or 5 by this point, so the product is zero only when no
        // weekday is enabled, and that would make the divisor below zero. With 3 enabled days and
        // 6 completed, the result is 6*100/12 = 50. With 5 completed, truncation gives 41.
        if (targetCount*enabledDayCount!=0) {
            ver_wrap_content.progress = (completedCount*100/(enabledDayCount*4))
            progressPercent= (completedCount*100/(enabledDayCount*4))
        }else {
            ver_wrap_content.progress = (0)
            progressPercent=0
        }

        // Runs after progressPercent is set, so the day text shows the freshly computed
        // percentage.
        updatePlanView()
    }
    /**
     * Fills the plan sync prompt and the elapsed-days line. When the plan's days have run out, it
     * also switches to the finished layout and removes the reminders. It is reached from
     * countPlanProgress and from refreshSportModel for model 100.
     */
    fun updatePlanView() {



        // The prompt text carries a "%s" placeholder that receives the current plan description.
        val syncContent = OSportApplciation.getContext().resources.getString(R.string.plan_sync_calendar_content)
        tv_plan_sync_calendar_content.setText(syncContent.replace("%s",planContent))
        if (unitIndex==1)
            weekDistance*=0.6213712f

        // The bar's maximum matches the 0 to 100 percentage computed in countPlanProgress.
        ver_wrap_content.max=100
        // Any day count above 100 or below 0 is shown as 1. For example, 101 days and -2 days both
        // display as day 1.
        val daysSinceStart = DateUtils.daysBetween(DateUtils.toDate(SpHelper.getLong("training_start_time", 0L)),Date())
        val shownDays = if (daysSinceStart > 100 || daysSinceStart < 0) 1L else daysSinceStart
        val calendar2 = Calendar.getInstance()
        calendar2.time= DateUtils.toDate(SpHelper.getLong("training_start_time",0L))
        // Affects only calls that use the week-of-year fields. The weekday formula below does not
        // depend on it.
        calendar2.firstDayOfWeek = Calendar.MONDAY  // 设置星期一为起始日
        // The start's day of its Monday week (Monday 0 ... Sunday 6):
        // the plan has 28 minus it days.
        val dayOfWeek2 = (calendar2[Calendar.DAY_OF_WEEK] + 5) % 7
        // Once the elapsed days reach the plan's days (28 for a Monday start), its last Sunday has
        // passed and the plan is treated as finished. The reminder hour and minute are reset to
        // 8:00, the finished layout is shown, and the calendar events are removed when permission
        // allows it.
        if (shownDays>=28-dayOfWeek2) {
            // Clearing these returns the reminder settings to the 8:00 defaults that the add and
            // delete paths read when "reminder_time_plan_hour" and "reminder_time_plan_minute" are
            // missing.
            SpHelper.put("setting_switch_time_plan", false)
            SpHelper.put("setting_switch_time_plan", false)
            SpHelper.put("reminder_time_plan_hour", 8)
            SpHelper.put("reminder_time_plan_minute", 0)
            // Hides the beginner card and shows the plain plan entry, so the user can start a new
            // plan.
            rl_plan_beginner.visibility=View.GONE
            rl_plan.visibility=View.VISIBLE
            if (ContextCompat.checkSelfPermission(mActivity, "android.permission.READ_CALENDAR") != PackageManager.PERMISSION_DENIED
                && ContextCompat.checkSelfPermission(mActivity, "android.permission.WRITE_CALENDAR") != PackageManager.PERMISSION_DENIED) {
                // Clearing "setting_switch_plan" lets the sync prompt in initView appear again for
                // the next plan.
                deleteCalendarReminders()
                SpHelper.put("setting_switch_plan", false)
            } else {
                // Without calendar permission the events stay in the calendar. The permission
                // request runs, and the removal is retried on a later pass through this method.
                val resources = OSportApplciation.getContext().resources
                val reminder = resources.getString(R.string.drive_syning_error)
                showToast(reminder)
                requestPermissionsForCalendar()
            }
        }
        AppLogger.log("输出planWeekDistance2=" + weekDistance + "+" + targetCount * enabledDayCount * 4)

        // The day text reads elapsed days over the plan's days, followed by the
        // percentage that initView computed into `progressPercent`.
        tv_plan_completed_day.text = OSportApplciation.getContext().resources.getString(R.string.plan_completed_day).replace("%s",shownDays.toString()+"/"+(28-dayOfWeek2)+" ${progressPercent}%")
    }

     /**
      * Builds a list of base and version-dependent permissions and checks each one. The only
      * request actually made is for the two calendar permissions.
      */
     fun requestPermissionsForCalendar() {
        AppLogger.log("permissionStateTip: 检测权限")
        val permissionList = PermissionConfig.BASE_PERMISSIONS.toMutableList()
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.P) {
            permissionList.add("android.permission.FOREGROUND_SERVICE")
        }
        if (sdkInt >= Build.VERSION_CODES.O) {
            permissionList.add("android.permission.ANSWER_PHONE_CALLS")
        }
        if (sdkInt >= Build.VERSION_CODES.S) {
            permissionList.add("android.permission.BLUETOOTH_SCAN")
            permissionList.add("android.permission.BLUETOOTH_CONNECT")
        }
        for (permission in permissionList) {
            ContextCompat.checkSelfPermission(mActivity, permission)
        }
        // Passes the pair to the helper below, which ignores the result, so the decision is made
        // again the next time updatePlanView runs.
        requestPermissions(arrayOf("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"))
    }

    /**
     * Asks for the given permissions through RxPermissions. Both the result and any error are
     * dropped, so callers check grants again themselves, as the start button does on every tap.
     */
    fun requestPermissions(
    permissions: Array<String>
    ) {
        RxPermissions(this).request(*permissions)
            .subscribe({ _ -> }, { _ -> })

    }




    /**
     * Refreshes the distance fields for the current model without touching any view.
     * refreshSportModel is what renders them.
     */
    override fun lazyLoadData() {
        loadSportRecord(currentModel)
    }

    /**
     * Applies colours from the current theme. An empty colour string means the theme defines none,
     * and that group of views then keeps its layout colours.
     */
    fun applyThemeColors() {

        if (getnavImageColor1() != "") {
            val navImageColor = getnavImageColor1()
            // The outer check already made the colour non-empty, so the white fallback is not
            // reached from here. A colour string Color.parseColor cannot read would throw.
            iv_add_sport.setColorFilter(if (!TextUtils.isEmpty(
                    navImageColor
                )) Color.parseColor(
                navImageColor
            ) else ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
            )
            val navImageColorOld = getnavImageColor1()
            iv_add_sport_old.setColorFilter(if (!TextUtils.isEmpty(
                    navImageColorOld
                )) Color.parseColor(
                navImageColorOld
            ) else ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
            )
        }
        // Navigation, cell and text colours are applied together when the theme defines a
        // navigation background.
        if (getNavBackColor1()!="") {
            rv_sport_models.setBackgroundColor(ColorUtils.parseColor(getNavBackColor1()))
            rl_gps.setBackgroundColor(ColorUtils.parseColor(getNavBackColor1()))
            rl_plan.setBackgroundColor(ColorUtils.parseColor(getNavBackColor1()))
            rl_plan_beginner_km.setBackgroundColor(ColorUtils.parseColor(getHomeCellBackColor1()))
            tv_plan_beginner_content2.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_plan_completed_day.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_manage_distance_plan.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_total_time_plan.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_detail_calories_plan.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_weight_max_plan.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_weight_kg1_plan.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_weight_value_plan.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_weight_kg2_plan.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_caloriesunit_value_plan.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_caloriesunit_plan.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_plan_sync_calendar_content.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            cv_plan_beginner_content33.setBackgroundColor(ColorUtils.parseColor(getHomeCellBackColor1()))
            // Both state entries use the same colour, so the plan menu's item text looks the same
            // whether or not an item is selected.
            val colorStateList = ColorStateListUtils.createColorStateList(
                intArrayOf(
                    ColorUtils.parseColor(getThemeColor()?.globalTextColor),
                    ColorUtils.parseColor(getThemeColor()?.globalTextColor)
                )
            )
            bnv_plan.setItemTextColor(colorStateList)
            bnv_plan.setBackgroundColor(ColorUtils.parseColor(getHomeCellBackColor1()))

            // A theme with exactly two background colours gets a left-to-right gradient. The same
            // drawable instance is set on iv_bgks (unless the model is 100) and on the scroll
            // container.
            if (getBackGroundColorLists()?.size == 2) {
                val drawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(ColorUtils.parseColor(getBackGroundColorLists()?.get(0)),ColorUtils.parseColor(getBackGroundColorLists()?.get(1)))
                )
                // After initView has run, currentModel is 1, so the gradient is applied to iv_bgks
                // at that call.
                if (currentModel!=100)
                 iv_bgks.setImageDrawable(drawable)
                ll_sport_sc.background = drawable
            }else {

                // With fewer or more than two background colours, getOrNull(0) supplies the first
                // one. The theme name then decides whether it tints the image, fills its
                // background, or is replaced by the black map image.
                if (getThemeColor()?.themeName.equals("babyblue"))
                    iv_bgks.setColorFilter(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
                if (!getThemeColor()?.themeName.equals("white") && isThemeEnabled)
                    iv_bgks.setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
                if (getThemeColor()?.themeName.equals("black"))
                {
                    iv_bgks.setImageResource(R.mipmap.map_black)
                    if (appPackage=="com.dradanor.tikkers")
                        iv_bgks.setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
                }
                ll_sport_sc.setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
            }
        }
        // Header texts are recoloured only when a text colour exists and either the night theme or
        // the "IS_NIGHT" preference is on.
        if (getglobalTextColor1()!=""&&(isThemeEnabled||isNight)) {
            ttv_center_text.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            ttv_total.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_center_last_time.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            ttv_conn.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_plan_competitive_title.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_plan_beginner_title.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))

        }
    }

    /**
     * Shows the label, this month's total and the last distance for currentModel. Model 100
     * instead switches to the plan layouts. It is called from initView, from picker taps, from
     * viewResume and after a unit change.
     */
    fun refreshSportModel() {
        var sportModel = ResourceHelper.getString(R.string.sport_type_walk)
        // Resets to the GPS layout first. Only model 100 hides it again, so any sport model leaves
        // the plan panels as this line sets them.
        rl_plan.visibility=View.GONE
        rl_gps.visibility=View.VISIBLE
        when (currentModel) {
            1 -> {
                sportModel = ResourceHelper.getString(R.string.sport_type_walk)
            }
            2 -> {
                sportModel = ResourceHelper.getString(R.string.sport_type_run)
            }
            // Indoor run has a label even though initView leaves model 3 out of the picker.
            3 -> {
                sportModel = ResourceHelper.getString(R.string.sport_type_runindoor)
            }
            4 -> {
                sportModel = ResourceHelper.getString(R.string.sport_type_hiking)
            }
            5 -> {
                sportModel = ResourceHelper.getString(R.string.sport_type_cross_run)
            }
            6 -> {
                sportModel = ResourceHelper.getString(R.string.sport_type_cycing)
            }
            // With an initialized plan, the beginner card is shown and its texts refreshed through
            // updatePlanView. Otherwise the plain plan entry is shown. Either way the GPS panel is
            // hidden.
            100 -> {

                val dataSport = SpHelper.getBoolean("initialize_plan", false)
                if (dataSport)
                {
                    rl_plan_beginner.visibility=View.VISIBLE
                    rl_gps.visibility=View.GONE
                    rl_plan.visibility=View.GONE
                    updatePlanView()
                } else {
                    rl_plan.visibility = View.VISIBLE
                    rl_gps.visibility=View.GONE
                    rl_plan_beginner.visibility = View.GONE
                    rl_plan_beginner.visibility=View.GONE
                }
            }
        }

        // Read directly here. Any value other than 0 takes the imperial branch below.
        val distanceUnit = SpHelper.getInt("CURR_UNIT", 0)
        // The totals are this month's of the model shown, in both units.
        val list1 = SportBean().query {
            // The record's "model" field must match the selected model. Only records with
            // deviceType 1 are used for the last distance.
            equalTo("model", currentModel)
            equalTo("deviceType", 1)
        }
        if (list1.isNotEmpty()) {
            // Takes the final element in the order Realm returns it. An empty result leaves
            // lastDistance at its previous value.
            val sportBean = list1.last()
            lastDistance = sportBean.distance.toDouble()
        }
        // Filters on the current year and month as DateFormatter reports them for the present
        // moment.
        val list = SportBean().query {
            equalTo("model", currentModel)
            equalTo("year", DateFormatter.getYear(Date()))
            equalTo("month", DateFormatter.getMonth(Date()))
        }
        var monthDistance = 0.0
        for (i in list) {
            // Records with deviceType 2 are left out of the month total. Every other device type
            // is summed.
            if (i.deviceType == 2)
                continue
            monthDistance += i.distance
        }
        totalDistance = monthDistance
        // With no distance this month, the last-time figure shows 0 rather than a run from an
        // earlier month.
        if (totalDistance == 0.0)
            lastDistance = 0.0
        if (distanceUnit == 0) {
            // The "00.00" pattern pads to two integer digits, so 5.3 km displays as "05.30".
            ttv_total.text = OSportApplciation.getContext().resources.getString(R.string.gpssport_thismonth) + " " + sportModel + " " + formatDecimal(totalDistance.toFloat(), "00.00") + " " + OSportApplciation.getContext().resources.getString(
                R.string.kmdistanceunit
            )
            tv_center_last_time.text = OSportApplciation.getContext().resources.getString(R.string.gpssport_lasttime)
            ttv_center_text.text = formatDecimal(lastDistance.toFloat(), "00.00")
        } else {
            // The imperial branch converts with the same 0.6213712 factor.
            ttv_total.text = ResourceHelper.getString(R.string.gpssport_thismonth) + " " + sportModel + " " + formatDecimal((totalDistance * 0.6213712f).toFloat(), "00.00") + " " + ResourceHelper.getString(
                R.string.imdistanceunit
            )
            // Both displayed figures are converted, but the stored fields stay in kilometres.
            tv_center_last_time.text = ResourceHelper.getString(R.string.gpssport_lasttime)
            ttv_center_text.text =
                formatDecimal((lastDistance * 0.6213712f).toFloat(), "00.00")
        }
    }

    // Formats with '.' as the decimal separator regardless of the device locale
    private fun formatDecimal(number: Float, pattern: String): String {
        // The pattern controls the digit count. For example, "00.00" turns 123.456 into "123.46".
        val df = DecimalFormat(pattern)
        // Copies the US symbols, then sets '.' explicitly, so a comma-decimal locale still prints
        // "6.21".
        val symbols = DecimalFormatSymbols.getInstance(Locale.US)
        symbols.decimalSeparator = '.'
        df.decimalFormatSymbols = symbols
        return df.format(number)
    }


    /**
     * Month total in kilometres for the current model. refreshSportModel and loadSportRecord both
     * overwrite it.
     */
    private var totalDistance: Double = 0.0
    /**
     * The adapter's backing list. It is changed in place (cleared, refilled, selection flags
     * edited), which is why notifyDataSetChanged is enough to show the changes.
     */
    private val dateList: MutableList<SportTypeBean> = ArrayList()



    /**
     * Handles the return from the manage screen opened with request code 1. It acts only when that
     * screen reports result code 1 and sends data back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLogger.log("requestCode $requestCode   resultCode $resultCode  data $data")
        when (requestCode) {
            1 -> {
                if (1 == resultCode && data != null) {
                    data.getIntArrayExtra("result")

                    // The picker is rebuilt from the stored preference, not from the returned
                    // intent. Unlike initView, this rebuild keeps model 3 if the stored list
                    // contains it.
                    val models = SpHelper.getString("SPORT_MODEL", "1:2:6:4:5").split(":")
                    val models2: MutableList<Int> = ArrayList()
                    models.forEach {
                        models2.add(it.toInt())
                    }

                    // Clearing before refilling stops the picker from showing every model twice.
                    dateList.clear()
                    models2.forEach {
                        dateList.add(SportTypeBean(it,it==currentModel))
                    }
                    sportAdapter?.notifyDataSetChanged()
                }
            }

        }
    }

    /**
     * Runs on the main thread because it changes view visibility. Every MessageEvent reaches both
     * this method and onGetEvent, and each one reacts only to its own types.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        when (event.type) {
            "event_initialize" -> {
                // Sent once a plan has been initialized. It shows the beginner card in place of
                // the plain plan entry without waiting for the next resume.
                rl_plan_beginner.visibility = View.VISIBLE
                rl_plan.visibility = View.GONE
            }
            "event_change_unit" -> {
            }
        }
    }

    /**
     * Main-thread handler for the GPS satellite count and for unit changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {
        when (event.type) {
            "UPDATE_TYPE_GPS_COUNT" -> {
                // Assumes the payload is an Int. Any other type makes this cast throw.
                val count = event.data as Int
                AppLogger.log("接收卫星数量 $count ")
                // Bands: above 30 is strong, 21 to 30 medium, 11 to 20 weak, and 10 or fewer none.
                // For example, 25 satellites shows the medium icon.
                val drawable = if (count > 30) {
                    ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.gps_strong)
                } else if (count > 20) {
                    ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.gps_medium)
                } else if (count > 10) {
                    ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.gps_weak)
                } else {
                    ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.gps_no)
                }
                ttv_gps_count.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            }
            "event_change_unit" -> {
                // A full refresh re-reads the unit preference, so both distance texts switch units
                // together.
                refreshSportModel()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registers on every start as well as in initView. onStop does not undo it; only
        // onDestroyView does.
        registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun viewResume() {
        // the month's totals and the plan's progress follow a workout just saved
        countPlanProgress()
        // Runs after the plan count, so the model-100 path through updatePlanView sees the new
        // progressPercent.
        refreshSportModel()
        val address = UserManager.getInstance().getDeviceInfo().bleAddress

        // While connected, the connect prompt is hidden. The heart rate card appears only if the
        // device supports heart rate and stored readings exist for its address. If not, the card
        // keeps whatever visibility it had before.
        if (DeviceManager.getInstance().isConnected()) {
            val list = HeartRateBean().query { heartRateQuery(address) }
            val dataHr = SpHelper.getBoolean("device_support_hr", false)

            if (list.isNotEmpty() and dataHr) {
                ttv_bpm.visibility = View.VISIBLE
                cardview.visibility = View.VISIBLE

            }
            ttv_conn.visibility = View.GONE
        } else {
            ttv_bpm.visibility = View.GONE
            cardview.visibility = View.GONE
            ttv_conn.visibility = View.VISIBLE


        }

        // Sorting by date descending puts the newest reading first, so first() is the latest heart
        // rate shown in the text.
        val list = HeartRateBean().querySorted("date", Sort.DESCENDING) { heartRateDescQuery(address) }
        val dataHr = SpHelper.getBoolean("device_support_hr", false)
        if (dataHr and list.isNotEmpty())
            ttv_bpm.text = "${list.first().heartrate} ${getString(R.string.today_bpm_oneup)}"
    }


    /**
     * Tests one bit of the weekday mask: shift right by tag, then keep the lowest bit. With 21
     * (binary 0010101), tag 2 gives 21 shr 2 = 5, and 5 and 1 = 1, so true. Tag 1 gives 10 and 1 =
     * 0, so false.
     */
    fun getEnableState(tag: Int,trainingModel:Int): Boolean {
        return trainingModel shr tag and 1 == 1
    }
    /**
     * 开启设置提醒的日历
     */
    fun addCalendarReminders() {
        // Decodes the same weekday bits as countPlanProgress, so reminders fall on exactly the
        // days that count toward progress.
        val trainingModel = SpHelper.getInt("select_weeks_date",0)
        val enableMon = getEnableState(0,trainingModel)
        val enableTues=getEnableState(1,trainingModel)
        val enableWed=getEnableState(2,trainingModel)
        val enableThur=getEnableState(3,trainingModel)
        val enableFri=getEnableState(4,trainingModel)
        val enableSat=getEnableState(5,trainingModel)
        val enableSun=getEnableState(6,trainingModel)

        val nextDay =  Calendar.getInstance()
        val endDay = Calendar.getInstance()

        // Start of the plan moved forward by the reminder hour and minute. It serves as the base
        // for the first event time below.
        nextDay.time = DateUtils.toDate(SpHelper.getLong("training_start_time", 0L))
        nextDay.add(Calendar.HOUR, SpHelper.getInt("reminder_time_plan_hour",8))
        nextDay.add(Calendar.MINUTE, SpHelper.getInt("reminder_time_plan_minute",0))
        AppLogger.log("输出getSecondTimestampTwo=" + SpHelper.getLong("training_start_time", 0L) + "+")
        endDay.time = nextDay.time
        endDay.add(Calendar.DATE, 28)
        val calendar1 = Calendar.getInstance()
        // Events start at the adjusted date of nextDay plus the reminder hour and minute. Each
        // later pass moves this calendar on by one day.
        calendar1.time = DateUtils.adjustDate(nextDay.time)
        calendar1.add(Calendar.HOUR, SpHelper.getInt("reminder_time_plan_hour", 8))
        calendar1.add(Calendar.MINUTE, SpHelper.getInt("reminder_time_plan_minute", 0))


        val nextDay3 =  Calendar.getInstance()
        nextDay3.time = DateUtils.toDate(SpHelper.getLong("training_start_time", 0L))
        nextDay3.firstDayOfWeek = Calendar.MONDAY

        // Same day count as countPlanProgress: 28 days for a Monday start, fewer for later
        // weekdays, ending on the fourth Sunday.
        val daysUntilSunday3 = (27 - (nextDay3[Calendar.DAY_OF_WEEK] + 5) % 7)
        for (i in 0..daysUntilSunday3) {
            if (i > 0) calendar1.add(Calendar.DAY_OF_MONTH, 1)
            val dayOfWeek1 = calendar1[Calendar.DAY_OF_WEEK]
            // Weekday numbering identical to countPlanProgress. The fixed values in the three
            // blocks below must stay in step with those in that method.
            val day1 = if (SpHelper.getInt("time_format_week", 2) == 0) {
                dayOfWeek1 + 1
            } else if (SpHelper.getInt("time_format_week", 2) == 1) {
                calendar1[Calendar.DAY_OF_WEEK]
            } else {
                (dayOfWeek1 + 5) % 7
            }
            AppLogger.log("输出day22===$day1+$calendar1+${SpHelper.getInt("time_format_week", 2)}")

            AppLogger.log("输出day22==$+$enableWed++$enableThur+$enableSat+$enableFri+$enableSun+$enableTues+$enableMon")
            // Numbering 0 matches Monday as 3 through Saturday as 8, with Sunday as 2.
            if (SpHelper.getInt("time_format_week", 2) == 0) {
                // Each event lasts 300000 ms, which is five minutes from the reminder time. The
                // callback only logs the time it was created for.
                if (enableMon && day1 == 3) {
                    // 在这里添加事件到日历

                    CalendarHelper.get()
                        .addEvent(mActivity,OSportApplciation.getContext().resources.getString(R.string.plan_running_day), planContent,calendar1.timeInMillis, calendar1.timeInMillis+300000, 0) { AppLogger.log("输出calendar=${calendar1.time}") }
                }
                if (enableSun && day1 == 2) {
                    // 在这里添加事件到日历

                    CalendarHelper.get()
                        .addEvent(mActivity,OSportApplciation.getContext().resources.getString(R.string.plan_running_day), planContent,calendar1.timeInMillis, calendar1.timeInMillis+300000, 0) { AppLogger.log("输出calendar=${calendar1.time}") }
                }
                if (enableTues && day1 == 4) {
                    // 在这里添加事件到日历

                    CalendarHelper.get()
                        .addEvent(mActivity,OSportApplciation.getContext().resources.getString(R.string.plan_running_day), planContent,calendar1.timeInMillis, calendar1.timeInMillis+300000, 0) { AppLogger.log("输出calendar=${calendar1.time}") }
                }
                if (enableWed && day1 == 5) {
                    // 在这里添加事件到日历

                    CalendarHelper.get()
                        .addEvent(mActivity,OSportApplciation.getContext().resources.getString(R.string.plan_running_day), planContent,calendar1.timeInMillis, calendar1.timeInMillis+300000, 0) { AppLogger.log("输出calendar=${calendar1.time}") }
                }
                if (enableThur && day1 == 6) {
                    // 在这里添加事件到日历

                    CalendarHelper.get()
                        .addEvent(mActivity,OSportApplciation.getContext().resources.getString(R.string.plan_running_day), planContent,calendar1.timeInMillis, calendar1.timeInMillis+300000, 0) { AppLogger.log("输出calendar=${calendar1.time}") }
                }
                if (enableFri && day1 == 7) {
                    // 在这里添加事件到日历

                    CalendarHelper.get()
                        .addEvent(mActivity,OSportApplciation.getContext().resources.getString(R.string.plan_running_day), planContent,calendar1.timeInMillis, calendar1.timeInMillis+300000, 0) { AppLogger.log("输出calendar=${calendar1.time}") }
                }
                if (enableSat && day1 == 8) {
                    // 在这里添加事件到日历

                    CalendarHelper.get()
                        .addEvent(mActivity,OSportApplciation.getContext().resources.getString(R.string.plan_running_day), planContent,calendar1.timeInMillis, calendar1.timeInMillis+300000, 0) { AppLogger.log("输出calendar=${calendar1.time}") }
                }

            }
            // Raw Calendar numbering: Sunday 1, Monday 2 and so on up to Saturday 7.
            if (SpHelper.getInt("time_format_week", 2) == 1) {
                if (enableMon && day1 == 2) {
                    // 在这里添加事件到日历

                    CalendarHelper.get()
                        .addEvent(mActivity,OSportApplciation.getContext().resources.getString(R.string.plan_running_day), planContent,calendar1.timeInMillis, calendar1.timeInMillis+300000, 0) { AppLogger.log("输出calendar=${calendar1.time}") }
                }
                if (enableSun && day1 == 1) {
                    // 在这里添加事件到日历

                    CalendarHelper.get()
                        .addEvent(mActivity,OSportApplciation.getContext().resources.getString(R.string.plan_running_day), planContent,calendar1.timeInMillis, calendar1.timeInMillis+300000, 0) { AppLogger.log("输出calendar=${calendar1.time}") }
                }
                if (enableTues && day1 == 3) {
                    // 在这里添加事件到日历

                    CalendarHelper.get()
                        .addEvent(mActivity,OSportApplciation.getContext().resources.getString(R.string.plan_running_day), planContent,calendar1.timeInMillis, calendar1.timeInMillis+300000, 0) { AppLogger.log("输出calendar=${calendar1.time}") }
                }
                if (enableWed && day1 == 4) {
                    // 在这里添加事件到日历

                    CalendarHelper.get()
                        .addEvent(mActivity,OSportApplciation.getContext().resources.getString(R.string.plan_running_day), planContent,calendar1.timeInMillis, calendar1.timeInMillis+300000, 0) { AppLogger.log("输出calendar=${calendar1.time}") }
                }
                if (enableThur && day1 == 5) {
                    // 在这里添加事件到日历

                    CalendarHelper.get()
                        .addEvent(mActivity,OSportApplciation.getContext().resources.getString(R.string.plan_running_day), planContent,calendar1.timeInMillis, calendar1.timeInMillis+300000, 0) { AppLogger.log("输出calendar=${calendar1.time}") }
                }
                if (enableFri && day1 == 6) {
                    // 在这里添加事件到日历

                    CalendarHelper.get()
                        .addEvent(mActivity,OSportApplciation.getContext().resources.getString(R.string.plan_running_day), planContent,calendar1.timeInMillis, calendar1.timeInMillis+300000, 0) { AppLogger.log("输出calendar=${calendar1.time}") }
                }
                if (enableSat && day1 == 7) {
                    // 在这里添加事件到日历

                    CalendarHelper.get()
                        .addEvent(mActivity,OSportApplciation.getContext().resources.getString(R.string.plan_running_day), planContent,calendar1.timeInMillis, calendar1.timeInMillis+300000, 0) { AppLogger.log("输出calendar=${calendar1.time}") }
                }

            }
            // Monday-first numbering: Monday 0 through Sunday 6. A "time_format_week" value other
            // than 0, 1 or 2 matches no block, so no event is added.
            if (SpHelper.getInt("time_format_week", 2) == 2) {
                if (enableMon && day1 == 0) {
                    // 在这里添加事件到日历

                    CalendarHelper.get()
                        .addEvent(mActivity,OSportApplciation.getContext().resources.getString(R.string.plan_running_day), planContent,calendar1.timeInMillis, calendar1.timeInMillis+300000, 0) { AppLogger.log("输出calendar=${calendar1.time}") }
                }
                if (enableSun && day1 == 6) {
                    // 在这里添加事件到日历

                    CalendarHelper.get()
                        .addEvent(mActivity,OSportApplciation.getContext().resources.getString(R.string.plan_running_day), planContent,calendar1.timeInMillis, calendar1.timeInMillis+300000, 0) { AppLogger.log("输出calendar=${calendar1.time}") }
                }
                if (enableTues && day1 == 1) {
                    // 在这里添加事件到日历

                    CalendarHelper.get()
                        .addEvent(mActivity,OSportApplciation.getContext().resources.getString(R.string.plan_running_day), planContent,calendar1.timeInMillis, calendar1.timeInMillis+300000, 0) { AppLogger.log("输出calendar=${calendar1.time}") }
                }
                if (enableWed && day1 == 2) {
                    // 在这里添加事件到日历

                    CalendarHelper.get()
                        .addEvent(mActivity,OSportApplciation.getContext().resources.getString(R.string.plan_running_day), planContent,calendar1.timeInMillis, calendar1.timeInMillis+300000, 0) { AppLogger.log("输出calendar=${calendar1.time}") }
                }
                if (enableThur && day1 == 3) {
                    // 在这里添加事件到日历

                    CalendarHelper.get()
                        .addEvent(mActivity,OSportApplciation.getContext().resources.getString(R.string.plan_running_day), planContent,calendar1.timeInMillis, calendar1.timeInMillis+300000, 0) { AppLogger.log("输出calendar=${calendar1.time}") }
                }
                if (enableFri && day1 == 4) {
                    // 在这里添加事件到日历

                    CalendarHelper.get()
                        .addEvent(mActivity,OSportApplciation.getContext().resources.getString(R.string.plan_running_day), planContent,calendar1.timeInMillis, calendar1.timeInMillis+300000, 0) { AppLogger.log("输出calendar=${calendar1.time}") }
                }
                if (enableSat && day1 == 5) {
                    // 在这里添加事件到日历

                    CalendarHelper.get()
                        .addEvent(mActivity,OSportApplciation.getContext().resources.getString(R.string.plan_running_day), planContent,calendar1.timeInMillis, calendar1.timeInMillis+300000, 0) { AppLogger.log("输出calendar=${calendar1.time}") }
                }

            }
        }

    }

    /**
     * 删除计划在日历中的提醒
     */
    fun deleteCalendarReminders() {
        // The enable flags are decoded here, but the loop below removes events on every one of the
        // 28 days, whatever the weekday.
        val trainingModel = SpHelper.getInt("select_weeks_date", 0)
        val enableMon = getEnableState(0, trainingModel)
        val enableTues = getEnableState(1, trainingModel)
        val enableWed = getEnableState(2, trainingModel)
        val enableThur = getEnableState(3, trainingModel)
        val enableFri = getEnableState(4, trainingModel)
        val enableSat = getEnableState(5, trainingModel)
        val enableSun = getEnableState(6, trainingModel)
        val nextDay = Calendar.getInstance()
        Calendar.getInstance()
        val calendar1 = Calendar.getInstance()
        // The base is built from the parsed and adjusted start plus the reminder hour and minute,
        // in line with how the add path derives its times.
        nextDay.time = DateUtils.adjustDate(DateUtils.parseTimestamp(SpHelper.getLong("training_start_time", 0L).toString()))
        nextDay.add(Calendar.HOUR, SpHelper.getInt("reminder_time_plan_hour", 8))
        nextDay.add(Calendar.MINUTE, SpHelper.getInt("reminder_time_plan_minute", 0))
        AppLogger.log("输出getSecondTimestampTwo=" + SpHelper.getLong("training_start_time", 0L) + "+" + nextDay.time)
        calendar1.time = DateUtils.adjustDate(nextDay.time)
        AppLogger.log("输出day22==$+$enableWed++$enableThur+$enableSat+$enableFri+$enableSun+$enableTues+$enableMon")
        // The calendar moves forward before each delete, so the first day targeted is the day
        // after the adjusted start, and the last is 28 days later.
        for (i in 0 until 28) {
            calendar1.add(Calendar.DAY_OF_MONTH, 1)
            // Events are matched by title, description and time. Deleting with the current
            // planContent and with each of the three goal texts also removes events created under
            // an earlier weekly goal.
            CalendarHelper.get()
                .deleteEvent(mActivity, ResourceHelper.getString(R.string.plan_running_day), planContent,
                    calendar1.timeInMillis) { }
            CalendarHelper.get()
                .deleteEvent(mActivity, ResourceHelper.getString(R.string.plan_running_day),
                    ResourceHelper.getString(R.string.plan_competitive_content1), calendar1.timeInMillis) { }
            CalendarHelper.get()
                .deleteEvent(mActivity, ResourceHelper.getString(R.string.plan_running_day),
                    ResourceHelper.getString(R.string.plan_beginner_content2), calendar1.timeInMillis) { }
            CalendarHelper.get()
                .deleteEvent(mActivity, ResourceHelper.getString(R.string.plan_running_day),
                    ResourceHelper.getString(R.string.plan_beginner_content1), calendar1.timeInMillis) { }
        }
    }

    /**
     * Explains why location is needed. OK asks for fine location and closes the dialog, and Cancel
     * only closes it. The start button checks the grant again on its next tap.
     */
    fun showLocationDialog() {
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

        val mCommonDialog = getDialog(
            requireContext(), OSportApplciation.getContext().resources.getString(R.string.use_location),
            OSportApplciation.getContext().resources.getString(R.string.location_tip)
        )
        setDiologColor(mCommonDialog)
        mCommonDialog.setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {

            override fun onOkClick() {

                requestPermissions(permissions)
                mCommonDialog.dismiss()

            }

            override fun onCancelClick() {
                mCommonDialog.dismiss()
            }
        }).show()
    }



    /**
     * The parameter shadows the field of the same name, so callers choose which model's records
     * are summed. It sets totalDistance and lastDistance the same way refreshSportModel does, but
     * updates no views.
     */
    fun loadSportRecord(currentModel: Int) {

        val list = SportBean().query {
            equalTo("model", currentModel)
            equalTo("year", DateFormatter.getYear(Date()))
            equalTo("month", DateFormatter.getMonth(Date()))
        }
        val list1 = SportBean().query {
            equalTo("model", currentModel)
            equalTo("deviceType", 1)
        }
        if (list1.isNotEmpty()) {
            val sportBean = list1.last()
            // Left unchanged when the model has no deviceType 1 records. Unlike refreshSportModel,
            // it is not reset when the month total is zero.
            lastDistance = sportBean.distance.toDouble()
        }
        var partDistance = 0.0
        for (i in list) {
            // Same exclusion as the month total in refreshSportModel, so both methods produce the
            // same totalDistance for a given model.
            if (i.deviceType == 2)
                continue
            partDistance += i.distance
        }
        totalDistance = partDistance
        val sportBeans = ArrayList<SportBean>()
        sportBeans.addAll(list)
    }




}
