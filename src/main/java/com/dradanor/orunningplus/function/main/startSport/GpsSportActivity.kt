/*
 * Runs one GPS-tracked workout screen. initData registers for EventBus messages and device bytes,
 * then starts fused location updates, an accelerometer step listener, satellite-status listeners
 * and a one-second timer, and the route is drawn on a Google map. Each fix goes through
 * addLocation, which updates the shared distance, speed, pace and calorie fields and then redraws
 * the metric chosen by displayIndex through switchDisplay and displayCurrent. The timer advances
 * sportTime and triggers spoken summaries through speakSportInfo when the voice thresholds are
 * met. pauseSport and resumeSport stop and restart the timer, location updates and step sensor
 * together; saveSport writes a SportBean and its GPS points at most once and then finishes the
 * activity.
 */
package com.dradanor.orunningplus.function.main.startSport

import android.Manifest
import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.GnssStatus
import android.location.GpsStatus
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import android.os.PowerManager
import android.speech.tts.TextToSpeech
import android.view.KeyEvent
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.annotation.RequiresApi
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolylineOptions
import com.jakewharton.rxbinding2.view.RxView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.bean.UserInfo
import com.dradanor.orunningplus.function.details.sportDetails.SportDetailsActivity
import com.dradanor.orunningplus.view.CommonDialog
import com.dradanor.orunningplus.view.gpsClickView.LongClickProgressView
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.vicpin.krealmextensions.query
import com.vicpin.krealmextensions.save

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.common.dial.utils.DialViewUtils
import com.dradanor.orunningplus.function.main.startSport.DeviceInfoManager
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.main.startSport.DeviceInfoUpdateListener
import com.dradanor.orunningplus.manager.SportGpsDao
import com.dradanor.orunningplus.manager.SportStateManager
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.function.main.startSport.SportQueryAction
import com.dradanor.orunningplus.function.main.startSport.StepCallback
import com.dradanor.orunningplus.function.main.startSport.SensorListenerImpl
import com.dradanor.orunningplus.function.main.startSport.StepHandler
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.CoordinateConverter
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.PaceUtils
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.common.utils.DateFormatter

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Besides the activity itself, this is the map-ready callback and, below API 24, the legacy GPS
 * status listener; the onClick override receives the metric and panel icons that initView wires
 * with setOnClickListener(this).
 */
class GpsSportActivity : BaseActivity(), OnMapReadyCallback, GpsStatus.Listener {
    /**
     * Every fix passed to addLocation, in arrival order; saveSport derives the min and max pace
     * from their speeds and stores each one as a GPS point of the saved workout.
     */
    val locations: MutableList<Location> = ArrayList()

    /**
     * Fixes are asked for every 5000 ms and no more often than that, at high accuracy; the same
     * request feeds the settings check and the fused client in requestLocationUpdates.
     */
    val locationRequest: LocationRequest = LocationRequest.create().apply {
        interval = 5000
        fastestInterval = 5000
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }

    /**
     * Camera zoom shared by moveToMyLocation and onMapReady.
     */
    val zoomLevel: Float = 15f
    val userInfo: UserInfo = UserManager.getInstance().getUserInfo()
    /**
     * Starts at the user's stored coordinates so the my-location button has a target before the
     * first fix; addLocation replaces it with each new fix.
     */
    var lastLatLng = LatLng(userInfo.latitude, userInfo.longitude)
    /**
     * Formatted distance and pace kept between fixes so switchDisplay can show them at any time;
     * paceText keeps its placeholder until a positive distance has been covered.
     */
    var distanceText = "00.00"
    var paceText = "00'00\""
    /**
     * Every heart-rate value accepted by onGetEvent; saveSport reduces the list to min, average,
     * max and a colon-separated string.
     */
    var heartRates = mutableListOf<Int>()
    /**
     * These four goal settings are read once when the activity is constructed, so values changed
     * later in the settings screen are not seen by this instance. voiceTime is in seconds (default
     * 2400, i.e. 40 minutes) and repeatVoiceDistance is the multiplier used by isGoalOpen for
     * every goal type.
     */
    val voiceDistance = SpHelper.getFloat("VOICE_DISTANCE", 6f)
    val repeatVoiceDistance = SpHelper.getInt("REPEAT_VOICE_DISTANCE", 1)
    val voiceTime = SpHelper.getInt("VOICE_TIME", 40 * 60)
    val voiceCalories = SpHelper.getInt("VOICE_CALORIES", 10 * 60)
    /**
     * Localised words read once and joined into the spoken summary in speakSportInfo.
     */
    val goalText = ResourceHelper.getString(R.string.sport_goal)
    val reachText = ResourceHelper.getString(R.string.gps_voice_exercise_reach)
    val kmUnitText = ResourceHelper.getString(R.string.kmdistanceunit)
    val caloriesText = ResourceHelper.getString(R.string.sport_detail_calories)
    val minuteText = ResourceHelper.getString(R.string.minute)
    /**
     * LatLng of each fix; the whole list is handed to the map as one polyline on every fix.
     */
    val routePoints = mutableListOf<LatLng>()
    /**
     * Which metric (1 to 9, as in switchDisplay) occupies the centre text; displayCurrent ignores
     * any update whose index differs.
     */
    var displayIndex = 1//显示那个界面
    /**
     * When true, speakSportInfo leaves the calories out of the spoken summary.
     */
    val isThemeEnabled = ThemeManager.getInstance().isNightTheme()
    /**
     * When false, initView hides the calorie rows.
     */
    val caloriesVisible = ThemeManager.getInstance().isShowCalories()
    var isOpenLockScreen = SpHelper.getBoolean("IS_NIGHT", false)
    /**
     * Workout type from the intent extra "model", read in initView and stored as bean.model; 1 if
     * the extra is absent.
     */
    var sportModel = 1
    /**
     * Step total at the last pause, written in pauseSport and logged.
     */
    var lastTotalStep = 0
    /**
     * A single instance, so the callback registered in initData and onRestart is the same object
     * onStop unregisters.
     */
    val gnssCallback = GnssCallback()
    /**
     * Which parts go into the spoken summary; speakSportInfo clears all four once voice is found
     * switched off, and nothing here sets them back.
     */
    var showDistance = SpHelper.getBoolean("IS_SHOW_DISTANCE", true)
    var showTime = SpHelper.getBoolean("IS_SHOW_TIME", true)
    var showHeart = SpHelper.getBoolean("IS_SHOW_HEART", true)
    var showCalories = SpHelper.getBoolean("IS_SHOW_CALORIES", true)
    /**
     * Gates the first timed announcement in startTimer; set to true by a device byte of 7 or 5,
     * and set either way by a MessageEvent of type 4.
     */
    var voiceReady = true


