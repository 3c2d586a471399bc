/*
 * Bundles a JSON text with its error code, error message and endpoint into an immutable object.
 * There are no getters, so Jackson serializes the four fields through their annotations.
 */
package com.dalratix.myride.model.ride;

import com.fasterxml.jackson.annotation.JsonProperty;

public class JsonErrorDump {

    @JsonProperty("json")
    private final String json;
    @JsonProperty("errorCode")
    private final String errorCode;
    @JsonProperty("errorMessage")
    private final String errorMessage;
    @JsonProperty("endPoint")
    private final String endPoint;

    public JsonErrorDump(String json, String errorCode, String errorMessage, String endPoint) {
        this.json = json;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.endPoint = endPoint;
    }


}
