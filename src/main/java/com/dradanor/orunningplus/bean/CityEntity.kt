/*
 * Plain mutable holders for a city weather lookup response: a top-level message, code and count
 * wrap a list of per-city entries, each carrying coordinates, weather conditions, temperature and
 * pressure readings, wind, country, precipitation and cloud cover. The classes hold no logic
 * beyond toString, which nests the child beans' own text into one readable dump; every field
 * starts null, zero or empty until a caller or deserializer assigns it.
 */
package com.dradanor.orunningplus.bean

class CityEntity {
    /**
     * One city entry; nested objects stay null when absent, so readers must null-check coord,
     * main, wind, sys and clouds before use.
     */
    class ListBean {
        var coord: CoordBean? = null
        var weather: List<WeatherBean>? = null
        var main: MainBean? = null
        var wind: WindBean? = null
        var sys: SysBean? = null
        /**
         * Typed as Any so any shape of precipitation data can be kept; toString prints whatever
         * that object's own text is.
         */
        var rain: Any? = null
        var snow: Any? = null
        var clouds: CloudsBean? = null
        var dt: Int = 0
        var id: Int = 0
        var name: String = ""

        class CoordBean {
            var lat: Double = 0.0
            var lon: Double = 0.0

            override fun toString(): String {
                return "CoordBean{" +
                    "lat=" + lat +
                    ", lon=" + lon +
                    '}'
            }
        }

        class WeatherBean {
            var id: Int = 0
            var main: String? = null
            var description: String? = null
            var icon: String? = null

            /**
             * Quotes the string fields, so a null description prints as description='null' rather
             * than being left out.
             */
            override fun toString(): String {
                return "WeatherBean{" +
                    "id=" + id +
                    ", main='" + main + '\''.toString() +
                    ", description='" + description + '\''.toString() +
                    ", icon='" + icon + '\''.toString() +
                    '}'
            }
        }

        class MainBean {
            var temp: Double = 0.0
            var pressure: Double = 0.0
            var humidity: Int = 0
            var temp_min: Double = 0.0
            var temp_max: Double = 0.0
            var sea_level: Double = 0.0
            var grnd_level: Double = 0.0

            override fun toString(): String {
                return "MainBean{" +
                    "temp=" + temp +
                    ", pressure=" + pressure +
                    ", humidity=" + humidity +
                    ", temp_min=" + temp_min +
                    ", temp_max=" + temp_max +
                    ", sea_level=" + sea_level +
                    ", grnd_level=" + grnd_level +
                    '}'
            }
        }

        class WindBean {
            var speed: Double = 0.0
            var deg: Double = 0.0

            override fun toString(): String {
                return "WindBean{" +
                    "speed=" + speed +
                    ", deg=" + deg +
                    '}'
            }
        }

        class SysBean {
            var country: String? = null

            override fun toString(): String {
                return "SysBean{" +
                    "country='" + country + '\''.toString() +
                    '}'
            }
        }

        class CloudsBean {
            var all: Int = 0

            override fun toString(): String {
                return "CloudsBean{" +
                    "all=" + all +
                    '}'
            }
        }

        /**
         * Puts each field on its own line; nested beans print through their own toString, null
         * ones as null, and the weather list as a bracketed sequence of WeatherBean texts.
         */
        override fun toString(): String {
            return "ListBean{ \n" +
                " id=" + id +
                ",\n name='" + name + '\''.toString() +
                ",\n coord=" + coord +
                ",\n main=" + main +
                ",\n dt=" + dt +
                ",\n wind=" + wind +
                ",\n sys=" + sys +
                ",\n rain=" + rain +
                ",\n snow=" + snow +
                ",\n clouds=" + clouds +
                ",\n weather=" + weather +
                '}'
        }
    }

    var message: String? = null
    var cod: String? = null
    /**
     * Defaults to 0 and is not derived from list, so it need not match the list's size.
     */
    var count = 0
    var list: List<ListBean>? = null

    override fun toString(): String {
        return "CityEntity{" +
            "message='" + message + '\''.toString() +
            ", cod='" + cod + '\''.toString() +
            ", count=" + count +
            ", list=" + list +
            '}'
    }
}
