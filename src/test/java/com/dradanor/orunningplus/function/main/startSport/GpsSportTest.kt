package com.dradanor.orunningplus.function.main.startSport

import android.Manifest
import android.app.Activity
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.GpsBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.backTo
import com.dradanor.orunningplus.firstRun
import com.dradanor.orunningplus.fix
import com.dradanor.orunningplus.function.details.sportDetails.SportDetailsActivity
import com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting.ApplicationSettingsActivity
import com.dradanor.orunningplus.function.unit.UnitSetActivity
import com.dradanor.orunningplus.holdEnd
import com.dradanor.orunningplus.next
import com.dradanor.orunningplus.open
import com.dradanor.orunningplus.passSeconds
import com.dradanor.orunningplus.settingsRow
import com.dradanor.orunningplus.tapChip
import com.vicpin.krealmextensions.query
import com.vicpin.krealmextensions.queryAll
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** Phone-GPS workout job: a walk started on the Start tab records the phone's fixes and is stored with its track. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class GpsSportTest {

    @Before
    fun setUp() {
        shadowOf(OSportApplciation.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private var stepTime = 0L

    /** A step the phone's accelerometer feels: a rise through 11.5 m/s² and back, 0.3 s after the last. */
    private fun step() {
        val sensors = shadowOf(OSportApplciation.getContext().getSystemService(SensorManager::class.java))
        for (g in floatArrayOf(13f, 9.8f)) {
            stepTime += 300_000_000L
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getSensorList(Sensor.TYPE_ACCELEROMETER).single()).setValues(floatArrayOf(0f, 0f, g)).setTimestamp(stepTime).build())
        }
    }

    /** A tap on the pause or restart button, which takes taps 100 ms apart. */
    private fun tapDebounced(screen: GpsSportActivity, id: Int) {
        screen.findViewById<View>(id).performClick()
        Thread.sleep(300)
        passSeconds(0)
    }

    private fun text(screen: Activity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    @Test
    fun walkFromTheStartTabIsSavedWithTheFixesOfThePhone() {
        shadowOf(OSportApplciation.getContext().getSystemService(SensorManager::class.java)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        val main = firstRun(null)
        main.findViewById<View>(R.id.menu_main_start_sport).performClick()
        passSeconds(1)
        main.findViewById<View>(R.id.cd_go).performClick()
        val screen = open(GpsSportActivity::class.java)
        passSeconds(1)

        // three fixes going north, about 1.1 km apart (outside the area whose points are converted)
        fix(48.0, 2.0); fix(48.01, 2.0); fix(48.02, 2.0)
        assertEquals("02.22", screen.distanceText)
        // the speed tile shows the last fix's speed in km/h
        screen.findViewById<View>(R.id.iv_speed).performClick()
        assertEquals((3f * 3.6f).toString(), text(screen, R.id.ttv_center_text))
        assertEquals("km/h", text(screen, R.id.ttv_center_belw_text))
        // three steps, a pause, two more: five
        step(); step(); step()
        tapDebounced(screen, R.id.iv_pause)
        tapDebounced(screen, R.id.iv_restart)
        step(); step()
        screen.findViewById<View>(R.id.iv_step).performClick()
        assertEquals("5", text(screen, R.id.ttv_center_text))
        holdEnd(screen)

        val sport = SportBean().queryAll().single()
        assertEquals(1, sport.model)
        assertEquals(1, sport.deviceType)
        assertEquals(2.22f, sport.distance, 0.01f)
        assertEquals(5, sport.step)
        val track = GpsBean().query { equalTo("gpsIndex", sport.id) }
        assertEquals(listOf(48.0, 48.01, 48.02), track.map { it.lat })
        assertTrue(screen.isFinishing)
        val details = open(SportDetailsActivity::class.java)
        assertEquals("2.22", details.findViewById<TextView>(R.id.tv_distance).text.toString())
    }

    @Test
    fun eachWalkIsKeptAndTheChipsShowTheirMonthsTotalInTheChosenUnit() {
        val main = firstRun(null)
        main.findViewById<View>(R.id.menu_main_start_sport).performClick()
        passSeconds(1)
        /** A walk from Go over the fixes at [lats], then back on the Start tab. */
        fun walk(vararg lats: Double) {
            main.findViewById<View>(R.id.cd_go).performClick()
            val screen = open(GpsSportActivity::class.java)
            lats.forEach { fix(it, 2.0) }
            holdEnd(screen)
            backTo(main)
        }
        // two walks the same day are both kept; back on the tab, its month total follows each
        walk(48.0, 48.01, 48.02)
        assertEquals("This month Walk 02.22 km", text(main, R.id.ttv_total))
        walk(48.1, 48.105)
        assertEquals(2, SportBean().queryAll().size)
        assertEquals("This month Walk 02.78 km", text(main, R.id.ttv_total))

        // the sport list without Cycling: Walk, Run, Hike; each chip shows its own model's total and takes the underline
        main.findViewById<View>(R.id.iv_add_sport_old).performClick()
        val request = next(ManagerSportActivity::class.java)
        val manager = Robolectric.buildActivity(ManagerSportActivity::class.java, request).setup().get()
        manager.findViewById<RecyclerView>(R.id.rv_enable_motion).apply { measure(0, 0); layout(0, 0, 1000, 1000); getChildAt(2).performClick() }
        manager.findViewById<View>(R.id.toolbar_save).performClick()
        shadowOf(main).receiveResult(request, shadowOf(manager).resultCode, shadowOf(manager).resultIntent)
        tapChip(main, 0)
        assertEquals("This month Walk 02.78 km", text(main, R.id.ttv_total))
        val chips = tapChip(main, 2)
        assertEquals("This month Hike 00.00 km", text(main, R.id.ttv_total))
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), (0..2).map { chips.getChildAt(it).findViewById<View>(R.id.view_line).visibility })

        // Settings > App > Units: miles; the Start tab is built again with the walks' total in miles
        settingsRow(main, R.string.newTypeSetting_app)
        open(ApplicationSettingsActivity::class.java).findViewById<View>(R.id.ll_ic_display_unit).performClick()
        open(UnitSetActivity::class.java).findViewById<View>(R.id.rl_unit_2).performClick()
        main.findViewById<View>(R.id.menu_main_start_sport).performClick()
        passSeconds(1)
        assertEquals("This month Walk 01.73 mi", text(main, R.id.ttv_total))
    }

    @Test
    fun tooShortWorkoutIsNotSaved() {
        Realm.getDefaultInstance().apply { beginTransaction(); deleteAll(); commitTransaction() }
        val screen = Robolectric.buildActivity(GpsSportActivity::class.java).setup().get()
        passSeconds(1)
        fix(48.0, 2.0); fix(48.0001, 2.0)

        holdEnd(screen)

        assertTrue(SportBean().queryAll().isEmpty())
        assertTrue(screen.isFinishing)
    }
}
