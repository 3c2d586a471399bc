/*
 * Models a user profile that is stored in Realm with userId as its primary key, filled by Jackson
 * from JSON, and passed between Android components as a Parcelable. Derived getters build display
 * values and a profile-completion percentage from the nullable fields. The string constants are
 * the values that the follow-status and profile-status fields are compared against. writeToParcel
 * and the Parcel constructor share one field order, using a presence byte for the achievement list
 * and -1 for a missing birth date.
 */
package com.dalratix.myride.model.profile

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dalratix.myride.model.ride.RideAchievement
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

@JsonIgnoreProperties(ignoreUnknown = true)

open class UserDetails() : RealmObject(), Parcelable {
  companion object {

    /**
     * Follow-status strings; isIAmFollowingRider compares myFollowingStatusOnRider with FOLLOWING.
     */
    const val NOT_FOLLOWING: String = "NotFollowing"
    const val PENDING_REQUEST: String = "PendingRequest"
    const val REJECTED_REQUEST: String = "RejectedRequest"
    const val FOLLOWING: String = "Following"
    const val UNFOLLOWED: String = "Unfollowed"


    /**
     * isPublic compares profileStatus with PUBLIC_STATUS using exact, case-sensitive string
     * equality.
     */
    const val PUBLIC_STATUS = "Public"
    const val PRIVATE_STATUS = "Private"
    /**
     * Matches the Kotlin name of the primary-key property, not its JSON key id.
     */
    const val PROFILE_ID_FIELD_NAME = "userId"

    /**
     * Divisor in completionPercentage, which must equal the number of fields that getter checks,
     * currently six.
     */
    private const val NUMBER_OF_RIDER_FIELDS = 6

    @JvmField
    val CREATOR: Parcelable.Creator<UserDetails> = object : Parcelable.Creator<UserDetails> {
      override fun createFromParcel(source: Parcel): UserDetails {
        return UserDetails(source)
      }

      override fun newArray(size: Int): Array<UserDetails?> {
        return arrayOfNulls(size)
      }
    }
  }

  @JsonProperty("records")
  var achievementList: RealmList<RideAchievement>? = null

  @JsonProperty("totalStats")
  var totalStats: RiderStats? = null

  /**
   * The JSON key followingRequestCount is stored under this property name.
   */
  @JsonProperty("followingRequestCount")
  var followersRequestCount: Int = 0

  /**
   * Email of the user.
   */
  @JsonProperty("email")
  var email: String? = null

  /**
   * Salutation of the user.
   */
  @JsonProperty("salutation")
  var salutation: String? = null

  /**
   * DOB of the user.
   */
  @JsonProperty("birthDate")
  var birthDate: Date? = null

  /**
   * Id of the user.
   */
  @PrimaryKey
  @JsonProperty("id")
  var userId: String? = null

  /**
   * Phone number of the user.
   */
  @JsonProperty("phone")
  var phone: String? = null

  /**
   * First name of the user.
   */
  @JsonProperty("firstName")
  var firstName: String? = null

  /**
   * Last name of the user.
   */
  @JsonProperty("lastName")
  var lastName: String? = null

  /**
   * URL of the low resolution profile image of the user.
   */
  @JsonProperty("profileImageUrl")
  var lowResProfileImageUrl: String? = null

  /**
   * URL of the high resolution profile image of the user.
   */
  @JsonProperty("hiResProfileImageUrl")
  var hiResProfileImageUrl: String? = null

  /**
   * Number of riders who you are following.
   */
  @JsonProperty("followingCount")
  var followingCount: Int = 0

  /**
   * Number of riders who follow you.
   */
  @JsonProperty("followersCount")
  var followersCount: Int = 0

  /**
   * Following status of the user on you i.e. whether
   * or not the user is following you.
   */
  @JsonProperty("riderFollowingStatusOnMe")
  var riderFollowingStatusOnMe: String? = null

  /**
   * Compared with FOLLOWING by isIAmFollowingRider, so null or any other status yields false.
   */
  @JsonProperty("myFollowingStatusOnRider")
  var myFollowingStatusOnRider: String? = null

  /**
   * Followable status of the user.
   */
  @JsonProperty("profileStatus")
  var profileStatus: String? = null

  /**
   * Key for the riders publications
   *
   */

  @JsonProperty("publicationId")
  var publicationId: String? = null

