/*
 * Request body holding a trip length, a coordinates string and a geo-data version; Jackson
 * serializes it through the annotated fields.
 */
package com.dalratix.myride.model.filter;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MinMaxElevationBodyObject {

    @JsonProperty("tripLength")
    private double tripLength;

    @JsonProperty("coordinates")
    private String coordinates;

    @JsonProperty("geoDataVersion")
    private int geoDataVersion;

    public MinMaxElevationBodyObject(double tripLength, String coordinates, int geoDataVersion) {
        this.tripLength = tripLength;
        this.coordinates = coordinates;
        this.geoDataVersion = geoDataVersion;
    }

    /**
     * A readable dump for logging with one field per line; Jackson output comes from the annotated
     * fields, not from this method.
     */
    @Override
    public String toString() {

        return "{\n" +
                "\"tripLength\": " + tripLength + "\n" +
                "\"coordinates\": " + coordinates + "\n" +
                "\"geoDataVersion\": " + geoDataVersion + "\n" +
                "}";
    }
}
