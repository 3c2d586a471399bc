/*
 * A coordinate string, stored by Realm and mapped by Jackson, tagged with a format version that is
 * kept as the GeoDataVersion ordinal int.
 */
package com.dalratix.myride.model.ride;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalratix.myride.model.gps.GeoDataVersion;

import io.realm.RealmObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GeoData extends RealmObject {
    @JsonProperty("coordinates")
    private String coordinates;

    @JsonProperty("version")
    private int version;

    public GeoData() {
    }

    public GeoData(String coordinates, GeoDataVersion geoDataVersion) {
        this.coordinates = coordinates;
        this.version = geoDataVersion.ordinal();
    }

    @JsonIgnore
    public String getCoordinates() {
        return coordinates;
    }

    @JsonIgnore
    public GeoDataVersion getGeoDataVersion() {
        // Maps the stored int back to the enum by position. Reordering the GeoDataVersion
        // constants therefore changes how saved data is read, and an out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        return GeoDataVersion.values()[version];
    }
}
