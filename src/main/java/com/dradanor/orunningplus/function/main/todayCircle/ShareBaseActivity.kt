/*
 * Builds a one-line summary of ShareItem.selectedDay from the stored step records, hands it to the
 * system chooser as plain text, and finishes at once. Its inputs come from ShareItem, not from
 * extras, so ShareItem must be set before the activity starts, as newInstance does for the type.
 */
package com.dradanor.orunningplus.function.main.todayCircle

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.function.main.todaySpecific.DayQuery
import com.dradanor.orunningplus.utils.DateUtils
import com.vicpin.krealmextensions.query

/**
 * Shares the figures of the day in ShareItem (steps, distance, calories of the bound watch, from
 * the store) through the share sheet, and closes.
 */
class ShareBaseActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Same rows as the today card's step total: rows marked isHistory are left out.
        val records = StepBean().query(DayQuery(ShareItem.selectedDay)).filter { !it.isHistory }
        // "%.2f" uses the default locale, so a distance of 1.5 shows as 1.50, or 1,50 where a
        // comma is the decimal sign; calories are truncated by toInt.
        val text = DateUtils.formatDay(ShareItem.selectedDay) + ": " +
                records.sumOf { it.step } + " " + getString(R.string.steps_unit) + ", " +
                String.format("%.2f", records.map { it.distance }.sum()) + " " + getString(R.string.kmdistanceunit) + ", " +
                records.map { it.calorie }.sum().toInt() + " " + getString(R.string.caloriesunit)
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(share, getString(R.string.today_str_share)))
        finish()
    }

    companion object {
        fun newInstance(context: Context, type: Int) {
            ShareItem.type = type
            context.startActivity(Intent(context, ShareBaseActivity::class.java))
        }
    }
}
