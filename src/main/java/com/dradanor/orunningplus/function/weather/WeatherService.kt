package com.dradanor.orunningplus.function.weather

import com.dradanor.orunningplus.bean.CityEntity
import com.dradanor.orunningplus.bean.WeatherFutureEntity
import com.dradanor.orunningplus.bean.WeatherKeyBean
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The weather APIs: the app's server (remote config "otav2_url", as for the themes) hands out the
 * OpenWeatherMap key; OpenWeatherMap finds the cities matching a name with their weather now, and
 * gives a city's 3-hourly forecast; units=metric gives degrees Celsius.
 */
interface WeatherService {
    @GET("getWeatherKey.php?")
    fun key(@Query("apppkg") apppkg: String): Call<WeatherKeyBean>

    @GET("data/2.5/find")
    fun find(@Query("q") city: String, @Query("units") units: String, @Query("appid") key: String): Call<CityEntity>

    @GET("data/2.5/forecast")
    fun forecast(@Query("id") cityId: Int, @Query("units") units: String, @Query("appid") key: String): Call<WeatherFutureEntity>
}
