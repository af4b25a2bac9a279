/*
 * Drives the help, diagnostics, legal-settings and Google Fit screens under Robolectric. Each test
 * taps rows with the shared tap helper, then reads the intent the screen asked to start from its
 * shadow. Every activity is built with setup(), so it is created, started and resumed before the
 * first tap. The checks cover the started intent's target class, its title extra and flags read
 * back through SpHelper after the screen has run.
 */
package com.dradanor.orunningplus.function.help

import android.app.Activity
import android.view.View
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.config.DialStorage
import com.dradanor.orunningplus.function.diagnostics.DiagnosticsActivity
import com.dradanor.orunningplus.function.googleFit.GoogleFitActivity
import com.dradanor.orunningplus.function.help.feedback.FeedBackActivity
import com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting.LawSettingsActivity
import com.dradanor.orunningplus.function.runningSetting.RunningSettingActivity
import com.dradanor.orunningplus.function.web.WebViewActivity
import com.dradanor.orunningplus.tap
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.view.them.ThemeTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import pl.droidsonroids.gif.GifDrawable

/** Help and legal job: the help and legal rows open their pages; Google Fit without an account stays unlinked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class HelpAndLegalTest {

    @Test
    fun helpRowsOpenTheFaqAndTheReportForm() {
        // setup() takes the page through create, start, postCreate, resume and visible, so its
        // rows are laid out and clickable before any tap.
        val page = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        tap(page.findViewById(R.id.rl_faq))
        // nextStartedActivity takes the oldest started intent off the shadow's queue, so it is
        // read right after the tap that caused it; a second read gives the next intent or null.
        val faq = shadowOf(page).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, faq.component!!.className)
        // The title is compared with the string resource rather than a literal, so the check holds
        // in whatever locale the runner uses.
        assertEquals(page.getString(R.string.faq), faq.getStringExtra("activity_action_title"))

        tap(page.findViewById(R.id.rl_feed))
        assertEquals(FeedBackActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun diagnosticsEndsAndStoresItsResult() {
        val page = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        tap(page.findViewById(R.id.rl_diagnostics))
        // The diagnostics page is built from the very intent the help row started, so it gets
        // every extra the help page put on it.
        val diagnostics = Robolectric.buildActivity(DiagnosticsActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()

        // no watch linked, permissions missing: the checks end, the testing animation stops, the result is kept
        assertFalse((diagnostics.findViewById<View>(R.id.iv_test).background as GifDrawable).isRunning)
        // The default of true makes this check meaningful: it passes only if the page stored false
        // under the key, not if the key was never written.
        assertFalse(SpHelper.getBoolean("IS_DIAGNOSTICS_SUCCESS", true))
    }

    @Test
    fun legalRowsOpenThePrivacyPolicyAndTheBackgroundGuide() {
        val page = Robolectric.buildActivity(LawSettingsActivity::class.java).setup().get()
        tap(page.findViewById(R.id.rl_ic_settings_privacy_policy))
        val policy = shadowOf(page).nextStartedActivity
        assertEquals(page.getString(R.string.settings_privacy_policy), policy.getStringExtra("activity_action_title"))
        // Only the presence of the URL extra is checked, so the test does not depend on which
        // address the policy page loads.
        assertEquals(true, policy.hasExtra(DialStorage.KEY_URL))

        tap(page.findViewById(R.id.rl_ic_settings_stability))
        assertEquals(RunningSettingActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun googleFitWithoutAGoogleAccountStaysUnlinked() {
        // The flag is preset to true so that the later assertFalse shows the cancelled sign-in
        // cleared it, rather than finding it unset.
        SpHelper.put("GOOGLE_FIT_IS_OPEN", true)
        val page = Robolectric.buildActivity(GoogleFitActivity::class.java).setup().get()
        val button = page.findViewById<ThemeTextView>(R.id.bt_google_fit_authorize)
        assertEquals(page.getString(R.string.settings_googlefit), button.text)

        tap(button)
        // The tap must have started an activity for result with request code 1; its intent is
        // reused below to address the reply.
        val signIn = shadowOf(page).nextStartedActivityForResult
        assertEquals(1, signIn.requestCode)
        // receiveResult delivers RESULT_CANCELED with no data to the page's result handler, as
        // when the user leaves the sign-in without picking an account.
        shadowOf(page).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null)

        assertFalse(SpHelper.getBoolean("GOOGLE_FIT_IS_OPEN", true))
        assertEquals(page.getString(R.string.google_fit_failed), ShadowToast.getTextOfLatestToast())
    }
}
