// Stand-in for StravaZpot (com.sweetzpot.stravazpot, not served): the Gson type adapters of the Strava value types (raw JSON value <-> type).
package com.sweetzpot.stravazpot.common.typeadapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.sweetzpot.stravazpot.activity.model.AchievementType
import com.sweetzpot.stravazpot.activity.model.ActivityType
import com.sweetzpot.stravazpot.activity.model.PhotoSource
import com.sweetzpot.stravazpot.activity.model.WorkoutType
import com.sweetzpot.stravazpot.athlete.model.AthleteType
import com.sweetzpot.stravazpot.athlete.model.FriendStatus
import com.sweetzpot.stravazpot.athlete.model.MeasurementPreference
import com.sweetzpot.stravazpot.authenticaton.model.Token
import com.sweetzpot.stravazpot.club.model.ClubType
import com.sweetzpot.stravazpot.club.model.Membership
import com.sweetzpot.stravazpot.club.model.SkillLevel
import com.sweetzpot.stravazpot.club.model.SportType
import com.sweetzpot.stravazpot.club.model.Terrain
import com.sweetzpot.stravazpot.common.model.Coordinates
import com.sweetzpot.stravazpot.common.model.Distance
import com.sweetzpot.stravazpot.common.model.Gender
import com.sweetzpot.stravazpot.common.model.Percentage
import com.sweetzpot.stravazpot.common.model.ResourceState
import com.sweetzpot.stravazpot.common.model.Speed
import com.sweetzpot.stravazpot.common.model.Temperature
import com.sweetzpot.stravazpot.common.model.Time
import com.sweetzpot.stravazpot.gear.model.FrameType
import com.sweetzpot.stravazpot.route.model.RouteSubtype
import com.sweetzpot.stravazpot.route.model.RouteType
import com.sweetzpot.stravazpot.stream.model.Resolution
import com.sweetzpot.stravazpot.stream.model.SeriesType
import com.sweetzpot.stravazpot.stream.model.StreamType

private inline fun <T> JsonReader.orNull(read: JsonReader.() -> T): T? =
    if (peek() == JsonToken.NULL) { nextNull(); null } else read()

private fun <T> JsonWriter.orNull(value: T?, write: JsonWriter.(T) -> Unit) {
    if (value == null) nullValue() else write(value)
}

class DistanceTypeAdapter : TypeAdapter<Distance>() {
    override fun write(out: JsonWriter, value: Distance?) = out.orNull(value) { value(it.meters) }
    override fun read(reader: JsonReader) = reader.orNull { Distance(nextDouble().toFloat()) }
}

class TimeTypeAdapter : TypeAdapter<Time>() {
    override fun write(out: JsonWriter, value: Time?) = out.orNull(value) { value(it.seconds.toLong()) }
    override fun read(reader: JsonReader) = reader.orNull { Time(nextInt()) }
}

class PercentageTypeAdapter : TypeAdapter<Percentage>() {
    override fun write(out: JsonWriter, value: Percentage?) = out.orNull(value) { value(it.value) }
    override fun read(reader: JsonReader) = reader.orNull { Percentage(nextDouble().toFloat()) }
}

class SpeedTypeAdapter : TypeAdapter<Speed>() {
    override fun write(out: JsonWriter, value: Speed?) = out.orNull(value) { value(it.metersPerSecond) }
    override fun read(reader: JsonReader) = reader.orNull { Speed(nextDouble().toFloat()) }
}

class TemperatureTypeAdapter : TypeAdapter<Temperature>() {
    override fun write(out: JsonWriter, value: Temperature?) = out.orNull(value) { value(it.celsius) }
    override fun read(reader: JsonReader) = reader.orNull { Temperature(nextDouble().toFloat()) }
}

class CoordinatesTypeAdapter : TypeAdapter<Coordinates>() {
    override fun write(out: JsonWriter, value: Coordinates?) =
        out.orNull(value) { beginArray().value(it.latitude).value(it.longitude).endArray() }

    override fun read(reader: JsonReader) = reader.orNull {
        beginArray()
        val coordinates = if (hasNext()) Coordinates(nextDouble(), nextDouble()) else null
        endArray()
        coordinates
    }
}

class TokenTypeAdapter : TypeAdapter<Token>() {
    override fun write(out: JsonWriter, value: Token?) = out.orNull(value) { value(it.value) }
    override fun read(reader: JsonReader) = reader.orNull { Token(nextString()) }
}

/** An enum written as its raw string or int value; an unknown value reads as null. */
private fun JsonWriter.raw(value: Any): JsonWriter = if (value is Int) value(value.toLong()) else value(value.toString())

private fun <E> JsonReader.raw(values: Array<E>, raw: (E) -> Any): E? = orNull {
    val read: Any = if (peek() == JsonToken.NUMBER) nextInt() else nextString()
    values.firstOrNull { raw(it) == read }
}

class ResourceStateTypeAdapter : TypeAdapter<ResourceState>() {
    override fun write(out: JsonWriter, value: ResourceState?) = out.orNull(value) { raw(it.rawValue) }
    override fun read(reader: JsonReader) = reader.raw(ResourceState.values()) { it.rawValue }
}

class GenderTypeAdapter : TypeAdapter<Gender>() {
    override fun write(out: JsonWriter, value: Gender?) = out.orNull(value) { raw(it.rawValue) }
    override fun read(reader: JsonReader) = reader.raw(Gender.values()) { it.rawValue }
}

