/*
 * Wraps a list of GpsdEntry samples with OS info, app info, a unit id and an
 * accuracy-authorization flag as a JSON request, and renders itself as JSON-like text for logging.
 */
package com.dalratix.myride.model.gps;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GpsdRequest {

    @JsonProperty("osInfo")
    private String mOsInfo;

    @JsonProperty("appInfo")
    private String mAppInfo;

    @JsonProperty("ccuId")
    private String mCcuid;

    /**
     * Boxed, so the flag can be null as well as true or false, and toString prints it as null in
     * that case.
     */
    @JsonProperty("accuracyAuthorization")
    private Boolean mAccuracyAuthorization;

    @JsonProperty("gpsList")
    private List<GpsdEntry> mGpsList;


    public GpsdRequest(String osInfo, String appInfo, String ccuid, Boolean accuracyAuthorization, List<GpsdEntry> gpsList) {
        this.mOsInfo = osInfo;
        this.mAppInfo = appInfo;
        this.mCcuid = ccuid;
        this.mAccuracyAuthorization = accuracyAuthorization;
        this.mGpsList = gpsList;
    }

    /**
     * Jackson uses this constructor, leaving the list null until the gpsList key is read.
     */
    public GpsdRequest() {

    }

    @Override
    public String toString() {
        String out = "{\n" +
                "\"osInfo\": " + mOsInfo + ",\n" +
                "\"appInfo\": " + mAppInfo + ",\n" +
                "\"ccuId\": " + mCcuid + ",\n" +
                "\"accuracyAuthorization\": " + mAccuracyAuthorization + ",\n" +
                "\"gpsList\": [\n";
        // Each sample's own toString is appended with a trailing comma, the last one too; a null
        // list throws NullPointerException here.
        for (GpsdEntry entry : mGpsList) {
            out += entry.toString() + ",\n";
        }
        out += "]\n" +
                "}";
        return out;
    }

}
