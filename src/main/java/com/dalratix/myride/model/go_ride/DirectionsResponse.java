/*
 * Jackson-bound routing response holding the route list, the waypoint list and a status code. It
 * has no constructor or setters, so only deserialization fills it.
 */
package com.dalratix.myride.model.go_ride;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DirectionsResponse {

    @JsonProperty("routes")
    private List<Route> mRoutes;

    /**
     * The JSON "code" value is stored under the name mWarningMessage and returned by
     * getWarningMessage.
     */
    @JsonProperty("code")
    private String mWarningMessage;

    @JsonProperty("waypoints")
    private List<Waypoint> mWaypoints;

    public String getWarningMessage(){
        return mWarningMessage;
    }

    public List<Waypoint> getWaypoints() {
        return mWaypoints;
    }

    public List<Route> getRoutes() {
        return mRoutes;
    }
}
