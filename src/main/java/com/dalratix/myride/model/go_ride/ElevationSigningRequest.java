/*
 * Gson-annotated request wrapping one string. The field named coordinates is serialized under the
 * key "url" and returned unchanged by getUrl, which fulfils ISigningRequest.
 */
package com.dalratix.myride.model.go_ride;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalratix.myride.model.ISigningRequest;

public class ElevationSigningRequest implements ISigningRequest {

    @SerializedName("url")
    @Expose
    private final String coordinates;

    public ElevationSigningRequest(String coordinates) {
        this.coordinates = coordinates;
    }

    @Override
    public String getUrl() {
        return coordinates;
    }
}
