package com.dradanor.orunningplus.function.notification

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.PhoneHost
import com.dradanor.orunningplus.answerDialogs
import com.dradanor.orunningplus.bean.NotificationBean
import com.dradanor.orunningplus.firstRun
import com.dradanor.orunningplus.function.main.MainActivity
import com.dradanor.orunningplus.idle
import com.dradanor.orunningplus.open
import com.dradanor.orunningplus.service.BleService
import com.dradanor.orunningplus.service.NotificationReceiverService
import com.dradanor.orunningplus.settingsRow
import com.dradanor.orunningplus.tap
import com.dradanor.orunningplus.tapRow
import com.vicpin.krealmextensions.queryAll
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import watch.sim.SimulatedWatch

/**
 * Notifications, music, text messages and calls reach the watch: a listed app's notification
 * passes before the notification screen is first shown (it shows the app on), that screen stores
 * its switches the first time it is shown, a notification passes when its app is on, the track
 * playing goes to a watch that takes music; a text message and a call pass once the user has
 * allowed the phone permissions the main screen asks for.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class NotificationForwardingTest {
    private val app = RuntimeEnvironment.getApplication() as OSportApplciation
    private var service: ServiceController<BleService>? = null

    @After
    fun tearDown() {
        service?.destroy()
        SimulatedWatch.get().disconnect()
        // androidx keeps the apps with notification access for the process: the next test's phone has none
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "")
        NotificationManagerCompat.getEnabledListenerPackages(app)
    }

    /** The first start with the watch service the app binds (the host's part), up to the main screen. */
    private fun start(): MainActivity {
        WorkManagerImpl.setDelegate(null) // one WorkManager a process: another test may have set one up
        WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build())
        service = Robolectric.buildService(BleService::class.java).create()
        shadowOf(app).boundServiceConnections.single()
            .onServiceConnected(ComponentName(app, BleService::class.java), service!!.get().onBind(service!!.intent))
        return firstRun("""{"device": {"name": "W12", "mac": "C0:FF:EE:00:00:1A"}}""", R.string.notificationlistener_prompt_title)
    }

    /** Settings tab -> Notifications. */
    private fun notificationScreen(main: MainActivity): NotifiManagerActivity {
        settingsRow(main, R.string.settings_notifi)
        return open(NotifiManagerActivity::class.java)
    }

    /** The user allows notification access from the main screen's dialog; Android then binds the app's listener. */
    private fun giveNotificationAccess(main: MainActivity) {
        ShadowDialog.getShownDialogs().single { it.findViewById<TextView>(R.id.title)?.text == main.getString(R.string.notificationlistener_prompt_title) }
            .findViewById<View>(R.id.positive).let { tap(it) }
        val settings = generateSequence { shadowOf(main).nextStartedActivityForResult }
            .single { it.intent.action == Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS }
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
            ComponentName(app, NotificationReceiverService::class.java).flattenToString())
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, null)
        answerDialogs(main)
    }

    @Test
    fun notificationsOfTheAppsSwitchedOnAndTheMusicPlayingReachTheWatch() {
        val main = start()
        giveNotificationAccess(main)
        // the app starts its listener (the watch takes music), which Android runs
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == NotificationReceiverService::class.java.name }
        val listener = Robolectric.buildService(NotificationReceiverService::class.java, started).create().startCommand(0, 1).get()
        // before the notification screen is first shown: WhatsApp passes, as that screen shows it on; an app it does not list stays, as other apps are off there
        PhoneHost.notification(listener, "com.whatsapp", "1", "Ann", "Lunch?")
        PhoneHost.notification(listener, "com.example.parcel", "1", "Parcel", "Arrives today")
        idle()
        val watch = SimulatedWatch.get()
        assertEquals(listOf("Ann:Lunch?"), watch.messages().map { it["text"] })
        val page = notificationScreen(main)
        assertEquals(16, NotificationBean().queryAll().size)
        tapRow(page, R.string.notification_whatsapp)

        PhoneHost.notification(listener, "com.whatsapp", "2", "Ann", "Dinner?")
        PhoneHost.notification(listener, "com.facebook.katana", "1", "Bob", "Liked your run")
        PhoneHost.notification(listener, "org.example.game", "1", "Game", "Play now") // other apps: off
        PhoneHost.music(app, "Song", "Singer")
        idle()
        assertEquals(listOf("2 Bob:Liked your run"), watch.messages().drop(1).map { "${it["type"]} ${it["text"]}" })
        assertEquals(listOf("Song", "Singer"), (watch.setting("sendMusicInfo") as Array<*>).toList())
        // the watch's own switches: WhatsApp (bit 7) off, Facebook (bit 4) on
        assertEquals(1 shl 4, watch.setting("setNotificationSwitch") as Int and (1 shl 4 or (1 shl 7)))

        // with other apps on, theirs pass, the app's own stay on the phone
        tapRow(page, R.string.notification_other)
        PhoneHost.notification(listener, app.packageName, "2", "GojiActive", "Sync finished")
        PhoneHost.notification(listener, "org.example.game", "2", "Game", "Play now")
        idle()
        assertEquals(listOf("Ann:Lunch?", "Bob:Liked your run", "Game:Play now"), watch.messages().map { it["text"] })
    }

    @Test
    fun aViberNotificationWithoutTextStaysOnThePhone() {
        val main = start()
        giveNotificationAccess(main)
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == NotificationReceiverService::class.java.name }
        val listener = Robolectric.buildService(NotificationReceiverService::class.java, started).create().startCommand(0, 1).get()
        PhoneHost.notification(listener, "com.viber.voip", "1", "Ann", null)
        PhoneHost.notification(listener, "com.viber.voip", "2", "Ann", "Lunch?")
        idle()
        assertEquals(listOf("Ann:Lunch?"), SimulatedWatch.get().messages().map { it["text"] })
    }

    @Test
    fun textMessagesAndCallsReachTheWatchOnceAllowed() {
        val main = start()
        // the user allows the permissions the main screen asked for (the notification screen never opened)
        val ask = generateSequence { shadowOf(main).nextStartedActivityForResult }
            .last { it.intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS }
        val names = ask.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        shadowOf(app).grantPermissions(*names)
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(names.size)))
        idle()

        PhoneHost.sms(app, "+31641600986", "See you ", "at 8") // in two parts: one message
        idle()
        PhoneHost.call(app, "0611111111")
        idle()
        assertEquals(listOf("2 +31641600986:See you at 8", "0 0611111111:0611111111", "0 "),
            SimulatedWatch.get().messages().map { "${it["type"]} ${it["text"]}" })
    }
}
