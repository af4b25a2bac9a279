package com.dradanor.orunningplus.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Distance, pace and speed in the unit the user chose, metric until one is chosen. */
@RunWith(RobolectricTestRunner::class)
class PaceUtilsTest {

    @Test
    fun metricUntilImperialIsChosen() {
        assertEquals("km", PaceUtils.getDistanceUnit())
        assertEquals("10.00", PaceUtils.formatDistance(10f))
        assertEquals("05'30\"", PaceUtils.formatPace(330))
        assertEquals("05'00\"", PaceUtils.formatPace(10f, 3000L))
        assertEquals("10.00", PaceUtils.getSpeed(10f, 3600L))

        SpHelper.put("CURR_UNIT", 1)
        assertEquals("mi", PaceUtils.getDistanceUnit())
        assertEquals("6.21", PaceUtils.formatDistance(10f))
        // 300 s per km is 483 s per mile.
        assertEquals("08'03\"", PaceUtils.formatPace(10f, 3000L))
        assertEquals("6.21", PaceUtils.getSpeed(10f, 3600L))
        assertEquals("00'00\"", PaceUtils.formatPace(0f, 3000L))
    }
}
