// Stand-in for StravaZpot (com.sweetzpot.stravazpot, not served): stream value types.
package com.sweetzpot.stravazpot.stream.model

enum class StreamType(val rawValue: String) {
    TIME("time"), LATLNG("latlng"), DISTANCE("distance"), ALTITUDE("altitude"), VELOCITY("velocity_smooth"),
    HEARTRATE("heartrate"), CADENCE("cadence"), WATTS("watts"), TEMPERATURE("temp"), MOVING("moving"), GRADE("grade_smooth")
}

enum class SeriesType(val rawValue: String) { DISTANCE("distance"), TIME("time") }

enum class Resolution(val rawValue: String) { LOW("low"), MEDIUM("medium"), HIGH("high") }
