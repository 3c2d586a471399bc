/*
 * Snapshot of one recorded ride, built once from TrackingData and serialized by Jackson as a save
 * payload. The constructor copies each value from the tracking data into final fields, wraps the
 * encoded track points in a GeoData tagged as version 3, and splits co-rider ids into one of two
 * lists by build type. Only the id can change after construction, through setId.
 */
package com.dalratix.myride.model.go_ride;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalratix.myride.model.gps.GeoDataVersion;
import com.dalratix.myride.model.ride.GeoData;
import com.dalratix.myride.model.ride.ListUser;
import com.dalratix.myride.model.ride.TripProperty;
import com.dalratix.myride.shared.BuildType;

import java.util.ArrayList;
import java.util.List;

public class SaveRide {

    /**
     * The only non-final field: the constructor seeds it from the tracking data's elevation id,
     * and setId can replace it later.
     */
    @JsonProperty("id")
    private String id;

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Holds the encoded track-point string from TrackingData, tagged with
     * GeoDataVersion.VERSION_3.
     */
    @JsonProperty("geoData")
    private final GeoData geoData;

    /**
     * Copied from getDistanceInMeters. The speed fields below come from the MPS getters.
     */
    @JsonProperty("distance")
    private final double distance;

    @JsonProperty("maxSpeed")
    private final double maxSpeed;

    @JsonProperty("avgSpeed")
    private final double avgSpeed;

    @JsonProperty("maxLeanAngleLeft")
    private final double maxLeanAngleLeft;

    @JsonProperty("maxLeanAngleRight")
    private final double maxLeanAngleRight;


    /**
     * Copied from getMaxAcceleration and getMaxDeceleration respectively.
     */
    @JsonProperty("bestAcceleration")
    private final double bestAcceleration;

    @JsonProperty("bestDeceleration")
    private final double bestDeceleration;

    @JsonProperty("startTime")
    private final String startTime;

    @JsonProperty("finishTime")
    private final String finishTime;

    /**
     * Both durations are whole-second ints: timeTotal comes from getTotalDurationSec and
     * timeRiding from getEffectiveDurationInSec.
     */
    @JsonProperty("timeTotal")
    private final int timeTotal;

    @JsonProperty("timeRiding")
    private final int timeRiding;

    @JsonProperty("temperature")
    private final double temperature;

    @JsonProperty("weatherType")
    private final String weatherType;

    /**
     * The elevations are boxed Floats and are sent as null when TrackingData has none.
     */
    @JsonProperty("maxElevation")
    private final Float maxElevation;


    @JsonProperty("minElevation")
    private final Float minElevation;

    @JsonProperty("name")
    private final String name;

    @JsonProperty("bikeId")
    private final String bikeId;

    @JsonProperty("bikeName")
    private final String bikeName;

    @JsonProperty("notes")
    private final String notes;

    @JsonProperty("viewingStatus")
    private final String viewingStatus;

    @JsonProperty("tripProperties")
    private final List<TripProperty> tripProperties;

    @JsonProperty("coRiders")
    @JsonIgnore(value = false)
    private final List<String> coRiders;

    @JsonProperty("coUsers")
    @JsonIgnore(value = false)
    private final List<String> coUsers;

    /**
     * Reads every value from trackingData once; it throws NullPointerException if trackingData or
     * its co-rider list is null.
     */
    public SaveRide(TrackingData trackingData) {

        String encodedTrackPoints = trackingData.getEncodedTrackPoints();
        // The id is pre-filled from the elevation id here, so a later setId call overrides this
        // default.
        id = trackingData.getElevationId();
        this.geoData = new GeoData(encodedTrackPoints, GeoDataVersion.VERSION_3);

        this.distance = trackingData.getDistanceInMeters();
        this.maxSpeed = trackingData.getMaxSpeedMPS();
        this.avgSpeed = trackingData.getAverageSpeedMPS();

        this.maxLeanAngleLeft = trackingData.getMaxLeftAngle();
        this.maxLeanAngleRight = trackingData.getMaxRightAngle();

        this.bestAcceleration = trackingData.getMaxAcceleration();
        this.bestDeceleration = trackingData.getMaxDeceleration();

        this.startTime = trackingData.getStartTime();
        this.finishTime = trackingData.getFinishTime();
        this.timeTotal = trackingData.getTotalDurationSec();
        this.timeRiding = trackingData.getEffectiveDurationInSec();
        this.temperature = trackingData.getTemperatureInCelsius();
        this.weatherType = trackingData.getWeatherType();

        this.maxElevation = trackingData.getMaxElevation();
        this.minElevation = trackingData.getMinElevation();

        this.name = trackingData.getName();
        this.bikeId = trackingData.getBikeId();
        this.bikeName = trackingData.getBikeName();

        this.notes = trackingData.getNotes();
        this.viewingStatus = trackingData.getViewingStatus();
        this.tripProperties = trackingData.getTripProperties();
        // Both lists start empty, so the list that a build does not fill is serialized as []
        // rather than null.
        this.coRiders = new ArrayList<>();
        this.coUsers = new ArrayList<>();
        // Each co-rider id goes into exactly one list. For example, with three co-riders, a build
        // where BuildType.isMyBoat() is true gives coUsers three ids and coRiders none; otherwise
        // the reverse.
        for (ListUser user : trackingData.getCoRiders()) {
            if (BuildType.isMyBoat()) {
                coUsers.add(user.getId());
            } else {
                coRiders.add(user.getId());
            }
        }
    }

    @Override
    public String toString() {
        // The text leaves out id, both lean angles and coUsers. It calls geoData.toString()
        // directly.
        String str = "{\n" +
                "\"geoData\": " + geoData.toString() + '\n' +
                "\"distance\": " + distance + '\n' +
                "\"maxSpeed\": " + maxSpeed + '\n' +
                "\"avgSpeed\": " + avgSpeed + '\n' +
                "\"bestAcceleration\": " + bestAcceleration + '\n' +
                "\"bestDeceleration\": " + bestDeceleration + '\n' +
                "\"startTime\": " + startTime + '\n' +
                "\"finishTime\": " + finishTime + '\n' +
                "\"timeTotal\": " + timeTotal + '\n' +
                "\"timeRiding\": " + timeRiding + '\n' +
                "\"temperature\": " + temperature + '\n' +
                "\"weatherType\": " + weatherType + '\n' +
                "\"maxElevation\": " + maxElevation + '\n' +
                "\"minElevation\": " + minElevation + '\n' +
                "\"name\": " + name + '\n' +
                "\"bikeId\": " + bikeId + '\n' +
                "\"bikeName\": " + bikeName + '\n' +
                "\"notes\": " + notes + '\n' +
                "\"viewingStatus\": " + viewingStatus + '\n' +
                "\"tripProperties\": [\n";

        // Throws NullPointerException if TrackingData supplied a null tripProperties list. Each
        // entry is followed by a comma, including the last one.
        for (TripProperty tripProperty : tripProperties) {
            str += tripProperty.toString() + ",\n";
        }
        str += "]\n";

        str += "\"coRiders\": [\n";

        // Only coRiders is printed, so in a build that fills coUsers this section prints an empty
        // bracket pair.
        for (String coRider : coRiders) {
            str += "CoRider: " + coRider + ",\n";
        }
        str += "]\n";

        return str + "}";
    }
}