class FriendStatusTypeAdapter : TypeAdapter<FriendStatus>() {
    override fun write(out: JsonWriter, value: FriendStatus?) = out.orNull(value) { raw(it.rawValue) }
    override fun read(reader: JsonReader) = reader.raw(FriendStatus.values()) { it.rawValue }
}

class AthleteTypeTypeAdapter : TypeAdapter<AthleteType>() {
    override fun write(out: JsonWriter, value: AthleteType?) = out.orNull(value) { raw(it.rawValue) }
    override fun read(reader: JsonReader) = reader.raw(AthleteType.values()) { it.rawValue }
}

class MeasurementPreferenceTypeAdapter : TypeAdapter<MeasurementPreference>() {
    override fun write(out: JsonWriter, value: MeasurementPreference?) =
        out.orNull(value) { raw(it.rawValue) }

    override fun read(reader: JsonReader) = reader.raw(MeasurementPreference.values()) { it.rawValue }
}

class FrameTypeTypeAdapter : TypeAdapter<FrameType>() {
    override fun write(out: JsonWriter, value: FrameType?) = out.orNull(value) { raw(it.rawValue) }
    override fun read(reader: JsonReader) = reader.raw(FrameType.values()) { it.rawValue }
}

class RouteTypeTypeAdapter : TypeAdapter<RouteType>() {
    override fun write(out: JsonWriter, value: RouteType?) = out.orNull(value) { raw(it.rawValue) }
    override fun read(reader: JsonReader) = reader.raw(RouteType.values()) { it.rawValue }
}

class RouteSubtypeTypeAdapter : TypeAdapter<RouteSubtype>() {
    override fun write(out: JsonWriter, value: RouteSubtype?) = out.orNull(value) { raw(it.rawValue) }
    override fun read(reader: JsonReader) = reader.raw(RouteSubtype.values()) { it.rawValue }
}

class StreamTypeTypeAdapter : TypeAdapter<StreamType>() {
    override fun write(out: JsonWriter, value: StreamType?) = out.orNull(value) { raw(it.rawValue) }
    override fun read(reader: JsonReader) = reader.raw(StreamType.values()) { it.rawValue }
}

class SeriesTypeTypeAdapter : TypeAdapter<SeriesType>() {
    override fun write(out: JsonWriter, value: SeriesType?) = out.orNull(value) { raw(it.rawValue) }
    override fun read(reader: JsonReader) = reader.raw(SeriesType.values()) { it.rawValue }
}

class ResolutionTypeAdapter : TypeAdapter<Resolution>() {
    override fun write(out: JsonWriter, value: Resolution?) = out.orNull(value) { raw(it.rawValue) }
    override fun read(reader: JsonReader) = reader.raw(Resolution.values()) { it.rawValue }
}

class ClubTypeTypeAdapter : TypeAdapter<ClubType>() {
    override fun write(out: JsonWriter, value: ClubType?) = out.orNull(value) { raw(it.rawValue) }
    override fun read(reader: JsonReader) = reader.raw(ClubType.values()) { it.rawValue }
}

class SportTypeTypeAdapter : TypeAdapter<SportType>() {
    override fun write(out: JsonWriter, value: SportType?) = out.orNull(value) { raw(it.rawValue) }
    override fun read(reader: JsonReader) = reader.raw(SportType.values()) { it.rawValue }
}

class MembershipTypeAdapter : TypeAdapter<Membership>() {
    override fun write(out: JsonWriter, value: Membership?) = out.orNull(value) { raw(it.rawValue) }
    override fun read(reader: JsonReader) = reader.raw(Membership.values()) { it.rawValue }
}

class SkillLevelTypeAdapter : TypeAdapter<SkillLevel>() {
    override fun write(out: JsonWriter, value: SkillLevel?) = out.orNull(value) { raw(it.rawValue) }
    override fun read(reader: JsonReader) = reader.raw(SkillLevel.values()) { it.rawValue }
}

class TerrainTypeAdapter : TypeAdapter<Terrain>() {
    override fun write(out: JsonWriter, value: Terrain?) = out.orNull(value) { raw(it.rawValue) }
    override fun read(reader: JsonReader) = reader.raw(Terrain.values()) { it.rawValue }
}

class ActivityTypeTypeAdapter : TypeAdapter<ActivityType>() {
    override fun write(out: JsonWriter, value: ActivityType?) = out.orNull(value) { raw(it.rawValue) }
    override fun read(reader: JsonReader) = reader.raw(ActivityType.values()) { it.rawValue }
}

class PhotoSourceTypeAdapter : TypeAdapter<PhotoSource>() {
    override fun write(out: JsonWriter, value: PhotoSource?) = out.orNull(value) { raw(it.rawValue) }
    override fun read(reader: JsonReader) = reader.raw(PhotoSource.values()) { it.rawValue }
}

class WorkoutTypeTypeAdapter : TypeAdapter<WorkoutType>() {
    override fun write(out: JsonWriter, value: WorkoutType?) = out.orNull(value) { raw(it.rawValue) }
    override fun read(reader: JsonReader) = reader.raw(WorkoutType.values()) { it.rawValue }
}

class AchievementTypeTypeAdapter : TypeAdapter<AchievementType>() {
    override fun write(out: JsonWriter, value: AchievementType?) = out.orNull(value) { raw(it.rawValue) }
    override fun read(reader: JsonReader) = reader.raw(AchievementType.values()) { it.rawValue }
}
