/*
 * Reads the current and highest volume steps of the phone's music and voice-call streams through
 * one shared instance.
 */
package com.dradanor.orunningplus.utils

import android.content.Context
import android.media.AudioManager
import com.dradanor.orunningplus.OSportApplciation

/** The phone's music and call volumes (current and highest step), as the watch's remote shows them. */
class VolumeHelper private constructor() {
    /**
     * The service is fetched from the application context on every read, so the shared instance
     * keeps no reference to it between calls.
     */
    private val audioManager: AudioManager
        get() = OSportApplciation.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager

    fun getMusicVolume(): Int = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

    fun getMusicMaxVolume(): Int = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

    fun getCallVolume(): Int = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL)

    fun getCallMaxVolume(): Int = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)

    companion object {
        private val helper = VolumeHelper()

        fun getInstance(): VolumeHelper = helper
    }
}
