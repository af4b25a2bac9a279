package com.dradanor.orunningplus.bean

import com.vicpin.krealmextensions.querySorted
import io.realm.RealmObject
import io.realm.Sort

open class LocalWeatherBean : RealmObject() {
    /**
     * Stays 0 until a value is assigned, so any id taken from IncrementaID has to be set before
     * saving.
     */
    open var id: Int = 0
    open var currTemp: Double = 0.0//当前气温
    open var maxTemp: Double  = 0.0//最高气温
    open var minTemp: Double  = 0.0//最低气温
    open var weatherCode: Int = 0//天气
    open var date: String  = ""//日期
    open var cityName: String  = ""//城市名称
    open var cityId: Int  = 0
    open var countryName: String  = ""//国家名称
    open var weatherName: String  = ""//天气名称
    open var weatherDescribe: String  = ""//天气描述
    open var latitude: Double = 0.0
    open var longitude: Double = 0.0
    /**
     * True marks a forecast day, false marks the current observation.
     */
    open var isfuture: Boolean = false//是否为预报天气


    /**
     * Queries every stored LocalWeatherBean sorted by id. An empty table gives 1, otherwise the
     * result is the highest id plus one.
     */
    fun IncrementaID(): Int {
        val results = LocalWeatherBean().querySorted("id", Sort.DESCENDING)
        var currentId = 0
        // The empty check must come first, because first() throws on an empty result.
        currentId = if (results.isEmpty()) {
            1
        } else results.first().id + 1
        return currentId
    }


    override fun toString(): String {
        return "WeatherBean(currTemp=$currTemp, maxTemp=$maxTemp, minTemp=$minTemp, weatherCode=$weatherCode, date='$date', cityName='$cityName', cityId=$cityId, countryName='$countryName', weatherName='$weatherName', weatherDescribe='$weatherDescribe', latitude=$latitude, longitude=$longitude, isfuture=$isfuture)"
    }
}
