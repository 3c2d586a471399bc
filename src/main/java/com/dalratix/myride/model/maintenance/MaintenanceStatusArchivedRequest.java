/*
 * Carries a bike id and two integer codes as JSON; Jackson writes the private fields because each
 * has @JsonProperty, since the class has no getters.
 */
package com.dalratix.myride.model.maintenance;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MaintenanceStatusArchivedRequest {

    @JsonProperty(value = "bikeId")
    private String bikeId;

    @JsonProperty(value = "type")
    private int type;

    @JsonProperty(value = "statusType")
    private int statusType;

    public MaintenanceStatusArchivedRequest(String bikeId, int type, int statusType) {
        this.bikeId = bikeId;
        this.type = type;
        this.statusType = statusType;
    }
}
