// Stand-in for StravaZpot (com.sweetzpot.stravazpot, not served): club value types.
package com.sweetzpot.stravazpot.club.model

enum class ClubType(val rawValue: String) { CASUAL_CLUB("casual_club"), RACING_TEAM("racing_team"), SHOP("shop"), COMPANY("company"), OTHER("other") }

enum class SportType(val rawValue: String) { CYCLING("cycling"), RUNNING("running"), TRIATHLON("triathlon"), OTHER("other") }

enum class Membership(val rawValue: String) { MEMBER("member"), PENDING("pending") }

enum class SkillLevel(val rawValue: Int) { CASUAL(1), TEMPO(2), HAMMERFEST(4) }

enum class Terrain(val rawValue: Int) { MOSTLY_FLAT(0), ROLLING_HILLS(1), KILLER_CLIMBS(2) }
