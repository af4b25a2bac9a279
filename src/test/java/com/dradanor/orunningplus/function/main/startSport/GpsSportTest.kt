package com.dradanor.orunningplus.function.main.startSport

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.GpsBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.firstRun
import com.dradanor.orunningplus.function.details.sportDetails.SportDetailsActivity
import com.dradanor.orunningplus.open
import com.dradanor.orunningplus.passSeconds
import com.dradanor.orunningplus.view.gpsClickView.LongClickProgressView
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

/** Phone-GPS workout job: a walk started on the Start tab records the phone's fixes and is stored with its track. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class GpsSportTest {

    @Before
    fun setUp() {
        shadowOf(OSportApplciation.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /** The phone's GPS gives a fix, five seconds after the one before. */
    private fun fix(lat: Double, lon: Double) {
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lon; speed = 3f; altitude = 12.0; time = System.currentTimeMillis()
        }
        shadowOf(OSportApplciation.getContext().getSystemService(LocationManager::class.java)).simulateLocation(fix)
        passSeconds(5)
    }

    private fun holdEnd(screen: GpsSportActivity) {
        val now = SystemClock.uptimeMillis()
        screen.findViewById<LongClickProgressView>(R.id.lpv_long_click_end)
            .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        passSeconds(2)
    }

    @Test
    fun walkFromTheStartTabIsSavedWithTheFixesOfThePhone() {
        val main = firstRun(null)
        main.findViewById<View>(R.id.menu_main_start_sport).performClick()
        passSeconds(1)
        main.findViewById<View>(R.id.cd_go).performClick()
        val screen = open(GpsSportActivity::class.java)
        passSeconds(1)

        // three fixes going north, about 1.1 km apart (outside the area whose points are converted)
        fix(48.0, 2.0); fix(48.01, 2.0); fix(48.02, 2.0)
        assertEquals("02.22", screen.distanceText)
        holdEnd(screen)

        val sport = SportBean().queryAll().single()
        assertEquals(1, sport.model)
        assertEquals(1, sport.deviceType)
        assertEquals(2.22f, sport.distance, 0.01f)
        val track = GpsBean().query { equalTo("gpsIndex", sport.id) }
        assertEquals(listOf(48.0, 48.01, 48.02), track.map { it.lat })
        assertTrue(screen.isFinishing)
        val details = open(SportDetailsActivity::class.java)
        assertEquals("2.22", details.findViewById<TextView>(R.id.tv_distance).text.toString())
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
