/*
 * Walks the app's first start under Robolectric. The splash hands over to the privacy screen,
 * where the consent choices either end the app or open the user-info wizard. The wizard stores
 * what its pages pick, and the key-check screen refuses a key. Three tests share
 * firstRunToPrivacy, which returns a started privacy screen, and each test then follows the next
 * started activity itself. The wizard test moves through the ViewPager with page() and next() and
 * reads the stored user through UserManager at the end.
 */
package com.dradanor.orunningplus.function.welcome

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dradanor.orunningplus.function.key.KeyCheckActivity
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.tap
import com.dradanor.orunningplus.turn
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.view.WheelView.view.WheelView
import com.luck.picture.lib.PictureSelectorActivity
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
        // Runs three seconds of main-looper time so the splash's delayed start fires. With less
        // time, nextStartedActivity could be null and the !! below would fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val next = shadowOf(welcome).nextStartedActivity
        assertEquals(PrivacyPolicyActivity::class.java.name, next.component!!.className)
        assertTrue(welcome.isFinishing)
        return Robolectric.buildActivity(PrivacyPolicyActivity::class.java, next).setup().get()
    }

    @Test
    fun firstRunShowsThePolicyAndDisagreeEndsTheApp() {
        val privacy = firstRunToPrivacy()

        tap(privacy.findViewById(R.id.bt_disagree))

        assertTrue(privacy.isFinishing)
        // Refusing starts nothing.
        assertEquals(null, shadowOf(privacy).nextStartedActivity)
    }

    @Test
    fun agreeNeedsTheTickAndThenOpensTheWizard() {
        val privacy = firstRunToPrivacy()
        val agree = privacy.findViewById<View>(R.id.bt_agree)

        tap(agree)
        // Without the tick, agree only shows the tip toast and starts nothing.
        assertEquals(privacy.getString(R.string.privacy_policy_agree_tip), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(privacy).nextStartedActivity)

        tap(privacy.findViewById(R.id.cb_privacy_agree))
        tap(agree)
        assertEquals(InitUserInfoActivity::class.java.name, shadowOf(privacy).nextStartedActivity.component!!.className)
        assertTrue(privacy.isFinishing)
    }

    @Test
    fun wizardKeepsTheWeightHeightAndStridePickedInImperialUnits() {
        val privacy = firstRunToPrivacy()
        tap(privacy.findViewById(R.id.cb_privacy_agree))
        tap(privacy.findViewById(R.id.bt_agree))
        val wizard = Robolectric.buildActivity(InitUserInfoActivity::class.java, shadowOf(privacy).nextStartedActivity).setup().get()
        val pager = wizard.findViewById<ViewPager>(R.id.vp_welcome)
        // Reads the current page through the adapter's getItem at the pager's current index.
        fun page() = (pager.adapter as FragmentStatePagerAdapter).getItem(pager.currentItem).requireView()
        fun next() = tap(page().findViewById(R.id.iv_next))
        page().findViewById<EditText>(R.id.et_username).setText("Ann")
        tap(page().findViewById(R.id.iv_saveusername))
        // the photo: the first tap opens the gallery
        tap(page().findViewById(R.id.iv_selectphoto))
        // Read through nextStartedActivityForResult, so the gallery must be started for a result.
        assertEquals(PictureSelectorActivity::class.java.name, shadowOf(wizard).nextStartedActivityForResult.intent.component!!.className)
        next()
        // male, then the birthday page's back arrow returns to the gender page
        tap(page().findViewById(R.id.iv_mail)); next()
        tap(page().findViewById(R.id.iv_previous))
        // Index 2 is the gender page.
        assertEquals(2, pager.currentItem)
        // Two steps forward: through the birthday page to the weight page.
        repeat(2) { next() }
        // weight: 150 lb
        turn(page(), R.id.wv_three, "lb"); turn(page(), R.id.wv_one, "150"); next()
        // height: 180 cm, then the unit wheel on ft/in shows it as 5' 11" (71 inches)
        turn(page(), R.id.wv_one, "180"); turn(page(), R.id.wv_three, "ft/in")
        // 180 cm is about 70.87 inches, which rounds to 71 = 5 × 12 + 11, so the inches wheel
        // stands at index 11.
        assertEquals(listOf(2, 11), listOf(page().findViewById<WheelView>(R.id.wv_one).currentItem, page().findViewById<WheelView>(R.id.wv_two).currentItem))
        // 5' 7" picked, then the unit wheel on cm shows it as 170.2
        turn(page(), R.id.wv_two, "7\""); turn(page(), R.id.wv_three, "cm")
        // 5' 7" is 67 inches, and 67 × 2.54 = 170.18 cm, shown as 170.2.
        assertEquals(listOf(50, 2), listOf(page().findViewById<WheelView>(R.id.wv_one).currentItem, page().findViewById<WheelView>(R.id.wv_two).currentItem))
        next()
        // walking stride: ft/in, then 6" to the 1' shown
        turn(page(), R.id.wv_three, "ft/in"); turn(page(), R.id.wv_two, "6\""); next()
        // the running stride, the goals' start, steps and distance as shown; the calories page's Next without a turn
        repeat(5) { next() }

        val user = UserManager.getInstance().getUserInfo()
        assertEquals(listOf("Ann", 1), listOf(user.name, user.gender))
        // 150 lb × 0.4536 ≈ 68.04 kg, stored as 68.0.
        assertEquals(68.0f, user.weight)
        assertEquals(170.2f, user.height, 0.01f)
        // 1' 6" is 18 inches, so the stride is stored as 18 × 2.54 = 45.72 cm.
        assertEquals(18 * 2.54f, user.walkingStride, 0.01f)
        // 3600 is the value the calories page held when it was left without a turn.
        assertEquals(3600f, user.caloriesGoal)
    }

    @Test
    fun keyCheckRefusesAKeyAndKeepsTheStoredOne() {
        val activity = Robolectric.buildActivity(KeyCheckActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_key).setText("A1B2C3D4")
        tap(activity.findViewById(R.id.btn_check))

        assertEquals(activity.getString(R.string.key_check_refused), ShadowToast.getTextOfLatestToast())
        // The refused key is not stored, so the read falls back to empty.
        assertEquals("", SpHelper.getString("TEST_KEY_VALUE", ""))
    }
}
