/*
 * Holds one ride achievement that Realm stores, Jackson fills from JSON and Android passes between
 * components as a Parcelable. Jackson binds each property to the JSON key in its annotation and
 * skips unknown keys. The achievement type is kept as a raw string and becomes an AchievementType
 * only when read. Writing to and reading from a Parcel use one fixed field order, so the two must
 * change together.
 */
package com.dalratix.myride.model.ride

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dalratix.myride.model.achievements.AchievementType
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@JsonIgnoreProperties(ignoreUnknown = true)
open class RideAchievement : RealmObject, Parcelable {
    /**
     * Realm keys rows by id, so each ride keeps its own achievement of a type.
     */
    @JsonProperty("id")
    @PrimaryKey
    var id: String? = null
    /**
     * The JSON keys tripId and userId differ from the property names, and these annotations bind
     * them.
     */
    @JsonProperty("tripId")
    var rideId: String? = null
    @JsonProperty("userId")
    var riderId: String? = null
    @JsonProperty("isRecord")
    var isRecord: Boolean = false
    @JsonProperty("location")
    var location: String? = null
    @JsonProperty("value")
    var value: Double = 0.0
    /**
     * Kept private as the raw string, so callers read it through getAchievementType instead of
     * touching the text.
     */
    @JsonProperty("achievementType")
    private var achievementType: String? = null

    fun getAchievementType(): AchievementType {
        return AchievementType.fromString(achievementType)
    }

    /**
     * Leaves id null, so the caller must assign it.
     */
    constructor(rideId: String?, riderId: String?, isRecord: Boolean, location: String?, value: Double, achievementType: String?) : this() {
        this.rideId = rideId
        this.riderId = riderId
        this.isRecord = isRecord
        this.location = location
        this.value = value
        this.achievementType = achievementType
    }

    // Reads the fields in the same order writeToParcel writes them.
    protected constructor(parcel: Parcel) : super() {
        id = parcel.readString()
        rideId = parcel.readString()
        riderId = parcel.readString()
        // The Boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        isRecord = parcel.readByte() != 0.toByte()
        location = parcel.readString()
        value = parcel.readDouble()
        achievementType = parcel.readString()
    }

    /**
     * Writes every field, id included, so an object rebuilt from the parcel carries the same
     * values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(rideId)
        dest.writeString(riderId)
        dest.writeByte((if (isRecord) 1 else 0).toByte())
        dest.writeString(location)
        dest.writeDouble(value)
        dest.writeString(achievementType)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RideAchievement> = object : Parcelable.Creator<RideAchievement> {
            override fun createFromParcel(parcel: Parcel): RideAchievement {
                return RideAchievement(parcel)
            }

            override fun newArray(size: Int): Array<RideAchievement?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The no-argument constructor used by the other constructors, and needed by Realm and Jackson
     * to create instances.
     */
    constructor() : super()
}
