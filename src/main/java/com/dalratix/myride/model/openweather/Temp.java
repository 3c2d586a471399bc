/*
 * Holds a forecast entry's temperature as read from JSON in Kelvin and gives it in Celsius; it
 * travels through a Parcel as one double.
 */
package com.dalratix.myride.model.openweather;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The "main" block of a forecast entry. The request names no units, so the service answers in
 * Kelvin.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Temp implements Parcelable {

    private static final double ZERO_CELSIUS_IN_KELVIN = 273.15;

    public static final Parcelable.Creator<Temp> CREATOR = new Parcelable.Creator<Temp>() {
        @Override
        public Temp createFromParcel(Parcel source) {
            return new Temp(source);
        }

        @Override
        public Temp[] newArray(int size) {
            return new Temp[size];
        }
    };

    @JsonProperty("temp")
    private double mTempInKelvin;

    public Temp() {
    }

    public double getTempInCelsius() {
        // Example: 293.15 K gives 20.0 °C. A missing "temp" key leaves the field at 0, which gives
        // -273.15.
        return mTempInKelvin - ZERO_CELSIUS_IN_KELVIN;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.mTempInKelvin);
    }

    /**
     * Reads the single double that writeToParcel writes.
     */
    protected Temp(Parcel in) {
        this.mTempInKelvin = in.readDouble();
    }
}
