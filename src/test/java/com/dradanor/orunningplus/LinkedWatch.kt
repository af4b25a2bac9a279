/*
 * Gives each test a store holding only a bound watch record, then lets the device manager start
 * from it; the record points at the simulated watch's address, or at another address so the watch
 * stays out of reach.
 */
package com.dradanor.orunningplus

import android.os.Looper
import com.dradanor.orunningplus.bean.DeviceInfo
import com.dradanor.orunningplus.manager.DeviceManager
import com.vicpin.krealmextensions.save
import io.realm.Realm
import org.robolectric.Shadows.shadowOf
import watch.sim.SimulatedWatch

/** An empty store and a fresh simulated watch, bound and linked (linked = false: bound, out of reach). */
fun linkWatch(linked: Boolean = true): SimulatedWatch {
    Realm.getDefaultInstance().apply { beginTransaction(); deleteAll(); commitTransaction() }
    // Clears the records that bindInWizard may have set, so the reloaded watch holds none.
    System.clearProperty(SimulatedWatch.RECORDS_PROPERTY)
    SimulatedWatch.reload()
    val watch = WatchHost.advertise()
    DeviceInfo(bleName = watch.name(), bleAddress = if (linked) watch.mac() else "C0:FF:EE:00:00:99",
        deviceType = "DEVICE_OPLAYER", isBind = true).save()
    DeviceManager.getInstance().init()
    // Runs the main thread's queued work.
    idle()
    return watch
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()
