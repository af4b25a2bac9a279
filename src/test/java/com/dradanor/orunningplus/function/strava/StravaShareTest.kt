/*
 * Runs the share-to-Strava flow end to end against a local file server that answers the token and
 * upload requests. The test writes canned JSON replies under a temp directory and points the app's
 * API client at the server through a system property. It seeds a first-run sync with one
 * ten-minute workout and opens that workout's details. It then checks the sign-in page, finishes
 * sign-in through the redirect activity, shares once with success and shares again after removing
 * the upload reply. tearDown undoes the watch link, the property and the server so the next test
 * starts fresh.
 */
package com.dradanor.orunningplus.function.strava

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.answerDialogs
import com.dradanor.orunningplus.config.DialStorage
import com.dradanor.orunningplus.firstRun
import com.dradanor.orunningplus.function.details.sportDetails.SportDetailsActivity
import com.dradanor.orunningplus.function.web.WebViewActivity
import com.dradanor.orunningplus.next
import com.dradanor.orunningplus.open
import com.dradanor.orunningplus.passSeconds
import com.dradanor.orunningplus.tap
import com.dradanor.orunningplus.utils.ApiClientFactory
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import watch.sim.SimulatedWatch
import web.server.FileServer
import java.io.File
import java.nio.file.Files
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Strava job: from a synced workout's details the user signs in to Strava, shares the workout and sees the result. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class StravaShareTest {
    private lateinit var server: FileServer

    @After
    fun tearDown() {
        SimulatedWatch.get().disconnect()
        // Cleared so later tests in the same JVM do not send API calls to this closed server.
        System.clearProperty(ApiClientFactory.API_URL_PROPERTY)
        server.close()
    }

    @Test
    fun aWorkoutIsSharedOnceSignedIn() {
        val root = Files.createTempDirectory("strava").toFile()
        File(root, "oauth").mkdirs()
        File(root, "api/v3/uploads").mkdirs()
        // The stored token joins token_type and access_token, so this reply must yield "Bearer a1"
        // below. expires_at lies far ahead, so no refresh is needed during the test.
        File(root, "oauth/token").writeText("""{"token_type": "Bearer", "access_token": "a1", "refresh_token": "r1", "expires_at": 1999999999}""")
        // Reply to the upload request. Its id 42 names the file the app then reads at uploads/42.
        File(root, "api/v3/uploads/index").writeText("""{"id": 42, "status": "Your activity is being processed."}""")
        // The status reply for upload 42 has a null error and an activity id, and the test expects
        // it to end in the success message.
        File(root, "api/v3/uploads/42").writeText("""{"id": 42, "error": null, "activity_id": 7}""")
        server = FileServer.start(root)
        System.setProperty(ApiClientFactory.API_URL_PROPERTY, server.url())
        // The workout is dated today so that it sits at position 0 of the sport list.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        // Two GPS points ten minutes apart give the workout a track to upload.
        val main = firstRun("""{"device": {"name": "W12", "mac": "C0:FF:EE:00:00:18"}, "workouts": [{"time": "$day 00:00:00",
            "end": "$day 00:10:00", "type": 1, "steps": 1500, "distance": 1112, "calories": 80, "heartRate": [110],
            "gps": [{"time": "$day 00:00:00", "lat": 52.0, "lon": 4.3, "altitude": 3}, {"time": "$day 00:10:00", "lat": 52.01, "lon": 4.3, "altitude": 3}]}]}""")
        tap(main.findViewById<View>(R.id.menu_main_sport))
        // Lets the tab's list load before row 0 is read. If the row is not laid out,
        // findViewHolderForAdapterPosition returns null and the !! fails.
        passSeconds(1)
        val list = main.findViewById<RecyclerView>(R.id.rv_sport)
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        val details = open(SportDetailsActivity::class.java)

        // not signed in: Strava's sign-in page for the app's client, the one the token exchange uses
        tap(details.findViewById<View>(R.id.iv_strava))
        val auth = Uri.parse(next(WebViewActivity::class.java).getStringExtra(DialStorage.KEY_URL))
        assertEquals("50404", auth.getQueryParameter("client_id"))
        // Strava sends the user back through the app's link with a code, traded for a token
        val answer = Uri.parse(auth.getQueryParameter("redirect_uri") + "?state=&code=c1&scope=activity:write")
        // Starting the redirect activity with a VIEW intent stands in for the browser handing the
        // link back. The wait below is needed because the token is stored only after the exchange
        // finishes.
        Robolectric.buildActivity(StravaResponeActivity::class.java, Intent(Intent.ACTION_VIEW, answer)).setup()
        waitFor { SpHelper.getString("STRAVA_TOKEN", "").isNotEmpty() }
        assertEquals("Bearer a1", SpHelper.getString("STRAVA_TOKEN", ""))

        // Dismisses dialogs left over from sign-in. The latest dialog is kept so the wait below
        // can tell when a new one appears.
        answerDialogs(details)
        val shown = ShadowDialog.getLatestDialog()
        tap(details.findViewById<View>(R.id.iv_strava))
        waitFor { ShadowDialog.getLatestDialog() != shown }
        assertEquals(details.getString(R.string.sport_strava_share_succeed),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message).text.toString())

        // Strava refuses the next upload (404): the failure is shown, the app goes on
        File(root, "api/v3/uploads/index").delete()
        // Same pattern as before the first share: clear the dialogs, remember the last one, then
        // wait for a different dialog.
        answerDialogs(details)
        val succeeded = ShadowDialog.getLatestDialog()
        tap(details.findViewById<View>(R.id.iv_strava))
        waitFor { ShadowDialog.getLatestDialog() != succeeded }
        assertEquals(details.getString(R.string.sport_strava_share_fail),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message).text.toString())
    }
}
