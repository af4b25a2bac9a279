package com.dradanor.orunningplus.function.plan

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.utils.SpHelper

/**
 * The home-screen widget of the running plan: whether the plan's time reminder is on, and today's
 * steps ("setting_now_step") with the distance they make (steps / 1330 km, at least 1.0), or "-"
 * while no steps are known.
 */
class MyAppWidgetProvider : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val views = RemoteViews(context.packageName, R.layout.app_ni_function)
        views.setViewVisibility(
            R.id.iv_task_checked,
            if (SpHelper.getBoolean("setting_switch_time_plan", true)) View.VISIBLE else View.INVISIBLE
        )
        val steps = SpHelper.getInt("setting_now_step", -1)
        if (steps != -1) {
            views.setTextViewText(R.id.tv_step_nums, steps.toString())
            views.setTextViewText(R.id.tv_now_km, String.format("%.1f", (steps / 1330f).coerceAtLeast(1.0f)))
        } else {
            views.setTextViewText(R.id.tv_step_nums, "-")
            views.setTextViewText(R.id.tv_now_km, "-")
        }
        appWidgetManager.updateAppWidget(appWidgetIds, views)
    }
}
