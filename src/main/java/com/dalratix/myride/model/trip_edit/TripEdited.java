/*
 * Holds one edited trip, its bike id and geographic data keyed by trip id, as both a JSON record
 * read by Jackson and an object stored in Realm; unknown JSON properties are ignored on read.
 */
package com.dalratix.myride.model.trip_edit;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalratix.myride.model.ride.GeoData;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("ALL")
public class TripEdited extends RealmObject {
    /**
     * Holds the same string as the primary-key field's name, so Realm queries by field name can
     * use this instead of a literal.
     */
    public static final String EDITED_RIDE_ID_FIELD_NAME = "tripId";
    /**
     * Realm primary key, so a Realm cannot hold two records with the same trip id.
     */
    @PrimaryKey
    @JsonProperty("tripId")
    private String tripId;
    @JsonProperty("bikeId")
    private String bikeId;
    @JsonProperty("geoData")
    private GeoData geoData;

    /**
     * Realm and Jackson both create instances through this no-argument constructor and then fill
     * the fields.
     */
    public TripEdited() {
    }

    public TripEdited(String tripId, String bikeId, GeoData geoData) {
        this.tripId = tripId;
        this.bikeId = bikeId;
        this.geoData = geoData;
    }

    public String getTripId() {
        return tripId;
    }

    public String getBikeId() {
        return bikeId;
    }

    public GeoData getGeoData() {
        return geoData;
    }

    public void setGeoData(GeoData geoData) {
        this.geoData = geoData;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public void setBikeId(String bikeId) {
        this.bikeId = bikeId;
    }
}
