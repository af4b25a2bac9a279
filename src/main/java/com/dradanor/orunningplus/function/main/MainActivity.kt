/*
 * Runs the main screen of a companion app for a Bluetooth watch: a swipe-locked pager whose pages
 * follow a bottom navigation menu, plus the prompts and background checks that run while the
 * screen is open. initView fills the shared fragments list and inflates a matching menu. The
 * choice depends on the bound device type, stored preferences and the remote flag gps_mode_status.
 * Menu item positions and list positions must stay in step, because a tap maps a menu position
 * directly to a page index. EventBus messages, which initView registers for and onDestroy
 * unregisters, later swap pages or menus and open dialogs. The lifecycle callbacks keep the
 * foreground flags, the sync progress listener, location, firmware and update checks current.
 */
package com.dradanor.orunningplus.function.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.FirmVersionBean
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.contact.ContactActivity
import com.dradanor.orunningplus.function.main.clockface.DialContainerFragment
import com.dradanor.orunningplus.function.main.health.HealthFragment
import com.dradanor.orunningplus.function.main.icTodaySpecific.IcTodaySpecificFragment
import com.dradanor.orunningplus.function.main.remind.RemindFragment
import com.dradanor.orunningplus.function.main.settings.SettingsFragment
import com.dradanor.orunningplus.function.main.sport.SportFragment
import com.dradanor.orunningplus.function.main.startSport.StartSportContainerFragment
import com.dradanor.orunningplus.function.main.today.TodayFragment
import com.dradanor.orunningplus.function.main.todayCircle.TodayCircleFragment
import com.dradanor.orunningplus.function.main.todaySpecific.TodaySpecificFragment
import com.dradanor.orunningplus.listener.ProgressListener
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.manager.OplayerManager
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.permission.PermissionList
import com.dradanor.orunningplus.service.NotificationReceiverService
import com.dradanor.orunningplus.sync.SyncManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.orunningplus.view.CommonDialog
import com.dradanor.orunningplus.view.NoScrollViewPager
import com.dradanor.orunningplus.utils.ColorStateListUtils
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date
import com.dradanor.orunningplus.utils.ThemeColorHelper
import com.dradanor.orunningplus.function.firmware.FirmwareUpdateActivity

/**
 * Main page
 */
class MainActivity : BaseActivity() {

    companion object {
        const val NONE = 0
    }


    /**
     * True only when the IS_FIRST preference was still unset when initView ran; later decides
     * whether the stability dialog follows the battery-optimisation request.
     */
    private var isFirstLaunch = false
    /**
     * Kept as a field so a repeated firmware event can check isShowing and skip opening a second
     * dialog on top of the first.
     */
    private var firmwareDialog: CommonDialog? = null
    /**
     * Limits the unfinished-DFU reminder to once per activity instance, even though onResume runs
     * it on every return.
     */
    private var dfuReminderShown = false
    /**
     * Set only by the generic contacts tip path, after its dialog is shown; onCreate reads it
     * before querying the call-Bluetooth state.
     */
    private var contactTipShown = false
    /**
     * Set in onPause and cleared only in onRestart, which runs after onStop; a pause followed
     * straight by a resume leaves it true, which blocks the notification dialog in initInfo.
     */
    private var isPaused = false
    /**
     * Time of the first back press in milliseconds; 0 at start, so the first press always counts
     * as a first press.
     */
    private var lastBackPressTime: Long = 0
    /**
     * True between onStart and onStop; the contacts tip and the firmware dialog appear only while
     * it holds.
     */
    private var isForeground = false

    /**
     * Fetched again in each onResume and used only to read the last known position.
     */
    private var locationManager: LocationManager? = null

    /**
     * Ordered page list shared by the pager adapter and the bottom menu: index n must be the page
     * for menu item n. Settings is always added last in initView.
     */
    private var fragments = mutableListOf<Fragment>()
    private val todayFragment = TodayFragment()
    private val todayCircleFragment = TodayCircleFragment()
    private val sportFragment = SportFragment()
    private val todaySpecificFragment = TodaySpecificFragment()
    private val startSportFragment = StartSportContainerFragment()
    /**
     * The dial page is added, removed and re-inserted by position in initView and in the
     * connection handler, so list membership checks run against this one instance.
     */
    private var dialFragment: Fragment = DialContainerFragment()
    private val icTodaySpecificFragment = IcTodaySpecificFragment()

    private val remindFragment = RemindFragment()
    private val settingsFragment = SettingsFragment()
    private val healthFragment = HealthFragment()


    override fun getLayoutId(): Int {
        return R.layout.activity_main;
    }

