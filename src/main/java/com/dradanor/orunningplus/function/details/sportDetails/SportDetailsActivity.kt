/*
 * Shows one recorded workout. A SportBean arrives as a sticky EventBus event, and onGetEvent loads
 * the workout's GPS fixes before bindSportData fills the summary, heart-rate, cadence and stride
 * sections from Realm queries. When the Google map is ready, onMapReady uses the same GPS list to
 * draw the route, one marker per completed kilometre, the split bars and the pace or speed chart;
 * if the workout has step records, those replace the GPS data for the chart and the splits. Both
 * paths read the shared sportBean and gpsList fields, so the map content is drawn only if the
 * event has set them first. Models 4 and 6 are shown as speed instead of pace, and the Strava
 * button either starts OAuth in a web view or uploads the workout on a background thread.
 */
package com.dradanor.orunningplus.function.details.sportDetails

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.dradanor.common.utils.DateFormatter
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.GpsBean
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.bean.SportHrBean
import com.dradanor.orunningplus.bean.SportStepBean
import com.dradanor.orunningplus.bean.getGlobalTextColor
import com.dradanor.orunningplus.config.DialStorage
import com.dradanor.orunningplus.constants.SportTypes
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.web.WebViewActivity
import com.dradanor.orunningplus.function.strava.StravaUtil
import com.sweetzpot.stravazpot.common.api.exception.StravaAPIException
import com.dradanor.orunningplus.manager.GpsQueryById
import com.dradanor.orunningplus.manager.SportHrQuery
import com.dradanor.orunningplus.manager.SportStepQuery
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.PaceUtils
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.orunningplus.view.Progress.ProgressBar
import com.dradanor.orunningplus.view.navigationtabstrip.NavigationTabStrip
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.vicpin.krealmextensions.query
import com.vicpin.krealmextensions.querySorted

import com.common.dial.utils.DialViewUtils

import io.realm.Sort

import kotlinx.android.synthetic.main.activity_sport_details.*

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.dradanor.orunningplus.utils.ThemeColorHelper

/**
 * Implements OnMapReadyCallback so that the getMapAsync call in initView later hands the map to
 * onMapReady. Nearly all state lives in the fields below and is filled in this order: event first,
 * then the summary binding, then the map drawing.
 */
class SportDetailsActivity : BaseActivity(), OnMapReadyCallback {

    /**
     * Read once when the activity is constructed. When false, initView hides the kcal row, and
     * nothing later shows it again.
     */
    private val showKcal = ThemeManager.getInstance().isShowCalories()
    /**
     * Used only in initView's title-bar branch, together with isNight.
     */
    private val isThemeEnabled = ThemeManager.getInstance().isNightTheme()
    private var googleMap: GoogleMap? = null
    private lateinit var mapFragment: SupportMapFragment
    /**
     * Kilometres covered since the last kilometre marker. onMapReady subtracts 1 each time the
     * value passes 1, so the leftover fraction carries into the next kilometre. The field is not
     * reset when onMapReady starts.
     */
    private var kmRemainder = 0f
    /**
     * Resolved once from the application context. bindHeartChart appends it to each heart-zone
     * duration label.
     */
    private val minuteShort: String = OSportApplciation.getContext().resources.getString(R.string.minuteshort)
    //数据库查询出来的gps的列表
    private var gpsList: List<GpsBean>? = null

    /**
     * Read once at construction, so a change to the stored IS_NIGHT flag takes effect only when
     * the activity is created again.
     */
    private val isNight = SpHelper.getBoolean("IS_NIGHT", false)

    /**
     * Set by onGetEvent and null until a SPORT_DATE or SPORT_GPS_DATE event arrives. While it is
     * null, onMapReady draws nothing and the Strava upload branch does nothing.
     */
    private var sportBean: SportBean? = null
    /**
     * Filled by initData from remote config and set to 0 when the config value is empty.
     * startStravaAuth sends it as client_id.
     */
    private var stravaClientId: Int = 0
    private var stravaClientSecret: String = ""


    /**
     * Scratch text shared by several labels. bindSportData and onMapReady each overwrite it, first
     * with the average pace or speed and then with the fastest value. What it holds at any moment
     * depends on which of those ran last.
     */
    private var avgPaceText: String = "00'00\""
    /**
     * Pace-chart points. x is elapsed seconds. y is negated seconds per km for pace models, and
     * km/h for models 4 and 6.
     */
    private val paceEntries = ArrayList<Entry>()
    /**
     * Heart-rate chart points: x is the cumulative seconds at the end of each sample and y is the
     * sample in bpm.
     */
    private val heartEntries = ArrayList<Entry>()
    /**
     * Cadence chart points: x is the cumulative consumeTime of the step records and y is steps per
     * second for each record.
     */
    private val cadenceEntries = ArrayList<Entry>()
    /**
     * Stride chart points: x is the cumulative consumeTime and y is distance divided by steps for
     * each record.
     */
    private val strideEntries = ArrayList<Entry>()
    /**
     * LatLng of every GPS fix, in order. onMapReady appends to it and draws it as the route
     * polyline; nothing in this class clears it.
     */
    private var routePoints = ArrayList<LatLng>()
    /**
     * Fixes collected since the last kilometre marker. Their pace fields are averaged into that
     * kilometre's entry, and the list is then cleared.
     */
    private var gpsPoints = ArrayList<GpsBean>()

    override fun getLayoutId(): Int {
        return R.layout.activity_sport_details
    }

    override fun initInfo() {

    }

    /**
     * Reads the Strava credentials from remote config. An empty id gives 0, and a non-numeric id
     * makes toInt throw NumberFormatException. An empty secret is stored as a single space.
     */
    override fun initData() {
        val id = OSportApplciation.getRemoteConfig().getString("strava_client_id")
        stravaClientId = if (id.isNotEmpty()) {
            id.toInt()
        } else {
            0
        }
        val secret = OSportApplciation.getRemoteConfig().getString("strava_client_secret")
        stravaClientSecret = if (secret.length > 0) {
            secret
        } else {
            " "
        }
    }

    companion object {
        /**
         * Pace used for a GPS fix whose pace field is null. Also compared against the clamped pace
         * to decide whether a pace must be derived from distance.
         */
        const val zeroValue = 0

    }

    /**
     * Wires the toolbar buttons, the tab strip and the map fragment, then recolours the views from
     * themeColor. The map drawing itself waits for onMapReady.
     */
    override fun initView() {
        registerEventBus(this)
        iv_back.setColorFilter(ContextCompat.getColor(OSportApplciation.getContext(), R.color.toolbarIconColor))
        iv_back.setOnClickListener { finish() }

        AppLogger.log("运动详情 $sportBean ")

        iv_strava.setColorFilter(ContextCompat.getColor(OSportApplciation.getContext(), R.color.toolbarIconColor))
        // With no stored STRAVA_TOKEN, the button starts the OAuth page. With a token, it uploads
        // sportBean, and it does nothing if no workout event has arrived yet.
        iv_strava.setOnClickListener {
            if (SpHelper.getString("STRAVA_TOKEN", "").isEmpty()) {
                startStravaAuth()
            } else sportBean?.let {
                // createXMLByDOM runs on a new plain thread. Only StravaAPIException is caught
                // there, and the STRAVA_SHARE_FAILED event it posts reaches onGetEvent on the main
                // thread.
                Thread {
                    // an upload Strava refuses shows the same failure as a failed upload status
                    try {
                        StravaUtil.createXMLByDOM(it)
                    } catch (e: StravaAPIException) {
                        EventBus.getDefault().post(MessageEvent("STRAVA_SHARE_FAILED"))
                    }
                }.start()
            }
        }


        // For the com.dradanor.gojiactive package, the strip shows only the overview tab. Other
        // packages add the chart tab when routePoints already holds points. Once drawing has run,
        // onMapReady replaces these titles with map, overview and chart.
        if (ThemeColorHelper.currentPackage(OSportApplciation.getContext()) == "com.dradanor.gojiactive") {
            nts_date.setTitles(R.string.overview)
        } else {
            if (routePoints.isNotEmpty()) {
                nts_date.setTitles(R.string.overview, R.string.chart)
            } else {
                nts_date.setTitles(R.string.overview)
            }
        }

        // Colours the active tab, selects index 0 and installs the listener that scrolls to each
        // section.
        setupTabs()
        // The cast throws if fl_map_detail is not a SupportMapFragment. getMapAsync calls
        // onMapReady later, and onMapReady reads whatever sportBean and gpsList hold at that
        // moment.
        mapFragment = supportFragmentManager.findFragmentById(R.id.fl_map_detail) as SupportMapFragment
        mapFragment.getMapAsync(this)

        fl_map_container.setScrollView(scrollView)
        // Builds the heart label from two strings: the average prefix followed by the heart-rate
        // word, separated by a space.
        tv_heart_str.text = "${OSportApplciation.getContext().resources.getString(R.string.today_avg)} ${OSportApplciation.getContext().resources.getString(R.string.manage_hr)}"

        // Sharing is handled by ShareClickListener, which receives this activity.
        iv_share.setOnClickListener(ShareClickListener(this))

        // All of the recolouring below is skipped when the theme has no globalTextColor. Primary
        // values take globalTextColor, and captions such as tv_total, tv_pace_str and tv_str_km
        // take grayTextColor.
        if (themeColor?.globalTextColor != null) {
            if (themeColor?.themeName != "white") {
                // For non-white themes, the sport type label is white when the colour string is
                // empty. Otherwise the string goes to Color.parseColor, which throws
                // IllegalArgumentException if it cannot parse the string.
                tv_sport_type.setTextColor(if (TextUtils.isEmpty(themeColor?.globalTextColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(themeColor?.globalTextColor))
            }
            iv_share.setColorFilter(ColorUtils.parseColor(themeColor?.globalTextColor))
            iv_strava.setColorFilter(ColorUtils.parseColor(themeColor?.globalTextColor))
            nts_date.setInactiveColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_distance.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_user_name.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_sport_hr.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_sport_details_time.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_sport_details_pace.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_unit.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_kcal.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_sport_details_distance.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_steps2.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_heart_str.setTextColor(ColorUtils.parseColor(themeColor?.grayTextColor))

            tv_total.setTextColor(ColorUtils.parseColor(themeColor?.grayTextColor))
            tv_pace_str.setTextColor(ColorUtils.parseColor(themeColor?.grayTextColor))
            tv_sport_details_distance_suffix.setTextColor(ColorUtils.parseColor(themeColor?.grayTextColor))
            tv_total2.setTextColor(ColorUtils.parseColor(themeColor?.grayTextColor))
            tv_sport_time.setTextColor(ColorUtils.parseColor(themeColor?.grayTextColor))
            tv_str_km.setTextColor(ColorUtils.parseColor(themeColor?.grayTextColor))
            tv_sport_details_calories.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_sport_hr_max.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_sport_hr_min.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            rl_sport_hr_min2.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            iv_sport_hr_max_suffix.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))

            // These heart-zone labels sit inside ll_heart and are looked up by id in that
            // container.
            ll_heart.findViewById<ThemeTextView>(R.id.tv_heart_1).setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            ll_heart.findViewById<ThemeTextView>(R.id.tv_heart_2).setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            ll_heart.findViewById<ThemeTextView>(R.id.tv_heart_3).setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            ll_heart.findViewById<ThemeTextView>(R.id.tv_heart_4).setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            ll_heart.findViewById<ThemeTextView>(R.id.tv_heart_5).setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            ll_heart.findViewById<ThemeTextView>(R.id.tv_heart_6).setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            ll_heart.findViewById<ThemeTextView>(R.id.tv_sport_chart_hr_zone).setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            ll_heart.findViewById<ThemeTextView>(R.id.tv_hr_max).setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            ll_heart.findViewById<ThemeTextView>(R.id.tv_heart_rate_threshold).setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            ll_heart.findViewById<ThemeTextView>(R.id.tv_heart_rate_aerobic).setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            ll_heart.findViewById<ThemeTextView>(R.id.tv_heart_rate_easy).setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            ll_heart.findViewById<ThemeTextView>(R.id.tv_heart_rate_warmup).setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            ll_heart.findViewById<ThemeTextView>(R.id.tv_heart_rate_nozone).setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))

