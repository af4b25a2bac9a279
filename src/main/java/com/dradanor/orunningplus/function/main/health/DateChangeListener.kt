package com.dradanor.orunningplus.function.main.health

import com.dradanor.orunningplus.view.DateView.DateSelectView
import java.util.Date

/** A new day picked on the date switcher loads that day's ECG records. */
class DateChangeListener(private val fragment: HealthFragment) : DateSelectView.onDateChageListener {
    override fun OnChage(date: Date) {
        fragment.mPresenter.loadEcgs(date)
    }
}
