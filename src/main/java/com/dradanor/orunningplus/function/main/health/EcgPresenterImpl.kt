/*
 * Turns a date into the span from the first to the last millisecond of its day, in the default
 * time zone, queries the bound watch's stored records in that span, and passes them to the
 * attached view, if any.
 */
package com.dradanor.orunningplus.function.main.health

import com.dradanor.orunningplus.bean.ECGBean
import com.dradanor.orunningplus.manager.UserManager
import com.vicpin.krealmextensions.querySorted
import io.realm.Sort
import java.util.Calendar
import java.util.Date

/**
 * Reads the ECG records that the bound watch measured on one day, newest first, and hands them
 * to the view.
 */
class EcgPresenterImpl : EcgPresenter {
    private var view: EcgView? = null

    override fun attachView(view: EcgView) {
        this.view = view
    }

    override fun loadEcgs(date: Date) {
        val start = Calendar.getInstance().apply {
            time = date
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // Starting from 00:00:00.000, adding a day and then subtracting 1 ms gives 23:59:59.999,
        // so the inclusive between leaves out the next midnight.
        val end = (start.clone() as Calendar).apply {
            add(Calendar.DAY_OF_MONTH, 1)
            add(Calendar.MILLISECOND, -1)
        }
        val ecgs = ECGBean().querySorted("date", Sort.DESCENDING) {
            UserManager.isMine(this, "macAddress")
            between("date", start.time, end.time)
        }
        view?.showEcgs(ecgs)
    }

    override fun detachView() {
        view = null
    }
}
