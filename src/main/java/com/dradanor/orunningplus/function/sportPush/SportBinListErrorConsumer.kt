/*
 * Handles a failed sport-mode list request: the error is logged, then the sport push screen shows
 * the localized network-error toast.
 */
package com.dradanor.orunningplus.function.sportPush

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.utils.AppLogger
import io.reactivex.functions.Consumer

/** The sport-mode list could not be loaded: says so. */
class SportBinListErrorConsumer(private val activity: SportPushActivity) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        AppLogger.log("sport bin list failed: $error")
        activity.showToast(activity.getString(R.string.network_error))
    }
}
