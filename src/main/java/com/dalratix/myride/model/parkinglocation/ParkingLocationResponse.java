/*
 * Parsed reply describing where a bike was last parked, with its coordinates and the parking time
 * kept as raw text. getDate converts that text to a Date on demand and returns null instead of
 * throwing when the text is missing or malformed.
 */
package com.dalratix.myride.model.parkinglocation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ParkingLocationResponse {
    @JsonProperty("bikeId")
    private String mBikeId;
    @JsonProperty("longitude")
    private Double mLongitude;
    @JsonProperty("latitude")
    private Double mLatitude;
    @JsonProperty("lastParkingDate")
    private String mLastParkingDate;

    public String getBikeId() {
        return mBikeId;
    }

    public Double getLongitude() {
        return mLongitude;
    }

    public Double getLatitude() {
        return mLatitude;
    }

    public String getLastParkingDate() {
        return mLastParkingDate;
    }

    /**
     * The pattern treats the trailing Z as a literal character, and the zone is set to UTC
     * explicitly, so the time is read as UTC; the English locale keeps parsing independent of the
     * device language.
     */
    public Date getDate() {
        String date = getLastParkingDate();
        if (date == null) {
            return null;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return dateFormat.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public ParkingLocationResponse() {}

    public ParkingLocationResponse(String mBikeId, Double mLongitude, Double mLatitude, String mLastParkingDate) {
        this.mBikeId = mBikeId;
        this.mLongitude = mLongitude;
        this.mLatitude = mLatitude;
        this.mLastParkingDate = mLastParkingDate;
    }

    @Override
    public String toString() {
        // Lists the four fields under their JSON key names, one per line, appending each value as
        // it is, so a null value prints as the word null.
        return "{" +
                "\n\"bikeId\": " + mBikeId +
                "\n\"longitude\": " + mLongitude +
                "\n\"latitude\": " + mLatitude +
                "\n\"lastParkingDate\": " + mLastParkingDate +
                "}";
    }
}
