/*
 * Holds one rider's personal details and follow relationship, parsed from JSON with Jackson,
 * stored in Realm keyed by user id, and passed between components as a Parcel. Name getters return
 * empty strings in place of null, while prefix and publication id fall back to fixed defaults.
 * getCompletionPercentage scores six personal fields and isComplete builds on it. Equality and
 * hashing use only the user id.
 */
package com.dalratix.myride.model.profile;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalratix.myride.helper.LocaleUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Rider details containing general personal details
 */
@SuppressWarnings("unused")
@JsonIgnoreProperties(ignoreUnknown = true)
public class RiderDetails extends RealmObject implements Parcelable {
    /**
     * Matches the primary-key field's name as a string, so it must follow any rename of mUserId.
     */
    public static final String RIDER_DETAILS_ID_FIELD_NAME = "mUserId";
    /**
     * Divisor in getCompletionPercentage; it must equal the number of fields checked there, or the
     * result can never reach 100 or can pass it.
     */
    private static final int NUMBER_OF_RIDER_FIELDS = 6;

    /**
     * Values held by the two following-status fields; isIAmFollowingRider tests for FOLLOWING.
     */
    public static final String FOLLOWING = "Following";
    public static final String UNFOLLOWED = "Unfollowed";
    public static final String NOT_FOLLOWING = "NotFollowing";
    public static final String PENDING_REQUEST = "PendingRequest";
    public static final String REJECTED_REQUEST = "RejectedRequest";

    /**
     * Values of the profile status; isPublic compares against PUBLIC_STATUS.
     */
    public static final String PUBLIC_STATUS = "Public";
    public static final String PRIVATE_STATUS = "Private";

    @PrimaryKey
    @JsonProperty("userId")
    private String mUserId;

    @JsonProperty("userName")
    private String mUserName;

    @JsonProperty("prefix")
    private String mPrefix;

    @JsonProperty("firstName")
    private String mFirstName;

    @JsonProperty("lastName")
    private String mLastName;

    @JsonProperty("birthDate")
    private Date mBirthDate;

    @JsonProperty("publicationId")
    private String mPublicationId;

    @JsonProperty("phone")
    private String mPhoneNumber;

    @JsonProperty("agreed")
    private boolean mAgreed;

    @JsonProperty("valid")
    private boolean mValid;

    @JsonProperty("profileImage")
    private String mProfilePicture;

    @JsonProperty("riderFollowingStatusOnMe")
    private String mRiderFollowingStatusOnMe;

    @JsonProperty("myFollowingStatusOnRider")
    private String mMyFollowingStatusOnRider;

    @JsonProperty("followingCount")
    private int mFollowingCount;

    @JsonProperty("followersCount")
    private int mFollowersCount;

    @JsonProperty("profileStatus")
    private String mProfileStatus;

    public RiderDetails(){}

    /**
     * Builds a rider known only by id and name, marked as following in both directions; every
     * other field keeps its default.
     */
    public RiderDetails(String userId, String firstName, String lastName) {
        this.mUserId = userId;
        this.mFirstName = firstName;
        this.mLastName = lastName;
        this.mRiderFollowingStatusOnMe = FOLLOWING;
        this.mMyFollowingStatusOnRider = FOLLOWING;
    }

    public String getUserName() {
        return (mUserName == null) ? "" : mUserName;
    }

    public String getUserId() {
        return mUserId;
    }

    /**
     * Falls back to a fixed string when no prefix is set; getCompletionPercentage reads the field
     * itself, so this default does not count toward completion.
     */
    public String getPrefix() {
        return (mPrefix == null) ? "tcm:105-363257-1024" : mPrefix;
    }

    public String getFirstName() {
        return (mFirstName == null) ? "" : mFirstName;
    }

    public String getLastName() {
        return (mLastName == null) ? "" : mLastName;
    }

    public Date getBirthDate() {
        return mBirthDate;
    }

