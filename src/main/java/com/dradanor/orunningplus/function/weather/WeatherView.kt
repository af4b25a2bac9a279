package com.dradanor.orunningplus.function.weather

import com.dradanor.orunningplus.bean.LocalWeatherBean

/** The weather screen. */
interface WeatherView {
    fun onWeatherLoaded(list: List<LocalWeatherBean>)

    fun onWeatherLoadFailed(msg: String?)
}
