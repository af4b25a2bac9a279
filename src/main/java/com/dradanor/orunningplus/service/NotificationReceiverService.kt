/*
 * Forwards selected status-bar notifications and the current music track from the phone to a
 * connected device. A posted notification must pass several checks before it is posted on EventBus
 * as a MessageEvent: a device must be connected, the package's on/off switch (read from Realm)
 * must be on, the package-specific filters must let it through and it must have content.
 * onStartCommand puts the service in the foreground. When the app holds notification-listener
 * access, it then attaches one shared MediaController.Callback to each active media session and
 * registers a RemoteController. Both media paths send title and artist only when they differ from
 * the last pair sent. Registrations made in onCreate and onStartCommand are undone in onDestroy.
 */
package com.dradanor.orunningplus.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.media.MediaMetadata
import android.media.MediaMetadataRetriever
import android.media.RemoteController
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.os.Build
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.valbelia.command.R
import com.dradanor.orunningplus.bean.NotificationBean
import com.dradanor.orunningplus.bean.NotificationDate
import com.dradanor.orunningplus.function.main.MainActivity
import com.vicpin.krealmextensions.queryFirst

import com.dradanor.orunningplus.config.NotificationConstants
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.service.ServiceSync
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.service.ReconnectTask
import com.dradanor.orunningplus.service.SessionsChangedListener
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.DelayTimer
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.VolumeHelper

import io.realm.RealmQuery


import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.dradanor.orunningplus.utils.ColorUtils

/**
 * 这个服务用来监听通知栏
 */
class NotificationReceiverService : NotificationListenerService(), RemoteController.OnClientUpdateListener {

    private val TAG = "NotificationReceiverService"

    /**
     * Active sessions as last read from MediaSessionManager. They are replaced only inside
     * synchronized(this), and registerCallbacks iterates them with !!, so this must be set before
     * that call.
     */
    private var controllers: List<MediaController>? = null
    /**
     * Created on the first registerCallbacks call and then shared by every controller, so all
     * sessions write into the same lastTitle/lastArtist state.
     */
    private var callback: MediaController.Callback? = null
    /**
     * Kept so a later start command or onDestroy can unregister this exact instance from
     * AudioManager.
     */
    private var remoteController: RemoteController? = null
    /**
     * Kept so it can be removed from MediaSessionManager before a replacement is added, and again
     * in onDestroy.
     */
    private var sessionsListener: SessionsChangedListener? = null
    override fun onCreate() {
        super.onCreate()
        // EventBus throws if the same subscriber registers twice, so registration is guarded by
        // isRegistered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)

        AppLogger.log(TAG, "onCreate: ")
    }

    /**
     * Realm filter that matches the record whose pkg field equals the posting app's package name.
     * onNotificationPosted passes it to queryFirst.
     */
    class StatusBarPackageQuery(private val sbn: StatusBarNotification) : (RealmQuery<*>) -> Unit {
        override fun invoke(query: RealmQuery<*>) {
            query.equalTo("pkg", sbn.packageName)
        }

    }
    /**
     * Filter for the single shared record whose switch applies to apps that have no record of
     * their own.
     */
    object OtherPackageQuery : (RealmQuery<*>) -> Unit {
        override fun invoke(query: RealmQuery<*>) {
            query.equalTo("pkg", "APP_PACKAGE_OTHEER")
        }

    }

    companion object {

        const val DEFAULT_VALUE = 0

        /**
         * The apps the Notifications page lists besides calls and SMS; other apps start off there.
         */
        val LISTED_PACKAGES = listOf("com.tencent.mobileqq", "com.tencent.mm", "com.facebook.katana", "com.facebook.orca",
            "com.twitter.android", "com.whatsapp", "com.instagram.android", "com.linkedin.android", "jp.naver.line.android",
            "com.viber.voip", "com.skype.raider", "com.microsoft.office.outlook", "org.telegram.messenger.web")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each listener added in onStartCommand is removed here, and the fields are cleared so a
        // later start builds fresh ones.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
        sessionsListener?.let { (getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager).removeOnActiveSessionsChangedListener(it) }
        sessionsListener = null
        remoteController?.let { (getSystemService(Context.AUDIO_SERVICE) as AudioManager).unregisterRemoteController(it) }
        remoteController = null
        AppLogger.log(TAG, "onDestroy: ")
    }

