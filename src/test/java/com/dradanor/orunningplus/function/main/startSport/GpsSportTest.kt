/*
 * Runs phone-GPS workouts under Robolectric: location fixes and accelerometer events are fed in,
 * the workout screen is paused, locked and ended, and the stored SportBean and its GpsBean track
 * are checked. Location permission is granted before each test. The first test adds an
 * accelerometer so step() has a sensor to feed, and stepTime keeps event timestamps rising across
 * its steps. Other tests cover the Start tab's monthly total per sport and unit, the spoken reach
 * after forty minutes on a virtual Rx clock, and a workout too short to keep.
 */
package com.dradanor.orunningplus.function.main.startSport

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.GpsBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.firstRun
import com.dradanor.orunningplus.fix
import com.dradanor.orunningplus.function.details.sportDetails.SportDetailsActivity
import com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting.ApplicationSettingsActivity
import com.dradanor.orunningplus.function.unit.UnitSetActivity
import com.dradanor.orunningplus.holdEnd
import com.dradanor.orunningplus.idle
import com.dradanor.orunningplus.next
import com.dradanor.orunningplus.open
import com.dradanor.orunningplus.passSeconds
import com.dradanor.orunningplus.settingsRow
import com.dradanor.orunningplus.tap
import com.dradanor.orunningplus.tapChip
import com.dradanor.orunningplus.tapDebounced
import com.dradanor.orunningplus.workout
import com.vicpin.krealmextensions.query
import com.vicpin.krealmextensions.queryAll
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.util.concurrent.TimeUnit

