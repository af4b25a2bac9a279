// Stand-in for StravaZpot (com.sweetzpot.stravazpot, not served): route value types.
package com.sweetzpot.stravazpot.route.model

enum class RouteType(val rawValue: Int) { RIDE(1), RUN(2) }

enum class RouteSubtype(val rawValue: Int) { ROAD(1), MOUNTAIN_BIKE(2), CROSS(3), TRAIL(4), MIXED(5) }