            heart_chart_fastest.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            heart_chart_agerage.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_manage_hr.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            ttv_title_pace.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            ttv_avg_pace.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            ttv_fast_pace.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_pace_1.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_km_unit_pace.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            ttv_time_unit.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))

            ttv_avg_cadence.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            ttv_fast_cadence.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            ttv_title_cadence.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))

            ttv_title_stride.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            ttv_avg_stride.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            ttv_fast_stride.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))

            tv_calories.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_str_kcal.setTextColor(ColorUtils.parseColor(themeColor?.grayTextColor))

            // Exactly two background colours produce a left-to-right gradient on ll_sport_bgk. Any
            // other count passes the first entry, or null when the list is empty or absent, to
            // ColorUtils.parseColor as a solid colour.
            if (backGroundColorLists != null && (backGroundColorLists?.size ?: 0) == 2) {
                val gradientDrawableLR = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(ColorUtils.parseColor(backGroundColorLists?.get(0)), ColorUtils.parseColor(backGroundColorLists?.get(1))))
                ll_sport_bgk.background = gradientDrawableLR
            } else {
                ll_sport_bgk.setBackgroundColor(ColorUtils.parseColor(backGroundColorLists?.getOrNull(0)))
            }

            // Non-white themes paint the title bar with navBackColor.
            if (themeColor?.themeName != "white") {
                rl_title.setBackgroundColor(ColorUtils.parseColor(themeColor?.navBackColor))
                if (isThemeEnabled && !isNight) {
                    rl_title.setBackgroundColor(ColorUtils.parseColor(themeColor?.navBackColor))
                }
            }
        }
        // Back and share icons take navImageColor and fall back to white when the string is empty.
        // For white themes the icons keep the toolbarIconColor tint set earlier, although the
        // share icon may already have been tinted with globalTextColor above.
        if (themeColor?.navImageColor != null) {
            if (themeColor?.themeName != "white") {
                iv_back.setColorFilter(if (TextUtils.isEmpty(themeColor?.navImageColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(themeColor?.navImageColor))
                iv_share.setColorFilter(if (TextUtils.isEmpty(themeColor?.navImageColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(themeColor?.navImageColor))
            }

        }
        // Only hides the row: when showKcal is true, the layout's own visibility stays as it is.
        if (!showKcal) {
            rl_kcal.visibility = View.GONE
        }
    }

    /**
     * Sets the active colour, selects tab 0 and maps tab positions to scroll targets. onMapReady
     * calls it again after changing the titles, so the selection returns to the first tab.
     */
    fun setupTabs() {
        val stripColor = ContextCompat.getColor(OSportApplciation.getContext(), R.color.icon_green_color)
        nts_date.activeColor = stripColor
        nts_date.setTabIndex(0, true)
        nts_date.setOnTabStripSelectedIndexListener(object : NavigationTabStrip.OnTabStripSelectedIndexListener {
            override fun onStartTabSelected(title: String?, index: Int) {}

            override fun onEndTabSelected(title: String?, index: Int) {

                AppLogger.log("页面切换 title " + title + "  Int " + index + " ")
                // Index 0 scrolls to the top, 1 to ll_detail and 2 to ll_report; any other index
                // leaves the scroll position alone. With the three titles set in onMapReady, the
                // map tab is index 0.
                when (index) {
                    0 -> {
                        scrollView.fullScroll(ScrollView.FOCUS_UP)
                    }
                    1 -> {
                        scrollView.scrollTo(0, ll_detail.top)
                    }
                    2 -> {
                        scrollView.scrollTo(0, ll_report.top)
                    }
                }
            }
        })
    }

    /**
     * Unregisters from EventBus and removes the map fragment, but only when that fragment is
     * visible. It then clears the map's markers and polylines if onMapReady ever stored a map.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus(this)
        val fragmentManager = supportFragmentManager
        val fragment = fragmentManager.findFragmentById(R.id.fl_map_detail)
        if (fragment != null && fragment.isVisible) {
            val transaction = fragmentManager.beginTransaction()
            transaction.remove(fragment)
            transaction.commit()
        }

        if (googleMap != null) {
            googleMap!!.clear()
        }
    }

    /**
     * Sticky delivery hands over the last SPORT_DATE event as soon as registerEventBus runs in
     * initView. MAIN runs the handler on the main thread (the Strava upload posts its result from
     * its own thread).
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {

        // Both workout events cast data to SportBean, which throws ClassCastException for any
        // other type. Each queries the GPS fixes before calling bindSportData, because
        // bindSportData chooses between the map and a sport image by whether gpsList is empty.
        if (event.type == "SPORT_DATE") {

            sportBean = event.data as SportBean
            AppLogger.log("显示运动报表  $sportBean")

            sportBean?.let { sport ->
                gpsList = sport.id.let { id ->
                    GpsBean().query(GpsQueryById(id))
                }
                bindSportData(sport)
            }

        } else if (event.type == "SPORT_GPS_DATE") {
            // The GPS variant hides the tab strip and shows a done button that closes the screen.
            nts_date.visibility = View.GONE
            ttv_done.visibility = View.VISIBLE

            sportBean = event.data as SportBean
            AppLogger.log("显示运动报表  $sportBean")

            sportBean?.let { sport ->
                gpsList = sport.id.let { id ->
                    GpsBean().query(GpsQueryById(id))
                }
                bindSportData(sport)
            }



            ttv_done.setOnClickListener {
                finish()
            }
        } else if (event.type == "STRAVA_SHARE_FAILED") {
            // Posted by the Strava upload thread when Strava rejects the upload. The alert uses
            // the failure icon.
            showAlert(OSportApplciation.getContext().resources.getString(R.string.sport_strava_share_fail), false, R.mipmap.icon_fail, true)
        } else if (event.type == "STRAVA_SHARE_SUCCESS") {
            // Success alert with the success icon. Its text comes from the activity's own
            // resources rather than the application context.
            showAlert(getString(R.string.sport_strava_share_succeed), false, R.mipmap.icon_success, true)
        }

    }

    /**
     * Each resume reloads the avatar with Glide and the user name. A null icon path or null name
     * leaves the current value unchanged.
     */
    override fun onResume() {
        super.onResume()

        if (sport_user_image != null) {
            sport_user_image.bringToFront()
            val userIconPath = UserManager.getInstance().getUserInfo().iconPath
            val userName = UserManager.getInstance().getUserInfo().name
            if (userIconPath != null) {
                Glide.with(this).load(userIconPath).into(sport_user_image)
            }
            if (userName != null) {
                tv_user_name.text = userName
            }
        }
    }

    /**
     * Opens the Strava OAuth authorization page in a web view.
     */
    fun startStravaAuth() {
        // 0 when remote config had no client id.
        val clientId = stravaClientId
        val url = "https://www.strava.com/oauth/mobile/authorize"
        // Builds the authorize URL with the client id, a redirect back to this package,
        // response_type=code, approval_prompt=auto and scope activity:write. The page opens in
        // WebViewActivity under the DialStorage.KEY_URL extra.
        val uri: Uri = Uri.parse(url).buildUpon()
            .appendQueryParameter("client_id", clientId.toString())
            .appendQueryParameter(
                "redirect_uri", "xs://" + packageName + "/stravaRespone")
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("approval_prompt", "auto")
            .appendQueryParameter("scope", "activity:write")
            .build()
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra(DialStorage.KEY_URL, uri.toString())
        startActivity(intent)
    }

    /**
     * RequiresApi(23) matches Context.getColor(int), which this method calls. It draws only when
     * onGetEvent has already set sportBean and a non-empty gpsList; otherwise it just stores the
     * map reference.
     */
    @RequiresApi(23)
    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        paceEntries.clear()
        if (sportBean != null) {
            if (gpsList != null && gpsList?.isNotEmpty() == true) {
                val sport = sportBean!!
                val list = gpsList!!
                // Fixes are treated as evenly spaced in time. For example, a sportTime of 1800 s
                // over 600 fixes gives a timeInterval of 3 s.
                val timeInterval = sport.sportTime / list.size.toFloat()
                val startPoint = list.first()
                var priviousePoint: GpsBean = startPoint
                //起始点
                gpsPoints.add(startPoint)
                AppLogger.log("当前模式： ${sport.model}")
                // For each completed kilometre, this list receives its average pace and elapsed
                // time, and gpsPoint4Pace loses that kilometre's fixes.
                val maxHashMap: MutableList<HashMap<String, Int>> = ArrayList()
                val gpsPoint4Pace: MutableList<GpsBean> = list.toMutableList()
                var kmIndex = 0
                for (i in list.indices) {
                    val shortGpsPoint = list[i]
                    // lat and lon are force-unwrapped, so a fix with a null coordinate throws
                    // NullPointerException here and stops the drawing.
                    routePoints.add(LatLng(shortGpsPoint.lat!!, shortGpsPoint.lon!!))

                    // A missing pace counts as 0, and the value is then clamped to the range 0 to
                    // 18 * 60 = 1080.
                    var pace = shortGpsPoint.pace ?: zeroValue
                    if (pace < 0){
                        pace = 0
                    }
                    if (pace > 18 * 60){
                        pace = 18 * 60
                    }

                    // distance to the previous point in km
                    val distanceBetweenTwoPoints = calculateDistance(priviousePoint.lon!!, priviousePoint.lat!!, shortGpsPoint.lon!!, shortGpsPoint.lat!!).toFloat() / 1000
                    // speed in km/h
                    val timeNeeded = distanceBetweenTwoPoints / (timeInterval / 3600f)
                    // Worked example for the distance and speed above: fixes 9 m apart give 0.009
                    // km, and with a 3 s interval the speed is 0.009 / (3 / 3600) = 10.8 km/h. The
                    // same 0.009 is added to kmRemainder.
                    kmRemainder += distanceBetweenTwoPoints
                    gpsPoints.add(shortGpsPoint)

                    // A fix with zero pace that still moved gets a pace from time over distance,
                    // capped at 1080. For example, 3 s / 0.009 km = 333. A fix that did not move
                    // keeps pace 0.
                    if (pace == zeroValue && distanceBetweenTwoPoints != 0f) {
                        AppLogger.log("计算配速：-》 $timeInterval   $distanceBetweenTwoPoints")
                        pace = minOf((timeInterval / distanceBetweenTwoPoints).toInt(), 18 * 60)
                    }

                    // Passing 1 km places a numbered marker at this fix. For example, a
                    // kmRemainder of 1.004 becomes 0.004, kmIndex becomes 1, and the marker title
                    // reads 1 followed by the km unit.
                    if (kmRemainder > 1) {
                        kmRemainder -= 1
                        kmIndex++

                        val markerLatLng = LatLng(shortGpsPoint.lat!!, shortGpsPoint.lon!!)
                        //添加标记
                        val markerView = LayoutInflater.from(this).inflate(R.layout.layout_map_cicle_view, null)
                        // The inflated circle layout shows the kilometre number and is converted
                        // to a bitmap icon by ResourceHelper.
                        markerView.findViewById<ThemeTextView>(R.id.tv_index).text = kmIndex.toString()
                        val pathIconBitmap = ResourceHelper.getBitmapDescriptor(this, markerView)
                        AppLogger.log("添加坐标点 $markerLatLng")
                        googleMap!!.addMarker(MarkerOptions().icon(pathIconBitmap).position(markerLatLng).title("$kmIndex ${ResourceHelper.getString(R.string.kmdistanceunit)}").draggable(false))

                        // Integer mean of the raw pace fields of the fixes since the previous
                        // marker. A null pace counts as 0 here, and the clamping above does not
                        // apply because the beans themselves are read.
                        val avgPace = gpsPoints.sumBy { gps -> gps.pace ?: 0 } / gpsPoints.size

                        val paceMap = HashMap<String, Int>()
                        paceMap["avgPace"] = avgPace
                        // This kilometre's elapsed time is estimated as the number of its fixes
                        // times timeInterval, truncated to whole seconds.
                        paceMap["time"] = (gpsPoints.size * timeInterval).toInt()
                        maxHashMap.add(paceMap)

                        gpsPoint4Pace.removeAll(gpsPoints)
                        // Clearing the list starts the next kilometre's set of fixes.
                        gpsPoints.clear()
                    }

                    // Prefixing '-' and parsing negates the pace, so faster paces plot higher. For
                    // example, 300 becomes -300, which sits above 360 at -360; a pace of 0 stays
                    // 0.
                    val peceInt = Integer.parseInt("-$pace")
                    // Models 4 and 6 plot speed in km/h instead of negated pace. In both cases x
                    // is the fix index times timeInterval, in seconds.
                    if (sport.model == 4 || sport.model == 6) {
                        paceEntries.add(Entry(i * timeInterval, timeNeeded))
                    } else {
                        paceEntries.add(Entry(i * timeInterval, peceInt.toFloat()))
                    }
                    // Each distance is measured from the previous fix. The first fix is compared
                    // with itself, so it adds 0 km.
                    priviousePoint = shortGpsPoint
                }


                //获取数据库中的详细数据
                val stepList = SportStepBean().query(SportStepQuery(sport.id))
                AppLogger.log("显示运动报表：步数数据-》$stepList")
                // When step records exist, they replace every GPS-derived chart point with one
                // point per record, placed at the running total of consumeTime.
                if (stepList.isNotEmpty()) {
                    paceEntries.clear()

                    var consumeTime = 0
                    for (sportStepBean in stepList) {
                        AppLogger.log("步数详情-》 $sportStepBean")
                        consumeTime += sportStepBean.consumeTime
                        //使用时间计算
                        val speed = if (sportStepBean.distance != 0) {
                            (sportStepBean.consumeTime / (sportStepBean.distance.toFloat() / 1000)).toInt()
                        } else {
                            0
                        }
                        // For example, a record of 60 s over 200 m gives 300 seconds per km and
                        // 3600 / 300 = 12 km/h. A record with zero distance gives 0 for both
                        // values.
                        val timeSpeeed = if (speed == 0) 0f else 3600f / speed
                        AppLogger.log("计算时速：$timeSpeeed   =  3600 /  $speed")
                        AppLogger.log("计算时速：格式化：${String.format("%.2f", timeSpeeed)}")
                        //修改成分秒结构
                        val s2 = String.format("%02d", speed % 60)
                        // Minutes and seconds of the per-km time, so 300 becomes 5'00"; the result
                        // is only written to the log.
                        val speedText = (speed / 60).toString() + "'" + s2 + "\""
                        AppLogger.log("显示运动报表：配速-》  $speedText")
                        // The same string negation as for GPS fixes, so faster records plot
                        // higher.
                        val peaceInt = Integer.parseInt("-$speed")

                        if (sport.model == 4 || sport.model == 6) {
                            paceEntries.add(Entry(consumeTime.toFloat(), timeSpeeed))
                        } else {
                            paceEntries.add(Entry(consumeTime.toFloat(), peaceInt.toFloat()))
                        }
                    }
                }

                //保存运动分配数据
                val paceList = ArrayList<HashMap<String, Int>>()
                // Split rows from step records. Records are summed until the distance passes 1000
                // m, and the final record closes a chunk whatever its length.
                if (stepList.isNotEmpty()) {
                    var distance = 0f
                    var duration = 0
                    var fastPace = 0
                    //步数 进行分配
                    for (i in 0 until stepList.size) {
                        distance += stepList[i].distance
                        duration += stepList[i].consumeTime
                        // Seconds per km for this single record. Within a chunk, fastPace keeps
                        // the largest of these values, truncated to Int.
                        val pace = stepList[i].consumeTime / (stepList[i].distance / 1000f)
                        if (fastPace < pace) {
                            fastPace = pace.toInt()
                        }
                        AppLogger.log("计算step距离：$distance")
                        // For example, records of 400, 400 and 300 m taking 120, 120 and 90 s
                        // close at 1100 m with 330 / 1.1 = 300 as the chunk pace. The sums then
                        // reset for the next chunk.
                        if (distance > 1000 || i == stepList.size - 1) {
                            val segmentPace = (duration / (distance / 1000)).toInt()
                            val paceMap = HashMap<String, Int>()
                            paceMap["pace"] = segmentPace
                            paceMap["time"] = duration
                            paceMap["maxPace"] = fastPace
                            paceList.add(paceMap)
                            distance = 0f
                            duration = 0
                            fastPace = 0
                        }
                    }
                } else {

                    // each stretch between two fixes takes an equal share of the workout's time
                    val avgTime = sportBean?.sportTime?.div((list.size - 1).toFloat())
                    //先判断 当前点的个数是不是大于2
                    if (list.size > 2) {
                        // Without step records, splits come from consecutive GPS pairs, and each
                        // pair gets avgTime = sportTime / (fixes - 1). This path runs only with
                        // more than two fixes, so one or two fixes produce no split rows. For
                        // example, 601 fixes over 1800 s give 3 s per pair.
                        val maxSize = list.size - 1
                        var distance = 0f
                        var duration = 0f
                        var fastPace = 0

                        var index = 0
                        while (index < maxSize) {
                            // Metres between this fix and the next, from calculateDistance with
                            // longitude passed first.
                            val distanceFloat = calculateDistance(
                                list[index].lon!!, list[index].lat!!,
                                list[index + 1].lon!!, list[index + 1].lat!!).toFloat()
                            //分段计算距离
                            distance += distanceFloat

                            AppLogger.log("计算gps距离：$distance")

                            duration += avgTime!!
                            // Seconds per km for this pair. Within the chunk, fastPace keeps the
                            // largest value, truncated to Int.
                            val pace = avgTime / (distanceFloat / 1000f)
                            if (fastPace < pace) {
                                fastPace = pace.toInt()
                            }


                            //大于1km计算配速
                            if (distance > 1000 || index == list.size - 2) {
                                // The chunk closes once it passes 1000 m or at the last pair
                                // (index n - 2). Its time is rounded to whole seconds.
                                val pace1 = (duration / (distance / 1000)).toInt()
                                val paceMap = HashMap<String, Int>()
                                paceMap["pace"] = pace1
                                paceMap["time"] = Math.round(duration)
                                paceMap["maxPace"] = fastPace
                                paceList.add(paceMap)
                                //重置计算
                                distance = 0f
                                duration = 0f
                                fastPace = 0
                            }
                            index++
                        }
                    }
                }
                // One progress row per split. The bar fill is the split pace divided by its
                // maxPace, capped at 1, so a pace of 300 with a maxPace of 330 fills about 0.91 of
                // the bar.
                for (i in 0 until paceList.size) {
                    val paceMap = paceList[i]
                    // The casts rely on every map holding the pace, time and maxPace keys, which
                    // both splitting loops above always put.
                    val avgPace = paceMap["pace"] as Int
                    val time = paceMap["time"] as Int
                    val maxPace = paceMap["maxPace"] as Int
                    val onePace = avgPace.toFloat()
                    var paceProgress = onePace / maxPace
                    if (paceProgress > 1) {
                        paceProgress = 1f
                    }
                    AppLogger.log("配速进度：$avgPace   /   $maxPace  ")
                    AppLogger.log("配速进度条：$paceProgress  ")
                    //创建条
                    val viewGroup = ll_pace_line_view
                    val inflate = LayoutInflater.from(this).inflate(R.layout.layout_pace_line, null)
                    val pvPace1 = inflate.findViewById<ProgressBar>(R.id.pv_pace_1)
                    val tvPace1 = inflate.findViewById<ThemeTextView>(R.id.tv_pace_1)

                    var progressMsg = PaceUtils.formatPace(onePace)
                    val sportBean = sportBean
                    // Models 4 and 6 label the row with speed 3600 / pace instead, so 300 gives
                    // 12.00. The pattern 00.00 pads to two integer digits, so 9 km/h prints as
                    // 09.00.
                    if (sportBean != null && (sportBean.model == 4 || sportBean.model == 6)) {
                        val speed = 3600f / onePace
                        //保留2位小数
                        progressMsg = formatDecimal(speed, "00.00")
                    }

                    // The last row, which may cover less than 1 km, gets a '<' prefix before its
                    // number. Every other row is indented with two spaces.
                    if ((i + 1) == paceList.size) {
                        pvPace1.setPercent(paceProgress, "< ${i + 1}   $progressMsg"
                            , if (TextUtils.isEmpty(themeColor?.globalTextColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(themeColor?.globalTextColor))
                    } else {
                        pvPace1.setPercent(paceProgress, "  ${i + 1}   $progressMsg"
                            , if (TextUtils.isEmpty(themeColor?.globalTextColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(themeColor?.globalTextColor))
                    }

                    // The split's duration in seconds, formatted by DateUtils.
                    val stringForLong = DateUtils.formatTime(time)

                    tvPace1.text = stringForLong

                    if (themeColor?.globalTextColor != null) {
                        tvPace1.setTextColor(if(TextUtils.isEmpty(themeColor?.globalTextColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(themeColor?.globalTextColor))
                    }
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Margins in LinearLayout.LayoutParams are pixels, so this gap is 10 px at
                    // every screen density.
                    params.topMargin = 10

                    viewGroup.addView(inflate, params)
                }
                //添加平均配速
                avgPaceText = PaceUtils.getPace(sport.distance, sport.sportTime)
                // Pace models show the bean's avgPace when it is positive, and otherwise the pace
                // computed from distance and sportTime. Models 4 and 6 switch the average text to
                // speed, and any other model keeps the computed pace.
                if (SportTypes.paceModels.contains(sport.model)) {
                    if (sport.avgPace != null && sport.avgPace!! > 0) {
                        tv_sport_details_pace.text = PaceUtils.formatPace(sport.avgPace!!) + "/"
                    } else {
                        tv_sport_details_pace.text = "$avgPaceText/"
                    }
                    tv_unit.text = PaceUtils.getDistanceUnit()
                } else if (sport.model == 4 || sport.model == 6) {
                    avgPaceText = PaceUtils.getSpeed(sport.distance, sport.sportTime)
                }else{
                    avgPaceText = PaceUtils.getPace(sport.distance, sport.sportTime)
                }
                ttv_avg_pace.text = "${getString(R.string.today_avg)} $avgPaceText"
                //最快配速
                val maxPace = sport.maxPace
                // The fastest value: models 4 and 6 turn maxPace into speed as 3600 / maxPace,
                // multiplied by 0.6213712 when the units are not metric. For example, 240 gives
                // 15.00 km/h, or 09.32 in the imperial case. Other models format maxPace as pace.
                // When maxPace is null, the label reuses the average text.
                if (maxPace != null) {
                    if (sport.model == 4 || sport.model == 6) {
                        val maxSpeed = 3600 / maxPace.toFloat()
                        if (PaceUtils.isMetric()) {
                            //保留2位小数
                            avgPaceText = formatDecimal(maxSpeed, "00.00")
                        } else {
                            //保留2位小数
                            avgPaceText = formatDecimal(maxSpeed * 0.6213712f, "00.00")
                        }
                    } else {
                        avgPaceText = PaceUtils.formatPace(maxPace.toFloat())
                    }
                }
                ttv_fast_pace.text = "${getString(R.string.sport_chart_pace_fast)} $avgPaceText"

                // The chart is configured and shown only when there are pace or speed points.
                if (paceEntries.isNotEmpty() && paceEntries.isNotEmpty()) {
                    ll_chart.visibility = View.VISIBLE
                    val heartRateColor = getColor(R.color.yellow_heart_color)
                    val dataSet = LineDataSet(paceEntries, "")
                    dataSet.color = heartRateColor
                    dataSet.setCircleColor(heartRateColor)
                    dataSet.lineWidth = 1f
                    dataSet.setDrawCircles(false)
                    dataSet.setDrawFilled(true)
                    dataSet.fillColor = heartRateColor
                    dataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                    val xAxis = bc_pace_chart.xAxis
                    xAxis.position = XAxis.XAxisPosition.BOTTOM
                    bc_pace_chart.axisRight.isEnabled = false
                    bc_pace_chart.legend.isEnabled = false
                    xAxis.setDrawAxisLine(true)
                    xAxis.setDrawGridLines(false)
                    // Starting the x axis at -0.5 leaves a small margin before the first point,
                    // which is at x = 0.
                    xAxis.axisMinimum = -0.5f
                    xAxis.axisMinimum = -0.5f
                    xAxis.setLabelCount(6, true)
                    if (themeColor?.globalTextColor != null) {
                        xAxis.textColor = if(TextUtils.isEmpty(themeColor?.globalTextColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(themeColor?.globalTextColor)
                        xAxis.axisLineColor = if(TextUtils.isEmpty(themeColor?.globalTextColor))ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(themeColor?.globalTextColor)
                    }

                    xAxis.valueFormatter = PaceFormatter()

                    bc_pace_chart.description.isEnabled = false
                    val leftAxis = bc_pace_chart.axisLeft
                    leftAxis.setLabelCount(6, false)
                    // The left axis is pinned to the lowest and highest y among the points. The
                    // non-null assertions hold because the list was checked as non-empty above.
                    val fMax = paceEntries.maxByOrNull { it.y }
                    val fMin = paceEntries.minByOrNull { it.y }

                    leftAxis.axisMinimum = fMin!!.y
                    leftAxis.axisMaximum = fMax!!.y

                    if (themeColor?.globalTextColor != null) {
                        leftAxis.textColor = if(TextUtils.isEmpty(themeColor?.globalTextColor))ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(themeColor?.globalTextColor)
                        leftAxis.gridColor = if(TextUtils.isEmpty(themeColor?.globalTextColor))ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(themeColor?.globalTextColor)
                        leftAxis.axisLineColor = if(TextUtils.isEmpty(themeColor?.globalTextColor))ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(themeColor?.globalTextColor)
                    }
                    leftAxis.setDrawAxisLine(false)
                    leftAxis.enableGridDashedLine(5f, 5f, 0f)
                    // The axis labels use PaceAxisFormatter, which is given this activity. The
                    // fill uses PaceFillFormatter, which is given the left axis.
                    leftAxis.valueFormatter = PaceAxisFormatter(this)
                    dataSet.fillFormatter = PaceFillFormatter(leftAxis)
                    val data = LineData(dataSet)
                    data.setDrawValues(false)
                    bc_pace_chart.data = data
                    bc_pace_chart.invalidate()
                    bc_pace_chart.animateY(1000)
                }

                // The route line, camera move and start/end markers need at least one point. The
                // camera centres on the middle fix at zoom 15, so fix 300 of 600 is the centre.
                if (routePoints.isNotEmpty()) {
                    //绘制路线
                    googleMap?.addPolyline(PolylineOptions().addAll(routePoints).width(10f).color(getColor(R.color.icon_green_color)))
                    //将地图转换到最合适的角度
                    //path 数组的中间值
                    val allPoints = routePoints
                    val index = allPoints.size / 2
                    googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(allPoints[index], 15f))
                    val startIcon = BitmapDescriptorFactory.fromResource(R.mipmap.map_start)
                    val endIcon = BitmapDescriptorFactory.fromResource(R.mipmap.map_end)

                    // The first route point gets the start icon, the last the finish flag.
                    googleMap?.addMarker(MarkerOptions().icon(startIcon).position(allPoints.first()).draggable(false))
                    googleMap?.addMarker(MarkerOptions().icon(endIcon).position(allPoints.last()).draggable(false))

                    // The Strava button becomes visible only for workouts with a drawn route.
                    iv_strava?.visibility = View.VISIBLE
                }
                // Puts the map tab in front, so the tab indices become map 0, overview 1 and chart
                // 2. setupTabs then reselects tab 0.
                nts_date.setTitles(R.string.map, R.string.overview, R.string.chart)
                setupTabs()
            }
        }
    }

    override fun onClick(v: View) {
    }

    /**
     * Fills the summary from the bean: map or sport image, type label, distance, calories, time,
     * steps, heart rate, pace or speed, date and user name. It then hides rows according to the
     * model and draws the heart, cadence and stride charts. gpsList must already hold the query
     * result, which onGetEvent arranges.
     */
    fun bindSportData(sportBean: SportBean) {


        AppLogger.log("运动详情：$sportBean")
        // GPS workouts show the map container; others show a static image chosen by model and
        // gender.
        if (gpsList != null && gpsList?.isNotEmpty() == true) {
            iv_imageView?.visibility = View.GONE
            rl_map.visibility = View.VISIBLE
        } else {
            iv_imageView?.visibility = View.VISIBLE
            rl_map.visibility = View.GONE


            val currentBean = this.sportBean
            if (currentBean != null) {
                val model = currentBean.model

                // Only gender 1 counts as male, so a null gender or any other value picks the
                // female image for the gendered models 1 to 7.
                val baseUserInfoData = UserManager.getInstance().getUserInfo()
                val gender = baseUserInfoData.gender
                var isMale = false
                if (gender != null && gender.toInt() == 1) {
                    isMale = true
                }
                // Unlisted models keep the male walking image. Models 8 and above use one image
                // regardless of gender.
                var imageRes = R.mipmap.map_walk_male
                when (model) {
                    1 -> {
                        if (isMale) {
                            imageRes = R.mipmap.map_walk_male
                        } else {
                            imageRes = R.mipmap.map_walk_female
                        }

                    }
                    2 -> {
                        if (isMale) {
                            imageRes = R.mipmap.map_running_male
                        } else {
                            imageRes = R.mipmap.map_running_female
                        }
                    }
                    3 -> {
                        if (isMale) {
                            imageRes = R.mipmap.map_runindoor_male
                        } else {
                            imageRes = R.mipmap.map_runindoor_female
                        }

                    }
                    4 -> {
                        if (isMale) {
                            imageRes = R.mipmap.map_climbing_male
                        } else {
                            imageRes = R.mipmap.map_climbing_female
                        }
                    }
                    5 -> {
                        if (isMale) {
                            imageRes = R.mipmap.map_crossrun_male
                        } else {
                            imageRes = R.mipmap.map_crossrun_female
                        }
                    }
                    6 -> {
                        if (isMale) {
                            imageRes = R.mipmap.map_cycling_male
                        } else {
                            imageRes = R.mipmap.map_cycling_female
                        }
                    }
                    7 -> {
                        if (isMale) {
                            imageRes = R.mipmap.map_swimming_male
                        } else {
                            imageRes = R.mipmap.map_swimming_female
                        }
                    }
                    8 -> {
                        imageRes = R.mipmap.map_badminton_male
                    }
                    9 -> {
                        imageRes = R.mipmap.map_baseball_male
                    }
                    23 -> {
                        imageRes = R.mipmap.map_cricket
                    }
                    10 -> {
                        imageRes = R.mipmap.map_basketball_male
                    }
                    11 -> {
                        imageRes = R.mipmap.map_football_male
                    }
                    12 -> {
                        imageRes = R.mipmap.map_skipping_male
                    }
                    13 -> {
                        imageRes = R.mipmap.map_tabletennis_male
                    }
                    14 -> {
                        imageRes = R.mipmap.map_volleyball_male
                    }
                    15 -> {
                        imageRes = R.mipmap.map_yoga_male
                    }
                    16 -> {
                        imageRes = R.mipmap.map_tennis
                    }
                    17 -> {
                        imageRes = R.mipmap.map_rower
                    }
                    18 -> {
                        imageRes = R.mipmap.map_elliptical
                    }
                    19 -> {
                        imageRes = R.mipmap.map_stair_climber
                    }
                    20 -> {
                        imageRes = R.mipmap.map_workout
                    }
                    21 -> {
                        imageRes = R.mipmap.map_golf
                    }
                    22 -> {
                        imageRes = R.mipmap.map_gym
                    }
                    27 -> {
                        imageRes = R.mipmap.map_spinning
                    }
                    28 -> {
                        imageRes = R.mipmap.map_pilates
                    }
                    29 -> {
                        imageRes = R.mipmap.map_aerobic_exercises
                    }
                    30 -> {
                        imageRes = R.mipmap.map_boxing
                    }
                    31 -> {
                        imageRes = R.mipmap.map_skating
                    }
                }
                // iv_imageView is dereferenced here without the safe call used above, so a missing
                // view throws at this point.
                iv_imageView.setImageResource(imageRes)
            }
        }

        // Unlisted models, such as 16 and 24 to 26, fall back to the walk label.
        tv_sport_type.text = when (sportBean.model) {
            1 -> ResourceHelper.getString(R.string.sport_type_walk)
            2 -> ResourceHelper.getString(R.string.sport_type_run)
            3 -> ResourceHelper.getString(R.string.sport_type_runindoor)
            4 -> ResourceHelper.getString(R.string.sport_type_hiking)
            5 -> ResourceHelper.getString(R.string.sport_type_cross_run)
            6 -> ResourceHelper.getString(R.string.sport_type_cycing)
            7 -> ResourceHelper.getString(R.string.sport_type_swim)
            8 -> ResourceHelper.getString(R.string.sport_type_badminton)
            9 -> ResourceHelper.getString(R.string.sport_type_baseball)
            23 -> ResourceHelper.getString(R.string.sport_type_cricket)
            10 -> ResourceHelper.getString(R.string.sport_type_basketball)
            11 -> ResourceHelper.getString(R.string.sport_type_football)
            12 -> ResourceHelper.getString(R.string.sport_type_skipping)
            13 -> ResourceHelper.getString(R.string.sport_type_tabletennis)
            14 -> ResourceHelper.getString(R.string.sport_type_volleyball)
            15 -> ResourceHelper.getString(R.string.sport_type_yoga)
            17 -> ResourceHelper.getString(R.string.sport_type_rower)
            18 -> ResourceHelper.getString(R.string.sport_type_elliptical)
            19 -> ResourceHelper.getString(R.string.sport_type_stairClimber)
            20 -> ResourceHelper.getString(R.string.sport_type_workout)
            21 -> ResourceHelper.getString(R.string.sport_type_golf)
            22 -> ResourceHelper.getString(R.string.sport_type_gym)
            27 -> ResourceHelper.getString(R.string.sport_type_spinning)
            28 -> ResourceHelper.getString(R.string.sport_type_pilates)
            29 -> ResourceHelper.getString(R.string.sport_type_aerobic_exercises)
            30 -> ResourceHelper.getString(R.string.sport_type_boxing)
            31 -> ResourceHelper.getString(R.string.sport_type_skating)
            else -> {
                ResourceHelper.getString(R.string.sport_type_walk)
            }
        }
        // In imperial mode (CURR_UNIT 1), the distance is scaled by 0.6213712 and the unit label
        // is changed. For example, 5 km prints as 3.11 in imperial mode and as 5.00 in metric
        // mode.
        var distance  = sportBean.distance
        if (SpHelper.getInt("CURR_UNIT", 0) == 1) {
            distance *= 0.6213712f
            tv_str_km.text = ResourceHelper.getString(R.string.imdistanceunit)
            //保留2位小数
            tv_distance.text = formatDecimal(distance, "0.00")
        } else {
            //保留2位小数
            tv_distance.text = formatDecimal(distance, "0.00")
        }


        //保留2位小数
        tv_sport_details_calories.text = formatDecimal(sportBean.calories, "0.00")

        // Both calorie views get the same two-decimal value, such as 245.5 printing as 245.50.
        tv_calories.text = formatDecimal(sportBean.calories, "0.00")

        //使用格式化显示计时
        tv_sport_details_time.text = DateUtils.formatDuration(sportBean.sportTime.toInt())

        // This view receives the step count.
        tv_sport_details_distance.text = sportBean.step.toString()


        // For DEVICE_CRP devices, the average heart rate is recomputed from HeartRateBean rows
        // dated between the start and start + sportTime seconds, and it overwrites the bean's
        // avgHeart. For example, a 10:00:00 start with a sportTime of 1800 queries up to 10:30:00.
        // Without a start date, the average becomes 0.
        if (UserManager.getInstance().getDeviceInfo().deviceType == "DEVICE_CRP") {
            var avgHeart = 0
            if(sportBean.date!=null){
                val fromToDate = sportBean.date!!
                val toTimeStamp=sportBean.date!!.time+sportBean.sportTime*1000
                val toToDate = Date(toTimeStamp)
                // The rows are sorted by date in descending order, but only their sum and count
                // are used.
                val hrs= HeartRateBean().querySorted("date", Sort.DESCENDING, DateRangeFilter(fromToDate,toToDate))
                AppLogger.log(" hrs.size = ${hrs.size}  ")
                var totalHr = 0
                for (heartValueBean in hrs) {
                    totalHr += heartValueBean.heartrate
                }
                // Sum over count; for example, 12000 bpm over 100 rows gives 120.
                avgHeart = DialViewUtils.divide(totalHr, hrs.size, 0).toInt()
            }
            sportBean.avgHeart=avgHeart
        }



        // The heart rows stay visible only when device_support_hr is true and avgHeart is
        // positive. In every other case all three rows are hidden.
        if (!SpHelper.getBoolean("device_support_hr", false)) {
            rl_heart.visibility = View.GONE
            rl_sport_hr_max.visibility = View.GONE
            rl_sport_hr_min.visibility = View.GONE
        }else{
            if (sportBean.avgHeart > 0) {
                //平均心率
                tv_sport_hr.text = "${sportBean.avgHeart} ${OSportApplciation.getContext().resources.getString(R.string.today_bpm_oneup)}"
                //最大心率
                tv_sport_hr_max.text = "${sportBean.maxHeart} ${OSportApplciation.getContext().resources.getString(R.string.today_bpm_oneup)}"
                //最小心率
                tv_sport_hr_min.text = "${sportBean.minHeart} ${OSportApplciation.getContext().resources.getString(R.string.today_bpm_oneup)}"
            } else {

                rl_heart.visibility = View.GONE
                rl_sport_hr_max.visibility = View.GONE
                rl_sport_hr_min.visibility = View.GONE
            }
        }

        // Pace wording and unit are the defaults. Models 4 and 6 replace the title with real-time
        // speed and the unit with distance per hour.
        ttv_title_pace.text = ResourceHelper.getString(R.string.sport_chart_pace)
        ttv_unit_pace.text = "min/${PaceUtils.getDistanceUnit()}"
        // Pace models show pace. Models 4 and 6, and every other model, show speed from distance
        // and sportTime.
        if (SportTypes.paceModels.contains(sportBean.model)) {
            avgPaceText = PaceUtils.getPace(sportBean.distance, sportBean.sportTime)
            tv_unit.text = PaceUtils.getDistanceUnit()
            tv_pace_str.text = ResourceHelper.getString(R.string.sport_avg_pace)
        }else  if (sportBean.model == 4 || sportBean.model == 6) {
            avgPaceText = PaceUtils.getSpeed(sportBean.distance, sportBean.sportTime)
            tv_unit.text = PaceUtils.getSpeedUnit()
            tv_pace_str.text = ResourceHelper.getString(R.string.gps_current_avgpeed)
            ttv_title_pace.text = ResourceHelper.getString(R.string.gps_current_realtimespeed)
            ttv_unit_pace.text = "${PaceUtils.getDistanceUnit()}/h"
        }else{
            avgPaceText = PaceUtils.getSpeed(sportBean.distance, sportBean.sportTime)
            tv_unit.text = PaceUtils.getSpeedUnit()
            tv_pace_str.text = ResourceHelper.getString(R.string.gps_current_avgpeed)
        }


        // A positive avgPace on the bean takes precedence over the computed text for the headline
        // value. Without it, the headline shows avgPaceText.
        if (sportBean.avgPace != null && sportBean.avgPace!! > 0) {
            AppLogger.log("平均配速：" + sportBean.avgPace)
            // Models 4 and 6 show speed in km/h (or mph) instead of avgPace. Metres per second
            // times 3.6 gives km/h.
            if (sportBean.model == 4 || sportBean.model == 6) {
                var speed = DialViewUtils.calcSpeed(sportBean.distance * 1000, sportBean.sportTime) * 3.6
                // The unit is km/h when CURR_UNIT is 0 and the imperial distance unit per hour
                // otherwise. Any non-zero CURR_UNIT also triggers the mph factor on the next
                // lines.
                tv_unit.text = (if (SpHelper.getInt("CURR_UNIT", 0) == 0) OSportApplciation.getContext().resources.getString(R.string.kmdistanceunit) else OSportApplciation.getContext().resources.getString(R.string.imdistanceunit)) + "/h"
                if (SpHelper.getInt("CURR_UNIT", 0) != 0)
                    speed *= 0.6213712f
                AppLogger.log("speed: $speed")
                //保留2位小数
                tv_sport_details_pace.text = formatDecimal(speed.toFloat(), "0.00")
            } else {
                // Other models show the bean's avgPace formatted as pace, with the per-distance
                // unit.
                val text = PaceUtils.formatPace(sportBean.avgPace!!.toFloat())
                tv_unit.text = PaceUtils.getDistanceUnit()
                tv_sport_details_pace.text = text
            }
        } else {
            tv_sport_details_pace.text = avgPaceText
        }

        // The chart's average label reuses avgPaceText from the branch above, not the bean's
        // avgPace.
        ttv_avg_pace.text = "${getString(R.string.today_avg)} $avgPaceText"
        //最快配速
        val maxPace = sportBean.maxPace
        // Here maxPace is formatted as pace for every model. onMapReady also sets ttv_fast_pace
        // and converts it to speed for models 4 and 6. When maxPace is null, the fast label
        // repeats the average text.
        if (maxPace != null) {
            avgPaceText = PaceUtils.formatPace(maxPace.toFloat())
        }
        ttv_fast_pace.text = "${getString(R.string.sport_chart_pace_fast)} $avgPaceText"
        //设置时间
        tv_sport_time.text = DateFormatter.format(sportBean.date, "yyyy-MM-dd HH:mm")
        tv_user_name.text = UserManager.getInstance().getUserInfo().name


        // A separate GPS query from gpsList, used only to decide the layout for model 6.
        val gpsList2 = GpsBean().query(GpsQueryById(sportBean.id))


        // Model 6 without GPS fixes shows calories in the headline, and the step row is hidden
        // either way. Models 19 to 21 keep only the calories row, without moving calories into the
        // headline.
        if (sportBean.model == 6) {
            //不是gps运动
            if (gpsList2.isEmpty()) {
                bindCaloriesOnly(sportBean)
            }
            rl_step.visibility = View.GONE
        } else if (sportBean.model == 21
                || sportBean.model == 20
                || sportBean.model == 19) {
            rl_step.visibility = View.GONE
            rl_distance.visibility = View.GONE
            rl_calories.visibility = View.VISIBLE
            rl_kcal.visibility = View.GONE
            rl_pace.visibility = View.GONE
        }   else if (sportBean.model == 7
                || sportBean.model == 8
                || sportBean.model == 9
                || sportBean.model == 10
                || sportBean.model == 11
                || sportBean.model == 12
                || sportBean.model == 13
                || sportBean.model == 14
                || sportBean.model == 15
                || sportBean.model == 22
                || sportBean.model == 18
                || sportBean.model == 17
                || sportBean.model == 16
                || sportBean.model == 27
                || sportBean.model == 28
                || sportBean.model == 29
                || sportBean.model == 30
                || sportBean.model == 31
                || sportBean.model == 23) {
            // The listed models hide steps, distance, pace and kcal. bindCaloriesOnly then moves
            // calories into the headline distance view.
            rl_step.visibility = View.GONE
            rl_distance.visibility = View.GONE
            rl_pace.visibility = View.GONE
            rl_calories.visibility = View.VISIBLE
            rl_kcal.visibility = View.GONE
            bindCaloriesOnly(sportBean)
        }

        // Runs after the model rules, so a null avgPace hides the pace row for every model.
        if (sportBean.avgPace ==null){
            rl_pace.visibility = View.GONE
        }


        // 心率图表
        bindHeartChart(sportBean)
        //步频
        bindCadenceChart(sportBean)
        //步幅
        bindStrideChart(sportBean)
    }

    //  运动心率的详情
    fun bindHeartChart(sportBean: SportBean) {
        // Clearing first means a repeated call replaces the points instead of appending to them.
        heartEntries.clear()

        var zone1Long: Long = 0
        var zone2Long: Long = 0
        var zone3Long: Long = 0
        var zone4Long: Long = 0
        var zone5Long: Long = 0
        var zone6Long: Long = 0


        val heartRateList = sportBean.id.let {
            SportHrBean().query(SportHrQuery(it))
        }
        AppLogger.log("显示运动报表：心率数据-》$heartRateList")
        val allDutation = sportBean.sportTime.toInt()

        if (heartRateList.isNotEmpty()) {
            ll_heart.visibility = View.VISIBLE
            // Every sample gets an equal share of the workout through integer division: 2400 s
            // over 40 samples gives 60 s, and 2405 s gives 60 s as well. When there are more
            // samples than seconds, the share is 0.
            val singleDuration = allDutation / heartRateList.size

            var duration = 0
            for (sportHrBean in heartRateList) {
                duration += singleDuration
                // The first point sits at singleDuration, not 0, because the time is added before
                // each point is created.
                heartEntries.add(Entry(duration.toFloat(), sportHrBean.value.toFloat()))

                val hr = sportHrBean.value
                // Zone bounds are above 178 bpm, then 159–178, 139–158, 119–138 and 99–118.
                // Everything below 99, including 0, goes to the sixth bucket.
                when {
                    hr > 178 -> {
                        zone1Long += singleDuration.toLong()
                    }
                    hr in 159..178 -> {
                        zone2Long += singleDuration.toLong()
                    }
                    hr in 139..158 -> {
                        zone3Long += singleDuration.toLong()
                    }
                    hr in 119..138 -> {
                        zone4Long += singleDuration.toLong()
                    }
                    hr in 99..118 -> {
                        zone5Long += singleDuration.toLong()
                    }
                    else -> {
                        zone6Long += singleDuration.toLong()
                    }
                }
            }

            //设置标题
            heart_chart_fastest.text = "${getString(R.string.sport_chart_pace_fast)} ${sportBean.maxHeart}"
            //平均心率
            heart_chart_agerage.text = "${getString(R.string.today_avg)} ${sportBean.avgHeart}"

            tv_heart_1.text = "${DateUtils.formatDuration(zone1Long.toInt())} $minuteShort"
            // Each bar fills with its zone's share of sportTime, so 600 s of 2400 s fills 0.25.
            pv_heart_1.setPercent(zone1Long.toFloat() / allDutation)

            tv_heart_2.text = "${DateUtils.formatDuration(zone2Long.toInt())} $minuteShort"
            pv_heart_2.setPercent(zone2Long.toFloat() / allDutation)

            tv_heart_3.text = "${DateUtils.formatDuration(zone3Long.toInt())} $minuteShort"
            pv_heart_3.setPercent(zone3Long.toFloat() / allDutation)

            tv_heart_4.text = "${DateUtils.formatDuration(zone4Long.toInt())} $minuteShort"
            pv_heart_4.setPercent(zone4Long.toFloat() / allDutation)

            tv_heart_5.text = "${DateUtils.formatDuration(zone5Long.toInt())} $minuteShort"
            pv_heart_5.setPercent(zone5Long.toFloat() / allDutation)

            tv_heart_6.text = "${DateUtils.formatDuration(zone6Long.toInt())} $minuteShort"
            pv_heart_6.setPercent(zone6Long.toFloat() / allDutation)


            val heartRateColor = ContextCompat.getColor(OSportApplciation.getContext(), R.color.pick_heart_color)
            val dataSet = LineDataSet(heartEntries, "")
            dataSet.color = heartRateColor
            dataSet.setCircleColor(heartRateColor)
            dataSet.lineWidth = 1f
            dataSet.setDrawFilled(true)
            dataSet.setDrawCircles(false)
            dataSet.fillColor = heartRateColor
            dataSet.fillAlpha = 80
            dataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            val xAxis = bc_heart_chart.xAxis
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            bc_heart_chart.axisRight.isEnabled = false
            bc_heart_chart.legend.isEnabled = false
            xAxis.setDrawAxisLine(true)
            xAxis.setDrawGridLines(false)
            xAxis.setLabelCount(6, false)
            xAxis.axisMinimum = -0.5f
            if (themeColor?.globalTextColor != null) {
                xAxis.textColor = if(TextUtils.isEmpty(themeColor?.globalTextColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(themeColor?.globalTextColor)
                xAxis.axisLineColor = if(TextUtils.isEmpty(themeColor?.globalTextColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(themeColor?.globalTextColor)
            }

            xAxis.valueFormatter = HeartValueFormatter()

            bc_heart_chart.description.isEnabled = false
            val leftAxis = bc_heart_chart.axisLeft
            leftAxis.setLabelCount(7, false)
            if (themeColor?.globalTextColor != null) {
                leftAxis.textColor = if(TextUtils.isEmpty(themeColor?.globalTextColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(themeColor?.globalTextColor)
                leftAxis.gridColor = if(TextUtils.isEmpty(themeColor?.globalTextColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(themeColor?.globalTextColor)
                leftAxis.axisLineColor = if(TextUtils.isEmpty(themeColor?.globalTextColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(themeColor?.globalTextColor)
            }
            // The y axis is fixed at 0 to 199 bpm whatever the samples hold, unlike the other
            // charts, which fit their data.
            leftAxis.axisMinimum = 0f
            leftAxis.axisMaximum = 199f

            leftAxis.setDrawAxisLine(false)
            leftAxis.enableGridDashedLine(5f, 5f, 0f)
            val data = LineData(dataSet)
            data.setDrawValues(false)
            bc_heart_chart.data = data
            bc_heart_chart.invalidate()
            bc_heart_chart.animateY(1000)
        }
    }

    /**
     * Plots per-record cadence in steps per second at the cumulative consumeTime, while the labels
     * show steps per minute.
     */
    fun bindCadenceChart(sportBean: SportBean) {
        val stepList = sportBean.id.let {
            SportStepBean().query(SportStepQuery(it))
        }
        AppLogger.log("查询到的步数数据：$stepList")
        if (stepList.isNotEmpty()) {
            cadenceEntries.clear()
            ll_cadence.visibility = View.VISIBLE

            var distance = 0
            var consumeTime = 0
            var maxPace = 0f
            for (sportStepBean in stepList) {
                consumeTime += sportStepBean.consumeTime
                distance += sportStepBean.step
                //使用时间计算
                val paceF = if (sportStepBean.consumeTime == 0) 0f else (sportStepBean.step.toFloat() / sportStepBean.consumeTime.toFloat())
                if (maxPace < paceF) {
                    maxPace = paceF
                }
                AppLogger.log("步频填充的数据：$consumeTime   $paceF")
                cadenceEntries.add(Entry(consumeTime.toFloat(), paceF))
            }

            // The average is total steps over total seconds, times 60; the distance variable here
            // holds the step total. For example, 1800 steps in 600 s gives 180.
            ttv_avg_cadence.text = "${getString(R.string.today_avg)} ${(distance.toFloat() / consumeTime.toFloat() * 60f).toInt()}"
            // The fastest record's steps per second times 60, truncated, so 3.2 shows as 192.
            ttv_fast_cadence.text = "${getString(R.string.sport_chart_pace_fast)} ${(maxPace * 60f).toInt()}"

            if (cadenceEntries.isNotEmpty()) {
                val heartRateColor = ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportWalk)
                val dataSet = LineDataSet(cadenceEntries, "")
                dataSet.color = heartRateColor
                dataSet.setCircleColor(heartRateColor)
                dataSet.lineWidth = 1f
                dataSet.setDrawFilled(true)
                dataSet.setDrawCircles(false)
                dataSet.fillColor = heartRateColor
                dataSet.fillAlpha = 80
                dataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                val xAxis = lc_cadence_chart.xAxis
                xAxis.position = XAxis.XAxisPosition.BOTTOM
                lc_cadence_chart.axisRight.isEnabled = false
                lc_cadence_chart.legend.isEnabled = false
                xAxis.setDrawAxisLine(true)
                xAxis.setDrawGridLines(false)
                xAxis.setLabelCount(6, true)
                xAxis.axisMinimum = -0.5f
                if (themeColor?.globalTextColor != null) {
                    xAxis.textColor = if(TextUtils.isEmpty(themeColor?.globalTextColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(themeColor?.globalTextColor)
                    xAxis.axisLineColor = if(TextUtils.isEmpty(themeColor?.globalTextColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(themeColor?.globalTextColor)
                }

                xAxis.valueFormatter = CadenceFormatter()


                lc_cadence_chart.description.isEnabled = false
                val leftAxis = lc_cadence_chart.axisLeft
                leftAxis.setLabelCount(6, false)
                val fMax = cadenceEntries.maxByOrNull { it.y }
                val fMin = cadenceEntries.minByOrNull { it.y }
                // The left axis is pinned to the lowest and highest cadence. The assertions hold
                // because cadenceEntries was just filled from a non-empty list.
                leftAxis.axisMinimum = fMin!!.y
                leftAxis.axisMaximum = fMax!!.y

                if (themeColor?.globalTextColor != null) {
                    leftAxis.textColor = if(TextUtils.isEmpty(themeColor?.globalTextColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(themeColor?.globalTextColor)
                    leftAxis.gridColor = if(TextUtils.isEmpty(themeColor?.globalTextColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(themeColor?.globalTextColor)
                    leftAxis.axisLineColor = if(TextUtils.isEmpty(themeColor?.globalTextColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(themeColor?.globalTextColor)
                }
                leftAxis.setDrawAxisLine(false)
                leftAxis.enableGridDashedLine(5f, 5f, 0f)
                leftAxis.valueFormatter = CadenceAxisFormatter()
                dataSet.fillFormatter = CadenceFillFormatter(leftAxis)
                val data = LineData(dataSet)
                data.setDrawValues(false)
                lc_cadence_chart.data = data
                lc_cadence_chart.invalidate()
                lc_cadence_chart.animateY(1000)
            }

        }
    }

    /**
     * Plots distance divided by steps for each record at the cumulative consumeTime. The headline
     * values are in cm, or in feet and inches when CURR_UNIT is not 0.
     */
    fun bindStrideChart(sportBean: SportBean) {
        val stepList = sportBean.id.let {
            SportStepBean().query(SportStepQuery(it))
        }
        AppLogger.log("查询到的步数数据：$stepList")
        if (stepList.isNotEmpty()) {
            strideEntries.clear()
            ll_stride.visibility = View.VISIBLE

            var distance = 0
            var consumeTime = 0
            var duration = 0
            var maxPace = 0f
            for (sportStepBean in stepList) {
                consumeTime += sportStepBean.consumeTime
                duration += sportStepBean.step
                distance += sportStepBean.distance
                // A record with no steps gives 0, which avoids dividing by zero. The duration
                // variable accumulates steps, not time.
                val paceF = if (sportStepBean.step == 0) 0f else (sportStepBean.distance.toFloat() / sportStepBean.step.toFloat())
                if (maxPace < paceF) {
                    maxPace = paceF
                }

                AppLogger.log("步频填充的数据：$consumeTime   $paceF")
                strideEntries.add(Entry(consumeTime.toFloat(), paceF))
            }

            // Total distance over total steps, times 100. For example, 1000 over 1250 steps gives
            // 80, shown as 80 in metric mode.
            val avgStride = (distance.toFloat() / duration.toFloat()) * 100f
            if (SpHelper.getInt("CURR_UNIT", 0) == 0) {
                ttv_avg_stride.text = "${getString(R.string.today_avg)} ${avgStride.toInt()}"
            } else {
                // Imperial splits the value into whole 30.48 cm units and the remainder divided by
                // 2.54. So 80 gives 2 and 19.04 / 2.54 = 7.49, printed as 2'7".
                val inch = ((avgStride/30.48f)).toInt()
                val decimal = (avgStride%30.48f)/2.54f
                ttv_avg_stride.text = "${getString(R.string.today_avg)} $inch\'${decimal.toInt()}\""
            }

            if (SpHelper.getInt("CURR_UNIT", 0) == 0) {
                tv_unit_stride.text = "cm"
                ttv_fast_stride.text = "${getString(R.string.sport_chart_pace_fast)} ${(maxPace * 100f).toInt()}"
            } else {
                tv_unit_stride.text = OSportApplciation.getContext().resources.getString(R.string.ftin)
                // The fastest stride gets the same split, so 0.95 × 100 = 95 prints as 3'1".
                val maxStride = maxPace * 100f
                val inch = ((maxStride/30.48f)).toInt()
                val decimal = (maxStride%30.48f)/2.54f
                ttv_fast_stride.text = "${getString(R.string.sport_chart_pace_fast)} $inch\'${decimal.toInt()}\""
            }

            if (strideEntries.isNotEmpty()) {
                val heartRateColor = ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorLgreen)
                val dataSet = LineDataSet(strideEntries, "")
                dataSet.color = heartRateColor
                dataSet.setCircleColor(heartRateColor)
                dataSet.lineWidth = 1f
                dataSet.setDrawFilled(true)
                dataSet.setDrawCircles(false)
                dataSet.fillColor = heartRateColor
                dataSet.fillAlpha = 80
                dataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                val xAxis = lc_stride_chart.xAxis
                xAxis.position = XAxis.XAxisPosition.BOTTOM
                lc_stride_chart.axisRight.isEnabled = false
                lc_stride_chart.legend.isEnabled = false
                xAxis.setDrawAxisLine(true)
                xAxis.setDrawGridLines(false)
                xAxis.setLabelCount(6, true)
                xAxis.axisMinimum = -0.5f
                if (themeColor?.globalTextColor != null) {
                    xAxis.textColor = if(TextUtils.isEmpty(themeColor?.globalTextColor))  ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(themeColor?.globalTextColor)
                    xAxis.axisLineColor =   if(TextUtils.isEmpty(themeColor?.globalTextColor))  ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(themeColor?.globalTextColor)
                }

                xAxis.valueFormatter = StrideFormatter()

                lc_stride_chart.description.isEnabled = false
                val leftAxis = lc_stride_chart.axisLeft
                leftAxis.setLabelCount(6, false)
                val fMax = strideEntries.maxByOrNull { it.y }
                val fMin = strideEntries.minByOrNull { it.y }
                leftAxis.axisMinimum = fMin!!.y
                leftAxis.axisMaximum = fMax!!.y

                if (themeColor?.globalTextColor != null) {
                    leftAxis.textColor = if(TextUtils.isEmpty(themeColor?.globalTextColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(themeColor?.globalTextColor)
                    leftAxis.gridColor =  if(TextUtils.isEmpty(themeColor?.globalTextColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(themeColor?.globalTextColor)
                    leftAxis.axisLineColor =  if(TextUtils.isEmpty(themeColor?.globalTextColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(themeColor?.globalTextColor)
                }
                leftAxis.setDrawAxisLine(false)
                leftAxis.enableGridDashedLine(5f, 5f, 0f)
                leftAxis.valueFormatter = StrideAxisFormatter()
                dataSet.fillFormatter = StrideFillFormatter(leftAxis)
                val data = LineData(dataSet)
                data.setDrawValues(false)
                lc_stride_chart.data = data
                lc_stride_chart.invalidate()
                lc_stride_chart.animateY(1000)
            }

        }
    }

    /**
     * Hides the pace/step and kcal rows and reuses the headline distance view for calories. For
     * example, 245.5 prints as 245.50 with the calories unit.
     */
    fun bindCaloriesOnly(sportBean: SportBean) {
        ll_pace_step.visibility = View.GONE
        rl_kcal.visibility = View.GONE

        //保留2位小数
        tv_distance.text = formatDecimal(sportBean.calories, "0.00")
        tv_str_km.text = getString(R.string.caloriesunit)
    }

    // Formats with a US locale so the decimal separator is always '.'
    private fun formatDecimal(number: Float, pattern: String): String {
        // DecimalFormat rounds half-even by default. The pattern 0.00 always prints two decimals
        // and at least one integer digit, so 3.1 gives 3.10.
        val df = DecimalFormat(pattern)
        val symbols = DecimalFormatSymbols(Locale.US)
        symbols.decimalSeparator = '.'
        df.decimalFormatSymbols = symbols
        return df.format(number)
    }

    // Haversine distance between two coordinates, rounded to whole metres
    private fun calculateDistance(lon1: Double, lat1: Double, lon2: Double, lat2: Double): Double {
        // The parameters take longitude before latitude, and every caller passes lon, lat pairs in
        // that order.
        val radLat1 = Math.toRadians(lat1)
        val radLat2 = Math.toRadians(lat2)
        val latDelta = radLat1 - radLat2
        val lonDelta = Math.toRadians(lon1) - Math.toRadians(lon2)
        val sum = Math.pow(Math.sin(lonDelta / 2), 2.0) * (Math.cos(radLat1) * Math.cos(radLat2)) + Math.pow(Math.sin(latDelta / 2), 2.0)
        // The radius 6378.137 km times 1000 gives metres. For example, two points 0.001 degrees of
        // latitude apart on the same meridian come out at 111 m.
        return Math.round(2 * Math.asin(Math.sqrt(sum)) * 6378.137 * 1000).toDouble()
    }


}
