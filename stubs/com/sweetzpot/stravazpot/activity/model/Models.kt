// Stand-in for StravaZpot (com.sweetzpot.stravazpot, not served): activity value types.
package com.sweetzpot.stravazpot.activity.model

/**
 * Unlike StravaZpot and the Strava API, which know many more activity types, this stub has only
 * these six, so any other type reads as null here.
 */
enum class ActivityType(val rawValue: String) { RIDE("Ride"), RUN("Run"), SWIM("Swim"), HIKE("Hike"), WALK("Walk"), WORKOUT("Workout") }

enum class PhotoSource(val rawValue: Int) { STRAVA(1), INSTAGRAM(2) }

enum class WorkoutType(val rawValue: Int) { RUN_DEFAULT(0), RUN_RACE(1), RUN_LONG(2), RUN_WORKOUT(3), RIDE_DEFAULT(10), RIDE_RACE(11), RIDE_WORKOUT(12) }

enum class AchievementType(val rawValue: String) { OVERALL("overall"), PR("pr"), YEAR_OVERALL("year_overall") }
