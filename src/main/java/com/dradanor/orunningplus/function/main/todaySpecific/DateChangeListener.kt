package com.dradanor.orunningplus.function.main.todaySpecific

import com.dradanor.orunningplus.view.DateView.DateSelectView
import java.util.Date

/**
 * A day picked with the date switcher's arrows: the page shows that day's charts and cards.
 */
class DateChangeListener(private val fragment: TodaySpecificFragment) : DateSelectView.onDateChageListener {
    override fun OnChage(date: Date) {
        fragment.loadDataForDate(date)
        fragment.getPresenter().loadTodayData(date)
    }
}
