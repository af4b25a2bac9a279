/*
 * Runs the firmware update screen: it checks for a new version, downloads the file through Aria,
 * sends it to the device, and shows progress and results. Control moves through EventBus messages
 * handled in onGetEvent. A version result opens showUpdateDialog, which either downloads the
 * server file with downloadClicked or starts a local file with startFirmwareUpdate.
 * startFirmwareUpdate then posts an event that reports status "0", and the update-end event
 * reports "1" or "2". The disabled state of bt_firmware_check marks an update in progress, which
 * blocks the back key, and timeoutTimer guards the version check.
 */
package com.dradanor.orunningplus.function.firmware

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.arialyy.aria.core.Aria
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.FirmVersionBean
import com.dradanor.orunningplus.config.DialStorage
import com.dradanor.orunningplus.config.PermissionRequests
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.firmware.model.api.ApiService
import com.dradanor.orunningplus.function.main.MainActivity
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.ApiClientFactory
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.DelayTimer
import com.dradanor.orunningplus.utils.FileHelper as FileUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeColorHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.orunningplus.view.CommonDialog
import com.vicpin.krealmextensions.save
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.activity_firmware_update.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.dradanor.orunningplus.utils.ColorUtils

class FirmwareUpdateActivity : BaseActivity() {
    private var firmVersion: FirmVersionBean? = null
    private var restartTimer: DelayTimer? = null

    /**
     * Captured once when the activity is constructed; the CONNECTION_SUCCESS branch reads
     * dfuFilePath from this snapshot, while other paths fetch a fresh record from UserManager.
     */
    private val deviceInfo = UserManager.getInstance().getDeviceInfo()
    private val fileRequestCode = 1
    /**
     * Public so the download listener proxy can cancel it; every branch that ends a check or
     * update cancels it.
     */
    val timeoutTimer = DelayTimer()
    /**
     * Comes from the "IsUnfinished" intent extra. It makes a finished download resume DFU and
     * makes the back key open MainActivity first.
     */
    var unfinishedUpdate = false

    private val maxRetryCount = 4
    private val timestampBuffer = LongArray(maxRetryCount)
    private val timeoutMillis = 1000L

    override fun getLayoutId(): Int {
        return R.layout.activity_firmware_update
    }

    override fun initInfo() {
    }

    override fun initData() {
        tv_firmware_version.text = "${getString(R.string.firmware_version)} ${deviceInfo.version}"
        tv_firmware_address.text = deviceInfo.bleAddress
    }

    override fun onClick(v: View) {
    }

