package com.dradanor.orunningplus.function.googleDrive

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.GoogleDirveSynBean
import com.dradanor.orunningplus.bean.SleepBean
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.zbn
import com.google.android.gms.common.Scopes
import com.google.android.gms.common.api.Scope
import com.google.gson.JsonParser
import com.suke.widget.SwitchButton
import com.vicpin.krealmextensions.queryFirst
import com.vicpin.krealmextensions.save
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Google Drive job: the signed-in account backs the store's records up to its Drive and deletes the backup. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class GoogleDriveBackupTest {

    @get:Rule
    val drive = TemporaryFolder()

    @Before
    fun signedInWithRecords() {
        Realm.getDefaultInstance().apply { beginTransaction(); deleteAll(); commitTransaction() }
        System.setProperty("google.drive.dir", drive.root.path)
        StepBean(macAddress = "AA", step = 1200).save()
        StepBean(macAddress = "AA", step = 3000).save()
        SleepBean().save()
        // Google's sign-in screen keeps the account it signed in, with the scopes granted; here it is
        // kept directly (zaa is the library's own factory: id, id token, email, names, photo, expiry,
        // obfuscated id, granted scopes)
        val account = GoogleSignInAccount.zaa(
            "1", null, "runner@example.com", null, null, null, null, 0L, "1", setOf(Scope(Scopes.DRIVE_FILE))
        )
        // kept through the library's sign-in store (zbn: one a process, it holds the account in memory too)
        zbn.zbc(RuntimeEnvironment.getApplication()).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, account)
    }

    @After
    fun clear() {
        System.clearProperty("google.drive.dir")
    }

    private fun backups() = drive.root.walk().filter { it.isFile && it.name == "health_backup.json" }.toList()

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun backsTheRecordsUpAndDeletesTheBackup() {
        val screen = Robolectric.buildActivity(GoogleDirveActivity::class.java).setup().get()
        assertEquals("runner@example.com", screen.findViewById<ThemeTextView>(R.id.tv_google_dirve_gmail).text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<LinearLayout>(R.id.ll_google_dirve_logged).visibility)
        val lastSync = screen.findViewById<ThemeTextView>(R.id.tv_google_dirve_last_time)

        screen.findViewById<ThemeTextView>(R.id.bt_google_dirve_start_syn).performClick()
        waitFor { lastSync.text.isNotEmpty() }

        val backup: File = backups().single()
        assertTrue(backup.path.contains("runner@example.com"))
        val json = JsonParser.parseString(backup.readText()).asJsonObject
        assertEquals(listOf(1200, 3000), json.getAsJsonArray("step").map { it.asJsonObject["step"].asInt })
        assertEquals(1, json.getAsJsonArray("sleep").size())
        val record = GoogleDirveSynBean().queryFirst()!!
        assertEquals(2, record.step_num)
        assertNotNull(record.date)
        assertTrue(lastSync.text.startsWith(screen.getString(R.string.last_synced)))

        screen.findViewById<ThemeTextView>(R.id.bt_google_dirve_delete).performClick()
        waitFor { lastSync.text.isEmpty() }

        assertEquals(emptyList<File>(), backups())
        assertNull(GoogleDirveSynBean().queryFirst()!!.date)

        screen.findViewById<ThemeTextView>(R.id.bt_google_dirve_sign_out).performClick()
        assertEquals(View.GONE, screen.findViewById<LinearLayout>(R.id.ll_google_dirve_logged).visibility)
        assertNull(GoogleSignIn.getLastSignedInAccount(screen))
    }

    @Test
    fun keepsTheDailySyncSettingBleServiceSchedulesBy() {
        val screen = Robolectric.buildActivity(GoogleDirveActivity::class.java).setup().get()

        screen.findViewById<LinearLayout>(R.id.ll_google_dirve_every_day).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        screen.findViewById<SwitchButton>(R.id.sb_google_dirve_every_syn).toggle(false)

        val record = GoogleDirveSynBean().queryFirst()!!
        assertEquals(1, record.sync_day_type)
        assertTrue(record.sync_enable)
        assertEquals(screen.getString(R.string.google_drive_every_week),
            screen.findViewById<ThemeTextView>(R.id.tv_google_dirve_every_day).text.toString())
    }
}