    /**
     * Delivered on the main thread by EventBus. Only the "BLUETOOTH_MESSAGE" type is acted on;
     * every other type falls into the empty branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {
        when (event.type) {
            "BLUETOOTH_MESSAGE" -> {
                // When the stored device info says no device is bound, the foreground notification
                // is removed. The service itself is not stopped here, and a failure is only
                // logged.
                if (!UserManager.getInstance().getDeviceInfo().isBind) {
                    AppLogger.log("关闭 NotificationReceiverService !!!!")
                    try {
                        stopForeground(true)
                    } catch (e: Exception) {
                        AppLogger.log(" 停止前台服务错误  $e ")
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun onListenerConnected() {
        super.onListenerConnected()
        AppLogger.log(TAG, "onListenerConnected:  ")
    }

    override fun onListenerDisconnected() {
        super.onListenerDisconnected()
        AppLogger.log(TAG, "onListenerDisconnected: ")


        val pm = packageManager
        val componentName =
            ComponentName(this, NotificationReceiverService::class.java)
        AppLogger.log(TAG, "onListenerDisconnected: 24服务重新绑定")
        // 先禁用再启用组件，使监听服务重新绑定
        pm.setComponentEnabledSetting(
            componentName,
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
        pm.setComponentEnabledSetting(
            componentName,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )

        // The ReconnectTask, built on this service, runs after a 5000 ms delay, i.e. after the
        // disable/enable toggle above has been requested.
        DelayTimer().schedule(5000, ReconnectTask(this))
    }

    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        super.onNotificationPosted(sbn)

        // While no device is connected, posted notifications are dropped rather than queued,
        // before any extras are read.
        if (!DeviceManager.getInstance().isConnected()) return

        if (sbn != null) {
            // Extras are turned into plain strings with toString, so a missing key gives null
            // rather than an empty string.
            val extras = sbn.notification.extras
            val title = extras.get(Notification.EXTRA_TITLE)?.toString()
            var text = extras.get(Notification.EXTRA_TEXT)?.toString()
            val subText = extras.get(Notification.EXTRA_SUB_TEXT)?.toString()

            // 获取 NoticeBean  --------------------------------
            var bean = NotificationBean().queryFirst(StatusBarPackageQuery(sbn))
            // When the package has no record of its own, the shared "other apps" record decides
            // the switch; if neither exists (the Notifications page has not stored its list yet),
            // the app counts as that page first stores it: on when it lists the app, else off.
            if (bean == null)
                bean = NotificationBean().queryFirst(OtherPackageQuery) ?: NotificationBean(sbn.packageName, sbn.packageName in
                    LISTED_PACKAGES + ColorUtils.getDialPackage() + ColorUtils.getSmsPackage())

            // 用来判断是否发送出去  --------------------------------
            var ifSend = true


            // 特殊包名控制  --------------------------------
            val pkName = sbn.packageName
            // The first matching branch wins. Packages not named here fall through with title and
            // text unchanged.
            when {
                //skype 的通知 id 不大于 0 时不发送
                pkName == "com.skype.raider" -> {
                    // Returning drops this notification entirely; nothing is logged or posted.
                    if (sbn.id <= 0) return
                }
                // Viber text is read again from EXTRA_TEXT; a missing value stays null and is
                // caught by the empty-content check below.
                pkName == "com.viber.voip" ->
                    text = sbn.notification.extras[Notification.EXTRA_TEXT]?.toString()
                // These three packages must carry a non-empty tag. Example: a com.whatsapp
                // notification with a null tag and text "Incoming voice call" continues, while the
                // same from com.twitter.android returns here.
                pkName == "com.whatsapp" || pkName == "com.twitter.android" || pkName == "jp.naver.line.android" -> {
                    //这里对whatsapp等消息空的消息阻止发送
                    AppLogger.log(
                        TAG,
                        "onNotificationPosted数据为空++${sbn.tag} +" + (sbn.tag != null) + '+' + sbn.packageName
                    )
                    if (sbn.tag == null || sbn.tag.length == 0 || sbn.packageName == null || sbn.packageName.length == 0) {
                        AppLogger.log(TAG, "onNotificationPosted  数据为空")
                        //数据为空时只有 whatsapp 语音通话来电 继续发送
                        if (sbn.packageName != "com.whatsapp" || (text != "语音通话来电" && text != "Incoming voice call")) {
                            return
                        }
                    }
                }
                // SMS packages are stopped before the event is built, whatever their switch says.
                pkName == NotificationConstants.SMS_PACKAGE_NAME -> {
                    //不生成信息应用，使用另外一种方式获取，这里停止
                    AppLogger.log(TAG, "短信不使用这种方式推送")
                    return
                }
                pkName == "com.android.mms" -> {
                    //不生成信息应用，使用另外一种方式获取，这里停止
                    AppLogger.log(TAG, "短信不使用这种方式推送")
                    return
                }
                // Here packageName is this service's own package, so the app's own notifications,
                // including the foreground one from onStartCommand, are never forwarded.
                pkName == packageName -> {
                    //本应用自身的通知不发送
                    return
                }
                pkName == "com.android.mms.service" -> {
                    //不生成信息应用，使用另外一种方式获取，这里停止
                    AppLogger.log(TAG, "短信不使用这种方式推送")
                    return
                }
                pkName == "com.android.incallui" -> {
                    //电话通知直接阻拦
                    AppLogger.log(TAG, "过滤掉的内容: " + sbn.packageName)
                    return
                }
            }

            //建立通知实体  --------------------------------
            val event = MessageEvent(
                NotificationConstants.BLUETOOTH_NOTIFICATION_MESSAGE,
                NotificationDate(sbn.packageName, sbn.tag ?: "", title ?: "", text ?: "")
            )


            //内容为空不进行发送 --------------------------------
            if (title == null || title.isEmpty()
                || text == null || text.isEmpty()
            ) {
                // The event has already been built but is used only for this log line. A
                // notification with a title but no text, or the reverse, is never sent.
                ifSend = false
                AppLogger.log(TAG, "通知信息为空  $event")
            }

            // 根据开关判断推送给谁  --------------------------------
            if (ifSend && bean?.isOpen == true) {
                // System UI and Settings notifications are logged and dropped even when their
                // stored switch is on.
                if (sbn.packageName == "com.android.systemui" ||
                    sbn.packageName == "com.android.settings"
                ) {
                    AppLogger.log(TAG, "通知被阻止  ${sbn.packageName}")
                } else {
                    // Subscribers receive the package, tag, title and text. A null tag, title or
                    // text has already been replaced by an empty string in NotificationDate.
                    EventBus.getDefault().post(event)
                    AppLogger.log(TAG, "通知信息發送 $event")
                }
            }
        }
    }

    /**
     * Removals are only logged; nothing is sent to the device when a notification is cleared.
     */
    override fun onNotificationRemoved(sbn: StatusBarNotification?) {
        super.onNotificationRemoved(sbn)
        AppLogger.log(TAG, "onNotificationRemoved:  $sbn")
    }


