/*
 * Binds each LocalWeatherBean row of a BaseQuickAdapter list: the place name, a weather label, an
 * animated GIF icon and a card colour chosen by weatherCode, and current and max/min temperatures.
 * Temperatures are shown as given when the "CURR_UNIT_TEMP" preference is 0, and otherwise
 * converted with value * 1.8 + 32 and labelled with the Fahrenheit unit string. This is the same
 * key the unit settings screen writes. It is read on every bind, so rows bound after a change use
 * the new unit. A current temperature equal to WeatherPresenterImpl.NO_CURRENT_TEMP is hidden.
 */
package com.dradanor.orunningplus.function.weather

import android.graphics.drawable.Drawable
import android.view.View

import androidx.cardview.widget.CardView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.LocalWeatherBean
import com.dradanor.orunningplus.view.them.ThemeTextView

import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.SpHelper

import pl.droidsonroids.gif.GifImageView

import pl.droidsonroids.gif.GifDrawable

class WeatherAdapter(layoutResId: Int, data: List<LocalWeatherBean>) :
    BaseQuickAdapter<LocalWeatherBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: LocalWeatherBean) {
        // The label joins the country name and city name with a single space.
        helper.setText(
            R.id.ttv_city,
            "${item.countryName} ${item.cityName}"
        )
        // These defaults apply to any weatherCode outside 0..3: sunny text, the snow GIF and the
        // sunny colour. Code 0 keeps the sunny colour because its branch does not set colorRes.
        var wearthType = ResourceHelper.getString(R.string.weather_sunny)
        var icon: Drawable = GifDrawable(ResourceHelper.getResources(), R.drawable.snow);
        var colorRes = R.color.colorWeatherSunny
        when (item.weatherCode) {
            0 -> {
                wearthType = ResourceHelper.getString(R.string.weather_sunny)
                icon = GifDrawable(
                    ResourceHelper.getResources(), R.drawable.sunny
                )
            }
            1 -> {
                wearthType = ResourceHelper.getString(R.string.weather_cloudy)
                icon = GifDrawable(
                    ResourceHelper.getResources(), R.drawable.cloudy
                )
                colorRes = R.color.colorWeatherCloudy
            }
            2 -> {
                wearthType = ResourceHelper.getString(R.string.weather_rain)
                icon = GifDrawable(
                    ResourceHelper.getResources(), R.drawable.rain
                )
                colorRes = R.color.colorWeatherRain
            }
            3 -> {
                wearthType = ResourceHelper.getString(R.string.weather_snow)
                icon = GifDrawable(
                    ResourceHelper.getResources(), R.drawable.snow
                )
                colorRes = R.color.colorWeatherSnow
            }
        }
        AppLogger.log("---- wearthType ${wearthType}   weatherCode  ${item.weatherCode} ")
        // Index 0 selects the temp_unit string, and any other value selects temp_fahrenheit_unit.
        var unitTemp = if (SpHelper.getInt(
                "CURR_UNIT_TEMP",
                0
            ) == 0
        ) {
            OSportApplciation.getContext().resources.getString(R.string.temp_unit)
        } else {
            OSportApplciation.getContext().resources.getString(R.string.temp_fahrenheit_unit)
        }
        helper.setText(
            R.id.ttv_weather_type, wearthType
        )
        val view = helper.getView<ThemeTextView>(R.id.ttv_temp_curr)
        // INVISIBLE rather than GONE keeps the view's space, so the row layout does not shift when
        // the current temperature is missing.
        if (item.currTemp == WeatherPresenterImpl.NO_CURRENT_TEMP) {
            view.setVisibility(View.INVISIBLE)
        } else {
            view.setVisibility(View.VISIBLE)
            // The Fahrenheit value is cut with toInt, which truncates toward zero: 21 gives 69.8
            // and shows 69, and -18 gives -0.4 and shows 0.
            view.setText(
                "${if (SpHelper.getInt(
                        "CURR_UNIT_TEMP",
                        0
                    ) == 0
                ) {
                    item.currTemp.toFloat()
                } else {
                    (item.currTemp.toFloat() * 1.8f) + 32
                }.toInt()} ${unitTemp}"
            )
        }

        // Produces "max/min unit", converting each value separately. For example, 30 and 20 in
        // Fahrenheit mode show as "86/68" followed by the unit string.
        helper.setText(
            R.id.ttv_temp_max_min,
            "${if (SpHelper.getInt(
                    "CURR_UNIT_TEMP",
                    0
                ) == 0
            ) {
                item.maxTemp.toFloat()
            } else {
                (item.maxTemp.toFloat() * 1.8f) + 32
            }.toInt()}/${if (SpHelper.getInt(
                    "CURR_UNIT_TEMP",
                    0
                ) == 0
            ) {
                item.minTemp.toFloat()
            } else {
                (item.minTemp.toFloat() * 1.8f) + 32
            }.toInt()} ${unitTemp}"
        )
        // The GIF is set as the view's background, not its image source.
        helper.getView<GifImageView>(R.id.giv_type).setBackground(icon)
        helper.getView<CardView>(R.id.cv_bg).setCardBackgroundColor(ResourceHelper.getColor(colorRes))
    }
}
