package com.dradanor.orunningplus.service

import android.content.Context
import android.media.AudioManager
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.utils.VolumeChangeObserver

/**
 * The phone's media volume changed: a linked DEVICE_OPLAYER watch gets the audio state (playing 1,
 * else 2) with the music and call volumes, so its music screen shows them.
 */
object VolumeCallback : VolumeChangeObserver.VolumeChangeListener {
    override fun onVolumeChanged(volume: Int, maxVolume: Int) {
        val service = DeviceManager.getInstance().listener as? ServiceSync ?: return
        if (!DeviceManager.getInstance().isConnected()) return
        val audio = OSportApplciation.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        service.sendCommand(
            ServiceSync.getCommManager.command_audioState(
                if (audio.isMusicActive) 1 else 2, volume, maxVolume,
                audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL), audio.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)
            )
        )
    }
}
