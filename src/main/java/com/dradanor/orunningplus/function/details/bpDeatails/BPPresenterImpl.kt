package com.dradanor.orunningplus.function.details.bpDeatails

import com.dradanor.orunningplus.bean.BPBean
import com.dradanor.orunningplus.function.main.todaySpecific.DayQuery
import com.dradanor.orunningplus.utils.DateUtils
import com.vicpin.krealmextensions.querySorted
import io.realm.Sort
import java.util.Date

/**
 * Reads one day's blood-pressure readings, oldest first; the highest and lowest are those with
 * the highest and lowest systolic value.
 */
class BPPresenterImpl : BPPresenter {
    private var view: BPView? = null

    override fun attachView(view: BPView) {
        this.view = view
    }

    override fun loadBPData(date: Date) {
        val readings = BPBean().querySorted("date", Sort.ASCENDING, DayQuery(date))
        val view = view ?: return
        view.showBPData(readings)
        val max = readings.maxByOrNull { it.sbp }
        val min = readings.minByOrNull { it.sbp }
        if (max == null || min == null) {
            view.showBPSummary("--", "--:--", "--", "--:--")
            return
        }
        view.showBPSummary(
            "${max.sbp}/${max.dbp}", DateUtils.format(max.date!!, "HH:mm"),
            "${min.sbp}/${min.dbp}", DateUtils.format(min.date!!, "HH:mm")
        )
    }
}
