/*
 * Holds the wind values of a forecast entry as read from JSON, and carries them through a Parcel
 * as three floats.
 */
package com.dalratix.myride.model.openweather;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The "wind" block of a forecast entry: speed and gust in metres per second, direction in degrees.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Wind implements Parcelable {

    public static final Parcelable.Creator<Wind> CREATOR = new Parcelable.Creator<Wind>() {
        @Override
        public Wind createFromParcel(Parcel source) {
            return new Wind(source);
        }

        @Override
        public Wind[] newArray(int size) {
            return new Wind[size];
        }
    };

    /**
     * Keys absent from the JSON leave their field at 0, so a missing gust reads the same as calm
     * air.
     */
    @JsonProperty("speed")
    private float mSpeed;
    @JsonProperty("deg")
    private float mDeg;
    @JsonProperty("gust")
    private float mGust;

    public Wind() {
    }

    public float getSpeed() {
        return mSpeed;
    }

    public float getDeg() {
        return mDeg;
    }

    public float getGust() {
        return mGust;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order speed, direction, gust must match the reads in the Parcel constructor.
        // Swapping two lines would exchange the values silently, because all three are floats.
        dest.writeFloat(this.mSpeed);
        dest.writeFloat(this.mDeg);
        dest.writeFloat(this.mGust);
    }

    protected Wind(Parcel in) {
        this.mSpeed = in.readFloat();
        this.mDeg = in.readFloat();
        this.mGust = in.readFloat();
    }
}