    /**
     * Builds the permission request, the page list and the matching bottom menu, then the
     * privacy-policy prompt and the tab colours.
     */
    override fun initView() {
        // Starts from the shared base permission list and adds only the permissions that exist on
        // the running API level.
        var permissions = PermissionList.permissions.toMutableList()
        var versionCode = Build.VERSION.SDK_INT

        // FOREGROUND_SERVICE is added from API 28 (P) upward.
        if (versionCode >= Build.VERSION_CODES.P) {
            val foregroundServer = "android.permission.FOREGROUND_SERVICE"
            permissions.add(foregroundServer)
        }
        // ANSWER_PHONE_CALLS is added from API 26 (O) upward.
        if (versionCode >= Build.VERSION_CODES.O) {
            val answerPhones = "android.permission.ANSWER_PHONE_CALLS"
            permissions.add(answerPhones)
        }

        // From API 31 (S) upward, Bluetooth scanning and connecting need their own runtime
        // permissions, so both are requested here.
        if (versionCode >= Build.VERSION_CODES.S) {
            val btScan = "android.permission.BLUETOOTH_SCAN"
            permissions.add(btScan)

            val btConnect = "android.permission.BLUETOOTH_CONNECT"
            permissions.add(btConnect)
        }
        // The same list is rebuilt and requested again when the dynamic_telephone_call event
        // arrives.
        checkPermission(permissions.toTypedArray())
        (application as OSportApplciation).bleService?.initSmsAndCallService()
        // Reading before writing matters: on the first run the default true is returned, and the
        // write then makes every later launch read false.
        isFirstLaunch = SpHelper.getBoolean("IS_FIRST", true)
        SpHelper.put("IS_FIRST", false)

        // Registration happens here, and onDestroy unregisters, so onGetEvent receives messages
        // for the life of the activity.
        registerEventBus(this)
        val pkg = ThemeColorHelper.currentPackage(ResourceHelper.getContext())
        // For this one package, time_format_week is forced to 1 on every launch, overwriting any
        // stored value.
        if (pkg == "com.dradanor.gojiactive") {
            SpHelper.put("time_format_week", 1)
        }
        // An empty or null device type means no device type is stored yet, which selects the first
        // branch below.
        var type = UserManager.getInstance().getDeviceInfo().deviceType
        // Clearing guards against duplicate pages if initView runs again on the same instance.
        if (!fragments.isNullOrEmpty()) {
            fragments.clear()
        }
        // The home page is always added first, at index 0. TODAY_TYPE defaults to 3, the specific
        // layout; both 0 and 2 show the linear layout. MAIN_REFRESH_VIEW later replaces exactly
        // this index.
        when (SpHelper.getInt("TODAY_TYPE", 3)) {
            0 -> fragments.add(todayFragment)
            1 -> fragments.add(todayCircleFragment)
            2 -> fragments.add(todayFragment)
            3 -> fragments.add(todaySpecificFragment)
            4 -> fragments.add(icTodaySpecificFragment)
        }
        when {
            type.isNullOrEmpty() -> {
                when {
                    !SpHelper.getBoolean("customization_ic", false) && packageName == "com.dradanor.silvercrestwatch"
                            && packageName == "com.dradanor.gojiactive" -> {
                        fragments.add(sportFragment);
                        fragments.add(remindFragment)
                    }
                    else -> {
                        // With no stored type, the Oplayer check goes to DeviceManager. The remote
                        // flag gps_mode_status decides whether the start-sport page and its menu
                        // item exist: an empty value or 1 keeps them, any other number drops them.
                        if (DeviceManager.getInstance().isOplayer()) {
                            var gpsModeStatus = OSportApplciation.getRemoteConfig().getString("gps_mode_status")
                            if (gpsModeStatus.isEmpty() || gpsModeStatus.toInt() == 1) {
                                fragments.add(sportFragment);
                                fragments.add(startSportFragment);
                                setBottomMenu(R.menu.menu_main_ic_exit)
                            } else {
                                fragments.add(sportFragment);
                                setBottomMenu(R.menu.menu_main_mtk)
                            }
                        } else {
                            // Here the sport page comes before start-sport, the reverse of the
                            // Oplayer branch, and the chosen menu has to list its items in that
                            // order.
                            fragments.add(sportFragment);
                            var gpsModeStatus = OSportApplciation.getRemoteConfig().getString("gps_mode_status")
                            if (gpsModeStatus.isEmpty() || gpsModeStatus.toInt() == 1) {
                                fragments.add(startSportFragment);
                                setBottomMenu(R.menu.menu_main_exit_sport)
                            } else {
                                setBottomMenu(R.menu.menu_main_mtk)
                            }
                        }
                    }
                }
            }
            // Customised builds switch only on the stored device type; a type not listed adds no
            // middle pages and leaves the layout menu in place.
            SpHelper.getBoolean("customization_ic", false) -> {
                AppLogger.logWriter.log("输出type$type")
                when (type) {
                    "DEVICE_FUNDO" -> {
                        fragments.add(sportFragment)
                        setBottomMenu(R.menu.menu_main_ic_exit_port)
                    }
                    "DEVICE_OPLAYER" -> {
                        // This local shadows the activity's packageName and holds the package
                        // reported by ThemeColorHelper.
                        var packageName = ThemeColorHelper.currentPackage(OSportApplciation.getContext())
                        if (packageName == "com.dradanor.silvercrestwatch" || packageName == "com.dradanor.gojiactive") {
                            fragments.add(sportFragment);
                            fragments.add(remindFragment)
                            setBottomMenu(R.menu.menu_main_ic_exit_port)
                        } else {
                            // Start-sport is added before sport so that the connection handler,
                            // which re-inserts start-sport at the sport page's index, rebuilds the
                            // same order.
                            fragments.add(startSportFragment);
                            fragments.add(sportFragment);
                            // Dial support comes from a stored flag or from bit 7 of the stored
                            // function mask. For example, a mask of 130 gives 130 shr 7 = 1, and 1
                            // and 1 = 1, so dial is supported; a mask of 127 gives 0.
                            var functionValue = SpHelper.getInt("oplayer_device_function", 0)
                            var deviceSupportDial =
                                SpHelper.getBoolean("device_support_dial", false) || (functionValue shr 7 and 1) != 0
                            // Example: with dial support and gps_mode_status "1", the list becomes
                            // home, start-sport, sport, dial, then settings, which is five pages
                            // for menu_main_ic.
                            if (!fragments.contains(dialFragment) && deviceSupportDial) {
                                var gpsModeStatus = OSportApplciation.getRemoteConfig().getString("gps_mode_status")
                                if (gpsModeStatus.isEmpty() || gpsModeStatus.toInt() == 1) {
                                    fragments.add(dialFragment)
                                    setBottomMenu(R.menu.menu_main_ic)
                                } else {
                                    // When the start-sport page is turned off remotely, it is
                                    // taken out again after being added, so only the home, sport,
                                    // dial and settings pages remain.
                                    fragments.remove(startSportFragment)
                                    fragments.add(dialFragment)
                                    setBottomMenu(R.menu.menu_main_ic_exit_sport)
                                }
                            } else {
                                // On a first run the dial page is not yet in the list, so this
                                // removal only matters when initView runs on a list that already
                                // held it.
                                if (fragments.contains(dialFragment)) {
                                    fragments.remove(dialFragment)
                                }
                                var gpsModeStatus = OSportApplciation.getRemoteConfig().getString("gps_mode_status")
                                if (gpsModeStatus.isEmpty() || gpsModeStatus.toInt() == 1) {
                                    setBottomMenu(R.menu.menu_main_ic_exit)
                                } else {
                                    fragments.remove(startSportFragment)
                                    if (fragments.contains(dialFragment)) {
                                        fragments.remove(dialFragment)
                                    }
                                    setBottomMenu(R.menu.menu_main_ic_exit_port)
                                }
                            }
                            AppLogger.logWriter.log("输出DEVICE_OPLAYER$deviceSupportDial+${
                                SpHelper.getBoolean(
                                    "customization_ic",
                                    false
                                )
                            }")
                        }
                    }
                    "DEVICE_FITCLOUD" -> {
                        fragments.add(sportFragment);
                        fragments.add(dialFragment)
                        setBottomMenu(R.menu.menu_main_ic_exit_sport)
                    }
                    "DEVICE_CRP" -> {
                        fragments.add(sportFragment);
                        fragments.add(dialFragment)
                        setBottomMenu(R.menu.menu_main_ic_exit_sport)
                    }
                    "DEVICE_UET" -> {
                        fragments.add(sportFragment)
                        setBottomMenu(R.menu.menu_main_ic_exit_port)
                    }
                }
            }
            else -> {
                // Standard builds: each listed device type gets its own menu resource, and the
                // pages added here must match that menu's middle items in order.
                when (type) {
                    "DEVICE_FUNDO" -> {
                        fragments.add(sportFragment);
                        fragments.add(remindFragment);
                        setBottomMenu(R.menu.menu_main_fundo)
                    }
                    "DEVICE_POINTER" -> {
                        fragments.add(sportFragment);
                        fragments.add(remindFragment);
                        setBottomMenu(R.menu.menu_main_fundo)
                    }
                    "DEVICE_OPLAYER" -> {
                        // For the two hard-coded packages, Oplayer devices get the same sport and
                        // remind pages as Fundo and reuse the Fundo menu.
                        val pkg = ThemeColorHelper.currentPackage(OSportApplciation.getContext())
                        if (pkg == "com.dradanor.silvercrestwatch" || pkg == "com.dradanor.gojiactive") {
                            fragments.add(sportFragment);
                            fragments.add(remindFragment)
                            setBottomMenu(R.menu.menu_main_fundo)
                        } else {
                            fragments.add(startSportFragment)
                            fragments.add(sportFragment)
                            // Same bit-7 dial check as the customised branch, so both layouts
                            // agree on dial support for one stored mask.
                            var functionValue = SpHelper.getInt("oplayer_device_function", 0)
                            var deviceSupportDial =
                                SpHelper.getBoolean("device_support_dial", false) || (functionValue shr 7 and 1) != 0
                            // Example: the default package, dial supported and gps_mode_status
                            // empty give home, start-sport, sport, dial and settings. That is five
                            // pages, the count the connection handler later checks the menu
                            // against.
                            if (!fragments.contains(dialFragment) && deviceSupportDial) {
                                fragments.add(dialFragment)
                                var gpsModeStatus = OSportApplciation.getRemoteConfig().getString("gps_mode_status")
                                if (gpsModeStatus.isEmpty() || gpsModeStatus.toInt() == 1) {
                                    setBottomMenu(R.menu.menu_main_oplayer_dio)
                                } else {
                                    fragments.remove(startSportFragment)
                                    setBottomMenu(R.menu.menu_main_oplayer_dio_no_sport)
                                }
                            } else {
                                if (fragments.contains(dialFragment)) {
                                    fragments.remove(dialFragment)
                                }
                                var gpsModeStatus = OSportApplciation.getRemoteConfig().getString("gps_mode_status")
                                if (gpsModeStatus.isEmpty() || gpsModeStatus.toInt() == 1) {
                                    setBottomMenu(R.menu.menu_main_exit_sport)
                                } else {
                                    fragments.remove(startSportFragment)
                                    setBottomMenu(R.menu.menu_main_mtk)
                                }
                            }
                        }
                    }
                    "DEVICE_FITCLOUD" -> {
                        fragments.add(sportFragment);
                        fragments.add(dialFragment)
                        fragments.add(remindFragment)
                        setBottomMenu(R.menu.menu_main_fitcloud)
                    }
                    "DEVICE_CRP" -> {
                        fragments.add(sportFragment);
                        fragments.add(dialFragment)
                        fragments.add(remindFragment)
                        setBottomMenu(R.menu.menu_main_crp)
                    }
                    "DEVICE_UET" -> {
                        // This device type gets no sport page; its menu must therefore hold
                        // exactly the home, remind and settings items.
                        fragments.add(remindFragment)
                        setBottomMenu(R.menu.menu_main_ute)
                    }
                }
            }
        }

        // Settings is always the last page, so code elsewhere can insert pages in front of it by
        // looking up its index.
        fragments.add(settingsFragment);

        // The adapter reads the shared fragments list live, so later edits to the list take effect
        // on notifyDataSetChanged.
        nsv_main.adapter = ViewPagerAdapter(supportFragmentManager)
        // Keeping every page alive off screen means switching tabs never destroys and rebuilds a
        // page.
        nsv_main.offscreenPageLimit = fragments.size;
        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.bnv_main);
        // 按菜单项位置切换页面
        bottomNavigationView.setOnNavigationItemSelectedListener { item ->
            val menu = bottomNavigationView.menu
            // The item's position in the current menu is used as the page index. For example,
            // tapping the third of four items opens fragments[2]. This only works while the menu
            // and the list are in the same order.
            for (index in 0 until menu.size()) {
                if (menu.getItem(index).itemId == item.itemId) {
                    nsv_main.setCurrentItem(index, false)
                }
            }
            // Returning true marks the item as selected in the bar.
            true
        }

