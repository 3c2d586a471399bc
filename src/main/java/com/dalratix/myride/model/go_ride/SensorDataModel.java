package com.dalratix.myride.model.go_ride;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SensorDataModel {

    /**
     * Only longitude, latitude, altitude, gpsAccuracy and speed have explicit capitalized names.
     * Other fields use Gson's default name, which is the field name.
     */
    @SerializedName("Longitude")
    @Expose
    public String longitude;
    public String atmosphericPressure;
    public String altitudeAtmosphericPressure;
    @SerializedName("Latitude")
    @Expose
    public String latitude;
    public String accelerometerX;
    @SerializedName("Altitude")
    @Expose
    public String altitude;
    @SerializedName("GpsAccuracy")
    @Expose
    public String gpsAccuracy;
    public String gravityZ;
    public String gyroscopeY;
    public String gyroscopeX;
    public String linearAccelerationX;
    public String satellitesInRange;
    public String altitudeGoogle;
    public String accelerometerZ;
    public String soundLevel;
    public String linearAccelerationZ;
    public String linearAccelerationY;
    public String orientationZazimuth;
    public String timeSinceStart;
    public String gyroscopeZ;
    public String orientationXpitch;
    public String gravityY;
    public String accelerometerY;
    @SerializedName("Speed")
    @Expose
    public String speed;
    public String orientationDegrees;
    public String gravityX;
    public String orientationYroll;


    /**
     * A null string gives 0.0; otherwise the string is parsed, e.g. "12.5" gives 12.5. A
     * non-numeric string throws NumberFormatException. The other numeric getters follow the same
     * rule.
     */
    public double getAltitude() {
        return altitude != null ? Double.valueOf(altitude) : 0.0;
    }

    public double getLongitude() {
        return longitude != null ? Double.valueOf(longitude) : 0.0;
    }

    public double getLatitude() {
        return latitude != null ? Double.valueOf(latitude) : 0.0;
    }

    /**
     * Returned as the raw string, unparsed and possibly null.
     */
    public String getTimeSinceStart() {
        return timeSinceStart;
    }

    /**
     * Parsed as a float, unlike the coordinates, which are parsed as doubles. A null string gives
     * 0.0f.
     */
    public float getSpeed() {
        return speed != null ? Float.valueOf(speed) : 0.0f;
    }

    /**
     * Reads gpsAccuracy: null gives 0.0, and a non-numeric string throws NumberFormatException.
     */
    public double getAccuracy() {
        return gpsAccuracy != null ? Double.valueOf(gpsAccuracy) : 0.0;
    }
}
