package com.dradanor.orunningplus.function.main.remind

import android.view.View

/** Time row: opens the hour and minute wheels. */
class TimeClickListener(private val activity: AddRemindActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.mPresenter.pickTime()
    }
}