    override fun initView() {
        // Subscriptions and the Aria download listener are registered before the unfinished-update
        // branch below posts any event.
        registerEventBus(this)
        Aria.download(this).register()
        toolbar_title.text = getString(R.string.settings_firmware)
        iv_back_firm.setColorFilter(ContextCompat.getColor(OSportApplciation.getContext(), R.color.toolbarIconColor))
        iv_back_firm.setOnClickListener(BackClickListener(this))
        iv_select_file.setOnClickListener {
        }
        tv_tip.setOnClickListener(TipClickListener(this))
        bt_firmware_check.setOnClickListener(CheckClickListener(this))
        unfinishedUpdate = intent.getBooleanExtra("IsUnfinished", false)
        if (unfinishedUpdate) {
            val deviceInfo = UserManager.getInstance().getDeviceInfo()
            var kctUndoneDFUFilePath = ""
            // When the kct flag is set, the path saved in preferences by the download proxy is
            // used instead of the device record's dfuFilePath.
            if (SpHelper.getBoolean("kct_device_dfu_state", false)) {
                kctUndoneDFUFilePath = SpHelper.getString("kct_device_dfu_file_path", "")
            } else {
                kctUndoneDFUFilePath = deviceInfo.dfuFilePath
            }
            AppLogger.log("undoneFirmUpdate: 检测到未升级完成设备 $unfinishedUpdate $deviceInfo")
            AppLogger.log("undoneFirmUpdate: 检测到未升级完成设备 kctUndoneDFUFilePath = $kctUndoneDFUFilePath")
            // A disabled check button is the in-progress marker that onKeyUp uses to block leaving
            // the screen.
            bt_firmware_check.isEnabled = false
            // If the file from an earlier attempt is still on disk, DFU restarts at once with the
            // bar at 50%. Otherwise it asks for the version again under a 20 second timeout.
            if (File(kctUndoneDFUFilePath).exists()) {
                showProgress(50)
                DeviceManager.getInstance().startDfu(kctUndoneDFUFilePath)
            } else {
                timeoutTimer.schedule(20000L, TimeoutCallback(this))
                showAlert(getString(R.string.firmware_checking), false, R.mipmap.settings_firmware, true)
                EventBus.getDefault().post(MessageEvent("FIRMWARE_CHECK_VERSION"))
            }
        }


        // Theme colours apply only when a global text colour is set. An empty nav colour falls
        // back to white.
        if (themeColor?.globalTextColor != null) {
            val isLightMode = ThemeManager.getInstance().isLightMode()
            // The nav bar keeps its layout colours only for the "white" theme in light mode.
            if (themeColor?.themeName != "white" || !isLightMode) {
                rl_firnware.setBackgroundColor(
                    if (themeColor?.navBackColor == "" || TextUtils.isEmpty(themeColor?.navBackColor)) ContextCompat.getColor(this, R.color.white) else {
                        Color.parseColor(themeColor?.navBackColor)
                    }
                )
                toolbar_title.setTextColor(
                    if (themeColor?.navTextColor == "" || TextUtils.isEmpty(themeColor?.navTextColor)) ContextCompat.getColor(this, R.color.white) else {
                        Color.parseColor(themeColor?.navTextColor)
                    }
                )
            }
            tv_firmware_curent.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_firmware_mac.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_firmware_version.setTextColor(ColorUtils.parseColor(themeColor?.grayTextColor))
            tv_firmware_address.setTextColor(ColorUtils.parseColor(themeColor?.grayTextColor))
            tv_last_versions.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_last_version.setTextColor(ColorUtils.parseColor(themeColor?.grayTextColor))
            // Exactly two background colours give a left-to-right gradient; any other count uses
            // the first entry alone.
            if (backGroundColorLists?.size == 2) {
                val drawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                        ColorUtils.parseColor(backGroundColorLists?.get(0)), ColorUtils.parseColor(
                            backGroundColorLists?.get(1)
                        )
                    )
                )
                ll_health_fitcloud?.background = drawable
            } else {
                ll_health_fitcloud?.setBackgroundColor(ColorUtils.parseColor(backGroundColorLists?.firstOrNull()))
            }

        }
        if (themeColor?.navImageColor != null && themeColor?.themeName != "white") {
            iv_back_firm.setColorFilter(
                if (themeColor?.navImageColor == "" || TextUtils.isEmpty(themeColor?.navImageColor)) ContextCompat.getColor(this, R.color.white) else {
                    Color.parseColor(themeColor?.navImageColor)
                }
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only picker results whose resolved path ends in .zip or .bin go on. They pass isDownload
        // = true, so confirming starts the update from the local file without downloading.
        if (requestCode == fileRequestCode && resultCode == Activity.RESULT_OK) {
            data?.data?.let { uri ->
                val path = FileUtils.getPath(this@FirmwareUpdateActivity, uri)
                AppLogger.log("filepath  " + path)
                path?.let {
                    if (it.endsWith(".zip") || it.endsWith(".bin")) {
                        showUpdateDialog(path, true)
                    } else {
                        showAlert(getString(R.string.select_file_file), false, R.mipmap.settings_firmware, true)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        unregisterEventBus(this)
        Aria.download(this).unRegister()
        restartTimer?.cancel()
        super.onDestroy()
    }

    /**
     * The subscription is sticky, so the latest sticky MessageEvent is also delivered when the
     * activity registers, on the main thread.
     */
    @SuppressLint("SetTextI18n")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {
        when (event.type) {
            "CONNECTION_SUCCESS" -> {
                // After a reconnect during an unfinished update, a stored DFU path resumes the
                // update; with no stored path, it checks the version again.
                if (unfinishedUpdate) {
                    AppLogger.log("当前设备 ${deviceInfo}")
                    if (deviceInfo.dfuFilePath.isNotEmpty()) {
                        startFirmwareUpdate(deviceInfo.dfuFilePath)
                    } else {
                        showAlert(getString(R.string.firmware_checking), false, R.mipmap.settings_firmware, true)
                        EventBus.getDefault().post(MessageEvent("FIRMWARE_CHECK_VERSION"))
                    }
                }
            }
            "FIRMWARE_NEW_VERSION_AVAILABLE", "FIRMWARE_NEW_VERSION_AVAILABLE_DATA" -> {
                AppLogger.log("接收到升级信息")
                timeoutTimer.cancel()
                // event.data must be a FirmVersionBean, or the cast throws. The server filePath
                // goes in with isDownload = false, so confirming downloads it first.
                this.firmVersion = event.data as FirmVersionBean
                ll_last.visibility = View.VISIBLE
                tv_last_version.setText("${getString(R.string.firmware_version)} ${firmVersion?.data?.version}")
                showUpdateDialog(firmVersion?.data?.filePath, false)
            }
            "FIRMWARE_UPDATE_START" -> {

            }
            "FIRMWARE_NO_NEW_VERSION" -> {
                bt_firmware_check.isEnabled = true
                timeoutTimer.cancel()
                showAlert(getString(R.string.update_isnew), false, R.mipmap.settings_firmware, true)
            }
            "FIRMWARE_DOWNLOAD_FILE_START" -> {
            }
            "FIRMWARE_DOWNLOAD_FILE_SUCCESS" -> {
                // startFirmwareUpdate posts this event, so every update start reports status "0"
                // before the device transfer begins.
                reportUpdateStatus("0")
            }
            "FIRMWARE_UPDATE_END" -> {
                // event.data must be a Boolean. Both outcomes hide the progress views, and only
                // failure re-enables the check button.
                val succes = event.data as Boolean
                AppLogger.log("固件升级结束 $succes")
                timeoutTimer.cancel()
                DeviceManager.getInstance().finishDfu()
                if (succes) {
                    reportUpdateStatus("1")
                    val currentTime = System.currentTimeMillis()
                    SpHelper.put("FIRM_CHECK_TIME", currentTime)
                    showAlert(getString(R.string.firmware_tip_success), false, R.mipmap.settings_firmware, true)
                    val newVersion = firmVersion?.data?.version

                    if (newVersion != null) tv_firmware_version.setText("${getString(R.string.firmware_version)} $newVersion")
                    restartTimer = DelayTimer()
                    // On success RestartCallback runs after 15 seconds unless onDestroy cancels
                    // restartTimer first.
                    restartTimer?.schedule(15000L, RestartCallback(this))
                } else {
                    reportUpdateStatus("2")
                    showAlert(getString(R.string.firmware_tip_fail), false, R.mipmap.settings_firmware, true)
                    bt_firmware_check.isEnabled = true
                }
                progress_firmware_data.visibility = View.GONE
                tv_firmware_progress.visibility = View.GONE
            }
            "FIRMWARE_UPDATE_PROGRESS" -> {
                // Device progress is halved for the shared bar. For example, Int 80 shows 40%, and
                // Double 99.7 becomes 99, which shows 49%.
                val progress = event.data
                if (progress is Int) {
                    showProgress(progress / 2)
                } else if (progress is Double) {
                    showProgress(progress.toInt() / 2)
                }
            }
            "FIRMWARE_NETWORK_ERROR", "FIRMWARE_DOWNLOAD_FILE_ERROR" -> {
                showAlert(getString(R.string.network_error), false, R.mipmap.settings_firmware, true)
            }
            "firmware_request_timed_out" -> {
                showAlert(getString(R.string.network_error), false, R.mipmap.settings_firmware, true)
                bt_firmware_check.isEnabled = true
                timeoutTimer.cancel()
                // A timeout clears the saved DFU flag, so the device record no longer marks an
                // update as pending.
                val deviceInfo = UserManager.getInstance().getDeviceInfo()
                deviceInfo.DFU = false
                deviceInfo.save()
                progress_firmware_data.visibility = View.GONE
                tv_firmware_progress.visibility = View.GONE

            }
            "bluetooth_enabled_change" -> {
                if (!isBTEnabled()) {
                    // The dialog sits in a Ref.ObjectRef so BluetoothDialogListener can reach the
                    // same dialog instance after it is built.
                    val dialog = Ref.ObjectRef<CommonDialog>()
                    dialog.element = getDialog(this, OSportApplciation.getContext().resources.getString(R.string.shield_warning), OSportApplciation.getContext().resources.getString(R.string.bluetooth_tip)).setSingle(true)
                    dialog.element.setOnClickBottomListener(BluetoothDialogListener(dialog, this))
                    dialog.element.show()
                    setDiologColor(dialog.element)
                }
            }
        }
    }


    /**
     * isDownload = true means path is a local file to send now; false means path is a remote file
     * to download first.
     */
    private fun showUpdateDialog(path: String?, isDownload: Boolean) {
        val battery = UserManager.getInstance().getDeviceInfo().battery
        // A battery reading below 50 aborts and restores the button: 49 stops here, and 50 goes
        // on. A null reading skips the check.
        if (battery != null && battery.toInt() < 50) {
            showAlert(getString(R.string.ota_low_power), false, R.mipmap.settings_firmware, true)
            bt_firmware_check.isEnabled = true
            timeoutTimer.cancel()
            return
        }
        val dialog = getDialog(this, getString(R.string.settings_firmware), getString(R.string.firmware_find_new_version))
                .setPositiveText(getString(R.string.start))
        setDiologColor(dialog)
        dialog
                .setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                    override fun onOkClick() {
                        // With a null path, OK only dismisses the dialog and leaves the button
                        // state unchanged.
                        path?.let {
                            bt_firmware_check.isEnabled = false
                            if (isDownload) {
                                startFirmwareUpdate(it)
                            } else {
                                downloadClicked(it)
                            }
                        }
                        dialog.dismiss()
                    }

                    override fun onCancelClick() {
                        bt_firmware_check.isEnabled = true
                        timeoutTimer.cancel()
                        dialog.dismiss()
                    }
                })
                .show()
        setDiologColor(dialog)
    }

    fun startFirmwareUpdate(path: String) {
        EventBus.getDefault().post(MessageEvent("FIRMWARE_DOWNLOAD_FILE_SUCCESS"))
        DeviceManager.getInstance().updateFirmware(path)
    }

    // 下载固件
    fun downloadClicked(url: String) {
        AppLogger.log("文件下载开始 $url  ")

        try {
            // Saves to downloadPath under the current millis plus the URL's last four characters.
            // For example, a URL ending ".zip" becomes "<millis>.zip". Progress and the result
            // come back through the Aria listener proxy.
            Aria.download(this)
                    .load(url)
                    .setFilePath("${DialStorage.downloadPath}/${System.currentTimeMillis()}${url.substring(url.length - 4)}")
                    .create()

        } catch (e: Exception) {
            // Any failure while creating the task, including a URL shorter than four characters,
            // re-enables the check button and asks for storage permission.
            e.printStackTrace()
            AppLogger.log("文件下载失败 $e")
            bt_firmware_check.isEnabled = true
            checkPermission(PermissionRequests.storage)
        }

    }

    /**
     * 发送固件升级状态到服务器
     *
     * @param status 固件升级状态
     *
     * 0-准备升级, 1-升级成功, 2-升级失败
     */
    private fun reportUpdateStatus(status: String) {
        // Nothing is sent without a version result, server parameters or a non-empty "otav2_url"
        // remote config value.
        if (firmVersion == null) {
            return
        }
        val parameter = OSportApplciation.serverParameter ?: return

        // The request time is kept in seconds inside a LongRef and handed to
        // FirmwareVersionConsumer.
        val ts = Ref.LongRef()
        ts.element = System.currentTimeMillis() / 1000
        var url = OSportApplciation.getRemoteConfig().getString("otav2_url")
        if (url.isEmpty() ) return
        // The "http" prefix test also matches "https" URLs. Any other value sends nothing.
        if (url.startsWith("http")||url.startsWith("https")) {
            val api = ApiClientFactory.retrofitProvider.getRetrofit(url).create(ApiService::class.java)
            // The request runs on the IO scheduler and is observed on the main thread. The status
            // code goes only to the completion callback, along with this activity.
            api
                    .getFirmwareVersion(parameter.androidId,
                            parameter.phoneModel,
                            parameter.phoneOsVersion,
                            parameter.btAddress2,
                            parameter.btDevice,
                            parameter.fiId,
                            parameter.lang,
                            parameter.clientType,
                            ThemeColorHelper.getVersionName(this),
                            ThemeColorHelper.getVersionCode(this).toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(FirmwareVersionConsumer(ts), ErrorConsumer, FirmwareDownloadCallback(status,this))
        }

    }

    /**
     * percent is on a 0–100 scale: 50 sets the bar to 0.5 and shows "50 %".
     */
    fun showProgress(percent: Int) {
        progress_firmware_data.visibility = View.VISIBLE
        progress_firmware_data.setPercent(percent / 100f)
        tv_firmware_progress.visibility = View.VISIBLE
        tv_firmware_progress.text = "$percent %"
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyUp(keyCode, event)
        }
        // While an update is running, the back key only shows a toast. Returning true consumes the
        // key either way.
        if (!bt_firmware_check.isEnabled) {
            showToast(R.string.firm_send_tip)
        } else {
            // After an unfinished update, the screen was opened without the normal back stack, so
            // MainActivity is started in a new task before finishing.
            if (unfinishedUpdate) {
                startToNewTask(MainActivity::class.java)
            }
            finish()
        }
        return true
    }
}
