package com.dradanor.orunningplus.service

import android.media.session.MediaController
import android.media.session.MediaSessionManager

/**
 * Another app started or ended media playback: the listener service follows the sessions now
 * active, so the watch keeps showing the music that plays.
 */
class SessionsChangedListener(private val service: NotificationReceiverService) : MediaSessionManager.OnActiveSessionsChangedListener {
    override fun onActiveSessionsChanged(controllers: MutableList<MediaController>?) {
        service.followSessions(controllers.orEmpty())
    }
}
