/*
 * Keeps the BLE link to the bound device going from a service and passes phone, SMS, Bluetooth,
 * volume and clock events to the device manager's current listener. Connection states arrive as
 * "BLUETOOTH_MESSAGE" events on EventBus. Each one rebuilds the foreground notification text and
 * starts or stops the reconnect timer. Other event types run firmware-version checks, an
 * app-update query and a contacts-support lookup. The firmware checks are held back by stored
 * timestamps, remote-config hours and battery level. onCreate must run first, because it sets the
 * static instance, the reconnect timer and the volume observer that onBind, the receivers and
 * onDestroy all use.
 */
package com.dradanor.orunningplus.service

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseService
import com.dradanor.orunningplus.bean.DeviceInfo
import com.dradanor.orunningplus.bean.GoogleDirveSynBean
import com.dradanor.orunningplus.bean.NotificationDate
import com.dradanor.orunningplus.function.notification.SmsService
import com.dradanor.orunningplus.function.welcome.WelcomeActivity
import com.vicpin.krealmextensions.queryFirst
import com.vicpin.krealmextensions.save

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import com.dradanor.orunningplus.config.DeviceMessage
import com.dradanor.orunningplus.config.NotificationConstants
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.service.AlarmPlayer
import com.dradanor.orunningplus.service.DriveSyncHelper
import com.dradanor.orunningplus.service.RemoteApi
import com.dradanor.orunningplus.service.PhoneCallListener
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.service.LegacyDeviceService
import com.dradanor.orunningplus.service.NoOpDeviceService
import com.dradanor.orunningplus.service.OtherDeviceService
import com.dradanor.orunningplus.service.ServiceSync
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.service.AppUpdateCallback
import com.dradanor.orunningplus.service.BleCallback
import com.dradanor.orunningplus.service.ContactsCompleteAction
import com.dradanor.orunningplus.service.ContactsErrorConsumer
import com.dradanor.orunningplus.service.ContactsSupportConsumer
import com.dradanor.orunningplus.service.ErrorConsumer
import com.dradanor.orunningplus.service.FirmwareCompleteAction
import com.dradanor.orunningplus.service.FirmwareResultConsumer
import com.dradanor.orunningplus.service.GoogleDriveSyncTask
import com.dradanor.orunningplus.service.ReconnectRunnable
import com.dradanor.orunningplus.service.ReconnectTimer
import com.dradanor.orunningplus.service.VolumeCallback
import com.dradanor.orunningplus.utils.ApiClientFactory
import com.dradanor.orunningplus.utils.ThemeColorHelper as AppInfoUtils
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.DelayTimer
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.orunningplus.utils.CallbackHolder
import com.dradanor.orunningplus.utils.VolumeChangeObserver