    /**
     * May run several times for one service instance. Each run rebuilds the foreground
     * notification and replaces the session listener, the callbacks and the RemoteController.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        //保持后台运行
        AppLogger.log(TAG, "onStartCommand  intent $intent   flags  $flags  startId $startId")
        // The same id is used for the builder and, from API 26, for the channel, so the
        // notification lands in the channel created below.
        val CHANNEL_ID = "1000"
        val CHANNEL_NAME = getString(R.string.app_name) + " Media"

        val drawable = resources.getDrawable(com.dradanor.gojiactive.R.mipmap.ic_launcher, null)
        val w = drawable.minimumWidth
        val h = drawable.minimumHeight
        drawable.setBounds(0, 0, w, h)

        //创建点击通知之后意图
        val mainIntent = Intent(this, MainActivity::class.java)
        // FLAG_IMMUTABLE is mandatory for PendingIntents when targeting Android 12 and later.
        // Tapping the notification opens MainActivity.
        val pendingIntent =
            PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_IMMUTABLE)

        val builder = NotificationCompat
            .Builder(applicationContext, CHANNEL_ID)
            .setContentIntent(pendingIntent)
            .setSmallIcon(com.dradanor.gojiactive.R.mipmap.ic_launcher)
            .setContentTitle(CHANNEL_NAME)
            .setContentText("Media Service")
            .setWhen(System.currentTimeMillis())
            .setVisibility(Notification.VISIBILITY_PUBLIC)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
        // Notification channels exist only from API 26. Below that, the builder's PRIORITY_HIGH
        // alone decides how the notification is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_NONE is the lowest channel importance, so on API 26 and up it overrides
            // the builder's PRIORITY_HIGH. Creating a channel whose id already exists on a later
            // start updates that channel rather than adding a second one.
            val channel = NotificationChannel(
                CHANNEL_ID, "app_service_notify",
                NotificationManager.IMPORTANCE_NONE
            )
            channel.enableLights(false)
            channel.setShowBadge(false)
            channel.enableVibration(false)
            //锁屏显示通知
            channel.lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
            builder.setChannelId(CHANNEL_ID)
        }
        val notification = builder.build()
        notification.defaults = Notification.DEFAULT_SOUND
        // Id 1 is reused on every start command, so repeated calls replace the same ongoing
        // notification.
        startForeground(1, notification)

        // Passing this listener component to the media-session calls requires
        // notification-listener access; without it they throw SecurityException. The whole media
        // setup is therefore skipped when the app is not enabled.
        if (NotificationManagerCompat.getEnabledListenerPackages(this)
                .contains(this.packageName)
        ) {
            AppLogger.log(TAG, "MediaControllerService isNotificationListenerEnabled !!!!")

            // MediaSessionManager manages MediaSession.
            val manager = getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager

            // Listen for changes of the active MediaSessions.
            val name = ComponentName(this, NotificationReceiverService::class.java)
            // The listener from an earlier start command is removed before a new one is added.
            sessionsListener?.let { manager.removeOnActiveSessionsChangedListener(it) }
            sessionsListener = SessionsChangedListener(this)
            manager.addOnActiveSessionsChangedListener(sessionsListener!!, name)

            // Shares its lock with followSessions, so a session change cannot replace controllers
            // while registerCallbacks is iterating them.
            synchronized(this) {

                // Get a list of active MediaSession.
                controllers = manager.getActiveSessions(name)

                // Resister the event to get media event from device.
                registerCallbacks()
            }

            // The previous RemoteController is unregistered first, so repeated start commands
            // leave only one registered instance.
            remoteController?.let { (getSystemService(Context.AUDIO_SERVICE) as AudioManager).unregisterRemoteController(it) }
            remoteController = RemoteController(this, this)
            var registered = false
            // registerRemoteController reports failure by returning false. A NullPointerException
            // is swallowed and treated the same way, leaving registered false.
            try {
                val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
                registered = audioManager.registerRemoteController(remoteController)

            } catch (e: NullPointerException) {
            }

            if (registered) {
                try {
                    // Artwork size and position-check mode are applied only after a successful
                    // registration; an IllegalArgumentException is printed and ignored.
                    remoteController!!.setArtworkConfiguration(100, 100)
                    remoteController!!.setSynchronizationMode(RemoteController.POSITION_SYNCHRONIZATION_CHECK)
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }

            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        AppLogger.log(TAG, "onUnbind   intent  $intent")
        return super.onUnbind(intent)
    }

    /**
     * Last title and artist sent to the device, shared by the media callback and the
     * RemoteController path. Example: "A"/"B" is sent, a repeat of "A"/"B" is skipped, and "A"/"C"
     * is sent.
     */
    private var lastTitle = ""
    private var lastArtist = ""
    /** The active media sessions changed: the callbacks follow the new ones. */
    fun followSessions(sessions: List<MediaController>) {
        // Replacing the list and registering callbacks under one lock keeps both steps atomic with
        // respect to onStartCommand.
        synchronized(this) {
            controllers = sessions
            registerCallbacks()
        }
    }

