package com.dradanor.orunningplus.manager

import android.app.Activity
import java.util.Stack

/**
 * The app's open screens, oldest first, so all of them can be closed at once.
 */
class AppManager private constructor() {
    private val activities = Stack<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    /** The screen on top, or null when none is open. */
    fun currentActivity(): Activity? = activities.lastOrNull()

    fun finishAll() {
        for (activity in activities.toList()) {
            if (!activity.isFinishing) activity.finish()
        }
        activities.clear()
    }

    companion object {
        private val appManager = AppManager()

        fun getAppManager(): AppManager = appManager
    }
}
