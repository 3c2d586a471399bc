/*
 * Jackson-bound elevation reply holding a list of results and a status string.
 */
package com.dalratix.myride.model.go_ride;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ElevationResponse {

    @JsonProperty("results")
    public List<ElevationData> results = null;
    @JsonProperty("status")
    public String status;

    /**
     * Sets only the status; results stays null, so callers reading results must handle null.
     */
    public ElevationResponse(String status) {
        this.status = status;
    }

    public ElevationResponse() {
    }


}
