// Stand-in for StravaZpot (com.sweetzpot.stravazpot, not served): athlete value types.
package com.sweetzpot.stravazpot.athlete.model

enum class FriendStatus(val rawValue: String) { PENDING("pending"), ACCEPTED("accepted"), BLOCKED("blocked"), WAITING("waiting") }

enum class AthleteType(val rawValue: Int) { CYCLIST(0), RUNNER(1) }

enum class MeasurementPreference(val rawValue: String) { FEET("feet"), METERS("meters") }
