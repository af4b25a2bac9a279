package com.dradanor.orunningplus.util

import org.junit.Assert.assertEquals
import org.junit.Test

/** Rounding of shown measurements and the weight unit conversions built on it. */
class NumberUtilTest {

    @Test
    fun roundsHalfUpToThePatternDigits() {
        assertEquals(72.5f, NumberUtil.format(72.45f, "0.0"))
        assertEquals(0.13f, NumberUtil.format(0.125, "0.00"))
        assertEquals(3f, NumberUtil.format(2.5f, "0"))
    }

    @Test
    fun convertsKilogramsToPounds() {
        // The screens divide by 0.45359236 kg per pound.
        assertEquals(154.3f, NumberUtil.format(70f / 0.45359236f, "0.0"))
    }
}