    /**
     * Registers the shared callback on each controller in controllers. An empty list registers
     * nothing, and a null list throws through the !!.
     */
    private fun registerCallbacks() {
        for (controller in controllers!!) {

            // Built only on the first pass, so later calls reuse the same object for new
            // controllers.
            if (callback == null) {
                callback = object : MediaController.Callback() {

                    override fun onMetadataChanged(metadata: MediaMetadata?) {
                        if (metadata != null) {
                            val trackName = metadata?.getString(MediaMetadata.METADATA_KEY_TITLE)
                            val artistName = metadata?.getString(MediaMetadata.METADATA_KEY_ARTIST)
                            val albumArtistName =
                                metadata?.getString(MediaMetadata.METADATA_KEY_ALBUM_ARTIST)
                            val albumName = metadata?.getString(MediaMetadata.METADATA_KEY_ALBUM)
                            AppLogger.log(TAG, "---------------------------------")
                            AppLogger.log(TAG, "| trackName: $trackName")
                            AppLogger.log(TAG, "| artistName: $artistName")
                            AppLogger.log(TAG, "| albumArtistName: $albumArtistName")
                            AppLogger.log(TAG, "| albumName: $albumName")
                            AppLogger.log(TAG, "---------------------------------")

                            // Syncs only when the current device is a ServiceSync and the
                            // "music_info" preference is on; that preference defaults to off.
                            if (DeviceManager.getInstance().getCurrentDevice() is ServiceSync && SpHelper.getBoolean(
                                    "music_info",
                                    false
                                )
                            ) {

                                // Both title and artist must be present, and at least one must
                                // differ from the last pair sent.
                                if (trackName != null && artistName != null)
                                    if (trackName != lastTitle || artistName != lastArtist) {
                                        ServiceSync.getInstance().syncMusicInfo(trackName, artistName)
                                        lastTitle = trackName
                                        lastArtist = artistName
                                    }
                            }
                        }
                    }

                    override fun onPlaybackStateChanged(state: PlaybackState?) {
                        if (state != null) {
                            // Any state other than STATE_PLAYING, including paused, buffering and
                            // stopped, counts as not playing and is sent as 2.
                            val isPlaying = state.state == PlaybackState.STATE_PLAYING
                            AppLogger.log(
                                TAG,
                                "MediaController.Callback onPlaybackStateChanged isPlaying: $isPlaying"
                            )
                            if (DeviceManager.getInstance().getCurrentDevice() is ServiceSync) {
                                val braceletType = UserManager.getInstance().getDeviceInfo().braceletType
                                if (braceletType != null) {
                                    braceletType.contains("100")
                                }
                                // 同步音乐播放状态和音量到设备
                                val serviceSync = ServiceSync.getInstance()
                                AppLogger.log("同步音乐播放状态：$isPlaying")
                                val volumeHelper = VolumeHelper.getInstance()
                                val musicMaxVolume = volumeHelper.getMusicMaxVolume()
                                val callMaxVolume = volumeHelper.getCallMaxVolume()
                                val callVolume = volumeHelper.getCallVolume()
                                val musicVolume = volumeHelper.getMusicVolume()
                                // The command carries the play flag (1 playing, 2 otherwise) plus
                                // the current and maximum music and call volumes, all read from
                                // VolumeHelper at the moment the state changes.
                                val command = ServiceSync.getCommManager.command_audioState(
                                    if (isPlaying) 1 else 2,
                                    musicVolume,
                                    musicMaxVolume,
                                    callVolume,
                                    callMaxVolume
                                )
                                serviceSync.sendCommand(command)
                            }
                        }
                    }
                }
            }
            controller.registerCallback(callback!!)
        }
    }


