/*
 * Checks that the app's BleService keeps the bound watch linked. It points SimulatedWatch at a
 * temp records file, stores a bound DeviceInfo for the advertised watch, and plays the system's
 * part by creating the service and handing its binder to the connection the app opened at start.
 * It then drops the link and advances the main looper's clock to see the link come back. tearDown
 * destroys the service if it was created and disconnects the shared watch.
 */
package com.dradanor.orunningplus.service

import android.content.ComponentName
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.WatchHost
import com.dradanor.orunningplus.bean.DeviceInfo
import com.dradanor.orunningplus.manager.DeviceManager
import com.vicpin.krealmextensions.save
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ServiceController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import watch.sim.SimulatedWatch
import java.io.File
import java.time.Duration

/** Keep-the-link job: the app binds the watch service at start; a dropped link to the bound watch comes back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class KeepLinkTest {

    /**
     * This stays null unless the test got as far as creating the service, so tearDown only
     * destroys what exists.
     */
    private var service: ServiceController<BleService>? = null

    @After
    fun tearDown() {
        service?.destroy()
        SimulatedWatch.get().disconnect()
    }

    @Test
    fun theAppsServiceRelinksTheBoundWatchAfterADrop() {
        // The store is emptied first, so the bound DeviceInfo saved below is the one the app
        // finds.
        Realm.getDefaultInstance().apply { beginTransaction(); deleteAll(); commitTransaction() }
        // The watch description goes to a temp file whose path is passed through the system
        // property, and reload() makes SimulatedWatch read it.
        val records = File.createTempFile("watch", ".json")
        records.writeText("""{"device": {"name": "W12", "mac": "C0:FF:EE:00:00:0B"}}""")
        System.setProperty(SimulatedWatch.RECORDS_PROPERTY, records.path)
        SimulatedWatch.reload()
        val watch = WatchHost.advertise()
        // The row copies the advertised watch's name and mac and is marked bound, so the app
        // treats this watch as its own.
        DeviceInfo(bleName = watch.name(), bleAddress = watch.mac(), deviceType = "DEVICE_OPLAYER", isBind = true).save()

        // The host's part: the service the app asked to bind at start is created and handed over.
        val app = RuntimeEnvironment.getApplication() as OSportApplciation
        WorkManagerImpl.setDelegate(null) // one WorkManager a process: another test may have set one up
        // The executor runs each task right on the calling thread, so WorkManager work finishes
        // without background threads.
        WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build())
        // single() fails if the app opened no service binding at start, or more than one.
        val connection = shadowOf(app).boundServiceConnections.single()
        val controller = Robolectric.buildService(BleService::class.java).create().also { service = it }
        // The service's binder is passed to the app's connection the way the system would on a
        // real bind.
        connection.onServiceConnected(ComponentName(app, BleService::class.java), controller.get().onBind(controller.intent))
        // The app is expected to keep the connected service as bleService.
        assertEquals(controller.get(), app.bleService)

        DeviceManager.getInstance().init()
        // idleFor moves the main looper's clock on by two seconds and runs the tasks that fall
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(DeviceManager.getInstance().isConnected())

        watch.disconnect()
        // The reconnect is given 35 s of simulated time; both the watch and DeviceManager must
        // report linked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(35))
        assertTrue(watch.isConnected())
        assertTrue(DeviceManager.getInstance().isConnected())
    }
}
