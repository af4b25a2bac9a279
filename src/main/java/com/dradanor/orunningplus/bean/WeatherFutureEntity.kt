/*
 * Holds a weather forecast response: header values cod, message and cnt, one CityBean with nested
 * coordinates, and a list of ListBean time entries. Each entry bundles main readings, clouds,
 * wind, snow, sys, a timestamp with its text form, and a weather list. Only one property carries a
 * Gson SerializedName, for a JSON key that is not a valid Kotlin name; every other property maps
 * by its own name. ListBean and MainBean print multi-line dumps with two-space indents, and the
 * other classes print on one line.
 */
package com.dradanor.orunningplus.bean

import com.google.gson.annotations.SerializedName

class WeatherFutureEntity {

    override fun toString(): String {
        return "WeatherFutureEntity{" +
                "cod='" + cod + '\'' +
                ", message=" + message +
                ", cnt=" + cnt +
                ", city=" + city +
                ", list=" + list +
                '}'
    }

    var cod: String? = null
    /**
     * message and cnt are Doubles that default to 0.0, so cnt prints with a decimal point, for
     * example 40.0.
     */
    var message = 0.0
    var cnt = 0.0
    var city: CityBean? = null
    /**
     * Null until set, and distinct from an empty list.
     */
    var list: List<ListBean>? = null

    class CityBean {
        override fun toString(): String {
            return "CityBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", coord=" + coord +
                    ", country='" + country + '\'' +
                    '}'
        }

        var id = 0
        var name: String? = null
        var coord: CoordBean? = null
        var country: String? = null

        class CoordBean {
            override fun toString(): String {
                return "CoordBean{" +
                        "lat=" + lat +
                        ", lon=" + lon +
                        '}'
            }

            var lat = 0.0
            var lon = 0.0
        }
    }

    class ListBean {
        override fun toString(): String {
            // Each field starts on a new line with a two-space indent. Nested beans print inline
            // through their own toString, and the weather list prints in List.toString form as [a,
            // b].
            return "ListBean{ \n" +
                    "  dt=" + dt +
                    ",\n  main=" + main +
                    ",\n  clouds=" + clouds +
                    ",\n  wind=" + wind +
                    ",\n  snow=" + snow +
                    ",\n  sys=" + sys +
                    ",\n  dt_txt='" + dt_txt + '\'' +
                    ",\n  weather=" + weather +
                    '}'
        }

        /**
         * dt is an Int and dt_txt is a separate string, and nothing here checks that the two
         * agree.
         */
        var dt = 0
        var main: MainBean? = null
        var clouds: CloudsBean? = null
        var wind: WindBean? = null
        var snow: SnowBean? = null
        var sys: SysBean? = null
        var dt_txt: String? = null
        var weather: List<WeatherBean>? = null

        class MainBean {
            override fun toString(): String {
                return "MainBean{ \n" +
                        "  temp=" + temp +
                        ",\n  temp_min=" + temp_min +
                        ",\n  temp_max=" + temp_max +
                        ",\n  pressure=" + pressure +
                        ",\n  sea_level=" + sea_level +
                        ",\n  grnd_level=" + grnd_level +
                        ",\n  humidity=" + humidity +
                        ",\n  temp_kf=" + temp_kf +
                        '}'
            }

            var temp = 0.0
            var temp_min = 0.0
            var temp_max = 0.0
            var pressure = 0.0
            var sea_level = 0.0
            var grnd_level = 0.0
            /**
             * humidity is the only Int among these readings, so any fractional value must be
             * dropped or rejected before it is assigned.
             */
            var humidity = 0
            var temp_kf = 0.0
        }

        class CloudsBean {
            override fun toString(): String {
                return "CloudsBean{" +
                        "all=" + all +
                        '}'
            }

            var all = 0
        }

        class WindBean {
            override fun toString(): String {
                return "WindBean{" +
                        "speed=" + speed +
                        ", deg=" + deg +
                        '}'
            }

            var speed = 0.0
            var deg = 0.0
        }

        class SnowBean {
            override fun toString(): String {
                return "SnowBean{" +
                        "_$3h=" + `_$3h` +
                        '}'
            }

            // Mapped from the JSON key "3h"
            @SerializedName("3h")
            var `_$3h` = 0.0
        }

        class SysBean {
            override fun toString(): String {
                return "SysBean{" +
                        "pod='" + pod + '\'' +
                        '}'
            }

            var pod: String? = null
        }

        class WeatherBean {
            override fun toString(): String {
                return "WeatherBean{" +
                        "id=" + id +
                        ", main='" + main + '\'' +
                        ", description='" + description + '\'' +
                        ", icon='" + icon + '\'' +
                        '}'
            }

            /**
             * Defaults to 0 when unset, the same as a real id of 0.
             */
            var id = 0
            var main: String? = null
            var description: String? = null
            var icon: String? = null
        }
    }
}
