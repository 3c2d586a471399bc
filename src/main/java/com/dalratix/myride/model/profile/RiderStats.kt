/*
 * Holds a rider's total distance, time and ride count as a Realm-stored object that Jackson fills
 * from JSON and Android passes between components as a Parcelable, with CREATOR routing
 * unparcelling to the Parcel constructor.
 */
package com.dalratix.myride.model.profile

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import io.realm.RealmObject

@JsonIgnoreProperties(ignoreUnknown = true)
open class RiderStats() : RealmObject(), Parcelable {
  @JsonProperty("totalDistance")
  var totalDistance: Double = 0.0

  @JsonProperty("totalTime")
  var totalTime: Double = 0.0

  /**
   * The JSON key totalNumberTrips is mapped onto this property.
   */
  @JsonProperty("totalNumberTrips")
  var totalRides: Int = 0

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Writes two doubles then an int, and the Parcel constructor reads them back in exactly this
   * order, so changing one side alone scrambles the values.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeDouble(totalDistance)
    dest.writeDouble(totalTime)
    dest.writeInt(totalRides)
  }

  protected constructor(`in`: Parcel) : this() {
    this.totalDistance = `in`.readDouble()
    this.totalTime = `in`.readDouble()
    this.totalRides = `in`.readInt()
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<RiderStats> = object : Parcelable.Creator<RiderStats> {
      override fun createFromParcel(source: Parcel): RiderStats {
        return RiderStats(source)
      }

      override fun newArray(size: Int): Array<RiderStats?> {
        return arrayOfNulls(size)
      }
    }
  }
}
