package com.dradanor.orunningplus.function.main.icTodaySpecific

import com.dradanor.orunningplus.view.DateView.DateSelectView
import java.util.Date

/**
 * A day picked with the date switcher's arrows: the page shows that day.
 */
class DateSwitchListener(private val fragment: IcTodaySpecificFragment) : DateSelectView.onDateChageListener {
    override fun OnChage(date: Date) {
        fragment.setDate(date)
    }
}
