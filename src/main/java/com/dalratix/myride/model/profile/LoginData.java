/*
 * Holds the data Jackson reads from a login reply: a token, the user's id, their details and a
 * default vehicle. Unknown JSON keys are ignored, and there are no setters, so the fields are
 * filled only by deserialization.
 */
package com.dalratix.myride.model.profile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalratix.myride.data.models.VehicleNetworkModel;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginData {

    @JsonProperty("token")
    private String token;

    @JsonProperty("userId")
    private String userId;

    @JsonProperty("userDetails")
    private UserDetails userDetails;

    @JsonProperty("defaultBike")
    private VehicleNetworkModel defaultBike;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public UserDetails getUserDetails() {
        return userDetails;
    }

    public VehicleNetworkModel getDefaultBike() {
        return defaultBike;
    }
}
