package com.dradanor.orunningplus.service

import android.content.Context
import android.media.MediaPlayer
import android.media.RingtoneManager
import com.dradanor.orunningplus.utils.AppLogger

/**
 * The tone the phone rings when the watch looks for it: the phone's alarm sound, loaded once
 * (initOgg) so it is ready when the watch asks.
 */
class AlarmPlayer private constructor(private val context: Context) {

    var player: MediaPlayer? = null
        private set

    fun initOgg() {
        if (player != null) return
        player = MediaPlayer.create(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM))
        AppLogger.log("AlarmPlayer tone ${if (player == null) "not found" else "ready"}")
    }

    companion object {
        private var instance: AlarmPlayer? = null

        @JvmStatic
        fun getInstance(context: Context?): AlarmPlayer? {
            if (instance == null && context != null) instance = AlarmPlayer(context.applicationContext)
            return instance
        }
    }
}
