package com.dradanor.orunningplus

import android.app.Application
import android.content.Context
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.CommonServerParameter
import com.dradanor.orunningplus.utils.AppLogger
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/**
 * The application: keeps the process-wide context, Firebase remote config and
 * analytics, and the request parameters sent to the app's servers.
 */
class OSportApplciation : Application() {

    override fun onCreate() {
        super.onCreate()
        sInstance = this
        FirebaseApp.initializeApp(this)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        try {
            acquireRemoteConfig()
        } catch (e: Exception) {
            AppLogger.log("remote config init failed $e")
        }
    }

    companion object {
        private lateinit var sInstance: OSportApplciation
        private var remoteConfig: FirebaseRemoteConfig? = null
        lateinit var firebaseAnalytics: FirebaseAnalytics

        /** Request parameters for the app's servers; WelcomeActivity fills in the phone's. */
        val serverParameter = CommonServerParameter()

        fun getInstance(): OSportApplciation = sInstance

        fun getContext(): Context = sInstance

        fun getContext2(): Context = sInstance.applicationContext

        fun getRemoteConfig(): FirebaseRemoteConfig {
            return remoteConfig ?: FirebaseRemoteConfig.getInstance().also { remoteConfig = it }
        }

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