    /**
     * With no publication id set, uses the default from LocaleUtils, turned into a string.
     */
    public String getPublicationId() {
        return (mPublicationId == null) ? String.valueOf(LocaleUtils.getDefaultPubId())
                                        : mPublicationId;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    /**
     * Counts how many of six fields hold a value, treating null and empty text alike, then scales
     * to a percentage with integer division. For example, four filled fields give 400 / 6 = 66,
     * five give 83, and only all six give 100. Fields are read directly, so the fallbacks in
     * getPrefix and the name getters do not count.
     */
    public int getCompletionPercentage() {
        int itemsComplete = 0;

        if (!TextUtils.isEmpty(mFirstName)) {
            itemsComplete++;
        }

        if (!TextUtils.isEmpty(mLastName)) {
            itemsComplete++;
        }

        if (!TextUtils.isEmpty(mPrefix)) {
            itemsComplete++;
        }

        if (!TextUtils.isEmpty(mPhoneNumber)) {
            itemsComplete++;
        }

        if (mBirthDate != null) {
            itemsComplete++;
        }

        if (!TextUtils.isEmpty(mProfilePicture)) {
            itemsComplete++;
        }

        return (itemsComplete * 100) / NUMBER_OF_RIDER_FIELDS;
    }

    /**
     * True only when all six fields counted by getCompletionPercentage are filled.
     */
    public boolean isComplete() {
        return (getCompletionPercentage() == 100);
    }

    /**
     * With both names missing this returns a single space, since each name getter yields an empty
     * string.
     */
    public String getDisplayName() {
        return getFirstName() + " " + getLastName();
    }

    //region Custom Parcelable Methods
    protected RiderDetails(Parcel in) {
        mUserId = in.readString();
        mUserName = in.readString();
        mPrefix = in.readString();
        mFirstName = in.readString();
        mLastName = in.readString();

        // -1 marks a missing birth date, matching the value writeToParcel writes for null.
        long longDate = in.readLong();
        mBirthDate = (longDate != -1) ? new Date(longDate) : null;

        mPublicationId = in.readString();
        mPhoneNumber = in.readString();
        // Booleans travel as one byte; any non-zero byte reads as true.
        mAgreed = in.readByte() != 0x00;
        mProfilePicture = in.readString();

        mRiderFollowingStatusOnMe = in.readString();
        mMyFollowingStatusOnRider = in.readString();
        mFollowingCount = in.readInt();
        mFollowersCount = in.readInt();

        mProfileStatus = in.readString();
        mValid = in.readByte() != 0x00;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUserId);
        dest.writeString(mUserName);
        dest.writeString(mPrefix);
        dest.writeString(mFirstName);
        dest.writeString(mLastName);
        dest.writeLong(mBirthDate != null ? mBirthDate.getTime() : -1);
        dest.writeString(mPublicationId);
        dest.writeString(mPhoneNumber);
        dest.writeByte((byte) (mAgreed ? 0x01 : 0x00));

        dest.writeString(mProfilePicture);
        dest.writeString(mRiderFollowingStatusOnMe);
        dest.writeString(mMyFollowingStatusOnRider);

        dest.writeInt(mFollowingCount);
        dest.writeInt(mFollowersCount);

        dest.writeString(mProfileStatus);
        dest.writeByte((byte) (mValid ? 0x01 : 0x00));
    }

    public static final Parcelable.Creator<RiderDetails> CREATOR = new Parcelable.Creator<RiderDetails>() {
        @Override
        public RiderDetails createFromParcel(Parcel in) {
            return new RiderDetails(in);
        }

        @Override
        public RiderDetails[] newArray(int size) {
            return new RiderDetails[size];
        }
    };
    //endregion

    public void setProfilePicture(String profilePictureURI){
        mProfilePicture = profilePictureURI;
    }

    public String getProfilePicture(){
        return mProfilePicture;
    }

    @JsonIgnore
    public void setMyFollowingStatusOnRider(String status) {
        mMyFollowingStatusOnRider = status;
    }

    public String getRiderFollowingStatusOnMe() {
        return mRiderFollowingStatusOnMe;
    }

    /**
     * Compares the stored status with FOLLOWING; any other value, such as PENDING_REQUEST, counts
     * as not following.
     */
    public boolean isIAmFollowingRider(){
        return mMyFollowingStatusOnRider.equals(FOLLOWING);
    }

    public String getMyFollowingStatusOnRider() {
        return mMyFollowingStatusOnRider;
    }

    public int getFollowingCount() {
        return mFollowingCount;
    }

    public int getFollowersCount() {
        return mFollowersCount;
    }

    public void setFollowersCount(int followersCount) {
        mFollowersCount = followersCount;
    }

    public void setFollowingCount(int followingCount) {
        mFollowingCount = followingCount;
    }

    /**
     * True only for the exact, case-sensitive value of PUBLIC_STATUS.
     */
    public boolean isPublic(){
        return mProfileStatus.equals(RiderDetails.PUBLIC_STATUS);
    }

    public String getProfileStatus() {
        return mProfileStatus;
    }

    /**
     * Two riders are equal when their user ids match, whatever their other fields hold; other
     * types fall back to the superclass check.
     */
    public boolean equals(Object other) {
        if (other instanceof RiderDetails) {
            RiderDetails otherRider = (RiderDetails)other;
            return (otherRider.getUserId().equals(mUserId));
        }


        return super.equals(other);
    }

    /**
     * Hashes the user id alone, in line with equals comparing only user ids.
     */
    @Override
    public int hashCode() {
        return mUserId.hashCode();
    }
}