import kotlin.properties.Delegates
import kotlin.jvm.internal.Ref

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BleService : BaseService() {
    /**
     * Assigned in onCreate before the Bluetooth receiver is registered, so that receiver, onBind
     * and onDestroy can all reach it. It is started on an abnormal disconnect and in onBind, and
     * stopped on success, on Bluetooth off and in onDestroy.
     */
    private lateinit var reconnectTimer: ReconnectTimer
    /**
     * Created and registered near the end of onCreate; onDestroy unregisters it.
     */
    private lateinit var volumeChangeObserver: VolumeChangeObserver
    /**
     * Null means no call listener has been created yet. initSmsAndCallService checks this so it
     * does not attach a second listener.
     */
    private var phoneStateListener: PhoneCallListener? = null
    /**
     * Null means no SMS receiver has been created yet. The receiver is registered and unregistered
     * on appContext, and both calls must use the same context.
     */
    private var smsReceiver: SmsService? = null
    private val appContext = OSportApplciation.getContext()
    /**
     * Set only by updateForegroundNotification, for a bound device on API 26 and above. Reading it
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var notificationS: Notification
    val deviceManager = DeviceManager.getInstance()
    /**
     * Read again from UserManager on every access. The branches of onGetEvent copy it into a
     * local, so each branch works on one snapshot.
     */
    val deviceInfo: DeviceInfo
        get() = UserManager.getInstance().getDeviceInfo()

    /**
     * Creates or refreshes the low-importance channel on every call, then builds a notification
     * whose tap opens WelcomeActivity. Callers reach it only on API 26 and above.
     */
    private fun buildNotification(
        mContext: Context,
        contextText: String,
        smallIcon: Int
    ): Notification {
        val importance: Int
        val name = OSportApplciation.getContext().resources.getString(com.valbelia.command.R.string.app_name)
        val builder: Notification.Builder
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            TODO("VERSION.SDK_INT < O")
        } else {
            importance = NotificationManager.IMPORTANCE_LOW
            val channel =
                NotificationChannel("com.dradanor.orunningplus", name, importance).apply {
                    // The ongoing status notification shows no launcher badge.
                    setShowBadge(false)
                }
            notificationManager.createNotificationChannel(channel)
            val intent = Intent(OSportApplciation.getContext(), WelcomeActivity::class.java)
            val pendingIntent: PendingIntent
            // From API 31 a PendingIntent must declare its mutability, and FLAG_IMMUTABLE meets
            // that rule. Older versions use a one-shot intent instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(
                    this,
                    0,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                pendingIntent =
                    PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT)
            }

            // The channel id must match the one created above, or the notification has no channel
            // to post to.
            builder = Notification.Builder(mContext, "com.dradanor.orunningplus")
                .setContentIntent(pendingIntent)
                .setContentTitle(name)
                .setSmallIcon(smallIcon)
                .setContentText(contextText)
                .setWhen(System.currentTimeMillis())
        }
        return builder.build()
    }

    /**
     * Returns the last notification built by updateForegroundNotification, which is also the one
     * handed to startForeground.
     */
    fun getNotification(): Notification {
        return notificationS
    }

    fun getReconnectTimer() = reconnectTimer

    /**
     * Keeps the link state in step with the adapter: turning Bluetooth on schedules a reconnect,
     * and turning it off stops the retries.
     */
    @SuppressLint("MissingPermission")
    private val bluetoothStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                // The default of 0 matches neither STATE_ON nor STATE_OFF, so a missing extra
                // falls through to the empty branch.
                when (intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE,
                    0
                )) {
                    BluetoothAdapter.STATE_ON -> {
                        AppLogger.logWriter.log(" 打开蓝牙")
                        EventBus.getDefault().post(MessageEvent("bluetooth_enabled_change"))
                        // ReconnectRunnable runs on the main looper 2000 ms after the adapter
                        // reports on.
                        Handler(Looper.getMainLooper()).postDelayed(ReconnectRunnable(this@BleService), 2000L)
                    }
                    BluetoothAdapter.STATE_OFF -> {
                        // 断开BLE设备
                        AppLogger.logWriter.log(" 蓝牙关闭   ---------- 断开连接")
                        EventBus.getDefault().post(MessageEvent("bluetooth_enabled_change"))
                        // Stops the timer so no reconnect attempts run while the adapter is off.
                        // The listener is then told that Bluetooth is disabled.
                        reconnectTimer.stop()
                        deviceManager.listener?.onBluetoothDisabled()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Asks the remote firmware endpoint for a newer version. Results go to FirmwareResultConsumer,
     * failures to ErrorConsumer and completion to FirmwareCompleteAction, all on the main thread.
     */
    private fun fetchFirmwareVersion() {
        val serverParameter = OSportApplciation.serverParameter
        val remoteConfig = OSportApplciation.getRemoteConfig()
        val url = remoteConfig.getString("otav2_url")
        // Both callers check that serverParameter is non-null before calling, which is what the
        // `!!` below relies on. An empty or non-http URL skips the request without any event.
        if (url.isNotEmpty() && ( url.startsWith("https") || url.startsWith("http"))) {
            val observable = ApiClientFactory.instance.retrofitFor(url)
                .create(RemoteApi::class.java)
                .checkFirmwareVersion(
                    serverParameter!!.androidId,
                    serverParameter.phoneModel,
                    serverParameter.phoneOsVersion,
                    serverParameter.btAddress2,
                    serverParameter.btDevice,
                    serverParameter.fiId,
                    serverParameter.lang,
                    serverParameter.clientType,
                    AppInfoUtils.getAppChannel(this), AppInfoUtils.getVersionCode(this).toString()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

            val consumer = FirmwareResultConsumer(this)
            val errer = ErrorConsumer
            val complete = FirmwareCompleteAction(this, serverParameter)
            observable.subscribe(consumer,errer,complete)
        }
    }

    /**
     * Runs on the main thread because the service registers itself with EventBus in onCreate.
     * Unknown event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {
        when(event.type) {
            "FIRMWARE_CHECK_VERSION" -> {
                // 手动触发的事件
                AppLogger.logWriter.log("广播：FIRMWARE_CHECK_VERSION")
                // Manual check gate. If no new version was recorded and the last check is within
                // the threshold, the check is skipped. Example: threshold 12 gives 43,200,000 ms,
                // so a check 10 hours ago returns early with FIRMWARE_NO_NEW_VERSION.
                val lastTime = SpHelper.getLong("FIRM_CHECK_TIME", 0L)
                val hasNew = SpHelper.getBoolean("firm_check_new_version",false)
                var threshold = 12
                val timeString = OSportApplciation.getRemoteConfig().getString("firmware_shielding_time")
                // Only a positive integer from remote config replaces the 12-hour default. A
                // non-numeric string makes toInt throw.
                if (timeString.isNotEmpty() && timeString.toInt()>0){
                    threshold = timeString.toInt()
                }
                if (!hasNew) {
                    // threshold * 3600000 is Int arithmetic, which stays in range up to 596 hours.
                    if (System.currentTimeMillis() - lastTime <= threshold * 3600000 ) {
                        AppLogger.logWriter.log("不需要检查固件 手动 $lastTime  ${System.currentTimeMillis()}")
                        EventBus.getDefault().post(MessageEvent("FIRMWARE_NO_NEW_VERSION"))
                        return
                    }
                }

                val battery = UserManager.getInstance().getDeviceInfo().battery
                // The request goes out only when the battery is unknown or at least 30 and server
                // parameters exist. The log line after it is written in every case.
                if (battery == null|| battery >= 30) {
                    if (OSportApplciation.serverParameter != null) {
                        fetchFirmwareVersion()
                    }
                }
                AppLogger.logWriter.log("需要检查固件 手动")
            }
            "FIRMWARE_CHECK_VERSION_AUTO" -> {
                AppLogger.logWriter.log("广播：FIRMWARE_CHECK_VERSION_AUTO")
                val deviceInfo = deviceInfo
                val parameter = OSportApplciation.serverParameter
                // The auto path dereferences serverParameter without a null check. The manual path
                // checks it first.
                var btDevice = parameter!!.btDevice
                var deviceTypeNum: String  = "0"
                // Maps the device family to the protoID analytics property. Unknown types keep
                // "0", the same value as the OPLAYER and FUNDO families.
                when (deviceInfo.deviceType) {
                    "DEVICE_OPLAYER", "DEVICE_FUNDO" -> {
                        deviceTypeNum = "0"
                    }
                    "DEVICE_FITCLOUD" -> {
                        deviceTypeNum = "1"
                    }
                    "DEVICE_CRP" -> {
                        deviceTypeNum = "2"
                    }
                    else -> {
                        // 其他类型设备
                        AppLogger.logWriter.log("未知设备类型")
                    }
                }
                val adapterId = DeviceManager.getInstance().getAdapterId()
                val current = deviceInfo.version.toString()
                // The user properties are set on every auto event, including ones the 3-second
                // gate below then drops.
                OSportApplciation.firebaseAnalytics.setUserProperty("btdevice", btDevice)
                OSportApplciation.firebaseAnalytics.setUserProperty("protoID", deviceTypeNum)
                OSportApplciation.firebaseAnalytics.setUserProperty("adapterID", adapterId)
                OSportApplciation.firebaseAnalytics.setUserProperty("curVersion", current)
                AppLogger.logWriter.log( "输出btdevicebtdevice=$btDevice".plus(" protoID=$deviceTypeNum").plus(" adapterId=$adapterId").plus(" curVersion=$current"))

                // 3 秒判断触发时间
                if (System.currentTimeMillis() - lastFirmwareCheckTime < 3000) {return }
                // Recorded only after the gate passes, so a burst of auto events within 3000 ms
                // leads to at most one check.
                lastFirmwareCheckTime = System.currentTimeMillis()
                AppLogger.logWriter.log("广播：FIRMWARE_CHECK_VERSION_AUTO System.currentTimeMillis() - lastTime > 3000")
                // 按小时判断触发时间
                var threshold: Int
                // Once a newer version has been seen, the shorter firmware_snooze (default 4 h)
                // applies; otherwise firmware_shielding_time (default 12 h) applies. Example:
                // snooze 4, last check 5 h ago, 18,000,000 > 14,400,000, so the check runs.
                if (SpHelper.getBoolean("firm_check_new_version",false)) {
                    val timeString = OSportApplciation.getRemoteConfig().getString("firmware_snooze")
                    threshold = 4
                    if (timeString.isNotEmpty() && timeString.toInt()>0) threshold = timeString.toInt()
                    AppLogger.logWriter.log("FBRC-> firmware_snooze : $threshold")
                } else  {
                    val timeString = OSportApplciation.getRemoteConfig().getString("firmware_shielding_time")
                    threshold = 12
                    if (timeString.isNotEmpty() && timeString.toInt()>0) threshold = timeString.toInt()
                    AppLogger.logWriter.log("FBRC-> firmware_shielding_time : $threshold")
                }
                // This service only reads FIRM_CHECK_TIME. When it is absent, 0 makes the elapsed
                // time exceed any threshold.
                val lastTime = SpHelper.getLong("FIRM_CHECK_TIME", 0L)
                if (System.currentTimeMillis() - lastTime > (threshold * 3600000)) {
                    val battery = UserManager.getInstance().getDeviceInfo().battery
                    if ((battery == null || battery >= 30) && OSportApplciation.serverParameter != null) {
                        fetchFirmwareVersion()
                    }
                    AppLogger.logWriter.log("需要检查固件 自动")

                } else {
                    AppLogger.logWriter.log("不需要检查固件 自动 当前时间 ${System.currentTimeMillis()}")
                    AppLogger.logWriter.log("不需要检查固件 自动 上次时间 $lastTime")
                    AppLogger.logWriter.log("不需要检查固件 自动 间隔时间 ${threshold * 3600000}")
                    EventBus.getDefault().post(MessageEvent("FIRMWARE_NO_NEW_VERSION"))
                }
            }
            "FIRMWARE_UPDATE_END" -> {
                val deviceInfo = deviceInfo
                // Clears the DFU flag on the snapshot and writes it back through the Realm save
                // extension.
                deviceInfo.DFU = false
                deviceInfo.save()
            }

            DeviceMessage.DEVICE_MESSAGE -> {
                // Device messages are forwarded only while connected. Otherwise a toast is shown
                // and the manager is told to disconnect.
                if(deviceManager.isConnected()){
                    deviceManager.dealDeviceMessage(event.data as String,event.extra)
                }else{
                    AppLogger.logWriter.log("设备未连接 无法发送消息")
                    val message = OSportApplciation.getContext().resources.getString(R.string.device_state_not_conn)
                    Toast.makeText(this,message,Toast.LENGTH_LONG).show()
                    deviceManager.disconnect()
                }
            }
            "BLUETOOTH_MESSAGE"->{
                // 在蓝牙状态改变时时长更新前台通知并修改通知栏
                val status = event.data
                // A null payload is ignored. A non-String payload throws at the cast.
                if (status != null) {
                    status as String
                    updateForegroundNotification(status)
                    // Kept so that onBind can rebuild the notification with the latest status.
                    connectStatus = status
                    when (status) {
                        "CONNECTION_SUCCESS" -> {
                            AppLogger.logWriter.log("connectStatus: BluetoothState.CONNECTION_SUCCESS")
                            reconnectTimer.stop()
                        }
                        "CONNECTION_FAILED_RECONNECT" -> {
                            AppLogger.logWriter.log("connectStatus: BluetoothState.CONNECTION_FAILED_RECONNECT")
                            val connInHand = deviceInfo.isHandDisConnect
                            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

                            // Retries only when the user did not disconnect by hand and the
                            // adapter is on. The timer has no retry cap here.
                            if (!connInHand && bluetoothAdapter.isEnabled) {//重连次数设置上线, 不做上限处理
                                AppLogger.logWriter.log("异常断开连接重连")
                                reconnectTimer.start()
                            } else {
                                AppLogger.logWriter.log("断开连接 不需要重连")
                            }
                        }
                        "CONNECTION_FAILED" -> {
                            AppLogger.logWriter.log("connectStatus: BluetoothState.CONNECTION_FAILED")
                        }
                        "CONNECTIONNTING" -> {
                            AppLogger.logWriter.log("connectStatus: BluetoothState.CONNECTIONNTING")
                        }
                        else -> {

                        }
                    }
                }
            }
            NotificationConstants.notificationDate->{
                deviceManager.listener?.onNotification(event.data as NotificationDate)
            }
            "PHONE_STATE_IDLE"->{
                deviceManager.listener?.onPhoneIdle()
            }
            "check_app_update"->{
                AppLogger.logWriter.log("check app version 。。。")
                // Queries Play Core for update info. AppUpdateCallback runs on the main thread
                // when the query succeeds.
                val appupdate = com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(this).appUpdateInfo
                appupdate.addOnSuccessListener(com.google.android.play.core.tasks.TaskExecutors.MAIN_THREAD,
                    AppUpdateCallback
                )
            }
            "contacts_check_device_support"->{
                val deviceInfo = deviceInfo
                val platformCode = deviceInfo.platformCode
                // The Ref holders are handed to the consumers, so the asynchronous result is
                // written into the same objects the synchronous branch fills.
                val deviceList = Ref.ObjectRef<String>()
                val isSupportContacts = Ref.BooleanRef()
                AppLogger.logWriter.log("getFunDoSupportContacts: 请求分动是否支持联系人")
                val fbrcDef = OSportApplciation.getRemoteConfig().getString("fbrc_def")
                // fbrc_def 为 "0" 时使用远程配置里的设备列表，否则从接口获取
                val useUrl = !(fbrcDef.isNotEmpty() && fbrcDef == "0")
                var deviceListText = ""
                if (useUrl) {
                    val deviceUrl = OSportApplciation.getRemoteConfig().getString("voicecall_device_url")
                    AppLogger.logWriter.log("getVoicecallDeviceUrl voicecall_device_url = $deviceUrl")
                    if (deviceUrl.isNotEmpty()) {
                        deviceListText = deviceUrl
                    }
                    // Splits the URL at its last slash into a Retrofit base and a relative path.
                    // For example, "a/b/c" gives the base "a/b/" and the path "c". With no slash,
                    // the base is empty and the path is the whole string.
                    val baseUrl = deviceListText.substring(0, deviceListText.lastIndexOf("/") + 1)
                    val api = ApiClientFactory.instance.retrofitFor(baseUrl).create(RemoteApi::class.java)
                    val path = deviceListText.substring(deviceListText.lastIndexOf("/") + 1)
                    api.getVoicecallDeviceList(path)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            ContactsSupportConsumer(deviceList, isSupportContacts, platformCode),
                            ContactsErrorConsumer,
                            ContactsCompleteAction(isSupportContacts)
                        )
                } else {
                    val fbrcVoicecall = OSportApplciation.getRemoteConfig().getString("voicecall_device")
                    AppLogger.logWriter.log("getVoicecallDeviceList fbrc_voicecall = $fbrcVoicecall")
                    if (fbrcVoicecall.isNotEmpty()) {
                        deviceListText = fbrcVoicecall
                    }
                    deviceList.element = deviceListText
                    // Matches the platform code wrapped in double quotes. For example, code 12
                    // matches a list containing "12" but not one containing only "123".
                    val support = deviceListText.contains("\"" + platformCode + "\"")
                    isSupportContacts.element = support
                    // The result is stored even when false. The event is posted only when the
                    // device is supported.
                    SpHelper.put("device_support_contact", support)
                    AppLogger.logWriter.log("getFunDoSupportContacts: isSupportContacts = ${isSupportContacts.element}")
                    if (isSupportContacts.element) {
                        EventBus.getDefault().post(MessageEvent("contacts_device_support"))
                    }
                }
            }
        }

    }

    /**
     * Order matters here: instance and reconnectTimer are set before the Bluetooth receiver can
     * fire, and EventBus registration is guarded because registering the same subscriber twice
     * throws.
     */
    override fun onCreate() {
        super.onCreate()
        instance = this
        AppLogger.logWriter.log("onCreate --- BleService = $this")
        reconnectTimer = ReconnectTimer(this, deviceManager)
        // DeviceManager is set up before any receiver or event can reach it.
        DeviceManager.getInstance().init()

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        AlarmPlayer.getInstance(mContext)?.initOgg()
        registerReceiver(
            bluetoothStateReceiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        )
        CallbackHolder.callback = BleCallback(this)
        initSmsAndCallService()
        // Drive backup scheduling runs only for a signed-in account that has a stored sync record
        // with syncing enabled.
        if (DriveSyncHelper.driveClient().isSignedIn(this)) {

            val googleDriveSyncBean = GoogleDirveSynBean().queryFirst()
            AppLogger.logWriter.log("googleDriveSync = googleDriveSyn  ".plus(googleDriveSyncBean))
            if (googleDriveSyncBean != null){
                val syncDayType = googleDriveSyncBean.sync_day_type
                var over = false//有同步时间上次后面详细时间来校准
                val enableSync = googleDriveSyncBean.sync_enable
                if (enableSync){
                    // Period in days converted to ms: type 1 a week, type 2 a month (30 days),
                    // anything else a day.
                    val period = 86400000L * when (syncDayType) {
                        1 -> 7L
                        2 -> 30L
                        else -> 1L
                    }// 同步周期
                    AppLogger.logWriter.log("googleDriveSync: period = $period")
                    val lastSyncTime = googleDriveSyncBean.date
                    if (lastSyncTime != null) {
                        val elapsed = System.currentTimeMillis() - lastSyncTime.time
                        // Delay until the next due sync. Example: weekly period 604,800,000 ms and
                        // last sync 2 days ago, so the delay is 604,800,000 − 172,800,000 =
                        // 432,000,000 ms. An overdue sync waits only 1 ms.
                        val delayTime = if (elapsed > period) 1L else period - elapsed
                        AppLogger.logWriter.log("googleDriveSync: = delay = $delayTime")
                        syncScheduler.schedule(period, delayTime, GoogleDriveSyncTask)
                        over = true
                    }
                    // With no last sync date, the first sync is due after 1 ms.
                    if (!over) syncScheduler.schedule(period, 1L, GoogleDriveSyncTask)
                }
            }
        }
        volumeChangeObserver = VolumeChangeObserver(this)
        volumeChangeObserver.setCallback(VolumeCallback)
        volumeChangeObserver.registerReceiver()
        val filter = IntentFilter()
        // Clock, date and timezone changes all go to timezoneReceiver, which resends the time to
        // the device.
        filter.addAction("android.intent.action.TIMEZONE_CHANGED")
        filter.addAction("android.intent.action.TIME_SET")
        filter.addAction("android.intent.action.DATE_CHANGED")
        registerReceiver(timezoneReceiver, filter)
        val remoteThemeConfig = ThemeManager.getInstance().config.getProperty("supportRemoteTheme", "0")
        val needUpdate = remoteThemeConfig == "1"
    }

    private var startTimeSeconds: Long = System.currentTimeMillis() / 1000
    private var lastFirmwareCheckTime: Long = 0
    /**
     * Until the first status event arrives, onBind shows the not-connected text.
     */
    private var connectStatus = "CONNECTION_FAILED_RECONNECT"

    /**
     * Shows the foreground notification with the last known status and starts reconnecting.
     * Clients then call the service directly through the returned binder.
     */
    override fun onBind(intent: Intent): IBinder {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppLogger.logWriter.log("onBind 开启前台通知")
            updateForegroundNotification(connectStatus)
        }
        reconnectTimer.start()
        return LocalBinder(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only DEVICE_OPLAYER has its time format sent again after a configuration change.
        when (deviceInfo.deviceType) {
            "DEVICE_OPLAYER" -> deviceManager.setTimeFormat(1)
            else -> {
            }
        }
    }

    /**
     * A bound device gets a notification reading "bleName status". An unbound device has its
     * foreground state and notification removed.
     */
    fun updateForegroundNotification(status: String) {
        if (deviceInfo.isBind) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                var statusString = ""
                // A status not listed here leaves an empty suffix, so the text is only the BLE
                // name plus a space.
                when (status) {
                    "CONNECTION_SUCCESS" -> statusString =
                        OSportApplciation.getContext().resources.getString(R.string.device_state_success)
                    "CONNECTION_FAILED_RECONNECT" -> statusString =
                        OSportApplciation.getContext().resources.getString(R.string.device_state_not_conn)
                    "CONNECTION_FAILED" -> statusString =
                        OSportApplciation.getContext().resources.getString(R.string.device_state_not_conn)
                    "CONNECTIONNTING" -> statusString =
                        OSportApplciation.getContext().resources.getString(R.string.device_state_connecting)
                }
                val statusBuilder = StringBuilder().append(deviceInfo.bleName)
                    .append(" ")
                    .append(statusString)
                val sNotifyimgId = R.mipmap.ic_launcher
                val context = OSportApplciation.getContext()
                notificationS = buildNotification(
                    context,
                    statusBuilder.toString(),
                    sNotifyimgId
                )
                // Replaces every existing flag with the ongoing flag, so the user cannot swipe the
                // notification away.
                notificationS.flags = Notification.FLAG_ONGOING_EVENT

                val newNotification = buildNotification(
                    context,
                    statusBuilder.toString(),
                    sNotifyimgId
                )

                // On API 31 and above the code logs and queues a one-time expedited request that
                // needs a network connection. If the expedited quota is used up, the request runs
                // as normal work. Below 31 it calls startForeground directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    AppLogger.logWriter.log(
                        "输出doWork"
                            .plus(appNameResId)
                            .plus("++")
                            .plus(getNotification())
                            .plus("++")
                            .plus(newNotification)
                    )

                    val constraints = Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                    val downloadWork =
                        OneTimeWorkRequest.Builder(DownloadWorker::class.java)
                            .setExpedited(
                                OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
                            )
                            .build()
                    WorkManager.getInstance(this).enqueue(downloadWork)
                } else {
                    // appNameResId serves as the notification id, so repeated calls replace a
                    // single notification.
                    startForeground(appNameResId, getNotification())
                }
            }
        } else {
            try {
                // Passing true also removes the notification. Any exception is only logged.
                stopForeground(true)
            } catch (e: Exception) {
                AppLogger.logWriter.log(" 停止前台服务错误  $e ")
            }
        }
    }

    // 定义Worker类
    inner class MyWorker(appContext: Context, workerParams: WorkerParameters) :
        CoroutineWorker(appContext, workerParams) {

        override suspend fun doWork(): Result {
            // 定义后台任务逻辑
            AppLogger.logWriter.log("doWork !!!")
            startForeground(appNameResId, getNotification())
            return Result.success()
        }
    }

    /**
     * Undoes what onCreate registered: the timer, the call listener, the SMS receiver, EventBus,
     * both broadcast receivers and the volume observer.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppLogger.logWriter.log("服务停止")
        reconnectTimer.stop()
        if (phoneStateListener != null) {
            (appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
                .listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
            phoneStateListener!!.setContext(null)
        }
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // error is caught and logged.
        try {
            if (smsReceiver != null) {
                appContext.unregisterReceiver(smsReceiver)
            }
        } catch (e: Exception) {
            AppLogger.logWriter.log("反注册失败   $e", e)
        }

        unregister(this)
        unregisterReceiver(bluetoothStateReceiver)
        unregisterReceiver(timezoneReceiver)
        volumeChangeObserver.unregisterReceiver()
    }

    /**
     * Gives bound clients in the same process a direct reference to this service.
     */
    inner class LocalBinder(bleService: BleService) : Binder() {
        val service = bleService
    }

    /**
     * 时间变换接收器。
     */
    private val timezoneReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            AppLogger.logWriter.log("时区变化通知！！！")
            val deviceService = DeviceManager.getInstance().listener
            if (deviceService is LegacyDeviceService) {
                deviceService.refreshTime()
            } else if (deviceService is ServiceSync) {
                // Passes the negation of the stored IS_12HOURFORMAT flag, which defaults to false.
                deviceService.sendCommand(ServiceSync.getCommManager.commandTimeFormat(!SpHelper.getBoolean("IS_12HOURFORMAT", false)))
            } else if (deviceService is NoOpDeviceService) {
            } else if (deviceService is OtherDeviceService) {
                deviceService.refreshTime()
            }
            EventBus.getDefault().post(MessageEvent("TIME_REFRESH_MESSAGE"))
        }
    }

    /**
     * Built when the service object is constructed, before onCreate. Its schedule calls take the
     * period first, then the first delay.
     */
    private val syncScheduler = DelayTimer()

    /**
     * Below API 23 both permissions count as granted. The null checks stop a repeated call from
     * creating a second listener or receiver.
     */
    fun initSmsAndCallService() {
        AppLogger.logWriter.log("BleService initSmsAndCallService!!!")
        var phonePermission = true
        var smsPermission = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            phonePermission = ContextCompat.checkSelfPermission(
                OSportApplciation.getContext(),
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
            smsPermission = ContextCompat.checkSelfPermission(
                OSportApplciation.getContext(),
                Manifest.permission.READ_SMS
            ) == PackageManager.PERMISSION_GRANTED
        }
        if (phonePermission && phoneStateListener == null) {
            this.phoneStateListener = PhoneCallListener(appContext)
            registerPhoneListener()
        }
        if (smsPermission && smsReceiver == null) {
            registerSmsReceiver()
        }
    }

    /**
     * Checks the phone-state permission again at the moment of listening. If it is missing, the
     * method posts "dynamic_telephone_call" instead of listening.
     */
    fun registerPhoneListener() {
        val tp = appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        //需要检查权限
        if (ContextCompat.checkSelfPermission(
                OSportApplciation.getContext(),
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (null != phoneStateListener) {
                // The context given here is cleared again in onDestroy.
                phoneStateListener!!.setContext(appContext)
            }
            tp.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        } else {
            EventBus.getDefault().post(MessageEvent("dynamic_telephone_call"))
        }
    }

    /**
     * Reuses an existing SmsService instance and registers it on appContext for incoming-SMS
     * broadcasts, which is the context onDestroy unregisters from.
     */
    fun registerSmsReceiver() {
        AppLogger.logWriter.log("--registerSmservice  ")
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED")
        if (smsReceiver == null) {
            smsReceiver = SmsService()
        }
        appContext.registerReceiver(smsReceiver, intentFilter)
    }

    companion object {
        /**
         * Set in onCreate. Reading it before then throws IllegalStateException.
         */
        var instance by Delegates.notNull<BleService>()
    }

}
