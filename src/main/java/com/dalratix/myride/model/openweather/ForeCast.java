/*
 * One forecast entry that Jackson deserializes from the "list" array. It holds wind, temperature,
 * a list of weather conditions and the timestamp as text. The icon accessors delegate to the first
 * Weather entry, and the date is parsed on each call rather than stored. Parcelable support writes
 * and reads the same four fields in one fixed order.
 */
package com.dalratix.myride.model.openweather;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ForeCast implements Parcelable {

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray only allocates the
     * array, leaving every slot null.
     */
    public static final Parcelable.Creator<ForeCast> CREATOR = new Parcelable.Creator<ForeCast>() {
        @Override
        public ForeCast createFromParcel(Parcel source) {
            return new ForeCast(source);
        }

        @Override
        public ForeCast[] newArray(int size) {
            return new ForeCast[size];
        }
    };

    @JsonProperty("wind")
    private Wind mWind;
    @JsonProperty("main")
    private Temp mTemp;
    @JsonProperty("weather")
    private List<Weather> mWeatherList;

    @JsonProperty("dt_txt")
    private String mStringDate;

    public Temp getTemp() {
        return mTemp;
    }

    public List<Weather> getWeatherList() { return mWeatherList; }

    /**
     * Parses dt_txt on every call using the device's default time zone and locale; when the text
     * doesn't match the pattern, it prints the stack trace and returns the current time instead.
     */
    public Date getDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return format.parse(mStringDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date();

    }

    public Wind getWind() {
        return mWind;
    }

    /**
     * Uses only the first weather condition, so the list must hold at least one entry or get(0)
     * throws.
     */
    public int getWeatherIconResource() {
        return getWeatherList().get(0).getWeatherIconResource();
    }

    public String getIconName() {
        return getWeatherList().get(0).getIconName();
    }

    /**
     * Jackson needs this no-arg constructor and then fills the annotated private fields directly.
     */
    public ForeCast() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order (wind, temp, weather list, date text) must match the read order in the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mWind, flags);
        dest.writeParcelable(this.mTemp, flags);
        dest.writeTypedList(this.mWeatherList);
        dest.writeString(this.mStringDate);
    }

    protected ForeCast(Parcel in) {
        this.mWind = in.readParcelable(Wind.class.getClassLoader());
        this.mTemp = in.readParcelable(Temp.class.getClassLoader());
        this.mWeatherList = in.createTypedArrayList(Weather.CREATOR);
        this.mStringDate = in.readString();
    }

}
