package com.dradanor.orunningplus.function.main.startSport

import android.Manifest
import android.content.Intent
import android.location.Location
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.GpsBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.function.details.sportDetails.SportDetailsActivity
import com.dradanor.orunningplus.view.gpsClickView.LongClickProgressView
import com.google.android.gms.location.LocationResult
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
import java.util.concurrent.TimeUnit

/** Phone-GPS workout job: a run started, fed fixes and ended is stored with its track. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class GpsSportTest {

    @Before
    fun setUp() {
        Realm.getDefaultInstance().apply { beginTransaction(); deleteAll(); commitTransaction() }
        shadowOf(OSportApplciation.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun fix(lat: Double, lon: Double) = Location("gps").apply {
        latitude = lat; longitude = lon; speed = 3f; altitude = 12.0; time = System.currentTimeMillis()
    }

    @Test
    fun runStartedFedAndHeldToEndIsSavedWithItsTrack() {
        val intent = Intent(OSportApplciation.getContext(), GpsSportActivity::class.java).putExtra("model", 2)
        val controller = Robolectric.buildActivity(GpsSportActivity::class.java, intent).setup()
        val activity = controller.get()

        // three fixes going north, about 1.1 km apart (outside the area whose points are converted)
        activity.locationCallback.onLocationResult(
            LocationResult.create(listOf(fix(48.0, 2.0), fix(48.01, 2.0), fix(48.02, 2.0)))
        )
        assertEquals("02.22", activity.distanceText)

        // hold the end button until its ring is full
        val end = activity.findViewById<LongClickProgressView>(R.id.lpv_long_click_end)
        val now = SystemClock.uptimeMillis()
        end.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)

        val sports = SportBean().queryAll()
        assertEquals(1, sports.size)
        val sport = sports.first()
        assertEquals(2, sport.model)
        assertEquals(1, sport.deviceType)
        assertEquals(2.22f, sport.distance, 0.01f)
        val track = GpsBean().query { equalTo("gpsIndex", sport.id) }
        assertEquals(3, track.size)
        assertEquals(48.01, track[1].lat!!, 1e-9)
        assertEquals(SportDetailsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun tooShortWorkoutIsNotSaved() {
        val controller = Robolectric.buildActivity(GpsSportActivity::class.java).setup()
        val activity = controller.get()
        activity.locationCallback.onLocationResult(LocationResult.create(listOf(fix(48.0, 2.0), fix(48.0001, 2.0))))

        activity.saveSport()

        assertTrue(SportBean().queryAll().isEmpty())
        assertTrue(activity.isFinishing)
    }
}
