/*
 * Drives the Google Drive backup screen end to end under Robolectric: sign-in reached from the
 * main screen's settings tab, a manual backup, its deletion, sign-out, the daily schedule and the
 * stored sync settings. Before each test the Realm is emptied and seeded with two step records and
 * one sleep record, and system properties name the Drive folder (a per-test TemporaryFolder) and
 * the signed-in account. signInFromTheSettings is the shared path every test starts from. Backups
 * are found by walking that folder for health_backup.json, and the GoogleDirveSynBean record is
 * read back to check what a sync stored.
 */
package com.dradanor.orunningplus.function.googleDrive

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.GoogleDirveSynBean
import com.dradanor.orunningplus.bean.SleepBean
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.service.BleService
import com.dradanor.orunningplus.answerDialogs
import com.dradanor.orunningplus.settingsRow
import com.dradanor.orunningplus.tap
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.dradanor.orunningplus.function.main.MainActivity
import com.dradanor.orunningplus.waitFor
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInActivity
import com.google.gson.JsonParser
import com.suke.widget.SwitchButton
import com.vicpin.krealmextensions.queryFirst
import com.vicpin.krealmextensions.save
import io.realm.Realm
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Google Drive job: the account the host names signs in, backs the store's records up to its Drive and deletes the backup. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class GoogleDriveBackupTest {

    @get:Rule
    val drive = TemporaryFolder()

    companion object {
        /** The app's remote config (read as it starts) offers the Google Drive row. */
        @BeforeClass
        @JvmStatic
        fun remoteConfig() {
            // The file holds just the one key the doc comment names, set to 1.
            val config = File.createTempFile("config", ".properties").apply { writeText("google_drive_status=1\n") }
            // Set once before any test of the class runs.
            System.setProperty("firebase.remoteconfig.file", config.path)
        }

        @AfterClass
        @JvmStatic
        fun clearRemoteConfig() {
            // Cleared so later test classes in the same JVM do not inherit the property.
            System.clearProperty("firebase.remoteconfig.file")
        }
    }

    @Before
    fun records() {
        // Wiped inside a transaction so only the records below exist; single(), queryFirst() and
        // the step count of 2 depend on this.
        Realm.getDefaultInstance().apply { beginTransaction(); deleteAll(); commitTransaction() }
        // Points the Drive folder property at this test's temporary folder, so backups() finds
        // only this test's files.
        System.setProperty("google.drive.dir", drive.root.path)
        // The same address is asserted as the shown account and as the backup's folder name.
        System.setProperty(GoogleSignInActivity.ACCOUNT_PROPERTY, "runner@example.com")
        // the settings list shows the Drive row when remote config turns it on
        System.setProperty("firebase.remoteconfig.file", File.createTempFile("remote", ".properties").apply { writeText("google_drive_status=1") }.path)
        // Fetched after the property is repointed on the line above, so the row is on before the
        // settings screen is built.
        OSportApplciation.getRemoteConfig().fetchAndActivate()
        // Two step records, 1200 then 3000: the backup JSON must list them in this order and
        // step_num must be 2.
        StepBean(macAddress = "AA", step = 1200).save()
        StepBean(macAddress = "AA", step = 3000).save()
        // One sleep record, so the backup's sleep array has size 1.
        SleepBean().save()
    }

    @After
    fun clear() {
        // The remote config property is left set here and is cleared only by the class hook.
        System.clearProperty("google.drive.dir")
        System.clearProperty(GoogleSignInActivity.ACCOUNT_PROPERTY)
    }

    /**
     * Walks the whole tree, so the file is found at any depth; returns an empty list when there is
     * none.
     */
    private fun backups() = drive.root.walk().filter { it.isFile && it.name == "health_backup.json" }.toList()

    /** The main screen's settings tab, its Google Drive row, then Google's sign-in as the host runs it. */
    private fun signInFromTheSettings(): GoogleDirveActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        answerDialogs(main)
        settingsRow(main, R.string.settings_google_drive)
        // nextStartedActivity removes the intent the settings row started, and the Drive screen is
        // built from that intent.
        val screen = Robolectric.buildActivity(GoogleDirveActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Before sign-in, the authorize button is shown.
        assertEquals(View.VISIBLE, screen.findViewById<Button>(R.id.bt_google_dirve_authorize).visibility)

        tap(screen.findViewById(R.id.bt_google_dirve_authorize))
        val signIn = shadowOf(screen).nextStartedActivityForResult
        val google = Robolectric.buildActivity(GoogleSignInActivity::class.java, signIn.intent).setup().get()
        // The sign-in activity's result code and intent are handed back as the system would
        // deliver the activity result.
        shadowOf(screen).receiveResult(signIn.intent, shadowOf(google).resultCode, shadowOf(google).resultIntent)
        // Runs the work the result posted to the main looper before the caller asserts on the
        // screen.
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    @Test
    fun backsTheRecordsUpAndDeletesTheBackup() {
        val screen = signInFromTheSettings()
        assertEquals("runner@example.com", screen.findViewById<ThemeTextView>(R.id.tv_google_dirve_gmail).text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<LinearLayout>(R.id.ll_google_dirve_logged).visibility)
        val lastSync = screen.findViewById<ThemeTextView>(R.id.tv_google_dirve_last_time)

        tap(screen.findViewById(R.id.bt_google_dirve_start_syn))
        // The backup completes off the tap; the last-sync text filling in marks its end.
        waitFor { lastSync.text.isNotEmpty() }

        // single() fails unless there is exactly one backup file.
        val backup: File = backups().single()
        assertEquals(File(drive.root, "runner@example.com"), backup.parentFile.parentFile)
        val json = JsonParser.parseString(backup.readText()).asJsonObject
        assertEquals(listOf(1200, 3000), json.getAsJsonArray("step").map { it.asJsonObject["step"].asInt })
        assertEquals(1, json.getAsJsonArray("sleep").size())
        // step_num equals the number of step records backed up, here 2.
        val record = GoogleDirveSynBean().queryFirst()!!
        assertEquals(2, record.step_num)
        assertNotNull(record.date)
        assertTrue(lastSync.text.startsWith(screen.getString(R.string.last_synced)))

        tap(screen.findViewById(R.id.bt_google_dirve_delete))
        waitFor { lastSync.text.isEmpty() }

        assertEquals(emptyList<File>(), backups())
        // Deletion keeps the sync record (queryFirst()!! would throw otherwise) and clears only
        // its date.
        assertNull(GoogleDirveSynBean().queryFirst()!!.date)

        tap(screen.findViewById(R.id.bt_google_dirve_sign_out))
        assertEquals(View.GONE, screen.findViewById<LinearLayout>(R.id.ll_google_dirve_logged).visibility)
        assertNull(GoogleSignIn.getLastSignedInAccount(screen))
    }

    @Test
    fun aDailyBackupRunsOnceADay() {
        val screen = signInFromTheSettings()
        // Turns daily sync on before the first backup.
        tap(screen.findViewById<SwitchButton>(R.id.sb_google_dirve_every_syn))
        tap(screen.findViewById(R.id.bt_google_dirve_start_syn))
        waitFor { backups().isNotEmpty() }
        // Removes the manual backup, so any file found later comes from the schedule.
        backups().single().delete()

        // the app's watch service, as the app starts it next, schedules the daily backup
        val service = Robolectric.buildService(BleService::class.java).create()
        // At 23 hours no scheduled backup may exist yet, as the next check requires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(23))
        waitFor { backups().isNotEmpty() }
        assertEquals(emptyList<File>(), backups())
        // Two more hours brings the total to 25, past a day: exactly one backup is required.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2))
        waitFor { backups().isNotEmpty() }
        assertEquals(1, backups().size)
        service.destroy()
    }

    @Test
    fun keepsTheDailySyncSettingBleServiceSchedulesBy() {
        val screen = signInFromTheSettings()

        tap(screen.findViewById(R.id.ll_google_dirve_every_day))
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        tap(screen.findViewById<SwitchButton>(R.id.sb_google_dirve_every_syn))

        val record = GoogleDirveSynBean().queryFirst()!!
        assertEquals(1, record.sync_day_type)
        assertTrue(record.sync_enable)
        assertEquals(screen.getString(R.string.google_drive_every_week),
            screen.findViewById<ThemeTextView>(R.id.tv_google_dirve_every_day).text.toString())
    }
}
