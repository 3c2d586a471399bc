/*
 * Immutable value carrying a ride's total and effective durations in seconds plus a max-time flag,
 * made Parcelable so Android can pass it between components. writeToParcel and the Parcel
 * constructor must handle the fields in the same order.
 */
package com.dalratix.myride.model.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

public class RideTimeEvent implements Parcelable{

    public RideTimeEvent(int totalDurationInSec, int effectiveDurationInSec, boolean isMaxTime) {
        mTotalDurationInSec = totalDurationInSec;
        mEffectiveDurationInSec = effectiveDurationInSec;
        mIsMaxTime = isMaxTime;
    }

    private final int mTotalDurationInSec;
    private final int mEffectiveDurationInSec;
    private final boolean mIsMaxTime;

    /**
     * Reads two ints and then one byte, exactly as writeToParcel writes them; reordering either
     * side would silently swap or corrupt values.
     */
    protected RideTimeEvent(Parcel in) {

        mTotalDurationInSec = in.readInt();
        mEffectiveDurationInSec = in.readInt();
        mIsMaxTime = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(mTotalDurationInSec);
        dest.writeInt(mEffectiveDurationInSec);
        // Parcel has no boolean writer here, so the flag is stored as byte 1 or 0, and any
        // non-zero byte reads back as true.
        dest.writeByte(mIsMaxTime ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR when rebuilding instances.
     */
    public static final Creator<RideTimeEvent> CREATOR = new Creator<RideTimeEvent>() {
        @Override
        public RideTimeEvent createFromParcel(Parcel in) {
            return new RideTimeEvent(in);
        }

        @Override
        public RideTimeEvent[] newArray(int size) {
            return new RideTimeEvent[size];
        }
    };

    public int getTotalDurationInSec() {
        return mTotalDurationInSec;
    }

    public int getEffectiveDurationInSec() {
        return mEffectiveDurationInSec;
    }

    public boolean isMaxTime() {
        return mIsMaxTime;
    }
}
