/*
 * Models a status string plus nested data carrying owmKey, expiry and time.
 */
package com.dradanor.orunningplus.bean

data class WeatherKeyBean(
    val data: Data,
    val status: String
){
    data class Data(
        val expiry: String,
        val owmKey: String,
        val time: String
    )
}