    /**
     * Client changes are not acted on; only metadata updates from the RemoteController are used.
     */
    override fun onClientChange(clearing: Boolean) {

    }

    override fun onClientMetadataUpdate(editor: RemoteController.MetadataEditor?) {
        // The editor is assumed non-null, and a null here throws. A missing artist or title falls
        // back to null, so the null checks below skip syncing an incomplete track.
        val artist = editor!!.getString(MediaMetadataRetriever.METADATA_KEY_ARTIST, null)
        // Unlike artist and title, album defaults to the string "null". It appears only in the log
        // line below.
        val album = editor.getString(MediaMetadataRetriever.METADATA_KEY_ALBUM, "null")
        val title = editor.getString(MediaMetadataRetriever.METADATA_KEY_TITLE, null)
        // Duration is -1 when the editor has no value; it is only logged.
        val duration =
            editor.getLong(MediaMetadataRetriever.METADATA_KEY_DURATION, (-1).toLong())
        //这里设置专辑默认封面
        val bitmap = editor.getBitmap(
            RemoteController.MetadataEditor.BITMAP_KEY_ARTWORK,
            BitmapFactory.decodeResource(resources, android.R.drawable.ic_menu_compass)
        )
        AppLogger.log(
            TAG, "artist:" + artist + ", album:" + album + ", title:" + title +
                    ", duration:" + duration
        )
        // Same gate as the media-session callback: a ServiceSync device and the "music_info"
        // preference must both hold.
        if (DeviceManager.getInstance().getCurrentDevice() is ServiceSync && SpHelper.getBoolean(
                "music_info",
                false
            )
        ) {

            if (title != null && artist != null)
                // Shares lastTitle/lastArtist with the session callback, so a track already sent
                // by one path is not sent again by the other.
                if (lastTitle != title || lastArtist != artist) {
                    ServiceSync.getInstance().syncMusicInfo(title, artist)
                    lastTitle = title
                    lastArtist = artist
                }
        }

    }

    /**
     * Playback state from the RemoteController is ignored; play state reaches the device only
     * through onPlaybackStateChanged.
     */
    override fun onClientPlaybackStateUpdate(state: Int) {

    }

    /**
     * The timed playback-state variant is likewise left empty.
     */
    override fun onClientPlaybackStateUpdate(
        state: Int,
        stateChangeTimeMs: Long,
        currentPosMs: Long,
        speed: Float
    ) {

    }

    /**
     * Transport-control flags are not used.
     */
    override fun onClientTransportControlUpdate(transportControlFlags: Int) {

    }
}