        val appPackage = ThemeColorHelper.currentPackage(OSportApplciation.getContext())
        var targetVersion: Float
        // The two hard-coded packages use a fixed target version; other packages read
        // privacypolicy_version from remote config. activate() is called first so recently fetched
        // values are applied before the read.
        if (appPackage == "com.dradanor.silvercrestwatch" || appPackage == "com.dradanor.gojiactive") {
            targetVersion = "20220716".toFloat()
        } else {
            val remoteConfig = OSportApplciation.getRemoteConfig()
            remoteConfig.activate()
            targetVersion = remoteConfig.getString("privacypolicy_version").toFloat()
        }
        // Versions are compared as floats. Any stored value below the target, including the
        // default 0 on a fresh install, opens the privacy prompt.
        val ppVersion = SpHelper.getFloat("PP_VERSION", 0f)
        if (ppVersion < targetVersion) {
            val commonDialog =
                CommonDialog(this, false, true)
                    .setTitle(ResourceHelper.getString(R.string.settings_privacy_policy))
                    .setMessage(ResourceHelper.getString(R.string.pp_update))
                    .setNegtiveText(ResourceHelper.getString(R.string.details))
                    .setPositiveText(ResourceHelper.getString(R.string.ok))
            commonDialog.setCheckBoxText(ResourceHelper.getString(R.string.welcome_privacy_policy_agree))
            commonDialog.setDiologColor()
            // The checkbox state is held in this captured local, because the OK handler needs it
            // and the dialog offers no getter here.
            var isAgreed = false
            commonDialog.setOnonCheckBoxListener { isChecked ->
                isAgreed = isChecked
            }
            commonDialog.setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                // OK stores the version and closes the dialog only when the box is ticked;
                // otherwise the dialog stays open, so the user cannot pass without agreeing.
                override fun onOkClick() {
                    // 勾选同意后才记录隐私政策版本
                    if (isAgreed) {
                        SpHelper.put("PP_VERSION", targetVersion)
                        commonDialog.dismiss()
                    }
                }

                override fun onCancelClick() {
                    commonDialog.dismiss()
                }
            })
            commonDialog.show()
            // The positive text colour is set after show(), on the dialog that is already
            // displayed.
            commonDialog.setPositiveTextColor(ResourceHelper.getColor(R.color.gray_date_text_color))
        }

        AppLogger.logWriter.log("获取语言代码  ${ColorUtils.getLanguageCode()}")
        // Tab colours are applied only when the theme defines a global text colour. The colour
        // array pairs the unselected colour with the selected colour for the state list.
        if (getThemeColor()?.globalTextColor != null) {
            bottomNavigationView.setBackgroundColor((ColorUtils.parseColor(getThemeColor()?.navBackColor)))
            val colors = intArrayOf(
                ColorUtils.parseColor(getThemeColor()?.tabbarUnselectColor),
                ColorUtils.parseColor(getThemeColor()?.tabbarSelectColor)
            )
            val csl: ColorStateList = ColorStateListUtils.createColorStateList(colors)
            // A theme property mainTabCustom of "1" means the tab icons carry their own colours,
            // so tinting is turned off.
            val isCustomized = ThemeManager.getInstance().config.getProperty("mainTabCustom", "0") == "1";
            when {
                // 自定义的背景 使用未选中的颜色 和 选中的颜色 不需要
                isCustomized -> {
                    bottomNavigationView.itemIconTintList = null
                }
                // 这两个包不使用着色
                (pkg == "com.dradanor.gojiactive" || pkg == "com.dradanor.silvercrestwatch") -> {
                    bottomNavigationView.itemIconTintList = null
                }
                else -> { //其他APP 采用自定义颜色
                    bottomNavigationView.itemIconTintList = csl
                }
            }
        }
    }


    override fun initData() {


    }

    /**
     * Runs the Bluetooth check, then asks to ignore battery optimisation when needed, then offers
     * the notification dialog. The battery request's result comes back in onActivityResult under
     * REQUEST_IGNORE_BATTERY_CODE.
     */
    override fun initInfo() {
        checkBTState()
        if (!isIgnoringBatteryOptimizations()) {
            val dialog = getDialog(
                this,
                OSportApplciation.getContext().resources.getString(R.string.stability_battery_title),
                OSportApplciation.getContext().resources.getString(R.string.stability_battery_message)
            ).setSingle(true)
            dialog.setDiologColor()
            dialog.setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                override fun onOkClick() {
                    dialog.dismiss()
                    // The system settings intent needs the package URI so it targets this app; the
                    // request code routes the answer to onActivityResult.
                    val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                    intent.data = Uri.parse("package:$packageName")
                    startActivityForResult(intent, REQUEST_IGNORE_BATTERY_CODE)
                }

                override fun onCancelClick() {
                    dialog.dismiss()
                }
            })
            dialog.show()
        }
        val isShowNotificationDialog = isNotificationEnabled()
        AppLogger.logWriter.log("checkNotification " + isShowNotificationDialog + "  " + isPaused + " ")
        // The notification prompt is skipped while the activity is paused or finishing, so no
        // dialog is attached to a screen the user has left.
        if (!isShowNotificationDialog && !isPaused && !isFinishing) {
            showNotificationDialog()
        }
    }


    /**
     * Clearing before inflating replaces the menu instead of appending to it, so the item count
     * always equals the chosen resource's item count, which the connection handler compares
     * against.
     */
    private fun setBottomMenu(menuId: Int) {
        val bottomNav = findViewById<BottomNavigationView>(R.id.bnv_main)
        // The safe call does nothing if the layout has no bottom bar with this id.
        bottomNav?.apply {
            menu.clear()
            inflateMenu(menuId)
        }
    }

    /*
 *
 * @MethodName:indexOfFragment
 * @Desc:Gets the index of the Fragment in the fragments collection
 */
    private fun indexOfFragment(name: String): Int {
        var index = 0;
        for (fragment in fragments) {
            if (fragment.javaClass.simpleName == name) {
                index = fragments.indexOf(fragment);
            }
        }
        return index;
    }

    //viewpager 适配器
    inner class ViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * The count tracks the shared list live, so adding or removing pages changes the pager
         * after notifyDataSetChanged.
         */
        override fun getCount(): Int {
            return fragments.size
        }


        override fun getItem(position: Int): Fragment {
            return fragments[position];
        }

        // 刷新时重建所有页面
        override fun getItemPosition(obj: Any): Int {
            return PagerAdapter.POSITION_NONE
        }

        /**
         * The id is based on the fragment instance rather than the position. A new home page
         * instance at index 0 therefore gets a new id and is added fresh, instead of the pager
         * reusing the fragment it had cached for that position.
         */
        override fun getItemId(position: Int): Long {
            return fragments[position].hashCode().toLong()
        }


    }


    /**
     * Shows the contacts tip at most once. The contacts_device_support event allows it, and the
     * shown flag then blocks every later call; both flags are written before the dialog opens, so
     * it never repeats even if dismissed.
     */
    private fun showContactsTip() {
        var isAllowShowContactsTip = SpHelper.getBoolean("contact_allow_show_tip", false)
        var isShowCompleteContactsTip = SpHelper.getBoolean("contact_shown_complete_tip", false)
        AppLogger.logWriter.log("showConnectsTip: isAllowShowContactsTip, $isAllowShowContactsTip")
        AppLogger.logWriter.log("showConnectsTip: isShowCompleteContactsTip, $isShowCompleteContactsTip")
        AppLogger.logWriter.log("showConnectsTip: isForeground, $isForeground")
        if (isAllowShowContactsTip && !isShowCompleteContactsTip && isForeground) {
            SpHelper.put("contact_allow_show_tip", false)
            SpHelper.put("contact_shown_complete_tip", true)
            var deviceInfo = UserManager.getInstance().getDeviceInfo()
            var tipInfo = OSportApplciation.getContext().resources.getString(R.string.contacts_support_connect_tip)
            AppLogger.logWriter.log("showDialogCallBT ${deviceInfo.deviceType}")
            // Fundo appends a second tip line. Oplayer and FitCloud leave here for the sync tip
            // instead, so they never set contactTipShown.
            if (deviceInfo.deviceType == "DEVICE_FUNDO") {
                tipInfo += " \n" + OSportApplciation.getContext().resources.getString(R.string.contacts_support_connect_tip_fundo)
            } else if (deviceInfo.deviceType == "DEVICE_OPLAYER") {
                showContactSyncTip()
                return
            } else if (deviceInfo.deviceType == "DEVICE_CRP") {
                // CRP fills the tip's format placeholder with the Bluetooth name plus "_PHONE";
                // for example, bleName "W1" gives "W1_PHONE".
                var name = deviceInfo.bleName + "_PHONE"
                AppLogger.logWriter.log("showDialogCallBT $name")
                tipInfo = String.format(tipInfo, name)
                AppLogger.logWriter.log("showDialogCallBT $tipInfo")
            } else if (deviceInfo.deviceType == "DEVICE_FITCLOUD") {
                showContactSyncTip()
                return
            }
            val dialog = getDialog(
                this,
                OSportApplciation.getContext().resources.getString(R.string.reminder), tipInfo
            )
            dialog.setPositiveText(OSportApplciation.getContext().resources.getString(R.string.start)).setDiologColor()
            dialog.setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                override fun onOkClick() {
                    dialog.dismiss()
                    // OK opens the contacts screen; cancel only closes the dialog.
                    startActivity(Intent(OSportApplciation.getContext(), ContactActivity::class.java))
                }

                override fun onCancelClick() {
                    dialog.dismiss()
                }
            })
            dialog.show()
            contactTipShown = true
        }

    }

    /**
     * Sync-style contacts tip for devices that sync contacts; OK opens the contacts screen through
     * ContactTipClickListener.
     */
    private fun showContactSyncTip() {
        var tipTitle = OSportApplciation.getContext().resources.getString(R.string.reminder)
        var tipInfo = OSportApplciation.getContext().resources.getString(R.string.contacts_support_syn_tip)
        val dialog = getDialog(
            this,
            tipTitle, tipInfo
        )
        dialog.setPositiveText(OSportApplciation.getContext().resources.getString(R.string.start)).setDiologColor()
        dialog.setOnClickBottomListener(
            ContactTipClickListener(
                dialog,
                this
            )
        )
        dialog.show()
    }

    /**
     * A nested class without inner, so the activity it starts from is passed in explicitly rather
     * than captured implicitly.
     */
    private class ContactTipClickListener(
        private val dialog: CommonDialog,
        private val activity: MainActivity
    ) : CommonDialog.OnClickBottomListener {

        override fun onOkClick() {
            dialog.dismiss()
            activity.startActivity(Intent(OSportApplciation.getContext(), ContactActivity::class.java))
        }

        override fun onCancelClick() {
            dialog.dismiss()
        }
    }


    /**
     * 接收EventBus消息
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(messageEvent: MessageEvent) {

        // Delivered on the main thread (ThreadMode.MAIN), so each branch can change views, the
        // page list and dialogs directly.
        when (messageEvent.type) {
            "FIRMWARE_NEW_VERSION_AVAILABLE" -> {
                // The event data is cast to FirmVersionBean, the firmware version details the
                // update screen needs.
                val firmVersion = messageEvent.data as FirmVersionBean
                val isShowing = firmwareDialog?.isShowing ?: false
                // Opens the prompt only when no firmware dialog is already showing, the activity
                // is in the foreground and not finishing, so repeated events do not stack dialogs.
                if (!isFinishing && !isShowing && isForeground) {
                    firmwareDialog = getDialog(
                        this,
                        getString(R.string.settings_firmware),
                        getString(R.string.firmware_find_new_version)
                    )
                        .setPositiveText(getString(R.string.start))
                    firmwareDialog?.setDiologColor()
                    firmwareDialog?.setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                        override fun onOkClick() {
                            // The sticky post comes before startActivity because a sticky event is
                            // kept for subscribers that register later, so the update screen can
                            // pick up the version data once it starts.
                            EventBus.getDefault().postSticky(MessageEvent("FIRMWARE_NEW_VERSION_AVAILABLE_DATA", firmVersion))
                            startActivity(Intent(this@MainActivity, FirmwareUpdateActivity::class.java))
                            firmwareDialog?.dismiss()
                        }

                        override fun onCancelClick() {
                            firmwareDialog?.dismiss()
                        }
                    })
                    firmwareDialog?.show()
                }
            }
            "MAIN_CARD_CHAGE" -> {
                AppLogger.logWriter.log("首页布局切换 刷新首页布局")
                // Calls onResume on the current home page directly so it re-reads the card layout
                // without being rebuilt.
                fragments[0].onResume()
            }
            "MAIN_REFRESH_VIEW" -> {
                AppLogger.logWriter.log("线性圆形改变")
                // Replaces the home page with a fresh instance of the selected type. TODAY_TYPE 0
                // to 4 are handled here.
                fragments.removeAt(0)
                // The new instance is created here, so the todayFragment-style fields keep the
                // instances initView used, not the one now shown.
                when (SpHelper.getInt("TODAY_TYPE", 3)) {
                    0 -> fragments.add(0, TodayFragment())
                    2 -> fragments.add(0, TodayFragment())
                    1 -> fragments.add(0, TodayCircleFragment())
                    3 -> fragments.add(0, TodaySpecificFragment())
                    4 -> fragments.add(0, IcTodaySpecificFragment())
                }
                // With POSITION_NONE and id-by-instance in the adapter, this swaps the pager's
                // first page for the new instance.
                findViewById<NoScrollViewPager>(R.id.nsv_main)?.adapter?.notifyDataSetChanged()
            }
            "device_support_contact" -> {
                AppLogger.logWriter.log("支持联系人，打开音乐监听通知")
                // The listener service is started only if the device supports contacts and the
                // user has enabled this app as a notification listener; otherwise only a log line
                // is written.
                if (SpHelper.getBoolean("device_support_contact", false)) {
                    val enabled = NotificationManagerCompat.getEnabledListenerPackages(this)
                        .contains(this.packageName)
                    if (enabled) {
                        AppLogger.logWriter.log("已经开启系统通知权限")
                        // From API 26 (O), startForegroundService is used instead of startService.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            AppLogger.logWriter.log("启动服务MediaControllerService")
                            startForegroundService(
                                Intent(
                                    this,
                                    NotificationReceiverService::class.java
                                )
                            )
                        } else {
                            startService(Intent(this, NotificationReceiverService::class.java))
                        }
                    } else {
                        AppLogger.logWriter.log("开启系统通知权限失败")
                    }
                }
            }
            "BLUETOOTH_MESSAGE" -> {
                if (messageEvent.data != null) {
                    val msg = messageEvent.data as String
                    AppLogger.logWriter.log("首页 $msg")
                    when (msg) {
                        "CONNECTION_SUCCESS" -> {
                            // After a connection, the menu and pages are rebuilt only when the
                            // menu's item count differs from what the device type expects: 3 for
                            // DEVICE_2503, 4 for the two hard-coded packages and 5 for other
                            // Oplayer packages.
                            var deviceType = UserManager.getInstance().getDeviceInfo().deviceType
                            when (deviceType) {
                                "DEVICE_2503" -> {
                                    if (findViewById<BottomNavigationView>(R.id.bnv_main)?.menu?.size() != 3) {
                                        setBottomMenu(R.menu.menu_main_mtk)
                                    }
                                }
                                "DEVICE_OPLAYER" -> {
                                    var packageName = ThemeColorHelper.currentPackage(OSportApplciation.getContext())
                                    if (packageName == "com.dradanor.silvercrestwatch" || packageName == "com.dradanor.gojiactive") {
                                        if (findViewById<BottomNavigationView>(R.id.bnv_main)?.menu?.size() != 4) {
                                            setBottomMenu(R.menu.menu_main_fundo)
                                        }
                                    } else {
                                        if (findViewById<BottomNavigationView>(R.id.bnv_main)?.menu?.size() != 5) {
                                            var functionValue = SpHelper.getInt("oplayer_device_function", 0)
                                            var deviceSupportDial =
                                                SpHelper.getBoolean("device_support_dial", false) || (functionValue shr 7 and 1) != 0
                                            AppLogger.logWriter.log("输出deviceSupportDial$deviceSupportDial")
                                            if (deviceSupportDial) {
                                                // The dial page goes just before settings. Example:
                                                // home, start-sport, sport, settings becomes home,
                                                // start-sport, sport, dial, settings.
                                                if (!fragments.contains(dialFragment)) {
                                                    fragments.add(fragments.indexOf(settingsFragment), dialFragment)
                                                }
                                                // Start-sport goes before the sport page, matching
                                                // the order built in initView.
                                                fragments.remove(startSportFragment)
                                                // If start-sport was missing, it is put back at
                                                // sport's index. Example: home, sport, dial,
                                                // settings gives index 1 and then home, start-sport,
                                                // sport, dial, settings.
                                                fragments.add(fragments.indexOf(sportFragment), startSportFragment)
                                                var gpsModeStatus =
                                                    OSportApplciation.getRemoteConfig().getString("gps_mode_status")
                                                if (gpsModeStatus.isEmpty() || gpsModeStatus.toInt() == 1) {
                                                    setBottomMenu(R.menu.menu_main_oplayer_dio)
                                                } else {
                                                    fragments.remove(startSportFragment)
                                                    setBottomMenu(R.menu.menu_main_oplayer_dio_no_sport)
                                                }
                                            } else {
                                                var gpsModeStatus =
                                                    OSportApplciation.getRemoteConfig().getString("gps_mode_status")
                                                if (gpsModeStatus.isEmpty() || gpsModeStatus.toInt() == 1) {
                                                    setBottomMenu(R.menu.menu_main_ic_exit)
                                                } else {
                                                    fragments.remove(startSportFragment)
                                                    setBottomMenu(R.menu.menu_main_ic_exit_port)
                                                }
                                            }
                                            // Without this the pager would keep showing the old
                                            // page set after the list was edited.
                                            findViewById<NoScrollViewPager>(R.id.nsv_main)?.adapter?.notifyDataSetChanged()
                                        }
                                    }
                                }
                            }
                        }
                        "CONNECTION_FAILED_RESET" -> {
                            // A single-button warning that the device has to be bound again; both
                            // buttons only close it.
                            val dialog = getDialog(
                                this@MainActivity,
                                getString(R.string.shield_warning), getString(R.string.rebind_error)
                            ).setSingle(true)
                            dialog.setDiologColor()
                            dialog.setOnClickBottomListener(
                                DismissClickListener(dialog)
                            ).show()
                        }
                    }
                }
            }
            "found_app_update" -> {
                val dialog = getDialog(
                    this@MainActivity,
                    OSportApplciation.getContext().resources.getString(R.string.app_newversion_title), OSportApplciation.getContext().resources.getString(
                        R.string.app_newversion_message
                    ),
                ).setNegtive(OSportApplciation.getContext().resources.getString(R.string.remind_later))
                    .setPositive(OSportApplciation.getContext().resources.getString(R.string.start))
                dialog.setDiologColor()
                dialog.setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                    override fun onOkClick() {
                        dialog.dismiss()
                    }

                    override fun onCancelClick() {
                        dialog.dismiss()
                    }
                })
                dialog.show()
            }
            "UPDATE_ECG_MAIN_VIEW" -> {
                val bottomNavigationView = findViewById<BottomNavigationView>(R.id.bnv_main)
                // Only the menu is swapped, and only when it does not already have three items;
                // the page list is left unchanged.
                if (bottomNavigationView?.menu?.size() != 3) {
                    setBottomMenu(R.menu.menu_main_zh_nomal)
                }
            }
            "contacts_device_support" -> {
                // Allows the tip first, so the gate in showContactsTip opens for this one call.
                SpHelper.put("contact_allow_show_tip", true)
                showContactsTip()
            }
            "bluetooth_enabled_change" -> {
            }
            "dynamic_telephone_call" -> {
                // Rebuilds the permission list exactly as initView does and requests it again.
                var permissions = PermissionList.permissions.toMutableList()
                var versionCode = Build.VERSION.SDK_INT

                if (versionCode >= Build.VERSION_CODES.P) {
                    val foregroundServer = "android.permission.FOREGROUND_SERVICE"
                    permissions.add(foregroundServer)
                }
                if (versionCode >= Build.VERSION_CODES.O) {
                    val answerPhones = "android.permission.ANSWER_PHONE_CALLS"
                    permissions.add(answerPhones)
                }

                if (versionCode >= Build.VERSION_CODES.S) {
                    val btScan = "android.permission.BLUETOOTH_SCAN"
                    permissions.add(btScan)

                    val btConnect = "android.permission.BLUETOOTH_CONNECT"
                    permissions.add(btConnect)
                }
                checkPermission(permissions.toTypedArray())
            }
        }
    }

    /** The user answered the permission request: calls and messages reach the watch from now on if allowed. */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // super runs first so the base class handles the permission result before the SMS and call
        // service is initialised again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        (application as OSportApplciation).bleService?.initSmsAndCallService()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 1 reports an account authorisation result, the battery code reports the
        // optimisation request from initInfo, and REQUEST_ENABLE_NOTIFI reports a
        // notification-access request.
        when (requestCode) {
            // Google Fit 授权结果
            1 -> {
                AppLogger.logWriter.log("google fit requestCode $requestCode  resultCode $resultCode")
                // Any result other than RESULT_OK, cancelling included, is stored as not open and
                // posts the failure event with a toast.
                val isSuccess = resultCode == RESULT_OK
                SpHelper.put("GOOGLE_FIT_IS_OPEN", isSuccess)
                if (isSuccess) {
                    EventBus.getDefault().post(MessageEvent("GOOGLEFIT_AUTHORIZE_SUCCESS"))
                    AppLogger.logWriter.log("google fit open success ")
                } else {
                    EventBus.getDefault().post(MessageEvent("GOOGLEFIT_AUTHORIZE_FAILED"))
                    showToast(getString(R.string.google_fit_failed))
                }
            }
            REQUEST_IGNORE_BATTERY_CODE -> {
                if (resultCode == RESULT_OK) {

                    AppLogger.logWriter.log("开启省电模式成功")
                } else {

                    AppLogger.logWriter.log("请用户开启忽略电池优化~")
                }
                // On the first launch only, the stability settings advice follows the battery
                // request, whatever its result.
                if (isFirstLaunch) {
                    val dialog = getDialog(
                        this@MainActivity, OSportApplciation.getContext().resources.getString(R.string.settings_stability),
                        OSportApplciation.getContext().resources.getString(
                            R.string.stability_settings_message
                        )
                    )
                    dialog.setDiologColor()
                    dialog.setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                        override fun onOkClick() {
                            dialog.dismiss()
                        }

                        override fun onCancelClick() {
                            dialog.dismiss()
                        }
                    })
                    dialog.show()
                }

            }
            REQUEST_ENABLE_NOTIFI -> {
                // Same service start as the device_support_contact event: it runs only if contacts
                // are supported and listener access is now granted.
                if (SpHelper.getBoolean("device_support_contact", false)) {
                    val enabled = NotificationManagerCompat.getEnabledListenerPackages(this)
                        .contains(this.packageName)
                    if (enabled) {
                        AppLogger.logWriter.log("已经开启系统通知权限")
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            AppLogger.logWriter.log("启动服务MediaControllerService")
                            startForegroundService(
                                Intent(
                                    this,
                                    NotificationReceiverService::class.java
                                )
                            )
                        } else {
                            startService(Intent(this, NotificationReceiverService::class.java))
                        }
                    } else {
                        AppLogger.logWriter.log("开启系统通知权限失败")
                    }
                }

            }

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only for Oplayer devices: it queries the call-Bluetooth state, but only when the current
        // state listener is an OplayerManager.
        if (DeviceManager.getInstance().isOplayer()) {
            if (!contactTipShown) {
                val callBackStatus = DeviceManager.getInstance().stateListener
                if (callBackStatus is OplayerManager) {
                    // 设备支持蓝牙通话时才查询通话蓝牙状态
                    if ((SpHelper.getInt("oplayer_device_function", 0) shr 10 and 1) != 0) {
                        // The command is built by the manager's command factory and passed to the
                        // listener's handleBtState, not sent from here.
                        val getBTState = OplayerManager.getCommManager.createCommand(2, 66)
                        callBackStatus.handleBtState(getBTState)
                    }
                } else {
                    AppLogger.logWriter.log("queryCallBTState:  不支持查询通话蓝牙状态 ")
                }

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerEventBus in initView, so a destroyed activity stops receiving
        // messages.
        unregisterEventBus(this)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Double-back handling: a first press shows a toast, and a second press within 2000 ms
        // opens the home screen instead of finishing. Example: presses at 10000 and 11500 ms are
        // 1500 ms apart, so the second one goes home.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastBackPressTime > 2000) {
                showToast(R.string.quit_app)
                lastBackPressTime = currentTime
            } else {
                val intent = Intent(Intent.ACTION_MAIN)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.addCategory(Intent.CATEGORY_HOME)
                startActivity(intent)
            }
            // The back key is always consumed, so the default back handling never finishes this
            // activity.
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
        // Detached here and reattached in onResume, so sync progress only reaches this screen
        // while it is resumed.
        SyncManager.getInstance().progressListener = null
    }

    override fun onRestart() {
        super.onRestart()
        isPaused = false
    }

    override fun onResume() {
        super.onResume()
        // Sets the listener that onPause cleared; it only logs position and length.
        SyncManager.getInstance().progressListener = synchProgressListener

        ////////////////获取用户地理位置

        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = locationManager?.getProviders(true)
        // Only the network provider is accepted. Once set, locationProvider keeps that value on
        // later resumes even if the provider is no longer enabled.
        if (providers?.contains(LocationManager.NETWORK_PROVIDER) == true) {
            locationProvider = LocationManager.NETWORK_PROVIDER
        }
        if (locationProvider.isNullOrEmpty()) {
            AppLogger.logWriter.log("gps locationProvider==null")
        } else if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val loc = locationManager?.getLastKnownLocation(locationProvider)
            if (loc != null) {
                AppLogger.logWriter.log("监视地理位置变化  $loc")
                val latitude = loc.latitude
                val longitude = loc.longitude
                var userInfo = UserManager.getInstance().getUserInfo()
                // The position is written into the stored user info, not requested fresh; it can
                // be as old as the last fix any app obtained.
                userInfo.latitude = latitude
                userInfo.longitude = longitude
                UserManager.getInstance().saveUserInfo(userInfo, false)
            }
        }
        ////////////////////获取固件更新相关
        var deviceInfo = UserManager.getInstance().getDeviceInfo()
        var btEnabled = isBTEnabled()
        // Firmware checks run only when Bluetooth is on and a device is bound.
        if (btEnabled && deviceInfo.isBind) {
            // DFU状态使用之前保存的字段来判断
            val isContinueDFU = SpHelper.getBoolean("kct_device_dfu_state", false)
            val continueDFUAddress = SpHelper.getString("kct_device_dfu_address", "")
            val currDFUAddress = deviceInfo.dfuBleAddress
            AppLogger.logWriter.log("getFirmwareUpdate: isDFU " + deviceInfo.DFU)
            AppLogger.logWriter.log("getFirmwareUpdate: kctDeviceDFU $isContinueDFU")
            AppLogger.logWriter.log("getFirmwareUpdate: kctDeviceDFUAddress $continueDFUAddress")
            AppLogger.logWriter.log("getFirmwareUpdate: currDFUAddress $currDFUAddress")
            // An unfinished update is assumed when the device reports DFU or the saved DFU state
            // is set, and the saved DFU address equals the device's current DFU address.
            if ((deviceInfo.DFU || isContinueDFU) && continueDFUAddress == currDFUAddress) {
                if (!dfuReminderShown) {
                    dfuReminderShown = true
                    var reminder = OSportApplciation.getContext().resources.getString(R.string.dfu_tryagain_reminder)
                    var startTitle = OSportApplciation.getContext().resources.getString(R.string.start)
                    // The placeholder in the reminder text is replaced with the Start button's
                    // label, so the text names the button the user should press.
                    reminder = reminder.replace("%s", startTitle)
                    val dialog = getDialog(
                        this,
                        getString(R.string.settings_firmware),
                        reminder
                    ).setPositiveText(startTitle)
                    dialog.setDiologColor()
                    dialog.setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                        override fun onOkClick() {
                            // The IsUnfinished extra tells the update screen that this is a
                            // resumed update.
                            startActivity(Intent(this@MainActivity, FirmwareUpdateActivity::class.java).putExtra("IsUnfinished", true))
                            dialog.dismiss()
                        }

                        override fun onCancelClick() {
                            dialog.dismiss()
                        }
                    })
                    dialog.show()
                }
            } else {
                // With no pending update, Oplayer devices ask for a version check through an
                // EventBus message and others call checkFirmware directly; a found version comes
                // back as FIRMWARE_NEW_VERSION_AVAILABLE.
                if (DeviceManager.getInstance().isOplayer()) {
                    EventBus.getDefault().post(MessageEvent("FIRMWARE_CHECK_VERSION_AUTO"))
                } else {
                    DeviceManager.getInstance().checkFirmware()
                }
            }
        }

        // 日期变化时检查应用更新
        var lastDate = SpHelper.getString("check_app_version_date", "")
        // The stored date and today are both compared as yyyy-MM-dd strings; any difference, an
        // empty stored value included, posts check_app_update, so the check runs at most once per
        // stored date.
        val currentDate = DateUtils.format(Date(), "yyyy-MM-dd")
        if (lastDate != currentDate) {
            EventBus.getDefault().post(MessageEvent("check_app_update"))
        }

        // Runs on every resume; the tip still appears only while the allow flag is set and the
        // shown flag is not.
        showContactsTip()
        EventBus.getDefault().post(MessageEvent("authorize_complete"))
        AppLogger.logWriter.log("Utils.isNotificationListenerEnabled：" + NotificationManagerCompat.getEnabledListenerPackages(
            this
        ).contains(this.packageName))

        // Starts the notification listener service again on each resume when contacts are
        // supported and listener access is enabled.
        if (SpHelper.getBoolean("device_support_contact", false)) {
            val enabled = NotificationManagerCompat.getEnabledListenerPackages(this).contains(this.packageName)
            if (enabled) {
                AppLogger.logWriter.log("onResume()  MediaControllerService")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(
                        Intent(
                            this,
                            NotificationReceiverService::class.java
                        )
                    )
                } else {
                    startService(Intent(this, NotificationReceiverService::class.java))
                }
            }
        }
        AppLogger.logWriter.log("onResume()")
    }

    override fun onStart() {
        super.onStart()
        // Read by the contacts tip and the firmware prompt, which only show between onStart and
        // onStop.
        isForeground = true
    }

    override fun onStop() {
        super.onStop()

        isForeground = false
    }


    // 进度监听
    private val synchProgressListener: ProgressListener = ProgressSyncListener()

    /**
     * Nested class without inner, so it holds no reference to the activity it is attached from.
     */
    private class ProgressSyncListener : ProgressListener {
        override fun onProgressChanged(position: Int, length: Int) {
            AppLogger.logWriter.log("onChange: position = $position, length = $length")
        }
    }


    /**
     * Shared listener for dialogs whose buttons only need to close them.
     */
    private class DismissClickListener(private val dialog: CommonDialog) : CommonDialog.OnClickBottomListener {


        override fun onOkClick() {
            dialog.dismiss()
        }

        override fun onCancelClick() {
            dialog.dismiss()
        }
    }

    /**
     * Empty until onResume sees the network provider enabled; while it stays empty, the location
     * read is skipped and only logged.
     */
    private var locationProvider = ""
    override fun onClick(view: View) {
    }

}
