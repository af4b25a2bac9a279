package com.dradanor.orunningplus.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.util.Xml
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.osportplus.BuildConfig
import com.dradanor.orunningplus.function.shield.ShieldActivity
import org.xmlpull.v1.XmlPullParser
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * App information (package, version, name) and the app-status check made at start.
 */
object ThemeColorHelper {
    private const val TIMEOUT_MILLIS = 10_000

    fun currentPackage(context: Context): String = context.packageName

    fun getPackageName(context: Context): String = currentPackage(context)

    /** A theme colour given as text ("#RRGGBB"); white when the theme has none. */
    fun getColor(color: String?): Int = ColorUtils.parseColor(color)

    /** The build's distribution channel (its flavour). */
    fun getAppChannel(context: Context): String = BuildConfig.FLAVOR

    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    @Suppress("DEPRECATION")
    fun getVersionCode(context: Context): Int =
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    fun getAppName(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()

    /** Day this version was installed, shown beside the version on the about page. */
    fun getAboutDate(context: Context): String {
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(installed))
    }

    /** A remote-config value (empty while the key is unknown). */
    fun getConfigValue(key: String): String = OSportApplciation.getRemoteConfig().getString(key)

    /** The contact's name for a phone number, or the number itself when no contact has it. */
    fun getContactName(context: Context, number: String): String {
        val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number))
        try {
            context.contentResolver.query(uri, arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) return it.getString(0) ?: number
            }
        } catch (e: SecurityException) {
            AppLogger.log("no contacts permission, the number stays")
        }
        return number
    }

    /** Reads the look settings again (brand settings and the saved theme). */
    fun refresh(context: Context = OSportApplciation.getContext()) {
        ThemeManager.getInstance().reload()
    }

    /**
     * Fetches the app-status file from [url] off the main thread. When the file's status is "1"
     * the shield screen opens with the file's CompanyName and CompanyUrl; a file that cannot be
     * fetched or read leaves the app running as it does offline.
     */
    fun checkAppStatus(url: String) {
        Thread {
            val status = try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.connectTimeout = TIMEOUT_MILLIS
                connection.readTimeout = TIMEOUT_MILLIS
                try {
                    if (connection.responseCode == HttpURLConnection.HTTP_OK) connection.inputStream.use { parseAppStatus(it) } else null
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                AppLogger.logWriter.log("app status not fetched: $e")
                null
            }
            if (status != null && status["status"] == "1") {
                Handler(Looper.getMainLooper()).post { openShield(status) }
            }
        }.start()
    }

    /** The text of each element of the status file, by element name. */
    fun parseAppStatus(input: InputStream): Map<String, String> {
        val values = HashMap<String, String>()
        val parser = Xml.newPullParser()
        parser.setInput(input, null)
        var name: String? = null
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            when (event) {
                XmlPullParser.START_TAG -> name = parser.name
                XmlPullParser.TEXT -> name?.let { if (parser.text.isNotBlank()) values[it] = parser.text.trim() }
                XmlPullParser.END_TAG -> name = null
            }
            event = parser.next()
        }
        return values
    }

    private fun openShield(status: Map<String, String>) {
        val context = OSportApplciation.getContext()
        val intent = Intent(context, ShieldActivity::class.java)
            .putExtra("CompanyName", status["CompanyName"])
            .putExtra("CompanyUrl", status["CompanyUrl"])
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }
}
