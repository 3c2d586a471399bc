/*
 * Holds a user's id, first and last names and two profile image URLs. The object is stored in
 * Realm keyed by id, filled from JSON by Jackson, and copied between Android components as a
 * Parcelable.
 */
package com.dalratix.myride.model.ride;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ListUser extends RealmObject implements Parcelable {

    /**
     * Realm name of the primary-key field, used in queries, so it must match the name of the id
     * field.
     */
    public static final String RIDE_USER_ID_FIELD_NAME = "id";
    public static final Creator<ListUser> CREATOR = new Creator<ListUser>() {
        @Override
        public ListUser createFromParcel(Parcel source) {
            return new ListUser(source);
        }

        @Override
        public ListUser[] newArray(int size) {
            return new ListUser[size];
        }
    };
    @PrimaryKey
    @JsonProperty("id")
    private String id;

    @JsonProperty("firstName")
    private String firstName;

    @JsonProperty("lastName")
    private String lastName;

    @JsonProperty("profileImageUrl")
    private String lowResProfileImageUrl;

    @JsonProperty("hiResProfileImageUrl")
    private String highResProfileImageUrl;

    public ListUser() {

    }

    /**
     * Reads the five strings in the same order that writeToParcel writes them. Changing one order
     * without the other would put values into the wrong fields.
     */
    protected ListUser(Parcel in) {
        id = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        lowResProfileImageUrl = in.readString();
        highResProfileImageUrl = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDisplayName() {
        // A missing name part prints as "null", so a first name "Sam" with no last name gives "Sam
        // null".
        return getFirstName() + " " + getLastName();
    }

    public String getProfileImageUrl() {
        // Prefers the high-res URL. If it is null or empty, the low-res URL is returned, and that
        // may be null too.
        if (highResProfileImageUrl != null && !highResProfileImageUrl.isEmpty()) {
            return highResProfileImageUrl;
        } else {
            return lowResProfileImageUrl;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(lowResProfileImageUrl);
        dest.writeString(highResProfileImageUrl);
    }

    @Override
    public boolean equals(Object obj) {
        // Two ListUser objects are equal when their ids are equal, whatever their names or URLs;
        // any other type falls back to the inherited check.
        if (obj instanceof ListUser) {
            return ((ListUser) obj).getId().equals(getId());
        }
        return super.equals(obj);
    }
}
