/*
 * Binds one training-plan day per row: the date as month/day, a run-distance or suggested-rest
 * line, and a weekday label chosen by the item's index. The theme is resolved once, when the
 * adapter is built, from the stored THEME id (default 2). Every theme other than white recolours
 * the row's three texts. The divider is hidden on the index-6 row, which closes each week.
 */
package com.dradanor.orunningplus.function.plan.detail

import android.graphics.Color
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.utils.SpHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.DataColorBean
import com.dradanor.orunningplus.bean.PlanDayItemBean

class PlanDayAdapter(layoutResId: Int, data: List<Any>) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, data) {
    /**
     * Stays null if the repository has no colour for the stored id, and then every row keeps the
     * layout's text colours.
     */
    private var themeColor: DataColorBean? = null
    /**
     * Monday-first labels, so an item's index must be 0 to 6; any other index throws when bound.
     */
    private val weekStringIds = listOf(
        R.string.reminders_repeat_mon,
        R.string.reminders_repeat_tue,
        R.string.reminders_repeat_wed,
        R.string.reminders_repeat_thu,
        R.string.reminders_repeat_fri,
        R.string.reminders_repeat_sat,
        R.string.reminders_repeat_sun
    )

    init {
        val themeId = SpHelper.getInt("THEME", 2)
        themeColor = DataColorRepository.getDataColor(themeId)
    }

    override fun convert(helper: BaseViewHolder?, item: Any?) {
        // The list is typed Any, but every item must be a PlanDayItemBean, or this cast throws.
        val itemBean = item as PlanDayItemBean
        helper?.setText(R.id.tv_plan_day, "${itemBean.month}/${itemBean.dayOfMonth}")

        // Training days fill the plan_run_distance format string with sportDistance; other days
        // use the fixed rest text.
        val stringContent = if (itemBean.isTrain) {
            OSportApplciation.getContext2()
                .getString(R.string.plan_run_distance).format(itemBean.sportDistance)
        } else OSportApplciation.getContext2().getString(R.string.plan_suggested_rest)

        helper?.setText(R.id.tv_plan_content, stringContent)
        helper?.setText(R.id.tv_week_string, weekStringIds[itemBean.index])

        themeColor?.apply {
            if (themeName != "white") {
                // An empty globalTextColor falls back to the white resource, not the layout
                // colour.
                val textColor =
                    if (!TextUtils.isEmpty(globalTextColor)) Color.parseColor(
                        globalTextColor
                    ) else ContextCompat.getColor(mContext, R.color.white)
                helper?.setTextColor(
                    R.id.tv_plan_content,
                    textColor
                )
                helper?.setTextColor(
                    R.id.tv_week_string,
                    textColor
                )
                helper?.setTextColor(
                    R.id.tv_plan_day,
                    textColor
                )
            }
        }

        // Index 6 is Sunday, the last row of a Monday-first week, so the line below it is hidden
        // there.
        if (itemBean.index == 6) helper?.setVisible(R.id.line, false) else helper?.setVisible(
            R.id.line,
            true
        )

    }
}
