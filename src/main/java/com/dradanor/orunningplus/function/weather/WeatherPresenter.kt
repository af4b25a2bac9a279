package com.dradanor.orunningplus.function.weather

import com.dradanor.orunningplus.bean.LocalWeatherBean

/** Finds cities' weather and keeps the chosen city's weather on the phone and the watch. */
interface WeatherPresenter {
    fun attachView(view: WeatherView)

    fun detachView()

    /** Shows the stored weather of the chosen city (today, then the forecast days). */
    fun loadWeather()

    /** Asks the weather service for the cities matching query and their weather now. */
    fun searchWeather(query: String)

    /** Makes city the chosen one: fetches its forecast, stores it and sends it to the watch. */
    fun selectWeather(city: LocalWeatherBean)
}
