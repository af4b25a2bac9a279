/*
 * Fetches weather in two steps and keeps one city's weather stored. Each search or selection first
 * gets the OpenWeatherMap key from the app's server (withKey), then calls the weather service with
 * it. Every reply passes through answer, which hands a usable body on or reports a failure to the
 * view. Selecting a city replaces all stored rows with its current card plus one card per later
 * forecast day, then sends that list to the watch and the view. loadWeather only reads back what
 * was stored.
 */
package com.dradanor.orunningplus.function.weather

import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.CityEntity
import com.dradanor.orunningplus.bean.LocalWeatherBean
import com.dradanor.orunningplus.bean.WeatherFutureEntity
import com.dradanor.orunningplus.bean.WeatherKeyBean
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.utils.ApiClientFactory
import com.dradanor.orunningplus.utils.AppLogger
import com.vicpin.krealmextensions.deleteAll
import com.vicpin.krealmextensions.queryAll
import com.vicpin.krealmextensions.save
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Asks OpenWeatherMap (WeatherService, with the key the app's server hands out) and keeps the
 * chosen city's weather: today and the following days, in degrees Celsius.
 */
class WeatherPresenterImpl : WeatherPresenter {
    /**
     * Null while no screen is attached; callbacks reach the view through ?., so a reply arriving
     * after detachView is dropped.
     */
    private var view: WeatherView? = null

    override fun attachView(view: WeatherView) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

    override fun loadWeather() {
        // Sorting on isfuture first puts the current card (false) before the forecast cards
        // (true); yyyy-MM-dd date strings compare as text in day order.
        val stored = LocalWeatherBean().queryAll().sortedWith(compareBy({ it.isfuture }, { it.date }))
        view?.showWeather(stored)
    }

    /**
     * The query is trimmed before sending; a reply without a list yields an empty result, not a
     * failure.
     */
    override fun searchWeather(query: String) = withKey { service, key ->
        service.find(query.trim(), UNITS, key).enqueue(answer { cities: CityEntity ->
            view?.onWeatherLoaded(cities.list.orEmpty().map { toLocalWeather(it) })
        })
    }

    override fun selectWeather(city: LocalWeatherBean) = withKey { service, key ->
        service.forecast(city.cityId, UNITS, key).enqueue(answer { forecast: WeatherFutureEntity ->
            val days = forecastDays(city, forecast.list.orEmpty())
            // Runs only after the forecast arrived, so a failed request keeps the previously
            // stored city; clearing first leaves a single city stored.
            LocalWeatherBean().deleteAll()
            val saved = mutableListOf<LocalWeatherBean>()
            // The chosen city's own card, with its weather now, comes first, then the forecast
            // days in date order.
            for (day in listOf(copyOf(city)) + days) {
                // copyOf does not carry an id, so each card gets a new one before saving.
                day.id = day.IncrementaID()
                day.save()
                saved.add(day)
            }
            DeviceManager.getInstance().syncWeather(saved)
            view?.onWeatherLoaded(saved)
        })
    }

    /** Gets the weather key from the app's server, then makes the request with it. */
    private fun withKey(request: (WeatherService, String) -> Unit) {
        // The key server's base URL comes from remote config; if Retrofit rejects it with
        // IllegalArgumentException, such as an empty or malformed URL, the view is told and
        // nothing is requested.
        val server = try {
            ApiClientFactory.retrofitFor(OSportApplciation.getRemoteConfig().getString("otav2_url")).create(WeatherService::class.java)
        } catch (e: IllegalArgumentException) {
            view?.onWeatherLoadFailed("no weather key server: " + e.message)
            return
        }
        val weather = ApiClientFactory.retrofitFor(WEATHER_URL).create(WeatherService::class.java)
        // The key is looked up by package name; a missing or empty key reports a failure instead
        // of calling the weather service.
        server.key(OSportApplciation.getContext().packageName).enqueue(answer { key: WeatherKeyBean ->
            val owmKey: String? = key.data?.owmKey
            if (owmKey.isNullOrEmpty()) view?.onWeatherLoadFailed("no weather key") else request(weather, owmKey)
        })
    }

    /** The service's answer (on the main thread): result gets its body, the view a failure. */
    private fun <T> answer(result: (T) -> Unit) = object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.body()
            // A non-2xx status and an empty body both reach the view as "HTTP <code>", so result
            // only ever gets a non-null body.
            if (!response.isSuccessful || body == null) {
                view?.onWeatherLoadFailed("HTTP " + response.code())
                return
            }
            result(body)
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            AppLogger.log("weather request failed", t)
            view?.onWeatherLoadFailed(t.message)
        }
    }

    companion object {
        private const val UNITS = "metric"

        /** OpenWeatherMap, as the previous version asked it. */
        private const val WEATHER_URL = "https://api.openweathermap.org/"

        /** Shown for a forecast day, whose card has no temperature now. */
        const val NO_CURRENT_TEMP = 99.0

        /** The four kinds of sky the cards and the watch show, from the service's condition code. */
        fun weatherCode(conditionId: Int): Int = when (conditionId) {
            in 200..599 -> 2
            in 600..699 -> 3
            // Only exact code 800, clear sky, gives 0; codes outside the ranges above, like 7xx or
            // 801 to 804, give 1, so 803 gives 1 and 501 gives 2.
            800 -> 0
            else -> 1
        }

        /**
         * Converts Unix seconds to a yyyy-MM-dd date in the phone's default time zone; Locale.ROOT
         * keeps the digits ASCII so the strings compare correctly.
         */
        private fun day(seconds: Long): String =
            SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(Date(seconds * 1000))

        /**
         * Missing parts of a search result fall back to 0.0, an empty string or code 800 (sky 0);
         * a dt of 0 or less dates the card today.
         */
        fun toLocalWeather(city: CityEntity.ListBean): LocalWeatherBean {
            val bean = LocalWeatherBean()
            val weather = city.weather?.firstOrNull()
            bean.cityId = city.id
            bean.cityName = city.name
            bean.countryName = city.sys?.country ?: ""
            bean.currTemp = city.main?.temp ?: 0.0
            bean.maxTemp = city.main?.temp_max ?: 0.0
            bean.minTemp = city.main?.temp_min ?: 0.0
            bean.weatherCode = weatherCode(weather?.id ?: 800)
            bean.weatherName = weather?.main ?: ""
            bean.weatherDescribe = weather?.description ?: ""
            bean.latitude = city.coord?.lat ?: 0.0
            bean.longitude = city.coord?.lon ?: 0.0
            bean.date = day(if (city.dt > 0) city.dt.toLong() else System.currentTimeMillis() / 1000)
            bean.isfuture = false
            return bean
        }

        /**
         * One card per day after the city's own day: the day's highest and lowest temperature and
         * the sky reported at midday (or the day's first report).
         */
        fun forecastDays(city: LocalWeatherBean, list: List<WeatherFutureEntity.ListBean>): List<LocalWeatherBean> =
            list.groupBy { day(it.dt.toLong()) }.filterKeys { it > city.date }.toSortedMap().map { (date, reports) ->
                val sky = reports.firstOrNull { it.dt_txt?.endsWith("12:00:00") == true } ?: reports.first()
                // Reports are grouped by local date and only dates after the city's own are kept.
                // Example: reports at 09:00, 12:00 and 15:00 with temp_max 18, 21 and 20 give
                // maxTemp 21 and the 12:00 sky.
                val weather = sky.weather?.firstOrNull()
                // Copying the city keeps its id, name, country and coordinates on every forecast
                // card.
                val bean = copyOf(city)
                bean.date = date
                bean.isfuture = true
                bean.currTemp = NO_CURRENT_TEMP
                // A report without temp_max or temp_min falls back to temp, and to 0.0 when it has
                // no main block.
                bean.maxTemp = reports.maxOf { it.main?.temp_max ?: it.main?.temp ?: 0.0 }
                bean.minTemp = reports.minOf { it.main?.temp_min ?: it.main?.temp ?: 0.0 }
                bean.weatherCode = weatherCode(weather?.id ?: 800)
                bean.weatherName = weather?.main ?: ""
                bean.weatherDescribe = weather?.description ?: ""
                bean
            }

        /**
         * Copies every field except id, giving a new unsaved bean whose id selectWeather assigns.
         */
        private fun copyOf(city: LocalWeatherBean): LocalWeatherBean {
            val bean = LocalWeatherBean()
            bean.cityId = city.cityId
            bean.cityName = city.cityName
            bean.countryName = city.countryName
            bean.currTemp = city.currTemp
            bean.maxTemp = city.maxTemp
            bean.minTemp = city.minTemp
            bean.weatherCode = city.weatherCode
            bean.weatherName = city.weatherName
            bean.weatherDescribe = city.weatherDescribe
            bean.latitude = city.latitude
            bean.longitude = city.longitude
            bean.date = city.date
            bean.isfuture = city.isfuture
            return bean
        }
    }
}
