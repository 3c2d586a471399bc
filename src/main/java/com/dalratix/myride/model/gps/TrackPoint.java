/*
 * Represents one recorded ride position as a Realm-persisted object that can also be passed
 * between Android components as a Parcelable. Raw coordinates are primitive doubles (0 when
 * unset), while elevation, speed, snapped coordinates and lean values are nullable. Coordinate
 * getters round to five decimals on read, and the best-location getters use the snapped pair only
 * when both halves are set. The parcel constructor and writeToParcel share one field order, with a
 * presence byte before every nullable value, so they must change together.
 */
package com.dalratix.myride.model.gps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.model.LatLng;
import com.dalratix.myride.helper.CurveTools;

import io.realm.RealmObject;

import java.text.DecimalFormat;

public class TrackPoint extends RealmObject implements Parcelable {

    /**
     * Kept as an int and returned unchanged by getTime.
     */
    private int mTime;
    private Integer mElevation;
    private double mUnfilteredLatitude;
    private double mUnfilteredLongitude;
    /**
     * Primitive, so it is 0 when built with the four-argument constructor; getAccuracy boxes it
     * and never returns null.
     */
    private int mAccuracy;
    private Double mSpeed;
    /**
     * Snapped coordinates count only as a pair: hasSnappedLocation is false if either one is null.
     */
    private Double mSnapLatitude;
    private Double mSnapLongitude;
    private Double mFinalLeanAngle;
    private Integer mFinalLeanDirection;
    /**
     * Public and set by no constructor; they travel only through the parcel and are left out of
     * toString.
     */
    public Double snappedLeanAngle;
    public Integer snappedLeanDirection;

    /**
     * Realm needs a public no-arg constructor to create instances when it loads stored objects.
     */
    public TrackPoint() {

    }

    /**
     * Leaves accuracy at 0 and speed null, so isMoving would throw on a point built this way.
     */
    public TrackPoint(int time, Integer elevation, double unfilteredLatitude, double unfilteredLongitude) {
        this.mTime = time;
        this.mElevation = elevation;
        this.mUnfilteredLatitude = unfilteredLatitude;
        this.mUnfilteredLongitude = unfilteredLongitude;
    }

    public TrackPoint(int time, Integer elevation, double unfilteredLatitude, double unfilteredLongitude, int accuracy, Double speed) {
        this.mTime = time;
        this.mElevation = elevation;
        this.mUnfilteredLatitude = unfilteredLatitude;
        this.mUnfilteredLongitude = unfilteredLongitude;
        this.mAccuracy = accuracy;
        this.mSpeed = speed;
    }

    public TrackPoint(int time, Integer elevation, double unfilteredLatitude, double unfilteredLongitude, int accuracy, Double speed,
                      Double snapLatitude, Double snapLongitude, Double finalLeanAngle, Integer finalLeanDirection) {
        // Delegating first keeps the six base fields set exactly as the shorter constructor sets
        // them, and then the optional snap and lean values are added.
        this(time, elevation, unfilteredLatitude, unfilteredLongitude, accuracy, speed);
        this.mSnapLatitude = snapLatitude;
        this.mSnapLongitude = snapLongitude;
        this.mFinalLeanAngle = finalLeanAngle;
        this.mFinalLeanDirection = finalLeanDirection;
    }

    public int getTime() {
        return mTime;
    }

    public Integer getElevation() {
        return mElevation;
    }

    public LatLng getUnfilteredLatLng() {
        // Built from the rounded getters, so the LatLng carries at most five decimals, not the
        // stored raw value.
        return new LatLng(getUnfilteredLatitude(), getUnfilteredLongitude());
    }

    public boolean hasSnappedLocation() {
        return mSnapLatitude != null && mSnapLongitude != null;
    }

    public void setSnapLatitude(Double snapLatitude) {
        this.mSnapLatitude = snapLatitude;
    }

    public void setSnapLongitude(Double snapLongitude) {
        this.mSnapLongitude = snapLongitude;
    }

    public Double getSnapLatitude() {
        // The null check comes first because roundFiveDecimals takes a primitive and unboxing null
        // would throw.
        return mSnapLatitude != null ? roundFiveDecimals(mSnapLatitude) : null;
    }

    public Double getSnapLongitude() {
        return mSnapLongitude != null ? roundFiveDecimals(mSnapLongitude) : null;
    }

    public double getUnfilteredLatitude() {
        // Rounds on every read; the stored value keeps full precision, as toString shows.
        return roundFiveDecimals(mUnfilteredLatitude);
    }

    public double getUnfilteredLongitude() {
        return roundFiveDecimals(mUnfilteredLongitude);
    }

    public String getUnfilteredLatitudeString() {
        return getRoundFiveDecimalsString(mUnfilteredLatitude);
    }

    public String getUnfilteredLongitudeString() {
        return getRoundFiveDecimalsString(mUnfilteredLongitude);
    }

    private double roundFiveDecimals(double original) {
        // Falls back to the unrounded input when parsing the formatted text throws, so the getters
        // never fail on a bad parse. Example: 48.1234567 formats to "48.12346" and parses back to
        // 48.12346.
        double result = original;
        try {
           result = Double.valueOf(getRoundFiveDecimalsString(original));
        } catch(Exception e) {}
        return result;
    }

