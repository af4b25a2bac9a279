/*
 * Handles the two buttons of a CommonDialog shown from a MonthFragment calendar. Cancel closes the
 * dialog and sets periodStartSwitch to whether any record exists on historyDate. OK saves a
 * menstrualType "1" record for historyDate tagged with blueId, macAddress and blueName, deletes
 * the records on replacedStartDay's date, then updates the fragment's cached period fields and
 * rebuilds the month for year and month. All state lives on the fragment, which this listener
 * reads and writes directly.
 */
package com.dradanor.orunningplus.view.calendarMenstruationView

import com.dradanor.orunningplus.view.calendarNewView.MonthFragment
import com.dradanor.orunningplus.function.womensHealth.history.MenstruationHistoryBean
import com.dradanor.orunningplus.view.CommonDialog
import com.vicpin.krealmextensions.delete
import com.vicpin.krealmextensions.save
import com.vicpin.krealmextensions.query

import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.event.MessageEvent
import org.greenrobot.eventbus.EventBus

class SwitchButtonBottomListener(
    private val dialog: CommonDialog,
    private val fragment: MonthFragment,
    private val blueId: String,
    private val macAddress: String,
    private val blueName: String,
    private val year: Int,
    private val month: Int
) : CommonDialog.OnClickBottomListener {
    override fun onCancelClick() {
        dialog.dismiss()
        // Matches records of any type on that date, so the switch reflects whether the day holds a
        // record at all.
        MenstruationHistoryBean().query {
            equalTo("date", fragment.historyDate)
        }.also {
            // Throws if periodStartSwitch is null.
            fragment.periodStartSwitch!!.isChecked = it.isNotEmpty()
        }
    }

    override fun onOkClick() {
        // The date field comes from formatDate applied to a year-month-day string built from
        // historyDate's parts.
        MenstruationHistoryBean(
            "",
            blueId,
            macAddress,
            blueName,
            DateUtils.dateOps.formatDate("${DateUtils.dateOps.getYear(fragment.historyDate)}-${DateUtils.dateOps.getMonth(fragment.historyDate)}-${DateUtils.dateOps.getDay(fragment.historyDate)}"),
            "1"
        ).save()
        // Removes the records matched against replacedStartDay's date; throws if replacedStartDay
        // is null.
        MenstruationHistoryBean().delete {
            equalTo("date", fragment.replacedStartDay!!.date)
        }
        fragment.periodMenstruat()
        fragment.listDate.clear()
        fragment.weightListDate.clear()
        // Example: a 30-day month with selectPostion 5 gives a limit of 26, so a replaced start on
        // day 27 clears menstruationLast.
        val numberOfDaysMonthYear = fragment.getNumberOfDaysMonthYear(year, month)
        // Drop the last period when its day lies past the selected position in this month
        if (DateUtils.dateOps.getDay(fragment.replacedStartDay!!.date) > (numberOfDaysMonthYear - fragment.selectPostion + 1)
        ) {
            fragment.menstruationLast = null
        }
        // The replaced start was the stored last period: the marked day becomes the last period.
        if (DateUtils.dateOps.formatDate(fragment.timeDurationSp) == DateUtils.dateOps.formatDate(fragment.replacedStartDay?.date)) {
            fragment.menstruationBean.lastTimeMenstruation = fragment.historyDate
            UserManager.getInstance().saveMenstruationBean(fragment.menstruationBean)
            fragment.assignmentBirthday()
            fragment.timeDurationSp = fragment.menstruationBean.lastTimeMenstruation
            EventBus.getDefault().post(MessageEvent(9))
        }
        // Only the month numbers are compared, so the same month in another year also clears
        // noMenstrualCycle.
        if (fragment.noMenstrualCycle != null && DateUtils.dateOps.getMonth(fragment.historyDate) == DateUtils.dateOps.getMonth(
                fragment.noMenstrualCycle
            )
        ) {
            fragment.noMenstrualCycle = null
        }
        dialog.dismiss()
        // days is cleared before fillUpMonth refills it, and the adapter is notified afterwards so
        // the grid redraws from the new list.
        fragment.days.clear()
        fragment.fillUpMonth(month, year)
        fragment.calendarAdapter?.notifyDataSetChanged()
    }
}
