/*
 * Starts a city selection from the weather list: the tapped LocalWeatherBean goes to the
 * presenter, which fetches, stores and syncs its forecast after the progress alert appears.
 */
package com.dradanor.orunningplus.function.weather

import com.chad.library.adapter.base.BaseQuickAdapter
import android.view.View
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.LocalWeatherBean

/** Tapping a city makes it the one whose weather the watch shows. */
class WeatherItemClickListener(private val activity: WeatherSelectActivity) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A position outside the list, or an item of another type, does nothing.
        val city = adapter?.data?.getOrNull(position) as? LocalWeatherBean ?: return
        activity.showAlert(OSportApplciation.getContext().resources.getString(R.string.weather_ing), true, R.mipmap.today_settings, false)
        activity.mPresenter.selectWeather(city)
    }
}
