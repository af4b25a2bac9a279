/*
 * Shows each Date as a calendar cell with the day of month, a localized short weekday name and a
 * localized short month name. On every bind, convert rebuilds both label tables from string
 * resources and indexes them with the DateUtils results shifted down by one.
 */
package com.dradanor.orunningplus.function.main.today.mvp

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.ResourceHelper
import java.util.Date

class CandlerAdapter protected constructor() :
    BaseQuickAdapter<Date, BaseViewHolder>(0) {
    public override fun convert(helper: BaseViewHolder?, item: Date) {
        val date = item
        // Ordered Sunday first, so DateUtils.getWeekIndex must return 1 for Sunday through 7 for
        // Saturday; any result outside 1..7 throws an index exception.
        val week: MutableList<String> = mutableListOf<String>()
        week.add(ResourceHelper.getString(R.string.reminders_repeat_sun))
        week.add(ResourceHelper.getString(R.string.reminders_repeat_mon))
        week.add(ResourceHelper.getString(R.string.reminders_repeat_tue))
        week.add(ResourceHelper.getString(R.string.reminders_repeat_wed))
        week.add(ResourceHelper.getString(R.string.reminders_repeat_thu))
        week.add(ResourceHelper.getString(R.string.reminders_repeat_fri))
        week.add(ResourceHelper.getString(R.string.reminders_repeat_sat))
        val month = arrayOf(
            ResourceHelper.getString(R.string.shortjanuary),
            ResourceHelper.getString(R.string.shortfebruary),
            ResourceHelper.getString(R.string.shortmarch),
            ResourceHelper.getString(R.string.shortapril),
            ResourceHelper.getString(R.string.shortmay),
            ResourceHelper.getString(R.string.shortjune),
            ResourceHelper.getString(R.string.shortjuly),
            ResourceHelper.getString(R.string.shortaugust),
            ResourceHelper.getString(R.string.shortseptember),
            ResourceHelper.getString(R.string.shortoctober),
            ResourceHelper.getString(R.string.shortnovember),
            ResourceHelper.getString(R.string.shortdecember)
        )
        helper?.setText(R.id.tv_day, DateUtils.getDay(date).toString() + "")
        helper?.setText(R.id.tv_week, week[DateUtils.getWeekIndex(date)-1])
        // getMonth must be 1-based: for a date in March it must return 3, which selects index 2,
        // shortmarch; a result of 0 or 13 would throw.
        helper?.setText(R.id.tv_month, month[DateUtils.getMonth(date) -1])
    }
}
