/*
 * Holds a weather forecast as a tree of mutable objects. The root holds one nullable CityBean,
 * which in turn holds member, forecast and climate objects; the forecast and climate objects each
 * carry a nullable list of per-day or per-month entries. Every property is a var with a null, zero
 * or false default, so an instance can be built with no arguments and filled field by field. Most
 * classes override toString, and the root's output reaches the nested objects only through
 * CityBean's own toString.
 */
package com.dradanor.orunningplus.bean

/**
 * Declared open so it can be subclassed. Its toString prints only city, and the nested content
 * appears only through the CityBean toString chain.
 */
open class WeatherForecastEntiy {
    override fun toString(): String {
        return "WeatherForecastEntiy(city=$city)"
    }

    var city: CityBean? = null

    class CityBean {
        override fun toString(): String {
            // Prints member, forecast and climate through their own toString. ForecastBean has no
            // override, so it appears as the default class name and hash code, not as its fields.
            return "CityBean(lang=$lang, cityName=$cityName, cityLatitude=$cityLatitude, cityLongitude=$cityLongitude, cityId=$cityId, isIsCapital=$isIsCapital, stationName=$stationName, tourismURL=$tourismURL, tourismBoardName=$tourismBoardName, isIsDep=$isIsDep, timeZone=$timeZone, isDST=$isDST, member=$member, forecast=$forecast, climate=$climate)"
        }

        var lang: String? = null
        var cityName: String? = null
        /**
         * Coordinates are kept as strings, so callers must parse them and handle null or malformed
         * text.
         */
        var cityLatitude: String? = null
        var cityLongitude: String? = null
        /**
         * Defaults to 0, so an unset id and an id of 0 cannot be told apart.
         */
        var cityId = 0
        var isIsCapital = false
        var stationName: String? = null
        var tourismURL: String? = null
        var tourismBoardName: String? = null
        var isIsDep = false
        var timeZone: String? = null
        var isDST: String? = null
        var member: MemberBean? = null
        var forecast: ForecastBean? = null
        var climate: ClimateBean? = null

        class MemberBean {
            override fun toString(): String {
                return "MemberBean(memId=$memId, memName=$memName, shortMemName=$shortMemName, url=$url, orgName=$orgName, logo=$logo, ra=$ra)"
            }

            var memId = 0
            var memName: String? = null
            var shortMemName: String? = null
            var url: String? = null
            var orgName: String? = null
            var logo: String? = null
            var ra = 0
        }

        /**
         * Lacks a toString override, unlike its siblings, so it prints as an object reference in
         * CityBean's output.
         */
        class ForecastBean {

            var issueDate: String? = null
            var timeZone: String? = null
            /**
             * A null list and an empty list are distinct states, so readers must null-check before
             * iterating.
             */
            var forecastDay: List<ForecastDayBean>? = null

            class ForecastDayBean {
                override fun toString(): String {
                    return "ForecastDayBean(forecastDate=$forecastDate, wxdesc=$wxdesc, weather=$weather, minTemp=$minTemp, maxTemp=$maxTemp, minTempF=$minTempF, maxTempF=$maxTempF, weatherIcon=$weatherIcon)"
                }

                var forecastDate: String? = null
                var wxdesc: String? = null
                var weather: String? = null
                /**
                 * Temperatures are strings rather than numbers. The plain and F-suffixed pairs are
                 * independent fields, and nothing here keeps them consistent.
                 */
                var minTemp: String? = null
                var maxTemp: String? = null
                var minTempF: String? = null
                var maxTempF: String? = null
                var weatherIcon = 0
            }
        }

        class ClimateBean {
            override fun toString(): String {
                return "ClimateBean(raintype=$raintype, raindef=$raindef, rainunit=$rainunit, datab=$datab, datae=$datae, tempb=$tempb, tempe=$tempe, rdayb=$rdayb, rdaye=$rdaye, rainfallb=$rainfallb, rainfalle=$rainfalle, climatefromclino=$climatefromclino, climateMonth=$climateMonth)"
            }

            var raintype: String? = null
            var raindef: String? = null
            var rainunit: String? = null
            var datab: String? = null
            var datae: String? = null
            var tempb: String? = null
            var tempe: String? = null
            var rdayb: String? = null
            var rdaye: String? = null
            var rainfallb: String? = null
            var rainfalle: String? = null
            var climatefromclino: String? = null
            var climateMonth: List<ClimateMonthBean>? = null

            class ClimateMonthBean {
                override fun toString(): String {
                    return "ClimateMonthBean(month=$month, maxTemp=$maxTemp, minTemp=$minTemp, meanTemp=$meanTemp, maxTempF=$maxTempF, minTempF=$minTempF, meanTempF=$meanTempF, raindays=$raindays, rainfall=$rainfall, climateFromMemDate=$climateFromMemDate)"
                }

                /**
                 * Defaults to 0 when unset.
                 */
                var month = 0
                var maxTemp: String? = null
                var minTemp: String? = null
                /**
                 * Typed Any?, so it can hold any value type. Callers must check the runtime type
                 * before using it, and toString prints whatever that value's own toString gives.
                 */
                var meanTemp: Any? = null
                var maxTempF: String? = null
                var minTempF: String? = null
                var meanTempF: Any? = null
                var raindays: String? = null
                var rainfall: String? = null
                var climateFromMemDate: String? = null
            }
        }
    }
}