  val isIAmFollowingRider: Boolean
    get() = myFollowingStatusOnRider == FOLLOWING

  /**
   * Counts which of six profile fields are set, treating null or empty strings and a null birth
   * date as missing, then scales with integer division, which truncates: 4 set fields give 400 / 6
   * = 66, and only all six give 100.
   */
  val completionPercentage: Int
    get() {
      var completedFields = 0
      if (!firstName.isNullOrEmpty()) {
        completedFields++
      }
      if (!lastName.isNullOrEmpty()) {
        completedFields++
      }
      if (!salutation.isNullOrEmpty()) {
        completedFields++
      }

      if (!phone.isNullOrEmpty()) {
        completedFields++
      }
      if (birthDate != null) {
        completedFields++
      }

      if (!lowResProfileImageUrl.isNullOrEmpty()) {
        completedFields++
      }
      return completedFields * 100 / NUMBER_OF_RIDER_FIELDS
    }

  /**
   * True only when all six fields counted by completionPercentage are set, because five give at
   * most 83.
   */
  val isComplete: Boolean
  get() = completionPercentage==100

  val displayName: String
  get() = firstName + " " +lastName

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Falls back to the low-resolution URL when the high-resolution one is null or empty, and still
   * returns null if both are missing.
   */
  val highResProfileImageUrl: String?
  get() {
    return if (hiResProfileImageUrl.isNullOrEmpty()) lowResProfileImageUrl else hiResProfileImageUrl
  }

  val isPublic: Boolean
    get() = profileStatus == PUBLIC_STATUS

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(this.userId)
    // A 0 or 1 byte records whether the list exists, so the reader can restore null rather than an
    // empty list.
    if (this.achievementList == null) {
      dest.writeByte(0.toByte())
    } else {
      dest.writeByte(1.toByte())
      dest.writeList(this.achievementList)
    }
    // writeValue tags the value's type, so a null totalStats survives the round trip and a
    // RiderStats is written through its own writeToParcel.
    dest.writeValue(this.totalStats)
    dest.writeInt(this.followersRequestCount)
    dest.writeString(this.email)
    dest.writeString(this.salutation)
    // Stores the date as epoch milliseconds, with -1 marking null; the constructor reverses this
    // mapping.
    dest.writeLong(if (this.birthDate != null) this.birthDate!!.time else -1)
    dest.writeString(this.phone)
    dest.writeString(this.firstName)
    dest.writeString(this.lastName)
    dest.writeString(this.lowResProfileImageUrl)
    dest.writeString(this.hiResProfileImageUrl)
    dest.writeInt(this.followingCount)
    dest.writeInt(this.followersCount)
    dest.writeString(this.riderFollowingStatusOnMe)
    dest.writeString(this.myFollowingStatusOnRider)
    dest.writeString(this.profileStatus)
    dest.writeString(this.publicationId)
  }

  /**
   * Reads every field in the same order that writeToParcel wrote them, and is reached through
   * CREATOR.
   */
  protected constructor(`in`: Parcel) : this() {
    this.userId = `in`.readString()
    // Byte 1 means a list follows, so a fresh RealmList is created to receive the items, which are
    // rebuilt with RideAchievement's class loader.
    if (`in`.readByte().toInt() == 1) {
      this.achievementList = RealmList<RideAchievement>()
      `in`.readList(this.achievementList!!, RideAchievement::class.java.classLoader)
    } else {
      this.achievementList = null
    }
    // readValue gives back null when null was written, which is why the cast is nullable.
    this.totalStats = `in`.readValue(RiderStats::class.java.classLoader) as RiderStats?
    this.followersRequestCount = `in`.readInt()
    this.email = `in`.readString()
    this.salutation = `in`.readString()
    val tmpBirthDate = `in`.readLong()
    this.birthDate = if (tmpBirthDate == -1L) null else Date(tmpBirthDate)
    this.phone = `in`.readString()
    this.firstName = `in`.readString()
    this.lastName = `in`.readString()
    this.lowResProfileImageUrl = `in`.readString()
    this.hiResProfileImageUrl = `in`.readString()
    this.followingCount = `in`.readInt()
    this.followersCount = `in`.readInt()
    this.riderFollowingStatusOnMe = `in`.readString()
    this.myFollowingStatusOnRider = `in`.readString()
    this.profileStatus = `in`.readString()
    this.publicationId = `in`.readString()
  }

}
