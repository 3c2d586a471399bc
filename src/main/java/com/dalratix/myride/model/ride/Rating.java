/*
 * Holds rating data: the caller's own rating, the total number of ratings and the average. It is a
 * Realm object that Jackson reads from JSON and that can be passed as a Parcelable, and the
 * average is rounded whenever it is read.
 */
package com.dalratix.myride.model.ride;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Rating extends RealmObject implements Parcelable {

    @JsonProperty("myRating")
    private int mMyRating;

    @JsonProperty("totalRatings")
    private int mTotalRatings;

    @JsonProperty("averageRating")
    private double mAverageRating;

    public static final Creator<Rating> CREATOR = new Creator<Rating>() {
        @Override
        public Rating createFromParcel(Parcel source) {
            return new Rating(source);
        }

        @Override
        public Rating[] newArray(int size) {
            return new Rating[size];
        }
    };

    public int getMyRating() {
        return mMyRating;
    }

    public int getTotalRatings() {
        return mTotalRatings;
    }

    public double getAverageRating() {
        return getAverageRating(mAverageRating);
    }

    /**
     * Returns 0 for NaN and otherwise rounds half up to one decimal place: 3.25 becomes 3.3 and
     * 4.04 becomes 4.0. BigDecimal(double) uses the exact binary value, so 1.15, stored just below
     * 1.15, rounds to 1.1. An infinite input makes the BigDecimal constructor throw
     * NumberFormatException.
     */
    public static double getAverageRating(double averageRating) {
        if (Double.isNaN(averageRating)) {
            return 0;
        } else {
            final BigDecimal bigDecimal = new BigDecimal(averageRating);
            final BigDecimal roundedBigDecimal = bigDecimal.setScale(1, RoundingMode.HALF_UP);
            return roundedBigDecimal.doubleValue();
        }

    }

    public Rating() {
    }


    /**
     * Reads the fields in writeToParcel's order: the caller's rating, the total, then the raw,
     * unrounded average.
     */
    protected Rating(Parcel in) {
        this.mMyRating = in.readInt();
        this.mTotalRatings = in.readInt();
        this.mAverageRating = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mMyRating);
        dest.writeInt(this.mTotalRatings);
        dest.writeDouble(this.mAverageRating);
    }

}
