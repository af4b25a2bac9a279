/*
 * Gives subclasses an Android Service that cannot be bound, fetches the notification manager and a
 * context on create, and drops its EventBus subscription on destroy.
 */
package com.dradanor.orunningplus.base

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.valbelia.command.R
import com.dradanor.orunningplus.OSportApplciation
import org.greenrobot.eventbus.EventBus

abstract class BaseService : Service() {
    /**
     * Lateinit, so reading it before onCreate throws.
     */
    lateinit var notificationManager: NotificationManager

    /**
     * application名称
     */
    val appNameResId: Int = R.string.app_name

    /**
     * title名称
     */
    val titleResId: Int = R.string.app_name

    lateinit var mContext: Context

    /**
     * Checks registration first, so objects that never subscribed are skipped.
     */
    fun unregister(subscribe: Any) {
        if (EventBus.getDefault().isRegistered(subscribe)) {
            EventBus.getDefault().unregister(subscribe)
        }
    }

    /**
     * Returning null means clients cannot bind to it.
     */
    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        mContext = OSportApplciation.getContext()
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onDestroy() {
        // Runs before super.onDestroy, so a subscribing subclass stops receiving events.
        unregister(this)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }
}
