// Stand-in for StravaZpot (com.sweetzpot.stravazpot, not served): the common value types of Strava answers.
package com.sweetzpot.stravazpot.common.model

class Distance(val meters: Float)

class Time(val seconds: Int)

class Percentage(val value: Float)

class Speed(val metersPerSecond: Float)

class Temperature(val celsius: Float)

class Coordinates(val latitude: Double, val longitude: Double)

enum class ResourceState(val rawValue: Int) { META(1), SUMMARY(2), DETAILED(3) }

enum class Gender(val rawValue: String) { MALE("M"), FEMALE("F") }