    /**
     * Added to DeviceInfoManager in initData and removed in onDestroy; every command/value pair is
     * logged, and this listener only ever turns voiceReady on.
     */
    val deviceInfoListener = object : DeviceInfoUpdateListener {
        override fun onReceive(command: Byte, value: Byte) {
            AppLogger.log("onReceive: ${byteArrayOf(command, value).contentToString()}")
            // voiceReady is turned on only when the value byte is 7 or 5.
            if (value == 7.toByte() || value == 5.toByte())
                voiceReady = true
        }
    }

    /**
     * Accelerometer registration is toggled with the workout: on in initData and resumeSport, off
     * in pauseSport and onDestroy.
     */
    var sensorManager: SensorManager? = null
    var sensor: Sensor? = null

    /**
     * Average speed in km/h, set in addLocation as distance over elapsed hours; 3 km after 1800 s
     * gives 3 / 0.5 = 6.
     */
    var avgSpeedSample: Float = 0f

    /**
     * StepHandler bound to a StepCallback for this activity and handed to the accelerometer
     * listener as its step handler in initData.
     */
    var bleStepListener: StepHandler? = null

    var stepListener: SensorListenerImpl? = null
    /**
     * Null while paused and after saving; startTimer disposes any running timer before creating a
     * new one.
     */
    var timerDisposable: Disposable? = null
    var textToSpeech: TextToSpeech? = null
    var googleMap: GoogleMap? = null
    var wakeLock: PowerManager.WakeLock? = null
    /**
     * Reset on every startTimer call, resumes included, so the year, month and day saveSport files
     * the workout under come from the latest start or resume.
     */
    var startDate: Date? = null
    /**
     * Cumulative distance in kilometres, summed from consecutive fixes.
     */
    var distance = 0f

    /**
     * Satellites used in the fix, counted only by the pre-API-24 listener.
     */
    var satelliteCount = 0
    /**
     * Heart-rate events are ignored unless this is true; set once at the end of initData.
     */
    var deviceSupportsHr = false
    var totalStep = 0
    /**
     * Assigned only when fine location is granted, which is why removeLocationUpdates and
     * requestLocationUpdates test isInitialized before use.
     */
    lateinit var fusedLocationClient: FusedLocationProviderClient
    var locationManager: LocationManager? = null
    /**
     * Assigned in the same permission branch as fusedLocationClient (the inner check passes
     * whenever the outer one did), so the two are initialised together.
     */
    lateinit var locationCallback: LocationCallback
    /**
     * Last known position from the fused client, used by onMapReady to centre the map; both arrive
     * asynchronously, so it can still be null when the map is ready.
     */
    var lastLocation: Location? = null
    /**
     * Running totals: calories from addLocation, the latest heart rate, current and peak speed in
     * km/h, and elapsed time in seconds driven by the timer.
     */
    var calories = 0f
    var heartRate = 0
    var currentSpeed = 0f
    var maxSpeed = 0f
    var sportTime = 0L
    /**
     * Set when the stop dialog confirms, so a later MessageEvent of type 1 does not run saveSport
     * a second time.
     */
    var stopRequested = false

    override fun getLayoutId(): Int {
        return R.layout.activity_gps_sport
    }

    override fun initInfo() {

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initData() {
        // Marks a workout as running (0); saveSport sets 1 on the way out.
        SportStateManager.getInstance().setSportState(0)
        registerEventBus(this)
        DeviceInfoManager.getInstance().addDeviceListener(deviceInfoListener)
        // Called before fusedLocationClient exists; its settings-check listeners run on the main
        // thread only after initData returns, by which time the client and callback are assigned
        // if permission was granted.
        requestLocationUpdates()

        // Speech engine with an empty init listener, raised pitch 1.2, slower rate 0.7 and the
        // default locale; it is shut down in onDestroy.
        textToSpeech = TextToSpeech(this) { }.apply {
            setPitch(1.2f)
        }
        textToSpeech?.language = Locale.getDefault()
        textToSpeech?.setSpeechRate(0.7f)
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        // Accelerometer samples at SENSOR_DELAY_UI go to SensorListenerImpl, which passes steps on
        // through the StepHandler set below.
        sensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        stepListener = SensorListenerImpl()
        sensorManager!!.registerListener(stepListener, sensor, SensorManager.SENSOR_DELAY_UI)
        bleStepListener = StepHandler().apply {
            stepCallback = StepCallback(this@GpsSportActivity)
        }
        stepListener?.stepHandler = bleStepListener
        locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        // The satellite-status listener depends on the API level: below N (24) the legacy
        // GpsStatus listener (this activity), otherwise GnssCallback; both only with fine location
        // granted.
        if (ContextCompat.checkSelfPermission(
                OSportApplciation.getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                locationManager!!.addGpsStatusListener(this)
            } else locationManager!!.registerGnssStatusCallback(gnssCallback)

            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Caches the last known fix for onMapReady; a null result leaves lastLocation
                // unchanged.
                fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
                    if (location != null) {
                        lastLocation = location
                    }
                }

                // A result can carry several fixes; each goes through addLocation in order, so
                // distance is summed pairwise.
                locationCallback = object : LocationCallback() {
                    override fun onLocationResult(locationResult: LocationResult) {
                        locationResult.locations.forEach { addLocation(it) }
                    }
                }
            }
        }

        // A map fragment restored after recreation is reused instead of adding a second one.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.fl_map) as? SupportMapFragment
            ?: SupportMapFragment.newInstance().also {
                supportFragmentManager.beginTransaction().add(R.id.fl_map, it).commit()
            }
        // onMapReady receives the map once it is ready.
        mapFragment.getMapAsync(this)

