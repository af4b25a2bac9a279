package com.dradanor.orunningplus.function.weather

import com.dradanor.orunningplus.bean.CityEntity
import com.dradanor.orunningplus.bean.WeatherFutureEntity
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The weather service (base URL: remote config "weather_url"): the cities matching a name with
 * their weather now, and a city's 3-hourly forecast; units=metric gives degrees Celsius.
 */
interface WeatherService {
    @GET("find")
    fun find(@Query("q") city: String, @Query("units") units: String): Call<CityEntity>

    @GET("forecast")
    fun forecast(@Query("id") cityId: Int, @Query("units") units: String): Call<WeatherFutureEntity>
}
