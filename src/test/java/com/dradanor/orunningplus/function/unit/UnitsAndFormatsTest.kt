/*
 * Picks imperial and Fahrenheit on the units page while a simulated watch is linked. It then
 * checks the two stored preferences, the two settings the watch received and which row shows its
 * tick.
 */
package com.dradanor.orunningplus.function.unit

import android.view.View
import android.widget.ImageView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.linkWatch
import com.dradanor.orunningplus.tapRow
import com.dradanor.orunningplus.utils.SpHelper
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** App display job: units are stored; the watch gets them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class UnitsAndFormatsTest {

    @Test
    fun imperialAndFahrenheitAreStoredAndSentToTheWatch() {
        val watch = linkWatch()
        val page = Robolectric.buildActivity(UnitSetActivity::class.java).setup().get()
        tapRow(page, R.string.display_imperial)
        tapRow(page, R.string.temp_fahrenheit_unit)

        // Both preferences hold 1, the second choice. 0 is the fallback read when nothing is
        // stored.
        assertEquals(1, SpHelper.getInt("CURR_UNIT", 0))
        assertEquals(1, SpHelper.getInt("CURR_UNIT_TEMP", 0))
        // setUnit carries two values, and both are 1 after these taps.
        assertArrayEquals(arrayOf<Any>(1, 1), watch.setting("setUnit") as Array<*>)
        assertEquals(1, watch.setting("setTemperatureUnit"))
        // Only the second row's tick is visible; the first row's tick is gone.
        assertEquals(View.VISIBLE, page.findViewById<ImageView>(R.id.iv_select_2).visibility)
        assertNotNull(page.findViewById<ImageView>(R.id.iv_select_2).drawable) // the tick shows
        assertEquals(View.GONE, page.findViewById<ImageView>(R.id.iv_select_1).visibility)
    }
}
