package com.dradanor.orunningplus.function.main.sport

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.SportMonthBean
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.view.them.ThemeTextView

/**
 * A month of the date strip: marks it as the chosen month, shows its name and year above the list
 * and loads its workouts.
 */
class DateSelectClickListener(
    private val fragment: SportFragment,
    private val dates: List<SportMonthBean>,
    private val adapter: DateSelectAdapter,
    private val months: Array<String?>
) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val chosen = dates.getOrNull(position) ?: return
        dates.forEach { it.isSelect = it === chosen }
        adapter.notifyDataSetChanged()
        fragment.selectedDate = chosen.date
        fragment.view?.findViewById<ThemeTextView>(R.id.tv_date_str)?.text =
            months[DateUtils.getMonth(chosen.date) - 1] + " " + DateUtils.formatYear(chosen.date)
        fragment.mPresenter.loadSportList(fragment.selectedDate, fragment.sportType)
    }
}
