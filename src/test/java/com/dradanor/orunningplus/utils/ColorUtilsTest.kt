/*
 * Tests theme colour parsing, including the white fallback for null, empty and malformed text, and
 * the helpers that set, clear and test single bits in a notification switch word.
 */
package com.dradanor.orunningplus.utils

import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Theme colour text to colour ints, with the white fallback every screen relies on. */
@RunWith(RobolectricTestRunner::class)
class ColorUtilsTest {

    @Test
    fun parsesThemeColoursAndFallsBackToWhite() {
        assertEquals(Color.RED, ColorUtils.parseColor("#FF0000"))
        assertEquals(Color.argb(0x80, 0, 0, 0xFF), ColorUtils.parseColor("#800000FF"))
        assertEquals(Color.WHITE, ColorUtils.parseColor(null))
        assertEquals(Color.WHITE, ColorUtils.parseColor(""))
        // "#12" is too short to be a colour, so parsing falls back to white.
        assertEquals(Color.WHITE, ColorUtils.parseColor("#12"))
    }

    @Test
    fun notificationSwitchWordKeepsOtherBits() {
        // Setting bit 1 on 0b101 gives 0b111; clearing bit 0 of that gives 0b110, and other bits
        // stay as they were.
        val word = ColorUtils.setSwitch(true, 1, 0b101)
        assertEquals(0b111, word)
        assertEquals(0b110, ColorUtils.setSwitch(false, 0, word))
        // Bit 2 of 0b111 is on, while bit 3 lies outside it and reads off.
        assertTrue(ColorUtils.isSwitchOn(2, word))
        assertFalse(ColorUtils.isSwitchOn(3, word))
    }
}
