package com.dradanor.orunningplus.sync

import android.os.Looper
import com.dradanor.orunningplus.WatchHost
import com.dradanor.orunningplus.bean.BOBean
import com.dradanor.orunningplus.bean.DeviceInfo
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.SleepBean
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.manager.UserManager
import com.vicpin.krealmextensions.queryAll
import com.vicpin.krealmextensions.save
import io.realm.Realm
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.dradanor.orunningplus.OSportApplciation
import watch.sim.SimulatedWatch
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Sync job: the bound watch links on init and its records land in the store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class WatchSyncTest {

    private val events = mutableListOf<String>()

    @Subscribe
    fun onEvent(event: MessageEvent) {
        events += "${event.type}/${event.data}"
    }

    @Before
    fun setUp() {
        Realm.getDefaultInstance().apply { beginTransaction(); deleteAll(); commitTransaction() }
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        SimulatedWatch.get().disconnect()
    }

    @Test
    fun boundWatchLinksAndItsRecordsLandInTheStore() {
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        val records = File.createTempFile("watch", ".json")
        records.writeText("""
            {"device": {"name": "W12", "mac": "C0:FF:EE:00:00:07", "battery": 64, "firmware": "1.4.2"},
             "steps": [{"time": "$day 00:10:00", "steps": 1200, "distance": 850, "calories": 42},
                       {"time": "$day 00:40:00", "steps": 300, "distance": 200, "calories": 11}],
             "heartRate": [{"time": "$day 00:15:00", "bpm": 72}],
             "spo2": [{"time": "$day 00:20:00", "value": 97}],
             "sleep": [{"time": "$day 00:00:00", "state": "deep"}, {"time": "$day 00:30:00", "state": "light"},
                       {"time": "$day 00:45:00", "state": "awake"}]}
        """.trimIndent())
        System.setProperty(SimulatedWatch.RECORDS_PROPERTY, records.path)
        SimulatedWatch.reload()
        val watch = WatchHost.advertise()
        DeviceInfo(bleName = watch.name(), bleAddress = watch.mac(), deviceType = "DEVICE_OPLAYER", isBind = true).save()

        DeviceManager.getInstance().init()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(DeviceManager.getInstance().isConnected())
        assertTrue(events.contains("BLUETOOTH_MESSAGE/CONNECTION_SUCCESS"))
        assertTrue(events.contains("update_notifi/null"))
        val steps = StepBean().queryAll().filter { it.macAddress == watch.mac() }
        assertEquals(listOf(1500), steps.map { it.step })
        assertEquals(72, HeartRateBean().queryAll().single().heartrate)
        assertEquals(97, BOBean().queryAll().single().bloodOxygen)
        val night = SleepBean().queryAll().single { !it.subsection }
        assertEquals(30, night.deep)
        assertEquals(15, night.light)
        val info = UserManager.getInstance().getDeviceInfo()
        assertEquals(64, info.battery)
        assertEquals("1.4.2", info.version)
        assertNotNull(info.syncDate)
    }
}
