/*
 * Runs a diagnostics screen with three status rows (permissions and system settings, app store
 * version, and device firmware), each shown by an icon that starts as a processing animation and
 * becomes an OK or warning image. Each onResume clears and recomputes the missing-permission list,
 * asks Play Core for update info asynchronously, and either posts a firmware version request on
 * the EventBus or marks firmware as done when no device is usable. Firmware answers come back
 * through onGetEvent. finishDiagnostics saves the combined result only once both the permission
 * check and the firmware check have set their flags, whichever comes last; the app update row
 * never affects it.
 */
package com.dradanor.orunningplus.function.diagnostics

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.dradanor.orunningplus.permission.PermissionList
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.function.diagnostics.FirmwareClickListener
import com.dradanor.orunningplus.function.diagnostics.PermissionClickListener
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.Task
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.dradanor.orunningplus.view.them.ToolbarTextView

import android.content.pm.PackageManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pl.droidsonroids.gif.GifDrawable

class DiagnosticsActivity : BaseActivity() {
    /**
     * Set by checkPermissions on every run; together with firmwareChecked it gates
     * finishDiagnostics.
     */
    private var testFinished = false
    private var firmwareChecked = false
    /**
     * Built from the application context when the activity is constructed; okDrawable and
     * warningDrawable are single instances reused on every row that shows them, and
     * testingDrawable is the animation stopped once diagnostics finish.
     */
    private val testingDrawable = GifDrawable(OSportApplciation.getContext().resources, R.drawable.testing)
    private val processingDrawable = GifDrawable(OSportApplciation.getContext().resources, R.drawable.icon_processing)
    private val warningDrawable = ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.fix_feed)
    private val okDrawable = ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.icon_ok)

    /**
     * These three flags are ANDed into the saved diagnostics result.
     */
    private var hardwareOk = true
    private var firmwareUpToDate = true
    private var permissionsGranted = true

    /**
     * Holds permission names plus marker entries for system settings that are off (Bluetooth,
     * notifications, location, battery exemption); onResume clears it before each check so it
     * reflects the latest run.
     */
    private val missingPermissions = ArrayList<String>()
    /**
     * Builds the full list of items to verify, records each one that is not satisfied, then turns
     * the permissions icon into OK or a flickering, clickable warning.
     */
    fun checkPermissions() {
        // Copied so the version-specific additions below do not change the shared PermissionList.
        val permissions = PermissionList.permissions.toMutableList()
        // Each added permission exists only from its API level (28, 26 and 31 respectively), so
        // older devices never count it as missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            permissions.add(Manifest.permission.FOREGROUND_SERVICE)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            permissions.add(Manifest.permission.ANSWER_PHONE_CALLS)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.add(Manifest.permission.BLUETOOTH_SCAN)
        }
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission)
            }
        }
        // Bluetooth being off is recorded under the BLUETOOTH name even when that permission is
        // granted.
        if (!isBTEnabled()) {
            missingPermissions.add(Manifest.permission.BLUETOOTH)
        }
        if (!isNotificationEnabled()) {
            missingPermissions.add(Manifest.permission.ACCESS_NOTIFICATION_POLICY)
        }

        // LOCATION_MODE 0 means location services are off; a missing setting is also treated as 0,
        // so either case flags the location group.
        val locationMode: Int = try {
            Settings.Secure.getInt(this.contentResolver, Settings.Secure.LOCATION_MODE)
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
            0
        }
        if (locationMode == 0) {
            missingPermissions.add(Manifest.permission_group.LOCATION)
        }
        if (!isIgnoringBatteryOptimizations()) {
            missingPermissions.add(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
        }
        AppLogger.log("权限检查 $missingPermissions ")
        // Marked finished whether or not anything is missing; only the all-granted branch calls
        // finishDiagnostics here, otherwise the result is saved, with permissionsGranted false, by
        // the next call from the firmware path.
        testFinished = true
        if (missingPermissions.isEmpty()) {
            findViewById<ImageView>(R.id.iv_permissons).setBackground(okDrawable)
            permissionsGranted = true
            // Clears any flicker left from an earlier run that found something missing.
            findViewById<ImageView>(R.id.iv_permissons).setAnimation(null)
            finishDiagnostics()
        } else {
            permissionsGranted = false
            findViewById<ImageView>(R.id.iv_permissons).setBackground(warningDrawable)
            setFlickerAnimation(findViewById<ImageView>(R.id.iv_permissons))
            AppLogger.log("未同意 $missingPermissions")
            findViewById<ImageView>(R.id.iv_permissons).setOnClickListener(PermissionClickListener(this))
        }
    }

    /**
     * True for the DEVICE_UET device type; such devices skip the firmware check just as when no
     * device is connected.
     */
    fun isUetDevice(): Boolean {
        return UserManager.getInstance().getDeviceInfo().deviceType == "DEVICE_UET"
    }

    /**
     * Calls made before both flags are set do nothing, so each path may call it and only the last
     * one saves. Example: permissions all granted but new firmware reported gives true && false &&
     * true = false stored under IS_DIAGNOSTICS_SUCCESS.
     */
    fun finishDiagnostics() {
        //当系统测试和固件检测全部完成时，才算最终完成
        if (testFinished && firmwareChecked) {
            testingDrawable.stop()
            var success:Boolean= hardwareOk && firmwareUpToDate && permissionsGranted
            SpHelper.put("IS_DIAGNOSTICS_SUCCESS",success)
        }
    }

    /**
     * After the Bluetooth enable request the whole check reruns to refresh the icons, regardless
     * of the result code. The battery branch only edits the list and does not redraw the icon.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == REQUEST_ENABLE_BT) {
            AppLogger.log("蓝牙开启成功")
            checkPermissions()
        } else if (requestCode == REQUEST_IGNORE_BATTERY_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                AppLogger.log("开启省电模式成功")
                if (missingPermissions.contains(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)) {
                    missingPermissions.remove(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                }
            } else {
                AppLogger.log("请用户开启忽略电池优化~")
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_diagnostics
    }

    override fun initInfo() {

    }

    override fun initView() {
        // Paired with unregisterEventBus in onDestroy; onGetEvent receives firmware replies only
        // while registered.
        registerEventBus(this)
        initToolbar(getString(R.string.help_diagnostics), true)
        findViewById<ImageView>(R.id.iv_test).setBackground(testingDrawable)
        // Permission and app rows get their own processing animations, while the firmware row uses
        // the shared processingDrawable.
        findViewById<ImageView>(R.id.iv_permissons).setBackground(GifDrawable(resources, R.drawable.icon_processing))
        findViewById<ImageView>(R.id.iv_app).setBackground(GifDrawable(resources, R.drawable.icon_processing))
        findViewById<ImageView>(R.id.iv_firm).setBackground(processingDrawable)
        // The firmware row is hidden, not removed, so the layout keeps its space.
        if (!DeviceManager.getInstance().isConnected()||isUetDevice()) findViewById<RelativeLayout>(R.id.rl_firm).visibility=View.INVISIBLE
        // Theming is applied only when a global text color is configured.
        if (getThemeColor()?.globalTextColor != null) {
            // Toolbar colors are left alone in light mode with the white theme; an empty nav color
            // falls back to white.
            if (!(ThemeManager.getInstance().isLightMode() && getThemeColor()?.themeName == "white")) {
                findViewById<RelativeLayout>(R.id.toolbar).setBackgroundColor(if (getThemeColor()?.navBackColor == "" || TextUtils.isEmpty(getThemeColor()?.navBackColor)) resources.getColor(R.color.white) else (Color.parseColor(getThemeColor()?.navBackColor)))
                findViewById<ToolbarTextView>(R.id.toolbar_title).setTextColor(if (getThemeColor()?.navTextColor == "" || TextUtils.isEmpty(getThemeColor()?.navTextColor)) resources.getColor(R.color.white) else (Color.parseColor(getThemeColor()?.navTextColor)))
            }
            var colorOne: Int 
            var colorTwo: Int 
            findViewById<ThemeTextView>(R.id.ttv_permission).setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            findViewById<ThemeTextView>(R.id.ttv_permission2).setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            findViewById<ThemeTextView>(R.id.ttv_permission3).setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            // Exactly two background colors give a left-to-right gradient, for example two entries
            // produce one GradientDrawable from the first color to the second, shared by both
            // layouts.
            if (null != getBackGroundColorLists() && getBackGroundColorLists()?.size == 2) {
                colorOne = ColorUtils.parseColor(getBackGroundColorLists()?.get(0))
                colorTwo = ColorUtils.parseColor(getBackGroundColorLists()?.get(1))
                val arr = intArrayOf(colorOne, colorTwo)
                val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, arr)
                findViewById<LinearLayout>(R.id.ll_diagnostics_bgk).setBackground(gradientDrawable)
                findViewById<LinearLayout>(R.id.ll_diagnostics).setBackground(gradientDrawable)
            } else {
                // Otherwise the first entry is used, or null when the list is empty or absent,
                // passed to ColorUtils.parseColor.
                findViewById<LinearLayout>(R.id.ll_diagnostics_bgk).setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
                findViewById<LinearLayout>(R.id.ll_diagnostics).setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
            }
        }
        // The back arrow is tinted only for non-white themes with a configured nav image color,
        // falling back to white when it is empty.
        if (getThemeColor()?.navImageColor != null && getThemeColor()?.themeName != "white") findViewById<ImageView>(R.id.iv_back).setColorFilter(if (getThemeColor()?.navImageColor == "" || TextUtils.isEmpty(getThemeColor()?.navImageColor)) resources.getColor(R.color.white) else (Color.parseColor(getThemeColor()?.navImageColor)))
    }


    override fun initData() {

    }

    override fun onClick(v: View) {

    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus(this)
    }

    /**
     * Runs on the main thread because both branches change views; only the two firmware reply
     * types are handled and any other event type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {
        val messageType = event.type
        if (messageType == "FIRMWARE_NEW_VERSION_AVAILABLE") {
            AppLogger.log("有新固件")
            findViewById<ImageView>(R.id.iv_firm).setBackground(warningDrawable)
            setFlickerAnimation(findViewById<ImageView>(R.id.iv_firm))
            firmwareChecked = true
            // The click listener is given the whole reply event along with this activity.
            findViewById<ImageView>(R.id.iv_firm).setOnClickListener(FirmwareClickListener(this, event))
            firmwareUpToDate = false
            finishDiagnostics()
        } else if (messageType == "FIRMWARE_NO_NEW_VERSION") {
            AppLogger.log("无新固件")
            findViewById<ImageView>(R.id.iv_firm).setBackground(okDrawable)
            // Clears any flicker set by an earlier new-version reply.
            findViewById<ImageView>(R.id.iv_firm).setAnimation(null)
            firmwareUpToDate = true
            firmwareChecked = true
            finishDiagnostics()
        }
    }

    /**
     * Rechecks everything on each resume, so returning from a settings screen updates the icons.
     */
    override fun onResume() {
        super.onResume()
        AppLogger.log("Diagnostics  onResume")
        // Cleared first so entries from the previous run do not accumulate.
        missingPermissions.clear()
        checkPermissions()
        AppLogger.log("check app version 。。。")
        val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfoTask: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo
        // Marks the app item depending on whether a newer version is available in the store
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            ) {
                // Only UPDATE_AVAILABLE shows the warning; any other availability shows OK.
                findViewById<ImageView>(R.id.iv_app).setBackground(warningDrawable)
                var action:String="market://details?id="
                findViewById<ImageView>(R.id.iv_app).setOnClickListener {
                    // Tries the store app through a market URI first, then the web store page, and
                    // shows a toast if neither can be opened.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(action + this.getPackageName()))
                    try {
                        this.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+ this.getPackageName()))
                        try {
                            this.startActivity(browserIntent)
                        } catch (e1: ActivityNotFoundException) {
                            Toast.makeText(this, getString(R.string.diagnostics_date), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            } else {
                findViewById<ImageView>(R.id.iv_app).setBackground(okDrawable)
            }
        }
        // On failure the app icon keeps its processing animation.
        appUpdateInfoTask.addOnFailureListener { it.printStackTrace() }
        appUpdateInfoTask.addOnCompleteListener { }
        // With no connected device, or a DEVICE_UET device, no request is sent; firmware counts as
        // checked with firmwareUpToDate unchanged, so the result can be saved right after the
        // permission check.
        if (!DeviceManager.getInstance().isConnected()||isUetDevice()) {
            AppLogger.log("设备未连接")
            firmwareChecked = true
            finishDiagnostics()
            return
        }
        AppLogger.log("check checkFirm version 。。。")
        // The answer is expected as one of the two firmware events handled in onGetEvent.
        EventBus.getDefault().post(MessageEvent("FIRMWARE_CHECK_VERSION"))
    }
    companion object{
        const val DEFAULT_VALUE = 0
    }
}
