/*
 * Before each test, setUp empties Realm and points SimulatedWatch at a temporary record describing
 * the W12 watch with firmware 2.0.1, then reloads it. The test advertises that watch through
 * WatchHost and waits for ConnectActivity's list to show it. It then taps the row and checks the
 * bound DeviceInfo, the link and the version reported from the record.
 */
package com.dradanor.orunningplus.function.connect

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.WatchHost
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.tap
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import watch.sim.SimulatedWatch
import java.io.File

/** Find-and-bind job: the connect screen lists the watch around; a tap binds it and links to it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class ConnectActivityTest {

    @Before
    fun setUp() {
        // Starts from an empty Realm, so the bound-device checks below can only see what this tap
        // stores.
        Realm.getDefaultInstance().apply { beginTransaction(); deleteAll(); commitTransaction() }
        val records = File.createTempFile("watch", ".json")
        records.writeText("""{"device": {"name": "W12", "mac": "C0:FF:EE:00:00:09", "battery": 80, "firmware": "2.0.1"}}""")
        System.setProperty(SimulatedWatch.RECORDS_PROPERTY, records.path)
        // reload reads the file named by RECORDS_PROPERTY, so the property has to be set first.
        SimulatedWatch.reload()
    }

    @After
    fun tearDown() {
        SimulatedWatch.get().disconnect()
    }

    @Test
    fun tapOnTheListedWatchBindsAndLinksIt() {
        val watch = WatchHost.advertise()
        val activity = Robolectric.buildActivity(ConnectActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_device)
        // The scan result arrives asynchronously: up to 100 rounds of idling the main looper, then
        // a 20 ms sleep, until the adapter holds an item.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.adapter!!.itemCount > 0) break
            Thread.sleep(20)
        }
        // Measuring and laying out the list creates its rows; getChildAt(0) below depends on that.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        assertEquals(1, list.adapter!!.itemCount)
        val item = list.getChildAt(0)
        assertEquals("W12", item.findViewById<TextView>(R.id.tv_device_name).text.toString())
        assertEquals(watch.mac(), item.findViewById<TextView>(R.id.tv_device_address).text.toString())

        tap(item)
        shadowOf(Looper.getMainLooper()).idle()

        val info = UserManager.getInstance().getDeviceInfo()
        assertTrue(info.isBind)
        assertEquals(watch.mac(), info.bleAddress)
        // The bind is expected to record the type "DEVICE_OPLAYER", and the version the watch
        // reports, 2.0.1 from the record file.
        assertEquals("DEVICE_OPLAYER", info.deviceType)
        assertTrue(DeviceManager.getInstance().isConnected())
        assertEquals("2.0.1", UserManager.getInstance().getDeviceInfo().version)
        assertTrue(activity.isFinishing)
    }
}