/** Phone-GPS workout job: a walk started on the Start tab records the phone's fixes and is stored with its track. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class GpsSportTest {

    @Before
    fun setUp() {
        // Granted before each test so the workout screen can read location without a permission
        // request.
        shadowOf(OSportApplciation.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Nanosecond timestamp of the last sensor event sent. Each event advances it by 300 ms, and it
     * starts at zero in each test because JUnit makes a new instance per test.
     */
    private var stepTime = 0L

    /** A step the phone's accelerometer feels: a rise through 11.5 m/s² and back, 0.3 s after the last. */
    private fun step() {
        val sensors = shadowOf(OSportApplciation.getContext().getSystemService(SensorManager::class.java))
        // 13 then 9.8 m/s² on z make one rise above 11.5 and one fall back below it, which the
        // screen counts as one step.
        for (g in floatArrayOf(13f, 9.8f)) {
            stepTime += 300_000_000L
            // single() needs the accelerometer added at the start of the test; without it step()
            // throws.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getSensorList(Sensor.TYPE_ACCELEROMETER).single()).setValues(floatArrayOf(0f, 0f, g)).setTimestamp(stepTime).build())
        }
    }

    private fun text(screen: Activity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    @Test
    fun walkFromTheStartTabIsSavedWithTheFixesOfThePhone() {
        shadowOf(OSportApplciation.getContext().getSystemService(SensorManager::class.java)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        val main = firstRun(null)
        tap(main.findViewById(R.id.menu_main_start_sport))
        passSeconds(1)
        tap(main.findViewById(R.id.cd_go))
        val screen = open(GpsSportActivity::class.java)
        passSeconds(1)

        // three fixes going north, about 1.1 km apart (outside the area whose points are converted)
        fix(48.0, 2.0); fix(48.01, 2.0); fix(48.02, 2.0)
        // Each 0.01° of latitude is about 1.11 km, so two gaps give 2.22 km, shown with two
        // integer digits.
        assertEquals("02.22", screen.distanceText)
        // the speed tile shows the last fix's speed in km/h
        tap(screen.findViewById(R.id.iv_speed))
        // The expected text is built from the same float product, so its toString rounding matches
        // the screen's.
        assertEquals((3f * 3.6f).toString(), text(screen, R.id.ttv_center_text))
        assertEquals("km/h", text(screen, R.id.ttv_center_belw_text))
        // three steps, a pause (the end button shows), two more: five
        step(); step(); step()
        tapDebounced(screen, R.id.iv_pause)
        // Pausing shows the long-press end control and resuming hides it. The three steps sent
        // before the pause and the two after it add up to the 5 checked below.
        assertTrue(screen.findViewById<View>(R.id.lpv_long_click_end).isShown)
        tapDebounced(screen, R.id.iv_restart)
        assertFalse(screen.findViewById<View>(R.id.lpv_long_click_end).isShown)
        step(); step()
        tap(screen.findViewById(R.id.iv_step))
        assertEquals("5", text(screen, R.id.ttv_center_text))
        // locked, the screen shows the figure and the unlock button only
        tap(screen.findViewById(R.id.iv_lock))
        assertTrue(screen.findViewById<View>(R.id.iv_unlock).isShown)
        // While locked, the figure is shown in the second text view.
        assertEquals("5", text(screen, R.id.ttv_center_text_2))
        tap(screen.findViewById(R.id.iv_unlock))
        // Unlocking brings the running controls back.
        assertTrue(screen.findViewById<View>(R.id.iv_pause).isShown)
        tapDebounced(screen, R.id.iv_pause)
        holdEnd(screen)

        val sport = SportBean().queryAll().single()
        assertEquals(1, sport.model)
        assertEquals(1, sport.deviceType)
        // The stored workout carries the same distance and step count the screen showed, with
        // model 1 and deviceType 1.
        assertEquals(2.22f, sport.distance, 0.01f)
        assertEquals(5, sport.step)
        // Track points are tied to the workout by a gpsIndex equal to the SportBean id. The
        // latitudes come back as fed and in order, since these points lie outside the area whose
        // points are converted.
        val track = GpsBean().query { equalTo("gpsIndex", sport.id) }
        assertEquals(listOf(48.0, 48.01, 48.02), track.map { it.lat })
        assertTrue(screen.isFinishing)
        val details = open(SportDetailsActivity::class.java)
        assertEquals("2.22", details.findViewById<TextView>(R.id.tv_distance).text.toString())
        assertTrue(details.findViewById<View>(R.id.tv_sport_details_time).isShown)
        assertTrue(details.findViewById<View>(R.id.ttv_done).isShown)
        // the share button hands the walk's file to the phone's share chooser
        tap(details.findViewById(R.id.iv_share))
        // The share intent reaches the phone wrapped in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(details).nextStartedActivity.action)
    }

    @Test
    fun eachWalkIsKeptAndTheChipsShowTheirMonthsTotalInTheChosenUnit() {
        val main = firstRun(null)
        tap(main.findViewById(R.id.menu_main_start_sport))
        passSeconds(1)
        // two walks the same day are both kept; back on the tab, its month total follows each
        workout(main, 48.0, 48.01, 48.02)
        assertEquals("This month Walk 02.22 km", text(main, R.id.ttv_total))
        // 0.005° more latitude is about 0.56 km, so the total grows to 2.78 km.
        workout(main, 48.1, 48.105)
        assertEquals(2, SportBean().queryAll().size)
        assertEquals("This month Walk 02.78 km", text(main, R.id.ttv_total))

        // the sport list without Cycling: Walk, Run, Hike; each chip shows its own model's total and takes the underline
        tap(main.findViewById(R.id.iv_add_sport_old))
        val request = next(ManagerSportActivity::class.java)
        val manager = Robolectric.buildActivity(ManagerSportActivity::class.java, request).setup().get()
        // Child 2 of the sport list is toggled; the chips that follow are Walk, Run and Hike.
        tap(manager.findViewById<RecyclerView>(R.id.rv_enable_motion).getChildAt(2))
        tap(manager.findViewById(R.id.toolbar_save))
        // The manager activity was built on its own, so its result code and intent are handed to
        // MainActivity by hand.
        shadowOf(main).receiveResult(request, shadowOf(manager).resultCode, shadowOf(manager).resultIntent)
        tapChip(main, 0)
        assertEquals("This month Walk 02.78 km", text(main, R.id.ttv_total))
        // Hike has no workouts, so its total is zero, and only the tapped chip shows its
        // underline.
        val chips = tapChip(main, 2)
        assertEquals("This month Hike 00.00 km", text(main, R.id.ttv_total))
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), (0..2).map { chips.getChildAt(it).findViewById<View>(R.id.view_line).visibility })

        // Settings > App > Units: miles; the Start tab is built again with the walks' total in miles
        settingsRow(main, R.string.newTypeSetting_app)
        tap(open(ApplicationSettingsActivity::class.java).findViewById(R.id.ll_ic_display_unit))
        tap(open(UnitSetActivity::class.java).findViewById(R.id.rl_unit_2))
        tap(main.findViewById(R.id.menu_main_start_sport))
        passSeconds(1)
        // 2.78 km divided by about 1.609 gives 1.73 mi.
        assertEquals("This month Walk 01.73 mi", text(main, R.id.ttv_total))
    }

    @Test
    fun theReachIsSpokenAfterTheDefaultFortyMinutes() {
        val main = firstRun(null)
        tap(main.findViewById(R.id.menu_main_start_sport))
        passSeconds(1)
        val clock = TestScheduler()
        // Rx timers on the computation scheduler now run on the TestScheduler, so time passes only
        // when the test advances it; the finally block restores the default schedulers for later
        // tests.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            tap(main.findViewById(R.id.cd_go))
            val screen = open(GpsSportActivity::class.java)
            // the workout's clock runs 40.5 minutes, the screen taking each half minute's ticks
            repeat(81) { clock.advanceTimeBy(30, TimeUnit.SECONDS); idle() }
            val spoken = shadowOf(screen.textToSpeech!!).spokenTextList
            // Exactly one announcement is made in that span, and it names 40 minutes.
            assertEquals(1, spoken.size)
            assertTrue(spoken.single().startsWith(screen.getString(R.string.gps_voice_exercise_reach)))
            assertTrue(spoken.single().contains("... 40 " + screen.getString(R.string.minute)))
        } finally {
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun tooShortWorkoutIsNotSaved() {
        // After the wipe, the isEmpty check below shows that this workout was not saved, not
        // merely that no workout existed.
        Realm.getDefaultInstance().apply { beginTransaction(); deleteAll(); commitTransaction() }
        val screen = Robolectric.buildActivity(GpsSportActivity::class.java).setup().get()
        passSeconds(1)
        // 0.0001° of latitude is about 11 m, too short a workout to keep.
        fix(48.0, 2.0); fix(48.0001, 2.0)

        tapDebounced(screen, R.id.iv_pause)
        holdEnd(screen)

        assertTrue(SportBean().queryAll().isEmpty())
        // Ending a workout that is not kept still closes the screen.
        assertTrue(screen.isFinishing)
    }
}
