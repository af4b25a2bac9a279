/*
 * Stores one sport session as a Realm object: identity, device and model codes, timestamps, step,
 * calorie and distance totals, min/avg/max heart, frequency and pace, date parts, and per-session
 * series kept as strings. The Parcel constructor fills most fields in a fixed order; paceArray,
 * week and date are not read there and keep their defaults. IncrementaID reads the stored
 * SportBean rows to pick the id for a new record.
 */
package com.dradanor.orunningplus.bean

import android.os.Parcel

import com.vicpin.krealmextensions.querySorted

import io.realm.RealmObject
import io.realm.Sort

import java.util.Date

open class SportBean() : RealmObject() {

    /**
     * Fields are read strictly in this order, so the writing side must write them in the same
     * order and with the same types. A null string from readString() becomes the text "null"
     * through toString().
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        macAddress = parcel.readString().toString()
        model = parcel.readInt()
        time = parcel.readLong()
        sportTime = parcel.readLong()
        step = parcel.readInt()
        calories = parcel.readFloat()
        distance = parcel.readFloat()
        location = parcel.readString().toString()
        maxHeart = parcel.readInt()
        avgHeart = parcel.readInt()
        minHeart = parcel.readInt()
        maxFrequency = parcel.readInt()
        avgFrequency = parcel.readInt()
        minFrequency = parcel.readInt()
        maxPace = parcel.readInt()
        avgPace = parcel.readInt()
        minPace = parcel.readInt()
        year = parcel.readInt()
        month = parcel.readInt()
        day = parcel.readInt()
        heartArray = parcel.readString().toString()
        frequencyArray = parcel.readString().toString()
        altitudeArray = parcel.readString().toString()
        speedArray = parcel.readString().toString()
        deviceType = parcel.readInt()
    }

    open var id: Int = 0

    // Next id: the highest stored id + 1, or 1 when nothing is stored yet
    fun IncrementaID(): Int {
        // Sorting all stored SportBean rows by id descending puts the largest id first. For
        // example, stored ids 3, 7 and 5 sort as 7, 5, 3, so the result is 8.
        val num = SportBean().querySorted("id", Sort.DESCENDING)

        if (num.isEmpty())
            return 1
        else
            return num.first().id + 1

    }

    /**
     * mac 地址
     */
    open var macAddress: String = ""

    open var model: Int = -1
    open var time: Long = -1
    open var sportTime: Long = -1
    open var step: Int = 0
    open var calories: Float = 0f
    open var distance: Float = 0f
    open var location: String = ""
    open var maxHeart: Int = -1
    open var avgHeart: Int = -1
    open var minHeart: Int = -1
    /**
     * Frequency and pace are nullable, unlike heart, so readers must handle null as well as -1.
     */
    open var maxFrequency: Int? = -1
    open var avgFrequency: Int? = -1
    open var minFrequency: Int? = -1
    open var maxPace: Int? = -1
    open var avgPace: Int? = -1
    open var minPace: Int? = -1
    open var year: Int = 0
    open var month: Int = 0
    open var day: Int = 0
    open var week: Int = 0
    open var deviceType: Int = -1
    open var date: Date? = null

    open var heartArray: String? = ""
    open var paceArray: String? = ""
    open var frequencyArray: String? = ""
    open var altitudeArray: String? = ""        //海拔
    open var speedArray: String? = ""        //速度
    /**
     * Includes paceArray, week and date, which the Parcel constructor never sets.
     */
    override fun toString(): String {
        return "SportBean(id=$id, " +
                "macAddress='$macAddress', " +
                "date=$date, model=$model, " +
                "time=$time, sportTime=$sportTime, " +
                "step=$step, calories=$calories, " +
                "distance=$distance, location='$location', " +
                "maxHeart=$maxHeart, avgHeart=$avgHeart, " +
                "minHeart=$minHeart, maxFrequency=$maxFrequency, " +
                "avgFrequency=$avgFrequency, minFrequency=$minFrequency, " +
                "maxPace=$maxPace, avgPace=$avgPace, " +
                "minPace=$minPace, heartArray=$heartArray, " +
                "paceArray=$paceArray, frequencyArray=$frequencyArray, " +
                "altitudeArray=$altitudeArray, speedArray=$speedArray, " +
                "year=$year, month=$month, " +
                "day=$day, week=$week," +
                " deviceType=$deviceType)"
    }
}
