/*
 * Request body combining the user's coordinates as strings, a RideSort and a list of Filter
 * objects; setters fill it, and Jackson serializes the annotated fields.
 */
package com.dalratix.myride.model.filter;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RideOrderObject {

    @JsonProperty("longitude")
    private String mLongitude;
    @JsonProperty("latitude")
    private String mLatitude;
    /**
     * Defaults to a RideSort built from nulls, so sortBy and sortOrder stay unset until setSort is
     * called.
     */
    @JsonProperty("sort")
    private RideSort mRideSort = new RideSort(null,null);
    @JsonProperty("filters")
    private List<Filter> mFilters;

    public void setFilters(List<Filter> filters) {
        mFilters = filters;
    }

    public void setLatitude(String latitude) {
        mLatitude = latitude;
    }

    public void setLongitude(String longitude) {
        mLongitude = longitude;
    }

    public void setSort(RideSort sort) {
        mRideSort = sort;
    }

    /**
     * Lists only each filter's type name, not its values; setFilters must have been given a
     * non-null list first, because the loop iterates it directly.
     */
    @Override
    public String toString() {

        String jsonString = "{\n" +
                "\"longitude\": " + mLongitude + "\n" +
                "\"latitude\": " + mLatitude + "\n" +
                "\"sort\": " + mRideSort.toString() + "\n" +
                "\"filters\": [\n";

        for (Filter filter : mFilters) {
            jsonString += filter.mFilterType + ",\n";
        }
        return jsonString + "]\n" +
                "}";
    }
}