    private String getRoundFiveDecimalsString(double original) {
        // The pattern keeps at most five fraction digits, drops trailing zeros and has no
        // grouping, so 10.5 gives "10.5" and 7.0 gives "7".
        DecimalFormat decimalFormat = new DecimalFormat("#.#####");
        String out = decimalFormat.format(original);
        // DecimalFormat follows the default locale, which may use a comma as decimal separator;
        // swapping it for a dot lets Double.valueOf parse the text.
        return out.replace(",", ".");
    }

    public double getBestLatitude() {
        // Safe to unbox getSnapLatitude here because hasSnappedLocation has already checked both
        // snapped values are non-null. Example: snap 48.1 and 11.5 set gives 48.1; if only the
        // latitude is set, the raw latitude is used.
        return hasSnappedLocation() ? getSnapLatitude() : getUnfilteredLatitude();
    }

    public double getBestLongitude() {
        return hasSnappedLocation() ? getSnapLongitude() : getUnfilteredLongitude();
    }

    public Integer getAccuracy() {
        return mAccuracy;
    }

    public Double getSpeed() {
        return mSpeed;
    }

    public Double getLeanAngle() {
        return mFinalLeanAngle;
    }

    public Integer getLeanDirection() {
        return mFinalLeanDirection;
    }

    @Override
    public String toString() {
        return "{\n" +
                "  \"time\": " + mTime + ",\n" +
                "  \"elevation\": " + mElevation + ",\n" +
                "  \"unfilteredLatitude\": " + mUnfilteredLatitude + ",\n" +
                "  \"unfilteredLongitude\": " + mUnfilteredLongitude + ",\n" +
                "  \"accuracy\": " + mAccuracy + ",\n" +
                "  \"speed\": " + mSpeed + ",\n" +
                "  \"snappedLatitude\": " + mSnapLatitude + ",\n" +
                "  \"snappedLongitude\": " + mSnapLongitude + ",\n" +
                "  \"finalLeanAngle\": " + mFinalLeanAngle + ",\n" +
                "  \"finalLeanDirection\": " + mFinalLeanDirection + "\n" +
                "}";
    }

    //Setter

    public void setLeanAngle(CurveTools.LeanAngleValue leanAngleValue) {
        // Overwrites only the final lean fields, not the public snapped lean fields; a null
        // argument throws NullPointerException.
        this.mFinalLeanAngle = leanAngleValue.mAngle;
        this.mFinalLeanDirection = leanAngleValue.mDirection;
    }

    public boolean isMoving() {
        // minimum speed for the point to count as moving
        return getSpeed() > 0.8333333333333333;
    }

    // PARCELABLE

    protected TrackPoint(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them; each nullable field starts
        // with a byte, where 0 means null and any other value means its value follows.
        mTime = in.readInt();
        if (in.readByte() == 0) {
            mElevation = null;
        } else {
            mElevation = in.readInt();
        }
        mUnfilteredLatitude = in.readDouble();
        mUnfilteredLongitude = in.readDouble();
        mAccuracy = in.readInt();
        if (in.readByte() == 0) {
            mSpeed = null;
        } else {
            mSpeed = in.readDouble();
        }
        if (in.readByte() == 0) {
            mSnapLatitude = null;
        } else {
            mSnapLatitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            mSnapLongitude = null;
        } else {
            mSnapLongitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            mFinalLeanAngle = null;
        } else {
            mFinalLeanAngle = in.readDouble();
        }
        if (in.readByte() == 0) {
            mFinalLeanDirection = null;
        } else {
            mFinalLeanDirection = in.readInt();
        }
        if (in.readByte() == 0) {
            snappedLeanAngle = null;
        } else {
            snappedLeanAngle = in.readDouble();
        }
        if (in.readByte() == 0) {
            snappedLeanDirection = null;
        } else {
            snappedLeanDirection = in.readInt();
        }
    }

    /**
     * 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any added field must be written here and read in the parcel constructor at the same
        // position, or every later value would be read from the wrong bytes. Example: a null
        // elevation writes only byte 0, and the reader then skips straight to the latitude double.
        dest.writeInt(mTime);
        if (mElevation == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(mElevation);
        }
        dest.writeDouble(mUnfilteredLatitude);
        dest.writeDouble(mUnfilteredLongitude);
        dest.writeInt(mAccuracy);
        if (mSpeed == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(mSpeed);
        }
        if (mSnapLatitude == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(mSnapLatitude);
        }
        if (mSnapLongitude == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(mSnapLongitude);
        }
        if (mFinalLeanAngle == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(mFinalLeanAngle);
        }
        if (mFinalLeanDirection == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(mFinalLeanDirection);
        }
        if (snappedLeanAngle == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(snappedLeanAngle);
        }
        if (snappedLeanDirection == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(snappedLeanDirection);
        }
    }

    /**
     * Android finds this public static field by its name CREATOR when it rebuilds TrackPoint
     * objects from a parcel.
     */
    public static final Parcelable.Creator<TrackPoint> CREATOR = new Parcelable.Creator<TrackPoint>() {
        @Override
        public TrackPoint createFromParcel(Parcel in) {
            return new TrackPoint(in);
        }

        @Override
        public TrackPoint[] newArray(int size) {
            return new TrackPoint[size];
        }
    };
}
