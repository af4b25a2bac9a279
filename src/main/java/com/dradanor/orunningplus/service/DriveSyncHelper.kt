package com.dradanor.orunningplus.service

import android.content.Context
import com.dradanor.orunningplus.bean.BOBean
import com.dradanor.orunningplus.bean.BPBean
import com.dradanor.orunningplus.bean.GoogleDirveSynBean
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.SleepBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.bean.TempBean
import com.dradanor.orunningplus.manager.UserManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.api.client.http.ByteArrayContent
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import com.google.gson.Gson
import com.vicpin.krealmextensions.deleteAll
import com.vicpin.krealmextensions.queryAll
import com.vicpin.krealmextensions.queryFirst
import com.vicpin.krealmextensions.save
import java.util.Date
import java.util.concurrent.Executors

/**
 * Google Drive backup: the client is signed in while a Google account is signed in to the app.
 * A backup is one JSON file on the account's Drive holding the profile and the health and sport
 * records; the one sync record (GoogleDirveSynBean) keeps when it was made, how many records of
 * each kind it holds and the daily-sync setting BleService schedules by.
 */
object DriveSyncHelper {

    const val BACKUP_NAME = "health_backup.json"
    private const val JSON_VERSION = "1"

    class DriveClient {
        fun isSignedIn(context: Context): Boolean = GoogleSignIn.getLastSignedInAccount(context) != null

        /** Uploads the records in place of the account's last backup; Drive is called off the main thread. */
        fun backup(account: GoogleSignInAccount): Task<GoogleDirveSynBean> = Tasks.call(worker) {
            val records = linkedMapOf<String, List<Any>>(
                "step" to StepBean().queryAll(),
                "sleep" to SleepBean().queryAll(),
                "heartRate" to HeartRateBean().queryAll(),
                "bodyTemp" to TempBean().queryAll(),
                "bloodPressure" to BPBean().queryAll(),
                "bloodOxygen" to BOBean().queryAll(),
                "activity" to SportBean().queryAll()
            )
            val json = Gson().toJson(linkedMapOf<String, Any>(
                "json_version" to JSON_VERSION, "user" to UserManager.getInstance().getUserInfo()
            ) + records)
            val files = drive(account).files()
            val oldBackups = files.list().execute().files.filter { it.name == BACKUP_NAME }
            files.create(
                File().setName(BACKUP_NAME).setMimeType("application/json"),
                ByteArrayContent("application/json", json.toByteArray())
            ).execute()
            oldBackups.forEach { files.delete(it.id).execute() }
            val record = syncRecord().apply {
                date = Date()
                google_id = account.id
                json_version = JSON_VERSION
                step_num = records.getValue("step").size
                sleep_num = records.getValue("sleep").size
                heartRate_num = records.getValue("heartRate").size
                bodyTemp_num = records.getValue("bodyTemp").size
                bloodPressure_num = records.getValue("bloodPressure").size
                bloodOxygen_num = records.getValue("bloodOxygen").size
                activity_num = records.getValue("activity").size
            }
            saveSyncRecord(record)
            record
        }

        /** Deletes the account's backup from Drive and forgets when it was made. */
        fun delete(account: GoogleSignInAccount): Task<Int> = Tasks.call(worker) {
            val deleted = deleteBackups(account)
            saveSyncRecord(syncRecord().apply { date = null })
            deleted
        }

        private fun deleteBackups(account: GoogleSignInAccount): Int {
            val files = drive(account).files()
            val backups = files.list().execute().files.filter { it.name == BACKUP_NAME }
            backups.forEach { files.delete(it.id).execute() }
            return backups.size
        }

        private fun drive(account: GoogleSignInAccount) = Drive(account.email ?: account.id ?: "default")
    }

    private val client = DriveClient()
    private val worker = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun driveClient(): DriveClient = client

    /** The sync record, or a new one before the first backup or setting. */
    fun syncRecord(): GoogleDirveSynBean = GoogleDirveSynBean().queryFirst() ?: GoogleDirveSynBean(id = 1)

    /** Keeps [record] as the one sync record (BleService reads the first). */
    @Synchronized
    fun saveSyncRecord(record: GoogleDirveSynBean) {
        GoogleDirveSynBean().deleteAll()
        record.save()
    }
}
