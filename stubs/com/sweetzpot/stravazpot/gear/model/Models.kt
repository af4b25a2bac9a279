// Stand-in for StravaZpot (com.sweetzpot.stravazpot, not served): gear value types.
package com.sweetzpot.stravazpot.gear.model

enum class FrameType(val rawValue: Int) { MTB(1), CROSS(2), ROAD(3), TIME_TRIAL(4) }
