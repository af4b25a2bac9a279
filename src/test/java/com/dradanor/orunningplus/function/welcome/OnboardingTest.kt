package com.dradanor.orunningplus.function.welcome

import android.os.Looper
import android.widget.CheckBox
import android.widget.EditText
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.function.key.KeyCheckActivity
import com.dradanor.orunningplus.utils.SpHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The start of the program: splash, privacy consent, the first-run wizard, and the test key check. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class OnboardingTest {

    /** Runs the launcher as the host does and returns the privacy screen it leads to on first run. */
    private fun firstRunToPrivacy(): PrivacyPolicyActivity {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val next = shadowOf(welcome).nextStartedActivity
        assertEquals(PrivacyPolicyActivity::class.java.name, next.component!!.className)
        assertTrue(welcome.isFinishing)
        return Robolectric.buildActivity(PrivacyPolicyActivity::class.java, next).setup().get()
    }

    @Test
    fun firstRunShowsThePolicyAndDisagreeEndsTheApp() {
        val privacy = firstRunToPrivacy()

        privacy.findViewById<android.view.View>(R.id.bt_disagree).performClick()

        assertTrue(privacy.isFinishing)
        assertEquals(null, shadowOf(privacy).nextStartedActivity)
    }

    @Test
    fun agreeNeedsTheTickAndThenOpensTheWizard() {
        val privacy = firstRunToPrivacy()
        val agree = privacy.findViewById<android.view.View>(R.id.bt_agree)

        agree.performClick()
        assertEquals(privacy.getString(R.string.privacy_policy_agree_tip), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(privacy).nextStartedActivity)

        privacy.findViewById<CheckBox>(R.id.cb_privacy_agree).isChecked = true
        agree.performClick()
        assertEquals(InitUserInfoActivity::class.java.name, shadowOf(privacy).nextStartedActivity.component!!.className)
        assertTrue(privacy.isFinishing)
    }

    @Test
    fun keyCheckRefusesAKeyAndKeepsTheStoredOne() {
        val activity = Robolectric.buildActivity(KeyCheckActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_key).setText("A1B2C3D4")
        activity.findViewById<android.view.View>(R.id.btn_check).performClick()

        assertEquals(activity.getString(R.string.key_check_refused), ShadowToast.getTextOfLatestToast())
        assertEquals("", SpHelper.getString("TEST_KEY_VALUE", ""))
    }
}
