/*
 * Contract the alarm list implements to receive alarms to display.
 */
package com.dradanor.orunningplus.function.main.remind

import com.dradanor.orunningplus.bean.RemindBean

/** The alarm list. */
interface RemindPageView {
    fun showReminds(reminds: List<RemindBean>)
}
