/*
 * Holds a rider's profile as parsed from JSON with Jackson, stored by Realm under the user id, and
 * passed between Android components as a Parcel. The JSON keys "profile", "totalStats", "records"
 * and "followingRequestCount" fill the rider details, the total stats, the achievement list and
 * the request count. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, so the two must change together.
 */
package com.dalratix.myride.model.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalratix.myride.model.ride.RideAchievement;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Represents data associated with the rider's profile, including achievements
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Profile extends RealmObject implements Parcelable {
    /**
     * Matches the name of the primary-key field below as a string, so renaming mUserId means
     * changing this value too.
     */
    public static final String PROFILE_ID_FIELD_NAME =  "mUserId";

    /**
     * Realm's primary key, so two stored profiles cannot share one user id.
     */
    @PrimaryKey
    private String mUserId;

    @SuppressWarnings("unused")
    @JsonProperty("profile")
    private RiderDetails mRiderDetails;

    @JsonProperty("totalStats")
    private RiderStats mRiderStats;

    @JsonProperty("records")
    private RealmList<RideAchievement> mAchievementList;

    @JsonProperty("followingRequestCount")
    private int mFollowersRequestCount;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public RiderDetails getRiderDetails() {
        return mRiderDetails;
    }

    public RiderStats getRiderStats() {
        return mRiderStats;
    }

    public RealmList<RideAchievement> getAchievementList() {
        return mAchievementList;
    }

    public int getFollowersRequestCount() {
        return mFollowersRequestCount;
    }

    //region Custom Parcelable Implementation
    public Profile() {
    }

    /**
     * Reads values in the same order writeToParcel wrote them: id, request count, details, stats,
     * then a flag byte and the list.
     */
    protected Profile(Parcel in) {
        mUserId = in.readString();
        mFollowersRequestCount = in.readInt();
        mRiderDetails = in.readParcelable(RiderDetails.class.getClassLoader());
        mRiderStats = in.readParcelable(RiderStats.class.getClassLoader());
        // The flag byte tells a null list from an empty one; readList adds items into an existing
        // list, so a fresh RealmList is made before reading.
        if (in.readByte() == 0x01) {
            mAchievementList = new RealmList<>();
            in.readList(mAchievementList, RideAchievement.class.getClassLoader());
        } else {
            mAchievementList = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUserId);
        dest.writeInt(mFollowersRequestCount);
        dest.writeParcelable(mRiderDetails, flags);
        dest.writeParcelable(mRiderStats, flags);
        if (mAchievementList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(mAchievementList);
        }
    }

    public static final Parcelable.Creator<Profile> CREATOR = new Parcelable.Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel in) {
            return new Profile(in);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };
    //endregion
}
