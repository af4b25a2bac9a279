package com.dradanor.orunningplus.function.welcome

import android.widget.EditText
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.function.key.KeyCheckActivity
import com.dradanor.orunningplus.utils.SpHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The start of the program: splash, privacy consent, the first-run wizard, and the test key check. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    @Test
    fun keyCheckRefusesAKeyAndKeepsTheStoredOne() {
        val activity = Robolectric.buildActivity(KeyCheckActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_key).setText("A1B2C3D4")
        activity.findViewById<android.view.View>(R.id.btn_check).performClick()

        assertEquals(activity.getString(R.string.key_check_refused), ShadowToast.getTextOfLatestToast())
        assertEquals("", SpHelper.getString("TEST_KEY_VALUE", ""))
    }
}
