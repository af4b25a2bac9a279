/*
 * Defines how the weekly report screen and its presenter talk to each other. The view shows a head
 * portrait and alerts. The presenter attaches to a view, fills bar charts from maps of BarEntry
 * lists and fetches the head portrait.
 */
package com.dradanor.orunningplus.function.weeklyNewspaper

import android.content.Context
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarEntry
import com.dradanor.orunningplus.bean.BOBean
import com.dradanor.orunningplus.view.CommonDialog
import com.common.dial.utils.DialViewUtils
import com.dradanor.orunningplus.function.weeklyNewspaper.BasePresenter
import com.dradanor.orunningplus.function.weeklyNewspaper.BaseView

interface WeeklyNewspaperContract {
    interface View : BaseView {
        fun showHeadPortrait(url: String)
        /**
         * The default body hands dialog creation to DialViewUtils.createCommonDialog, so views get
         * it without overriding.
         */
        fun getDialog(context: Context, title:String ,message:String): CommonDialog {
            return DialViewUtils.createCommonDialog(context, title, message)
        }

        fun showAlert(s: String, isSport: Boolean, sportType: Int, needShare: Boolean)
    }

    interface Model {
    }

    interface Presenter : BasePresenter {
        override fun attachView(view: BaseView)
        override fun detachView()
        fun showBarChart(map: Map<String, List<BarEntry>>, barChart: BarChart)
        fun showDistanceBarChart(map: Map<String, List<BarEntry>>, barChart: BarChart)
        fun showCaloriesBarChart(map: Map<String, List<BarEntry>>, barChart: BarChart)
        fun getHeadPortrait(s: String)

    }

    /**
     * Declared on the outer interface, so only classes that implement WeeklyNewspaperContract
     * itself must supply it.
     */
    fun showBO(boBean: BOBean, month: Int, sportType: Int)
}
