package com.dradanor.orunningplus

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.CommonServerParameter
import com.dradanor.orunningplus.service.BleService
import com.dradanor.orunningplus.utils.AppLogger
import com.google.firebase.FirebaseApp
import com.kongzue.dialogx.DialogX
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/**
 * The application: keeps the process-wide context, Firebase remote config and
 * analytics, the request parameters sent to the app's servers, and the watch service it starts.
 */
class OSportApplciation : Application() {

    /** The watch service, once bound. */
    var bleService: BleService? = null

    override fun onCreate() {
        super.onCreate()
        sInstance = this
        FirebaseApp.initializeApp(this)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        DialogX.init(this)
        try {
            acquireRemoteConfig()
        } catch (e: Exception) {
            AppLogger.log("remote config init failed $e")
        }
        bindService(Intent(this, BleService::class.java), object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                bleService = (binder as? BleService.LocalBinder)?.service
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                bleService = null
            }
        }, Context.BIND_AUTO_CREATE)
    }

    companion object {
        private lateinit var sInstance: OSportApplciation
        lateinit var firebaseAnalytics: FirebaseAnalytics

        /** Request parameters for the app's servers; WelcomeActivity fills in the phone's. */
        val serverParameter = CommonServerParameter()

        fun getInstance(): OSportApplciation = sInstance

        fun getContext(): Context = sInstance

        fun getContext2(): Context = sInstance.applicationContext

        /** The running application's remote config (Firebase keeps one an application). */
        fun getRemoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        /** Defaults first, so every key has a value before (or without) a fetch. */
        private fun acquireRemoteConfig() {
            val config = getRemoteConfig()
            var hours = config.getString("remote_config_request_time")
            if (hours.isEmpty()) {
                hours = "12"
            }
            config.setConfigSettings(
                FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(hours.toLong() * 60 * 60)
                    .build()
            )
            config.setDefaults(R.xml.remote_config_default)
            config.fetchAndActivate().addOnCompleteListener {
                AppLogger.log("remote config fetchAndActivate ${it.isSuccessful}")
            }
        }
    }
}
