package com.dradanor.orunningplus.function.weather

import com.dradanor.orunningplus.bean.LocalWeatherBean

/** The weather screen. */
interface WeatherView {
    /** The stored weather, shown as it is. */
    fun showWeather(list: List<LocalWeatherBean>)

    fun onWeatherLoaded(list: List<LocalWeatherBean>)

    fun onWeatherLoadFailed(msg: String?)
}
