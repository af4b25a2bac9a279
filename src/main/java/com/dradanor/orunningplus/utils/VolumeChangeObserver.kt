/*
 * Turns the system's volume-change broadcast into a callback carrying the music stream's current
 * and highest step. A caller sets the callback, registers the receiver while it wants updates and
 * unregisters it afterwards. The registered flag keeps a second unregister call from reaching the
 * context.
 */
package com.dradanor.orunningplus.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager

/**
 * Hears the phone's media volume change (the system's VOLUME_CHANGED_ACTION broadcast for the
 * music stream) and tells the callback the new and the largest volume.
 */
class VolumeChangeObserver(private val context: Context) {

    interface VolumeChangeListener {
        fun onVolumeChanged(volume: Int, maxVolume: Int)
    }

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var callback: VolumeChangeListener? = null
    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts for other streams, and those without the stream extra (read as -1), are
            // ignored. The volume itself is read from AudioManager, not from the intent.
            if (intent.getIntExtra(EXTRA_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC) {
                callback?.onVolumeChanged(
                    audioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                )
            }
        }
    }

    fun setCallback(callback: VolumeChangeListener) {
        this.callback = callback
    }

    fun registerReceiver() {
        context.registerReceiver(receiver, IntentFilter(VOLUME_CHANGED_ACTION))
        registered = true
    }

    fun unregisterReceiver() {
        // Android throws IllegalArgumentException when a receiver that is not registered is
        // unregistered, so the call is made only after registerReceiver.
        if (registered) context.unregisterReceiver(receiver)
        registered = false
    }

    companion object {
        const val VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION"
        const val EXTRA_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE"
    }
}
