package com.dradanor.orunningplus.bean

import io.realm.RealmObject
import java.util.Date

/**
 * Realm model of the user's profile and daily goals. The defaults are the values the welcome
 * wizard starts from; sleepGoal is in minutes, distanceGoal in km, strides in cm.
 */
open class UserInfo(
    var name: String? = "",
    var iconPath: String? = "",
    var gender: Int? = 0,
    var birthday: Date? = null,
    var weight: Float = 60f,
    var height: Float = 170f,
    var bloodPressure: String? = null,
    var stepGoal: Int = 7000,
    var distanceGoal: Float = 5f,
    var caloriesGoal: Float = 350f,
    var sleepGoal: Int = 480,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var walkingStride: Float = 55f,
    var runningStride: Float = 100f
) : RealmObject() {

    override fun toString(): String {
        return "UserInfo(name=$name, iconPath=$iconPath, gender=$gender, birthday=$birthday, weight=$weight, height=$height, bloodPressure=$bloodPressure, stepGoal=$stepGoal, distanceGoal=$distanceGoal, caloriesGoal=$caloriesGoal, sleepGoal=$sleepGoal, latitude=$latitude, longitude=$longitude, walkingStride=$walkingStride, runningStride=$runningStride)"
    }
}