        // Holding the end button until its ring completes calls saveSport; starting or cancelling
        // the press does nothing.
        findViewById<LongClickProgressView>(R.id.lpv_long_click_end)
            .apply {
                setRingColor(
                    ContextCompat.getColor(
                        OSportApplciation.getContext(),
                        R.color.blue_heart_color
                    )
                )
                setCenterImage()
                setOnLongClickStateListener(object : LongClickProgressView.LongClickStateListener {
                    override fun longClickStart() {

                    }

                    override fun longClickCancel() {
                    }

                    override fun longClickFinish() {
                        saveSport()
                    }

                })
            }
        // Heart rate counts as supported only if the preference says so and at least one
        // HeartRateBean is stored for the bound device's BLE address.
        val address = UserManager.getInstance().getDeviceInfo().bleAddress
        val queryHeartRateList =
            HeartRateBean().query { equalTo("macAddress", address) }
        deviceSupportsHr = SpHelper.getBoolean("device_support_hr", false) && queryHeartRateList.isNotEmpty()
        // Timing starts as soon as the screen is set up, so sportTime counts from here.
        startTimer()
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Data panel background is fixed, independent of the theme branch below.
        findViewById<LinearLayout>(R.id.ll_data)
            .setBackgroundColor(
                ContextCompat.getColor(
                    OSportApplciation.getContext(),
                    R.color.sport_bg_deep_blue
                )
            )
        // No theme picked (no or an empty theme name): the default text colours are kept.
        if (!getThemeColor()?.themeName.isNullOrEmpty()) {
            // Value texts below take the theme's global text colour; from tv_distance on, the
            // metric labels take its gray text colour.
            findViewById<ThemeTextView>(R.id.ttv_center_text_2).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.ttv_center_belw_text_2).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.ttv_sport_time_2).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.ttv_sport_time_3).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.ttv_heart_2).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.ttv_heart_3).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.ttv_pace_2).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )

            findViewById<ThemeTextView>(R.id.ttv_pace_3).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_movement_calories2).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )

            findViewById<ThemeTextView>(R.id.tv_movement_calories3).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_distance).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.grayTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_time).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.grayTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_hr).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.grayTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_pace).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.grayTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_speed).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.grayTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_avg_speed).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.grayTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_max_speed).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.grayTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_calories).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.grayTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_step).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.grayTextColor
                )
            )
        }
        // Map and detail calorie rows become INVISIBLE and keep their space, while the edit row is
        // GONE and collapses.
        if (!caloriesVisible) {
            findViewById<LinearLayout>(R.id.ll_sport_map_calories).visibility =
                View.INVISIBLE
            findViewById<LinearLayout>(R.id.ll_sport_edit_calories).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_sport_detail_calories).visibility =
                View.INVISIBLE
        }
        // Model ids 1 to 16 choose the label; any other value leaves the layout's own text in
        // ttv_model.
        sportModel = intent.getIntExtra("model", 1)
        when (sportModel) {
            1 -> {
                findViewById<ThemeTextView>(R.id.ttv_model).text = getString(R.string.sport_type_walk)
            }
            2 -> {
                findViewById<ThemeTextView>(R.id.ttv_model).text = getString(R.string.sport_type_run)
            }
            3 -> {
                findViewById<ThemeTextView>(R.id.ttv_model).text = getString(R.string.sport_type_runindoor)
            }
            4 -> {
                findViewById<ThemeTextView>(R.id.ttv_model).text = getString(R.string.sport_type_hiking)
            }
            5 -> {
                findViewById<ThemeTextView>(R.id.ttv_model).text = getString(R.string.sport_type_cross_run)
            }
            6 -> {
                findViewById<ThemeTextView>(R.id.ttv_model).text = getString(R.string.sport_type_cycing)
            }
            7 -> {
                findViewById<ThemeTextView>(R.id.ttv_model).text = getString(R.string.sport_type_swim)
            }
            8 -> {
                findViewById<ThemeTextView>(R.id.ttv_model).text = getString(R.string.sport_type_badminton)
            }
            9 -> {
                findViewById<ThemeTextView>(R.id.ttv_model).text = getString(R.string.sport_type_baseball)
            }
            10 -> {
                findViewById<ThemeTextView>(R.id.ttv_model).text = getString(R.string.sport_type_basketball)
            }
            11 -> {
                findViewById<ThemeTextView>(R.id.ttv_model).text = getString(R.string.sport_type_football)
            }
            12 -> {
                findViewById<ThemeTextView>(R.id.ttv_model).text = getString(R.string.sport_type_skipping)
            }
            13 -> {
                findViewById<ThemeTextView>(R.id.ttv_model).text = getString(R.string.sport_type_tabletennis)
            }
            14 -> {
                findViewById<ThemeTextView>(R.id.ttv_model).text = getString(R.string.sport_type_volleyball)
            }
            15 -> {
                findViewById<ThemeTextView>(R.id.ttv_model).text = getString(R.string.sport_type_yoga)
            }
            16 -> {
                findViewById<ThemeTextView>(R.id.ttv_model).text = getString(R.string.sport_type_tennis)
            }
        }

        // Back icon does not leave directly; it opens the stop dialog.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            showStopDialog()
        }

        findViewById<ThemeTextView>(R.id.ttv_center_text).setOnClickListener {
        }

        // Restores the last chosen metric; switchDisplay writes the same index back to
        // preferences.
        switchDisplay(SpHelper.getInt("SPORT_CURR_DISPLAY", 1))

        findViewById<ImageView>(R.id.iv_settings).setOnClickListener {
            startTo(SportSettingActivity::class.java)
        }
        // Metric icons, panel toggles and lock buttons all go to onClick.
        listOf(R.id.iv_distance, R.id.iv_time, R.id.iv_hr, R.id.iv_pace, R.id.iv_speed, R.id.iv_avg_speed, R.id.iv_max_speed, R.id.iv_calories,
            R.id.iv_step, R.id.iv_exit, R.id.iv_map, R.id.iv_my_location, R.id.iv_lock, R.id.iv_unlock).forEach { findViewById<View>(it).setOnClickListener(this) }

        // debounce passes on only the last click of a burst once 100 ms pass without another, and
        // emits on RxJava's computation scheduler, so observeOn brings pauseSport back to the main
        // thread.
        findViewById<ImageView>(R.id.iv_pause).let { view ->
            RxView.clicks(view).debounce(100, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe{
                    pauseSport()
                }
        }

        // Same 100 ms debounce for the resume card.
        findViewById<CardView>(R.id.iv_restart).let { view ->
            RxView.clicks(view).debounce(100, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe{
                    resumeSport()
                }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {
        // Type 4 sets voiceReady from a Boolean payload, 2 pauses, 3 resumes, and 1 saves unless
        // the stop dialog has already done so; the string types carry heart rate and satellite
        // counts.
        if (event.type == 4) voiceReady = event.data as Boolean
        else if (event.type == 2) pauseSport()
        else if (event.type == 3) resumeSport()
        else if (event.type == 1) {
            if (!stopRequested) saveSport()
        } else if (event.type == "UPDATE_TYPE_HR") {
            // The heart preference is read at each event, so turning it off in settings stops
            // updates at once.
            if (!SpHelper.getBoolean("IS_SHOW_HEART", true)) return
            if (!deviceSupportsHr) return
            event.data?.let {
                heartRate = it as Int
                val hrText = heartRate.toString()
                // Shown in the centre only while metric 3 is selected; the two heart fields are
                // always updated and every value is kept for saveSport.
                displayCurrent(hrText, getString(R.string.manage_hr), 3)
                findViewById<ThemeTextView>(R.id.ttv_heart).text = heartRate.toString()
                findViewById<ThemeTextView>(R.id.ttv_heart_2).text = heartRate.toString()
                heartRates.add(heartRate)
            }
        } else if (event.type == "UPDATE_TYPE_GPS_COUNT") {
            // Counts come from either onGpsStatusChanged (satellites used in the fix) or
            // GnssCallback (all satellites reported), depending on API level.
            val gpsCount = event.data as Int
            AppLogger.log("运动接收卫星数量 $gpsCount ")
            // More than 30 gives strong, 21 to 30 medium, 11 to 20 weak, 10 or fewer none; e.g. 25
            // shows the medium icon.
            val drawable = when {
                gpsCount > 30 -> ContextCompat.getDrawable(
                    this@GpsSportActivity,
                    R.mipmap.gps_strong
                )
                gpsCount > 20 -> ContextCompat.getDrawable(
                    this@GpsSportActivity,
                    R.mipmap.gps_medium
                )
                gpsCount > 10 -> ContextCompat.getDrawable(
                    this@GpsSportActivity,
                    R.mipmap.gps_weak
                )
                else -> ContextCompat.getDrawable(this@GpsSportActivity, R.mipmap.gps_no)
            }
            findViewById<ThemeTextView>(R.id.ttv_gps).setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                drawable,
                null
            )
        }
    }

    fun saveSport() {
        // Timer stops first so sportTime no longer changes while the record is built.
        timerDisposable?.dispose()
        timerDisposable = null
        AppLogger.log("saveSport totalStep  $totalStep")
        // Saves when at least 0.1 km was covered or at least 180 s passed; 0.05 km over 200 s is
        // saved, 0.05 km over 120 s is discarded and the screen just closes.
        if (!(distance < 0.1) || sportTime >= 180) {
            // Calendar fields come from startDate, the latest start or resume.
            val year = DateFormatter.getYear(startDate)
            val month = DateFormatter.getMonth(startDate)
            val day = DateFormatter.getDay(startDate)
            val weeks = DateUtils.getWeek(startDate)
            // Existing records for that day are looked up through SportQueryAction.
            val sportData = SportBean().query(
                SportQueryAction(this@GpsSportActivity, year, month, day)
            )
            // A workout is written once. If it is stored already, nothing is saved and the screen
            // still closes.
            if (sportData.isEmpty()) {
                val bean = SportBean()
                // 99999 is a start value that any real pace replaces; the pace and frequency
                // arrays and the frequency fields are stored with these start values.
                var minPace = 99999 //最小配速
                var avgPace = 0 //平均配速
                var maxPace = 0  //最大配速
                var paceArray = "" //配速数组

                var minFrequency = 0 //最小频率
                var avgFrequency = 0 //平均频率
                var maxFrequency = 0  //最大频率
                var frequencyArray = ""
                locations.forEach {
                    if (it.speed > 0.0f) {
                        // Pace in seconds per kilometre is 1000 / speed in m/s; 2.5 m/s gives 400
                        // s (6'40"). Fixes with speed 0 are left out.
                        val speed = (1000 / it.speed).toInt()
                        if (minPace > speed) {
                            minPace = speed
                        }
                        if (maxPace < speed) {
                            maxPace = speed
                        }
                    }
                }
                // Average pace only when both time and distance are positive, otherwise it is
                // stored as 0.
                if (sportTime > 0 && distance > 0)
                    avgPace = DialViewUtils.calculatePace(sportTime, distance)

                // With no samples, minHeart is stored as 99999 and average and max as 0.
                var minHeart = 99999
                var avgHeart = 0
                var maxHeart = 0
                var heartArray = ""

                heartRates.forEach {
                    if (it < minHeart) minHeart = it
                    if (it > maxHeart) maxHeart = it
                    avgHeart += it

                    // Each value followed by a colon, so 80 then 90 gives "80:90:".
                    heartArray += "$it:"
                }
                // Integer average: 80 + 91 = 171, divided by 2 gives 85.
                if (avgHeart > 0) avgHeart /= heartRates.size


                bean.id = bean.IncrementaID()
                // date is the save moment, unlike year/month/day/week, which come from startDate.
                bean.date = Date()
                bean.step = totalStep
                bean.distance = distance
                bean.model = sportModel
                bean.year = year
                bean.month = month
                bean.day = day
                bean.week = weeks
                bean.sportTime = sportTime
                bean.calories = calories
                bean.minHeart = minHeart
                bean.avgHeart = avgHeart
                bean.maxHeart = maxHeart
                bean.minFrequency = minFrequency
                bean.avgFrequency = avgFrequency
                bean.maxFrequency = maxFrequency
                // the fastest pace (smallest value) is stored as maxPace
                bean.minPace = maxPace
                bean.maxPace = minPace
                bean.avgPace = avgPace
                bean.heartArray = heartArray
                bean.paceArray = paceArray
                bean.frequencyArray = frequencyArray
                bean.deviceType = 1
                bean.save()

                AppLogger.log("保存運動  $bean")
                // Points are written after bean.save() under bean.id. Coordinates go through
                // CoordinateConverter, falling back to the raw values when it returns null;
                // altitude is truncated to whole metres and pace is 0 for a standing fix.
                locations.forEach {
                    val gpsPoint = CoordinateConverter.convert(
                        it.latitude,
                        it.longitude
                    )
                    val latitude = gpsPoint?.latitude ?: it.latitude
                    val longitude = gpsPoint?.longitude ?: it.longitude
                    var pace = if (it.speed > 0.0f) (1000 / it.speed).toInt() else 0 //配速
                    SportGpsDao.insertLocation(bean.id, (Date(it.time)), latitude, longitude, it.altitude.toInt(), 0, pace)
                }
                // Sticky, so SportDetailsActivity can still receive the bean after it starts.
                EventBus.getDefault().postSticky(MessageEvent("SPORT_GPS_DATE", bean))
                startActivity(Intent(this, SportDetailsActivity::class.java))
            } else {
                AppLogger.log("GPS 投屏 重复运动")
            }
        }
        // State 1 and finish happen whether or not anything was saved.
        SportStateManager.getInstance().setSportState(1)
        finish()
    }

    fun pauseSport() {
        // The resume card and long-press end replace the pause icon until resumeSport swaps them
        // back.
        findViewById<CardView>(R.id.iv_restart).visibility = View.VISIBLE
        findViewById<LongClickProgressView>(R.id.lpv_long_click_end).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_pause).visibility = View.GONE
        // sportTime keeps its value, and startTimer later counts on from it.
        timerDisposable?.dispose()
        timerDisposable = null
        // The step count at pause is kept here for the log; the step callback goes on counting
        // from it on resume.
        lastTotalStep = totalStep
        AppLogger.log("pauseShow   lastTotalStep $lastTotalStep  ")
        // Location updates and the accelerometer stop; the satellite-status listener stays
        // registered.
        removeLocationUpdates()
        sensorManager!!.unregisterListener(stepListener, sensor)
    }

    fun resumeSport() {
        // Restarts the timer from the current sportTime and resets startDate.
        startTimer()
        findViewById<CardView>(R.id.iv_restart).visibility = View.GONE
        findViewById<LongClickProgressView>(R.id.lpv_long_click_end).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_pause).visibility = View.VISIBLE
        AppLogger.log("resumeSport   totalStep $totalStep  ")
        sensorManager!!.registerListener(stepListener, sensor, SensorManager.SENSOR_DELAY_UI)
        // Re-checks location settings and registers the fused callback again.
        requestLocationUpdates()
    }

    fun moveToMyLocation() {
        // Centres on the newest fix, or the user's stored position before any fix; does nothing
        // before onMapReady.
        if (googleMap != null) googleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(lastLatLng, zoomLevel))
    }

    fun displayCurrent(centerText: String, belowCenterText: String, index: Int) {
        // Callers pass their own metric index, so background updates such as the timer (2) or
        // heart rate (3) reach the screen only while that metric is selected. The same text goes
        // to all three copies of the centre pair.
        if (displayIndex == index) {
            findViewById<ThemeTextView>(R.id.ttv_center_text).text = centerText
            findViewById<ThemeTextView>(R.id.ttv_center_text_2).text = centerText
            findViewById<ThemeTextView>(R.id.ttv_center_text_3).text = centerText
            findViewById<ThemeTextView>(R.id.ttv_center_belw_text).text = belowCenterText
            findViewById<ThemeTextView>(R.id.ttv_center_belw_text_2).text = belowCenterText
            findViewById<ThemeTextView>(R.id.ttv_center_belw_text_3).text = belowCenterText
        }
    }

    @SuppressLint("SetTextI18n")
    fun switchDisplay(index: Int) {
        // Every icon is first reset to its plain image so only the chosen one ends up highlighted.
        findViewById<ImageView>(R.id.iv_distance).setImageResource(R.mipmap.current_distance)
        findViewById<ImageView>(R.id.iv_time).setImageResource(R.mipmap.current_time)
        findViewById<ImageView>(R.id.iv_hr).setImageResource(R.mipmap.current_heartrate)
        findViewById<ImageView>(R.id.iv_pace).setImageResource(R.mipmap.current_avgpace)
        findViewById<ImageView>(R.id.iv_speed).setImageResource(R.mipmap.current_realtimespeed)
        findViewById<ImageView>(R.id.iv_avg_speed).setImageResource(R.mipmap.current_avgspeed)
        findViewById<ImageView>(R.id.iv_max_speed).setImageResource(R.mipmap.current_maxspeed)
        findViewById<ImageView>(R.id.iv_calories).setImageResource(R.mipmap.current_calories)
        findViewById<ImageView>(R.id.iv_step).setImageResource(R.mipmap.current_steps)
        // Stored and persisted even for an index outside 1 to 9, in which case nothing is
        // highlighted or written.
        displayIndex = index
        SpHelper.put("SPORT_CURR_DISPLAY", index)
        val unit = SpHelper.getInt("CURR_UNIT", 0)
        // CURR_UNIT 0 means kilometres; any other value means miles.
        val metric = unit == 0
        when (index) {
            1 -> {
                findViewById<ImageView>(R.id.iv_distance).setImageResource(R.mipmap.current_distance_selected)
                displayCurrent(
                    distanceText,
                    if (metric) OSportApplciation.getContext().resources.getString(R.string.kmdistanceunit)
                    else OSportApplciation.getContext().resources.getString(
                        R.string.imdistanceunit
                    ), 1
                )
            }
            2 -> {
                findViewById<ImageView>(R.id.iv_time).setImageResource(R.mipmap.current_time_selected)
                displayCurrent(DateUtils.formatTime(sportTime.toInt()), getString(R.string.sport_chart_time), 2)
            }
            3 -> {
                findViewById<ImageView>(R.id.iv_hr).setImageResource(R.mipmap.current_heartrate_selected)
                displayCurrent(heartRate.toString(), getString(R.string.manage_hr), 3)
            }
            4 -> {
                findViewById<ImageView>(R.id.iv_pace).setImageResource(R.mipmap.current_avgpace_selected)
                displayCurrent(paceText, getString(R.string.sport_avg_pace), 4)
            }
            5 -> {
                // Speeds are shown by toString without rounding; 10 km/h in miles shows 6.213712.
                var realSpeed = currentSpeed
                // miles instead of kilometres when the imperial unit is set
                if (!metric) realSpeed *= 0.6213712f
                displayCurrent(
                    realSpeed.toString(), PaceUtils.getSpeedUnit(), 5
                )
                findViewById<ImageView>(R.id.iv_speed).setImageResource(R.mipmap.current_realtimespeed_selected)
            }
            6 -> {
                var realSpeed = avgSpeedSample
                if (!metric) realSpeed *= 0.6213712f
                displayCurrent(
                    realSpeed.toString(), PaceUtils.getSpeedUnit(), 6
                )
                findViewById<ImageView>(R.id.iv_avg_speed).setImageResource(R.mipmap.current_avgspeed_selected)
            }
            7 -> {
                var realSpeed = maxSpeed
                if (!metric) realSpeed *= 0.6213712f
                displayCurrent(
                    realSpeed.toString(), PaceUtils.getSpeedUnit(), 7
                )
                findViewById<ImageView>(R.id.iv_max_speed).setImageResource(R.mipmap.current_maxspeed_selected)
            }
            8 -> {
                findViewById<ImageView>(R.id.iv_calories).setImageResource(R.mipmap.current_calories_selected)
                // Two decimals with a '.' separator in any locale; 12.3456 kcal shows "12.35".
                val format = DecimalFormat("0.00")
                format.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply {
                    decimalSeparator = '.'
                }
                displayCurrent(
                    format.format(calories.toDouble()),
                    getString(R.string.caloriesunit), 8
                )
            }
            9 -> {
                findViewById<ImageView>(R.id.iv_step).setImageResource(R.mipmap.current_steps_selected)
                displayCurrent(totalStep.toString(), getString(R.string.steps_unit), 9)
            }
        }
    }

    /**
     * Continue cancels the dialog; End marks stopRequested and saves.
     */
    fun showStopDialog() {
        val title = getString(R.string.reminder)
        val content = getString(R.string.too_short_tip)
        val dialog = getDialog(
            this@GpsSportActivity,
            title,
            content
        )
            .setNegtiveText(
                OSportApplciation.getContext().getResources()
                    .getString(R.string.gps_sport_continue)
            )
            .setPositiveText(
                OSportApplciation.getContext().getResources()
                    .getString(R.string.gps_sport_end)
            )
        setDiologColor(dialog)
        dialog.setOnClickBottomListener(object :
            CommonDialog.OnClickBottomListener {
            override fun onCancelClick() {
                dialog.cancel()
            }

            override fun onOkClick() {
                stopRequested = true
                // saveSport already sets state 1 and finishes the activity before the next two
                // lines run.
                saveSport()
                SportStateManager.getInstance().setSportState(1)
                dialog.dismiss()
            }

        }).show()
    }

    fun revealView(v: View, revealLayout: View, open: Boolean) {
        val location = IntArray(2)
        // Screen coordinates of v are used as the centre of the circle on revealLayout.
        v.getLocationOnScreen(location)
        val cx = location[0]
        val cy = location[1]
        // Radius equals the layout's height, so the circle grows from 0 to that height when
        // opening and shrinks back when closing.
        val finalRadius = revealLayout.height.toFloat()
        val anim: Animator
        if (open) {
            anim = ViewAnimationUtils.createCircularReveal(revealLayout, cx, cy, 0f, finalRadius)
            // Made visible before the animation so the reveal is seen; when closing, visibility
            // changes only at the end, so the shrink is seen.
            revealLayout.visibility = View.VISIBLE
        } else {
            anim = ViewAnimationUtils.createCircularReveal(revealLayout, cx, cy, finalRadius, 0f)
            anim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    revealLayout.visibility = View.GONE
                }
            })
        }
        anim.start()
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        // hides the view with id 2 next to the view with id 1 inside the map container
        val mapFragment = findViewById<FrameLayout>(R.id.fl_map)
        val mapView: View = mapFragment.findViewById<View>("1".toInt()).parent as View
        val layout = mapView.findViewById<View>("2".toInt())
        layout.visibility = View.GONE
        // Centres the map only if the last known location has arrived by now; otherwise the map
        // stays where it was until the user asks.
        val temLoc = lastLocation
        if (temLoc != null) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            // The location layer switch depends only on the longitude and latitude tested below.
            if (googleMap != null) {
                val lng = temLoc.longitude
                val lat = temLoc.latitude
                // the location layer is only enabled outside these coordinate bounds
                googleMap?.isMyLocationEnabled =
                    lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271
            }
            googleMap?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(LatLng(temLoc.latitude, temLoc.longitude), zoomLevel)
            )
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_distance -> switchDisplay(1)
            R.id.iv_time -> switchDisplay(2)
            R.id.iv_hr -> switchDisplay(3)
            R.id.iv_pace -> switchDisplay(4)
            R.id.iv_speed -> switchDisplay(5)
            R.id.iv_avg_speed -> switchDisplay(6)
            R.id.iv_max_speed -> switchDisplay(7)
            R.id.iv_calories -> switchDisplay(8)
            R.id.iv_step -> switchDisplay(9)

            R.id.iv_exit -> {
                // Exit icon hides the map and reveals the detail panel from the icon; the map icon
                // does the reverse.
                findViewById<RelativeLayout>(R.id.rl_map).visibility = View.GONE
                revealView(
                    findViewById<ImageView>(R.id.iv_exit),
                    findViewById<RelativeLayout>(R.id.rl_sport_detail),
                    true
                )
            }

            R.id.iv_map -> {
                findViewById<RelativeLayout>(R.id.rl_sport_detail).visibility = View.GONE
                revealView(findViewById<ImageView>(R.id.iv_map), findViewById<RelativeLayout>(R.id.rl_map), true)
            }

            R.id.iv_my_location -> {
                moveToMyLocation()
            }
            // Lock swaps the simple panel for the lock panel; unlock swaps back.
            R.id.iv_lock -> {
                findViewById<RelativeLayout>(R.id.rl_simple).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_lock).visibility = View.VISIBLE
            }
            R.id.iv_unlock -> {
                findViewById<RelativeLayout>(R.id.rl_simple).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_lock).visibility = View.GONE
                // Releases the wake lock only if one is held, and clears it so a second unlock
                // does nothing.
                if (wakeLock != null) {
                    wakeLock!!.release()
                    wakeLock = null
                }
                // Controls disabled elsewhere are re-enabled on unlock.
                findViewById<ThemeTextView>(R.id.ttv_center_text).isEnabled = true
                findViewById<ImageView>(R.id.iv_map).isEnabled = true
                findViewById<ImageView>(R.id.iv_settings).isEnabled = true
            }
        }
    }

    override fun onDestroy() {
        // Speech is stopped and shut down, and the field cleared, before the listeners are
        // removed.
        textToSpeech?.apply {
            stop()
            shutdown()
            textToSpeech = null
        }
        unregisterEventBus(this)
        removeLocationUpdates()
        // Unregisters the step listener from every sensor, whether or not a pause already did so.
        sensorManager?.unregisterListener(stepListener)
        DeviceInfoManager.getInstance().deleteDeviceListener(deviceInfoListener)
        super.onDestroy()
    }

    fun speak(spearString: String) {
        if (SpHelper.getBoolean("IS_VOICE_OPEN", true)) {
            AppLogger.log("speak  $spearString")
            textToSpeech?.speak(spearString, TextToSpeech.QUEUE_ADD, null, "")
        }
    }

    fun speakSportInfo(reach: Boolean) {
        // A prefix (reach or goal text) followed by each enabled part, parts separated by "... ".
        val spearStringBuffer = StringBuffer()
        // Once voice is off, the four part flags are cleared for the rest of this activity, so
        // switching voice back on later yields only the prefix.
        if (!SpHelper.getBoolean("IS_VOICE_OPEN", true)) {
            showDistance = false
            showTime = false
            showHeart = false
            showCalories = false
        }
        if (SpHelper.getBoolean("IS_VOICE_OPEN", true)) {
            if (reach)
                spearStringBuffer.append(reachText)
            else
                spearStringBuffer.append(goalText)
            if (showDistance)
                // Distance to two decimals in the km unit text, whatever unit is set for display.
                spearStringBuffer.append("... " + DialViewUtils.formatDecimal(distance, 2) + " " + kmUnitText)
            if (showTime)
                // Minutes from DialViewUtils.divide with scale 0; 1500 s gives 25.
                spearStringBuffer.append(
                    "... " + DialViewUtils.divide(
                        sportTime,
                        60.0,
                        0
                    ).toInt() + " " + minuteText
                )
            if (showCalories && !isThemeEnabled)
                spearStringBuffer.append("... " + DialViewUtils.formatDecimal(calories, 2) + " " + caloriesText)

            if (showHeart)
                // The %s in the heart-rate phrase is replaced by the current value.
                spearStringBuffer.append(
                    "... ${OSportApplciation.getContext().resources.getString(R.string.gps_voice_heartrate)
                        .replace("%s", heartRate.toString())} "
                )
            AppLogger.log("speak: spearStringBuffer = $spearStringBuffer")
            // QUEUE_ADD places the summary after anything still being spoken instead of cutting it
            // off.
            textToSpeech?.speak(spearStringBuffer, TextToSpeech.QUEUE_ADD, null, "")
        }
    }

    override fun onResume() {
        super.onResume()
        val sp = SpHelper
        // Re-read on return from the settings screen, which can change the selected metric and
        // visibility flags.
        displayIndex = sp.getInt("SPORT_CURR_DISPLAY", 1)
        // Distance and time views follow their preferences each time the screen resumes.
        if (sp.getBoolean("IS_SHOW_DISTANCE", true)) {
            findViewById<ThemeTextView>(R.id.ttv_center_text).visibility = View.VISIBLE
            findViewById<ThemeTextView>(R.id.ttv_center_belw_text).visibility = View.VISIBLE
        } else {
            findViewById<ThemeTextView>(R.id.ttv_center_text).visibility = View.INVISIBLE
            findViewById<ThemeTextView>(R.id.ttv_center_belw_text).visibility = View.INVISIBLE
        }
        if (sp.getBoolean("IS_SHOW_TIME", true)) {
            findViewById<ThemeTextView>(R.id.ttv_sport_time).visibility = View.VISIBLE
            findViewById<ThemeTextView>(R.id.tv_str_time).visibility = View.VISIBLE
        } else {
            findViewById<ThemeTextView>(R.id.ttv_sport_time).visibility = View.INVISIBLE
            findViewById<ThemeTextView>(R.id.tv_str_time).visibility = View.INVISIBLE
        }
        sp.getBoolean("IS_SHOW_HEART", true)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onRestart() {
        super.onRestart()
        // Mirrors onStop: the location manager is fetched again and the status listener for this
        // API level is registered anew, only with fine location granted.
        locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        if (ContextCompat.checkSelfPermission(
                OSportApplciation.getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                locationManager!!.addGpsStatusListener(this)
            } else locationManager!!.registerGnssStatusCallback(gnssCallback)
        }
    }

    override fun onStop() {
        // Unregisters whichever listener was registered for this API level, so no satellite
        // updates arrive while stopped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            locationManager?.removeGpsStatusListener(this)
        } else {
            locationManager?.unregisterGnssStatusCallback(gnssCallback)
        }
        // onRestart gets a location manager again and registers the status listeners anew.
        locationManager = null
        super.onStop()
    }

    @SuppressLint("MissingPermission")
    override fun onGpsStatusChanged(event: Int) {
        // Only satellite-status events are handled; others are ignored.
        if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
            // Nothing is posted when the manager has been cleared by onStop.
            val gpsStatus = locationManager?.getGpsStatus(null) ?: return
            val maxSatellites = gpsStatus.maxSatellites
            val iters = gpsStatus.satellites.iterator()
            satelliteCount = 0
            // Counts satellites used in the fix; the loop ends once the count exceeds
            // maxSatellites or the list runs out.
            while (iters.hasNext() && satelliteCount <= maxSatellites) {
                if (iters.next().usedInFix()) {
                    satelliteCount++
                }
            }
            // Posted so onGetEvent updates the GPS icon on the main thread.
            EventBus.getDefault().post(MessageEvent("UPDATE_TYPE_GPS_COUNT", satelliteCount))
        }
    }

    fun removeLocationUpdates() {
        // Before permission-dependent setup, nothing was registered, so there is nothing to
        // remove.
        if (::fusedLocationClient.isInitialized) {
            fusedLocationClient.removeLocationUpdates(locationCallback)
        }
    }

    @SuppressLint("MissingPermission")
    fun requestLocationUpdates() {
        // Neither location permission granted: no settings check and no updates.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        val mLocationRequest = ArrayList<LocationRequest>()
        mLocationRequest.add(locationRequest!!)
        val builder = LocationSettingsRequest.Builder()
        // The settings dialog is not forced to show.
        builder.setAlwaysShow(false) //是否需要总是出现用户的设备设置对话框
        val client = LocationServices.getSettingsClient(this)
        builder.addAllLocationRequests(mLocationRequest)
        client.checkLocationSettings(
            builder.build()
        ).addOnSuccessListener {
            // Any earlier registration is removed first so the callback is never registered twice,
            // e.g. when resumeSport runs again.
            removeLocationUpdates()
            if (::fusedLocationClient.isInitialized) {
                fusedLocationClient.requestLocationUpdates(
                    locationRequest,
                    locationCallback,
                    Looper.myLooper()
                )
            }
        }.addOnFailureListener {
            // A failed settings check still registers for updates, in the same way as success.
            removeLocationUpdates()
            if (::fusedLocationClient.isInitialized) {
                fusedLocationClient.requestLocationUpdates(
                    locationRequest,
                    locationCallback,
                    Looper.myLooper()
                )
            }
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Every key-up is consumed without calling super, so Activity's default back handling,
        // which runs from onKeyUp, does not happen; leaving goes through the stop dialog or
        // saveSport.
        return true
    }

    fun startTimer() {
        AppLogger.log("answerTime $sportTime")
        // startDate moves forward on each resume, as saveSport relies on it for the calendar
        // fields.
        startDate = Date()
        if (timerDisposable != null) {
            timerDisposable!!.dispose()
            timerDisposable = null
        }
        // Emits the current sportTime after a 1 s delay, then one higher each second; after a
        // pause at 125 the ticks are 125, 126, 127, and so on.
        timerDisposable = Flowable.intervalRange(
            sportTime,
            Int.MAX_VALUE.toLong(),
            1,
            1,
            TimeUnit.SECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(Consumer {
                // The elapsed time shown under index 2 updates only while the time metric is
                // selected.
                sportTime = it
                displayCurrent(DateUtils.formatTime(sportTime.toInt()), getString(R.string.sport_chart_time), 2)
                // voiceTime 0 turns announcements off and also keeps sportTime % voiceTime below
                // from dividing by zero.
                if (voiceTime > 0) {
                    // This fires once, when sportTime reaches voiceTime (seconds) on a whole minute
                    // and the device has signalled readiness. With voiceTime 2400 it fires at 40 minutes.
                    if (sportTime % 60 == 0L && sportTime == voiceTime.toLong() && voiceReady) {
                        speakSportInfo(true)
                    }
                    if (sportTime > 60) {
                        // After the first minute, a goal announcement is also spoken whenever the
                        // elapsed seconds, on a whole minute, are a multiple of voiceTime and the
                        // chosen goal has been passed.
                        if (sportTime % 60 == 0L && sportTime % voiceTime == 0L && isGoalOpen) {
                            speakSportInfo(false)
                        }
                    }
                }

            })
            .doOnComplete {
            }
            .subscribe()
    }

    private val isGoalOpen: Boolean
        get() {
            var isOpen = false
            // No goal type set (-1) or any unknown type leaves announcements off.
            when (SpHelper.getInt("SPORT_GOAL_TYPE", -1)) {
                0 -> {
                    // Distance goal in km times the repeat count; with 6 km and 1 repeat it opens
                    // once distance passes 6.
                    isOpen =
                        voiceDistance > 0 && distance > (voiceDistance * repeatVoiceDistance)
                }
                1 -> {
                    // Time goal in seconds: with 2400 s and 1 repeat it opens after 2400 s.
                    isOpen = voiceTime > 0 && sportTime > voiceTime * repeatVoiceDistance
                }
                2 -> {
                    // Calorie goal: with 600 and 1 repeat it opens once calories exceed 600.
                    isOpen =
                        voiceCalories > 0 && calories > voiceCalories * repeatVoiceDistance
                }
            }
            return isOpen
        }

    /**
     * A nested class holds no reference to the activity; it only posts counts through EventBus.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    class GnssCallback : GnssStatus.Callback() {
        override fun onSatelliteStatusChanged(status: GnssStatus) {
            super.onSatelliteStatusChanged(status)
            // The count here is every satellite in the status, not only those used in the fix.
            AppLogger.log("卫星数量  ${status.satelliteCount}")
            EventBus.getDefault()
                .post(MessageEvent("UPDATE_TYPE_GPS_COUNT", status.satelliteCount))
        }
    }

    /**
     * A fix of the running workout: extends the track and the distance (km), and updates the
     * speeds (km/h), the average pace, the calories (weight x km x 1.036) and what is on screen.
     */
    fun addLocation(location: Location) {
        // Read before adding, so the first fix adds no distance.
        val previous = locations.lastOrNull()
        locations.add(location)
        lastLatLng = LatLng(location.latitude, location.longitude)
        routePoints.add(lastLatLng)
        if (previous != null) {
            // Metres to kilometres; a 250 m step adds 0.25.
            distance += previous.distanceTo(location) / 1000f
        }
        // m/s to km/h; 2.5 m/s gives 9 km/h.
        currentSpeed = location.speed * 3.6f
        if (currentSpeed > maxSpeed) maxSpeed = currentSpeed
        // No average speed until the timer has ticked past zero, to avoid dividing by zero.
        if (sportTime > 0) avgSpeedSample = distance / (sportTime / 3600f)
        // Recomputed from the total each fix, not summed; 70 kg over 2 km gives 70 × 2 × 1.036 =
        // 145.04.
        calories = userInfo.weight * distance * 1.036f
        val metric = SpHelper.getInt("CURR_UNIT", 0) == 0
        // 0.6213712 converts kilometres to miles for display only; distance itself stays in km.
        val shownDistance = if (metric) distance else distance * 0.6213712f
        // Two digits before the point and two after; 3.14159 becomes "03.14".
        distanceText = DecimalFormat("00.00", DecimalFormatSymbols(Locale.US)).format(shownDistance.toDouble())
        if (shownDistance > 0) {
            // Seconds per displayed unit, split into minutes and seconds; 1500 s over 5 km gives
            // 300, shown as 05'00".
            val pace = (sportTime / shownDistance).toInt()
            paceText = String.format(Locale.US, "%02d'%02d\"", pace / 60, pace % 60)
        }
        // Re-renders the current metric so the new values appear at once.
        switchDisplay(displayIndex)
        // Each call adds one more polyline covering the whole route so far.
        googleMap?.addPolyline(PolylineOptions().addAll(routePoints).width(10f).color(getColor(R.color.icon_green_color)))
    }

    companion object {
        const val initialValue = 0
    }

}
