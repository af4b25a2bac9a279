package com.dradanor.orunningplus.service

import com.dradanor.orunningplus.event.MessageEvent
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.OnSuccessListener
import org.greenrobot.eventbus.EventBus

/** The store's answer about the app: a newer version is announced for the main screen's dialog. */
object AppUpdateCallback : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(info: AppUpdateInfo) {
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            EventBus.getDefault().post(MessageEvent("found_app_update"))
        }
    }
}
