/*
 * Keeps the signed-in account and a busy flag between the screen's calls. startSync and
 * deleteBackup do nothing until login has set an account, and while one Drive request runs a
 * second one is refused with a toast. The sync switch and period are read from DriveSyncHelper's
 * stored record and saved back into it.
 */
package com.dradanor.orunningplus.function.googleDrive

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.service.DriveSyncHelper
import com.dradanor.orunningplus.utils.AppLogger
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Backs the app's records up to the signed-in account's Drive, deletes the backup, and keeps the
 * daily-sync switch and period in the sync record that BleService schedules by.
 */
class GoogleDrivePresenter(private var view: GoogleDriveView?) : SettingsPresenter {
    private var account: GoogleSignInAccount? = null
    // One Drive request at a time: a backup and a delete must not cross.
    private var syncing = false

    init {
        view?.setPresenter(this)
    }

    override fun login(account: GoogleSignInAccount) {
        this.account = account
        view?.showLoggedIn()
        view?.setGmail(account.email ?: "")
    }

    override fun loadGoogleDrive() {
        // Without an account only the signed-out state is shown; the stored sync settings below
        // are still loaded.
        if (account == null) view?.showLoggedOut()
        val record = DriveSyncHelper.syncRecord()
        view?.setEveryDayTime(dayName(record.sync_day_type))
        view?.setEverySyncChecked(record.sync_enable)
        showLastSync(record.date)
    }

    override fun startSync() {
        val account = account ?: return
        if (!startRequest()) return
        // The completion listener frees the flag whether the backup succeeded or failed; on
        // success the date the backup returns is shown.
        DriveSyncHelper.driveClient().backup(account)
            .addOnCompleteListener { syncing = false }
            .addOnSuccessListener { showLastSync(it.date) }
            .addOnFailureListener { failed(it) }
    }

    override fun deleteBackup() {
        val account = account ?: return
        if (!startRequest()) return
        // A successful delete clears the last-sync line.
        DriveSyncHelper.driveClient().delete(account)
            .addOnCompleteListener { syncing = false }
            .addOnSuccessListener { showLastSync(null) }
            .addOnFailureListener { failed(it) }
    }

    override fun signOut(client: GoogleSignInClient) {
        client.signOut().addOnCompleteListener { AppLogger.log("googleDrive signOut: ${it.isSuccessful}") }
        // The local state is cleared at once, without waiting for the client; the sign-out result
        // is only logged.
        account = null
        view?.setGmail("")
        view?.showLoggedOut()
    }

    override fun setSyncDayType(type: Int) {
        // The record is read again and only its day type is replaced, so the enabled flag and the
        // last sync date stay as stored.
        DriveSyncHelper.saveSyncRecord(DriveSyncHelper.syncRecord().apply { sync_day_type = type })
        view?.setEveryDayTime(dayName(type))
    }

    override fun setSyncEnabled(enabled: Boolean) {
        val record = DriveSyncHelper.syncRecord()
        // A call that repeats the stored value saves nothing.
        if (record.sync_enable != enabled) DriveSyncHelper.saveSyncRecord(record.apply { sync_enable = enabled })
    }

    override fun detachView() {
        view = null
    }

    private fun startRequest(): Boolean {
        if (syncing) {
            view?.showToast(getString(R.string.drive_syning_error))
            return false
        }
        // Set before the request starts; only the completion listeners in startSync and
        // deleteBackup clear it.
        syncing = true
        return true
    }

    private fun failed(e: Exception) {
        AppLogger.log("googleDrive: request failed", e)
        // An exception without a message is shown by its toString.
        view?.showToast(e.message ?: e.toString())
    }

    private fun showLastSync(date: Date?) {
        // A null date gives an empty line; otherwise the label is followed by the date as
        // yyyy-MM-dd HH:mm in the default locale.
        view?.setLastSyncTime(
            if (date == null) "" else getString(R.string.last_synced) + " " +
                    SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date)
        )
    }

    // Any other stored type syncs as often as "every day" (BleService's else branch).
    private fun dayName(type: Int) = getString(SYNC_DAY_NAMES.getOrElse(type) { SYNC_DAY_NAMES[0] })

    /**
     * Strings come from the application context, so they still resolve after detachView has
     * cleared the view.
     */
    private fun getString(id: Int) = OSportApplciation.getContext().getString(id)

    companion object {
        /** The sync periods by sync_day_type, as BleService reads them: 0 day, 1 week, 2 month. */
        val SYNC_DAY_NAMES = intArrayOf(
            R.string.google_drive_every_day, R.string.google_drive_every_week, R.string.google_drive_every_month
        )
    }
}
