package com.dradanor.orunningplus.function.help.feedback

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Receives the Firebase installation id; the report carries it as FIID.
 */
class DeviceTokenListener(private val activity: FeedBackActivity) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            activity.fiid = task.result ?: ""
        }
    }
}
